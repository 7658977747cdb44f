/*
 * Stand-in for the host platform's schedule manager; the scheduler is not rebuilt, so disabling a
 * job or a schedule is logged.
 */
package kd.bos.schedule.api;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ScheduleManager {

    private static final Log LOG = LogFactory.getLog(ScheduleManager.class);

    public void disableJob(String jobId) {
        LOG.info("ScheduleManager.disableJob jobId={}", jobId);
    }

    public void disableSchedule(String scheduleId) {
        LOG.info("ScheduleManager.disableSchedule scheduleId={}", scheduleId);
    }
}
