/*
 * Runs CustomReferenceHRSpecialTask from a runner tenant and checks, through captured log lines,
 * which tenants it scans. The accounts system property lists tenant:account pairs and is cleared
 * after each test.
 */
package kd.tsc.tsrbd.business.domain.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.tsc.tsrbd.LogCapture;

class CustomReferenceHRSpecialTaskTest {

    @AfterEach
    void clearAccounts() {
        System.clearProperty("kd.env.accounts");
    }

    @Test
    void runnerChecksOnlyTheTargetTenantsAndGetsItsContextBack() throws Exception {
        // Reuses the other test's metadata load, so the six result lines expected below match
        // those CustomReferenceHRTaskTest counts.
        CustomReferenceHRTaskTest.loadMeta(CustomReferenceHRTaskTest.POSTGRES);
        System.setProperty("kd.env.accounts", "patchhr:2001,othertenant:2002,tenant_patchhr.test2:3001");
        // The runner's own tenant is in the list but is not scanned; only patchhr is, and
        // othertenant never appears.
        RequestContext runner = RequestContextCreator.createForPreheat("tenant_patchhr.test2", "3001");
        try (LogCapture log = new LogCapture()) {
            new CustomReferenceHRSpecialTask().execute(runner, new HashMap<>());

            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataSpecStart tenantId=tenant_patchhr.test2").size());
            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataSpecSwitch tenantId=patchhr,tenantCode=patchhr,accountId=2001").size());
            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataSpecEnd tenantId=patchhr,tenantCode=patchhr,accountId=2001 index=2").size());
            assertEquals(6, log.lines("HRTSCCustomReferenceBaseDataResult tenantId=patchhr,tenantCode=patchhr,AccountId=2001").size());
            assertEquals(1, log.lines("HRTSCCustomReferenceBaseDataCount type=hrpiperson tenantId=patchhr").size());
            assertEquals(0, log.lines("othertenant").size());
            assertEquals(0, log.lines("HRTSCCustomReferenceBaseDataResult tenantId=tenant_patchhr.test2").size());
        }
        // After switching tenants, the task leaves the runner's tenant and account as the current
        // context.
        assertEquals("tenant_patchhr.test2", RequestContext.get().getTenantId());
        assertEquals("3001", RequestContext.get().getAccountId());
    }

    @Test
    void tenantOnNoRunnerListOnlyLogsTheSkipLine() {
        System.setProperty("kd.env.accounts", "patchhr:2001");
        // A caller that is not a runner tenant logs only the skip line, scans nothing and keeps
        // the very same context object.
        RequestContext context = RequestContextCreator.createForPreheat("patchhr", "2001");
        try (LogCapture log = new LogCapture()) {
            new CustomReferenceHRSpecialTask().execute(context, new HashMap<>());

            assertEquals(1, log.lines("HRTSCustomReferenceBaseDataSpecSkip tenantId=patchhr").size());
            assertEquals(0, log.lines("HRTSCC").size());
            assertEquals(0, log.lines("SpecStart").size());
        }
        assertSame(context, RequestContext.get());
    }
}
