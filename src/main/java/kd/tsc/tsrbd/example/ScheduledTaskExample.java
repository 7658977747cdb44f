/*
 * Example start that does the scheduler's part: sets the request context for a tenant and account
 * and runs the named task. Arguments: task class, tenant id, account id.
 */
package kd.tsc.tsrbd.example;

import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.schedule.executor.AbstractTask;

public class ScheduledTaskExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: ScheduledTaskExample <task class> <tenant id> <account id>");
            System.exit(2);
        }
        AbstractTask task = (AbstractTask) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        RequestContextCreator.createForPreheat(args[1], args[2]);
        task.execute(RequestContext.get(), new HashMap<>());
    }
}
