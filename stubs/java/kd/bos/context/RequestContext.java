/*
 * Stand-in for the host platform's request context: the tenant and account that the current
 * thread works for.
 */
package kd.bos.context;

/**
 * Unlike the platform's context, which also carries the current user and organisation, this stub
 * keeps only tenant id, tenant code and account id.
 */
public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private String tenantId;
    private String tenantCode;
    private String accountId;

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static void set(RequestContext context) {
        CURRENT.set(context);
    }

    public static RequestContext copy(RequestContext source) {
        RequestContext copy = new RequestContext();
        copy.tenantId = source.tenantId;
        copy.tenantCode = source.tenantCode;
        copy.accountId = source.accountId;
        return copy;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
