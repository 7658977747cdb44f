/*
 * Date arithmetic for offers.
 */
package kd.tsc.tsrbd.common.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Now plus the given number of days.
     */
    public static Date afterNowDateTime(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
