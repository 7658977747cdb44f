/*
 * Runs MultilingualDataSyncTask once under a preheated context and checks its log. It expects one
 * repairData line per entity with the fields it repairs, then one line each disabling a job and a
 * schedule by fixed id.
 */
package kd.tsc.tsrbd.business.domain.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.tsc.tsrbd.LogCapture;

class MultilingualDataSyncTaskTest {

    @Test
    void repairsTheListedEntitiesThenDisablesTheOldJobAndSchedule() {
        RequestContextCreator.createForPreheat("acme", "1001");
        try (LogCapture log = new LogCapture()) {
            new MultilingualDataSyncTask().execute(RequestContext.get(), new HashMap<>());

            // Keeps what follows entity=, whose seven characters the + 7 skips, leaving the entity
            // and its field list.
            List<String> repairs = log.lines("repairData entity=").stream()
                    .map(line -> line.substring(line.indexOf("entity=") + 7)).collect(Collectors.toList());
            // An exact list match, so a changed order, a missing or extra entity, or a different
            // field list all fail.
            assertEquals(List.of(
                    "tspr_advertbilltpl fields=[nownode, nownodeauditor, posrespon, posqual, fullname, reqorg, poshighlight]",
                    "tspr_advertchannelex fields=[reqorg]",
                    "tspr_advertdetailex fields=[reqorg]",
                    "tspr_adverttplex fields=[posrespon, posqual, fullname, poshighlight]",
                    "tspr_appfile fields=[lastexamwname]",
                    "tspr_examresult fields=[name]",
                    "tspr_intreco_baserecord fields=[rpcommon]",
                    "tspr_intreco_record fields=[rpcommon]",
                    "tspr_position fields=[workaddress, posqual]",
                    "tspr_positionrule fields=[keyword]",
                    "tspr_position_snap fields=[workaddress, posqual]",
                    "tsrbd_inspectdimop fields=[questioncontent, questiondesc, optionname]",
                    "tsrbd_intvevlqunr fields=[description]",
                    "tsrbd_intvevlqunrop fields=[inspectdimname, inspectdimdesc]",
                    "tsrbd_rqmtproc fields=[description]",
                    "tsrbs_opdef fields=[optexttpl]",
                    "tstpm_chedupruler fields=[name, description]"), repairs);
            // Each id must be logged exactly once.
            assertEquals(1, log.lines("disableJob jobId=4E=BPKEF44VU").size());
            assertEquals(1, log.lines("disableSchedule scheduleId=4E=BV5HIJ/O7").size());
        }
    }
}
