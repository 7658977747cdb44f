/*
 * Phones are stored as country code and number joined by "-", as in +86-13800138000; readers see
 * them with a space instead, as in +86 13800138000. A blank phone stays as it is.
 */
package kd.tsc.tsrbd.common.utils;

import kd.hr.hbp.common.util.HRStringUtils;

public class TerracePhoneFormChangeUtil {

    public static String getFormChangePhone(String phone) {
        if (HRStringUtils.isBlank(phone)) {
            return phone;
        }
        return phone.replaceFirst("^(\\+\\d+)-", "$1 ");
    }
}
