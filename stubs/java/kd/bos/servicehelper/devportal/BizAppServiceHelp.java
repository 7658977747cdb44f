/*
 * Stand-in for the host platform's app lookup: a form's app is the prefix of its number, as in
 * tsrbd_offerconfig of the app tsrbd.
 */
package kd.bos.servicehelper.devportal;

public class BizAppServiceHelp {

    public static String getAppIdByFormNum(String formNumber) {
        int underscore = formNumber.indexOf('_');
        return underscore < 0 ? formNumber : formNumber.substring(0, underscore);
    }
}
