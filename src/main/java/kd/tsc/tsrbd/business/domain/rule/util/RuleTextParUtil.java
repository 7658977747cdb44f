/*
 * Turns stored rule-engine JSON into readable preview sentences. Each method first upgrades the
 * JSON through RuleUtil to the newest format, deserializes it, and appends each part followed by a
 * space into a StringBuilder. Operator names come from RuleEngineEnum, and the "and"/"or"
 * connectors and one operator phrase come from ResManager resources. Under Chinese locales, some
 * operators are rendered as a phrase with the value inserted into it rather than placed after it.
 */
package kd.tsc.tsrbd.business.domain.rule.util;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.ext.hr.ruleengine.infos.ConditionExpressInfo;
import kd.bos.ext.hr.ruleengine.infos.ConditionInfo;
import kd.bos.ext.hr.ruleengine.infos.ResultInfo;
import kd.bos.ext.hr.ruleengine.infos.RuleConditionInfo;
import kd.bos.ext.hr.ruleengine.infos.RuleResultInfo;
import kd.bos.ext.hr.ruleengine.utils.RuleUtil;
import kd.bos.lang.Lang;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.enums.RuleEngineEnum;

public class RuleTextParUtil {

    /**
     * Operator values whose enum name holds a "..." placeholder that gets the display value
     * substituted in; isReplaceOpt applies this only under zh_CN or zh_TW.
     */
    static Set<String> replaceOptList = new HashSet<>(10);

    static {
        replaceOptList.add(RuleEngineEnum.IN.getValue());
        replaceOptList.add(RuleEngineEnum.NOT_IN.getValue());
        replaceOptList.add(RuleEngineEnum.IS_OR_IS_SUB.getValue());
        replaceOptList.add(RuleEngineEnum.STARTS_WITH.getValue());
        replaceOptList.add(RuleEngineEnum.ENDS_WITH.getValue());
    }

    /**
     * Conditions are looked up by name from the expression list, so the order of the output
     * follows conditionExpressList, not conditionList. Collectors.toMap throws
     * IllegalStateException if two conditions share a name. For example, an expression with
     * leftBracket "(", rightBracket ")" and logical "and" produces "( param op value ) 并且 ", and
     * every part keeps a trailing space.
     */
    public static String getConditionPreviewStr(String conditions) {
        conditions = RuleUtil.getNewestConditionValue(conditions);
        RuleConditionInfo conditionInfo = SerializationUtils.fromJsonString(conditions, RuleConditionInfo.class);
        List<ConditionInfo> conditionList = conditionInfo.getConditionList();
        List<ConditionExpressInfo> conditionExpressList = conditionInfo.getConditionExpressList();
        StringBuilder previewSb = new StringBuilder();
        Map<String, ConditionInfo> conditionInfoMap = conditionList.stream().collect(Collectors.toMap(ConditionInfo::getName, condition -> condition));
        conditionExpressList.forEach(conditionExpressInfo -> {
            String leftBracket = conditionExpressInfo.getLeftBracket();
            if (HRStringUtils.isNotEmpty(leftBracket)) {
                previewSb.append(leftBracket).append(' ');
            }
            // If an expression names a condition missing from conditionList, info is null and the
            // next line throws.
            ConditionInfo info = conditionInfoMap.get(conditionExpressInfo.getName());
            previewSb.append(info.getDisplayParam()).append(' ');
            if (isReplaceOpt(info.getOperators())) {
                // In the operator name, "/" becomes the localized "或者是" and "..." becomes the
                // condition's display value, so the value is not appended a second time.
                String content = RuleEngineEnum.getEnum(info.getOperators()).getName().replace("/", ResManager.loadKDString("或者是", "RuleTextParUtil_3", "tsc-tsrbd-common", new Object[0]))
                        .replace("...", info.getDisplayValue());
                previewSb.append(content).append(' ');
            } else {
                previewSb.append(RuleEngineEnum.getEnum(info.getOperators()).getName()).append(' ');
                String value = info.getDisplayValue();
                // An empty display value is skipped, so operators with no operand print only the
                // parameter and the operator.
                if (HRStringUtils.isNotEmpty(value)) {
                    previewSb.append(value).append(' ');
                }
            }
            String rightBracket = conditionExpressInfo.getRightBracket();
            if (HRStringUtils.isNotEmpty(rightBracket)) {
                previewSb.append(rightBracket).append(' ');
            }
            String logical = conditionExpressInfo.getLogical();
            if (HRStringUtils.isNotEmpty(logical)) {
                previewSb.append(getLogicLocaleStr(logical)).append(' ');
            }
        });
        return previewSb.toString();
    }

    private static boolean isReplaceOpt(String opt) {
        return (Lang.zh_CN.equals(Lang.get()) || Lang.zh_TW.equals(Lang.get()))
                && replaceOptList.contains(opt);
    }

    /**
     * Every result is rendered as "param operator value ; " with no bracket or logic handling; an
     * empty result list yields "".
     */
    public static String getResultPreviewStr(String results) {
        results = RuleUtil.getNewestResultValue(results);
        RuleResultInfo resultInfo = SerializationUtils.fromJsonString(results, RuleResultInfo.class);
        List<ResultInfo> resultInfoList = resultInfo.getResultList();
        StringBuilder previewSb = new StringBuilder();
        resultInfoList.forEach(info -> {
            previewSb.append(info.getDisplayParam()).append(' ');
            previewSb.append(RuleEngineEnum.getEnum(info.getOperators()).getName()).append(' ');
            previewSb.append(info.getDisplayValue()).append(' ');
            previewSb.append(';').append(' ');
        });
        return previewSb.toString();
    }

    private static String getLogicLocaleStr(String logic) {
        // Only "and" (after trimming) maps to 并且; any other non-empty connector is shown as 或者.
        return HRStringUtils.equals(logic.trim(), "and") ? ResManager.loadKDString("并且", "RuleTextParUtil_1", "tsc-tsrbd-common", new Object[0]) : ResManager.loadKDString("或者", "RuleTextParUtil_2", "tsc-tsrbd-common", new Object[0]);
    }

}
