/*
 * Stand-in for the host platform's url helper: the value of a query parameter, or null.
 */
package kd.bos.form.control;

public class UrlUtil {

    public static String getParam(String url, String name) {
        int query = url.indexOf('?');
        if (query < 0) {
            return null;
        }
        for (String pair : url.substring(query + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
