/*
 * Stand-in for the host platform's context creator: makes a context for a tenant and account and
 * puts it on the current thread.
 */
package kd.bos.context;

public class RequestContextCreator {

    public static RequestContext createForPreheat(String tenantId, String accountId) {
        RequestContext context = new RequestContext();
        context.setTenantId(tenantId);
        context.setTenantCode(tenantId);
        context.setAccountId(accountId);
        RequestContext.set(context);
        return context;
    }
}
