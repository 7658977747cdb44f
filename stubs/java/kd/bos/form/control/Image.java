/*
 * Stand-in for the host platform's image control: it keeps its url and tips.
 */
package kd.bos.form.control;

public class Image {

    private String url;
    private String tips;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
