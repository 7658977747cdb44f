/*
 * Stand-in for the host platform's languages; the current one follows the default locale.
 */
package kd.bos.lang;

import java.util.Locale;

public enum Lang {
    zh_CN,
    zh_TW,
    en_US;

    public static Lang get() {
        String locale = Locale.getDefault().toString();
        for (Lang lang : values()) {
            if (lang.name().equals(locale)) {
                return lang;
            }
        }
        return en_US;
    }
}
