/*
 * Checks that RuleTextParUtil turns rule condition and result JSON into readable text, with the
 * default locale set in each test and restored after each.
 */
package kd.tsc.tsrbd.business.domain.rule.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RuleTextParUtilTest {

    private static final Locale ORIGINAL = Locale.getDefault();

    /**
     * Listed as c2, c1, c3, c4 but expressed as c1 to c4, so the expected text shows that
     * expression order decides. The spaced logical of the first expression still reads as one
     * connector.
     */
    private static final String CONDITIONS = "{\"conditionList\":["
            + "{\"name\":\"c2\",\"displayParam\":\"年龄\",\"operators\":\"==\",\"displayValue\":\"30\"},"
            + "{\"name\":\"c1\",\"displayParam\":\"学历\",\"operators\":\"in\",\"displayValue\":\"本科,硕士\"},"
            + "{\"name\":\"c3\",\"displayParam\":\"部门\",\"operators\":\"is_or_is_sub\",\"displayValue\":\"研发部\"},"
            + "{\"name\":\"c4\",\"displayParam\":\"邮箱\",\"operators\":\"is_null\",\"displayValue\":\"\"}],"
            + "\"conditionExpressList\":["
            + "{\"name\":\"c1\",\"leftBracket\":\"(\",\"rightBracket\":\")\",\"logical\":\" and \"},"
            + "{\"name\":\"c2\",\"logical\":\"or\"},"
            + "{\"name\":\"c3\",\"logical\":\"and\"},"
            + "{\"name\":\"c4\"}]}";

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(ORIGINAL);
    }

    @Test
    void conditionsReadInExpressionOrderWithTheValueInsideThePhraseUnderChinese() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Each term is followed by a space, so the text ends with one; the last expression has no
        // logical and adds no connector.
        assertEquals("( 学历 在本科,硕士中 ) 并且 年龄 等于 30 或者 部门 是研发部或者是研发部的下级 并且 邮箱 为空 ",
                RuleTextParUtil.getConditionPreviewStr(CONDITIONS));
    }

    @Test
    void otherLocalesPutTheValueAfterTheOperator() {
        Locale.setDefault(Locale.US);
        // Same text except for in and is_or_is_sub, whose value moves after the phrase; the
        // operator words stay Chinese.
        assertEquals("( 学历 在...中 本科,硕士 ) 并且 年龄 等于 30 或者 部门 是.../...的下级 研发部 并且 邮箱 为空 ",
                RuleTextParUtil.getConditionPreviewStr(CONDITIONS));
    }

    @Test
    void resultsReadAsParamOperatorValue() {
        String results = "{\"resultList\":["
                + "{\"displayParam\":\"等级\",\"operators\":\"==\",\"displayValue\":\"A\"},"
                + "{\"displayParam\":\"分数\",\"operators\":\">=\",\"displayValue\":\"80\"}]}";
        // Each result ends with a semicolon and a space, including the last.
        assertEquals("等级 等于 A ; 分数 大于等于 80 ; ", RuleTextParUtil.getResultPreviewStr(results));
    }
}
