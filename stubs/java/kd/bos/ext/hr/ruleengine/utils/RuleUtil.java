/*
 * Stand-in for the host platform's rule format upgrade. The stand-in knows one stored format, the
 * newest, so the JSON comes back as it is.
 */
package kd.bos.ext.hr.ruleengine.utils;

public class RuleUtil {

    public static String getNewestConditionValue(String conditions) {
        return conditions;
    }

    public static String getNewestResultValue(String results) {
        return results;
    }
}
