/*
 * Stand-in for the host platform's form show parameter: what form to open, how, and with which
 * custom parameters.
 */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds which form to open, its page id, caption, open style and custom parameters, and
 * getCustomParam casts the stored value unchecked to the caller's type.
 */
public class FormShowParameter {

    private String formId;
    private String pageId;
    private String caption;
    private final OpenStyle openStyle = new OpenStyle();
    private final Map<String, Object> customParams = new HashMap<>();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public void setCustomParam(String key, Object value) {
        customParams.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCustomParam(String key) {
        return (T) customParams.get(key);
    }
}
