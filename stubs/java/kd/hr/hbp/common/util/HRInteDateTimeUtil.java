/*
 * Stand-in for the host platform's field-aware date formatting. The field display formats live in
 * the host's metadata, which is not rebuilt, so every field shows as yyyy-MM-dd.
 */
package kd.hr.hbp.common.util;

import java.util.Date;

public class HRInteDateTimeUtil {

    public static String formatDate(String entityNumber, String field, Date date) {
        return HRDateTimeUtils.format(date, "yyyy-MM-dd");
    }
}
