/*
 * Stand-in for the host platform's entity helper: the fields loaded on an object, comma-joined.
 */
package kd.hr.hbp.common.util;

import kd.bos.dataentity.entity.DynamicObject;

public class HRDynamicObjectUtils {

    public static String getQueryFields(DynamicObject object) {
        return String.join(",", object.getValueNames());
    }
}
