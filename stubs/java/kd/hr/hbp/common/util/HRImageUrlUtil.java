/*
 * Stand-in for the host platform's image url helper: joins the image server's base url, the
 * system property kd.image.baseUrl, to a stored image path.
 */
package kd.hr.hbp.common.util;

public class HRImageUrlUtil {

    public static String getImageFullUrl(String path) {
        String base = System.getProperty("kd.image.baseUrl", "http://localhost:8080/ierp/");
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
