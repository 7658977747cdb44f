/*
 * Rule operators: the value stored in the rule JSON and the name shown for it. The names of IN,
 * NOT_IN, IS_OR_IS_SUB, STARTS_WITH and ENDS_WITH hold "..." where the value goes, and
 * IS_OR_IS_SUB holds "/" between its two phrases.
 */
package kd.tsc.tsrbd.common.enums;

import kd.bos.dataentity.resource.ResManager;

public enum RuleEngineEnum {

    EQUAL("==", "等于", "RuleEngineEnum_0"),
    NOT_EQUAL("!=", "不等于", "RuleEngineEnum_1"),
    GREATER(">", "大于", "RuleEngineEnum_2"),
    GREATER_EQUAL(">=", "大于等于", "RuleEngineEnum_3"),
    LESS("<", "小于", "RuleEngineEnum_4"),
    LESS_EQUAL("<=", "小于等于", "RuleEngineEnum_5"),
    IS_NULL("is_null", "为空", "RuleEngineEnum_6"),
    IS_NOT_NULL("is_not_null", "不为空", "RuleEngineEnum_7"),
    CONTAINS("contains", "包含", "RuleEngineEnum_8"),
    IN("in", "在...中", "RuleEngineEnum_9"),
    NOT_IN("not_in", "不在...中", "RuleEngineEnum_10"),
    IS_OR_IS_SUB("is_or_is_sub", "是.../...的下级", "RuleEngineEnum_11"),
    STARTS_WITH("starts_with", "以...开头", "RuleEngineEnum_12"),
    ENDS_WITH("ends_with", "以...结尾", "RuleEngineEnum_13");

    private final String value;
    private final String name;
    private final String resourceKey;

    RuleEngineEnum(String value, String name, String resourceKey) {
        this.value = value;
        this.name = name;
        this.resourceKey = resourceKey;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return ResManager.loadKDString(name, resourceKey, "tsc-tsrbd-common", new Object[0]);
    }

    public static RuleEngineEnum getEnum(String value) {
        for (RuleEngineEnum operator : values()) {
            if (operator.value.equals(value)) {
                return operator;
            }
        }
        return null;
    }
}
