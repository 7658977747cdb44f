/*
 * Checks the DicConfigHelper singleton against tsrbd_cfgparam rows saved once before all tests.
 * Each getter parses its row's text to its own type: int, float, long, BigDecimal, boolean or
 * String. A missing row gives 0, false, BigDecimal.ZERO or an empty string. A value that does not
 * parse is logged once with its type and also gives zero. Rows saved after the instance is taken
 * are still seen, and TOP_K is changed in one test and put back in a finally.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.LogCapture;
import kd.tsc.tsrbd.common.enums.DicConfigEnum;

class DicConfigHelperTest {

    /**
     * Looks the row up by the key's number and creates it only when none exists, so a second call
     * for the same key overwrites the value instead of adding a row.
     */
    private static void save(DicConfigEnum key, String value) {
        HRBaseServiceHelper params = new HRBaseServiceHelper("tsrbd_cfgparam");
        DynamicObject row = params.queryOne("id", new QFilter("number", "=", key.getKey()));
        if (row == null) {
            row = params.generateEmptyDynamicObject();
            row.set("number", key.getKey());
        }
        row.set("value", value);
        params.saveOne(row);
    }

    @BeforeAll
    static void saveParams() {
        save(DicConfigEnum.TOP_K, "5");
        save(DicConfigEnum.SIMILARITY, "0.35");
        save(DicConfigEnum.PERFECT_MATCH_LEFT_CLOSED_VALUE, "0.80");
        // 1234567890123 does not fit in an int, so getInterviewerAi only passes if it parses a
        // long.
        save(DicConfigEnum.INTERVIEW_AI, "1234567890123");
        // values that do not parse
        save(DicConfigEnum.SKILL, "35%");
        save(DicConfigEnum.LIGHT_CONCERN, "12a");
        // "35%", "12a" and "high" fail float, long and BigDecimal parsing in turn, giving one
        // error line of each type in the last test.
        save(DicConfigEnum.RELATIVE_MATCH_LEFT_CLOSED_VALUE, "high");
    }

    @Test
    void eachGetterReturnsItsParsedValue() {
        DicConfigHelper helper = DicConfigHelper.getInstance();
        assertEquals(5, helper.getTopK());
        assertEquals(0.35f, helper.getSimilarity());
        BigDecimal left = helper.getPerfectMatchLeftClosedValue();
        assertEquals(new BigDecimal("0.80"), left);
        // BigDecimal.equals compares scale, so "0.80" must keep its trailing zero; new
        // BigDecimal("0.8") would fail the assertion above.
        assertEquals(2, left.scale());
        assertEquals(1234567890123L, helper.getInterviewerAi());
    }

    @Test
    void missingRowsGiveZeroFalseOrEmpty() {
        DicConfigHelper helper = DicConfigHelper.getInstance();
        assertEquals(0L, helper.getEmpFeature());
        assertEquals(0f, helper.getMajorPercent());
        assertEquals(BigDecimal.ZERO, helper.getRelativeMatchRightOpenValue());
        assertFalse(helper.isEnableReranker());
        assertEquals("", helper.getRerankerModel());

        // These rows are saved after the instance was taken and the next calls see them, so the
        // singleton reads its values at call time.
        save(DicConfigEnum.TSIRM_RERANKER_ENABLE, "true");
        save(DicConfigEnum.TSIRM_RERANKER_MODEL, "bge-reranker");
        assertTrue(helper.isEnableReranker());
        assertEquals("bge-reranker", helper.getRerankerModel());
    }

    @Test
    void unparseableValuesAreLoggedAndGiveZero() {
        // "5.0" would parse as a float but not as an int, which sends getTopK down its error path;
        // the finally stores 5 again for the other tests.
        save(DicConfigEnum.TOP_K, "5.0");
        DicConfigHelper helper = DicConfigHelper.getInstance();
        try (LogCapture log = new LogCapture()) {
            assertEquals(0, helper.getTopK());
            assertEquals(0f, helper.getSkillPercent());
            assertEquals(0L, helper.getLightConcern());
            assertEquals(BigDecimal.ZERO, helper.getRelativeMatchLeftClosedValue());
            // Each failed parse writes exactly one line naming its type; the capture closes before
            // the finally and prints what it held back to System.err.
            assertEquals(1, log.lines("parse int error").size());
            assertEquals(1, log.lines("parse float error").size());
            assertEquals(1, log.lines("parse long error").size());
            assertEquals(1, log.lines("parse BigDecimal error").size());
        } finally {
            save(DicConfigEnum.TOP_K, "5");
        }
    }
}
