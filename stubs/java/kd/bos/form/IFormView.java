/*
 * Stand-in for the host platform's form view. It keeps its controls by key, the visible and
 * enabled flags and control metadata set on them, the forms it showed, its page id, parent view
 * and show parameter.
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFormView {

    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final Map<String, Boolean> enable = new HashMap<>();
    private final Map<String, Map<String, Object>> controlMetadata = new HashMap<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final String pageId;
    private IFormView parentView;

    public IFormView(String pageId) {
        this.pageId = pageId;
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    /**
     * The flags are only stored here for getVisible to read, while the platform's view changes the
     * controls on the client.
     */
    public void setVisible(Boolean value, String... keys) {
        for (String key : keys) {
            visible.put(key, value);
        }
    }

    public Boolean getVisible(String key) {
        return visible.get(key);
    }

    public void setEnable(Boolean value, String... keys) {
        for (String key : keys) {
            enable.put(key, value);
        }
    }

    public Boolean getEnable(String key) {
        return enable.get(key);
    }

    public void updateControlMetadata(String key, Map<String, Object> metadata) {
        controlMetadata.computeIfAbsent(key, k -> new HashMap<>()).putAll(metadata);
    }

    public Map<String, Object> getControlMetadata(String key) {
        return controlMetadata.get(key);
    }

    /**
     * Only records the parameter in shownForms, unlike the platform's view, which opens the form.
     */
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public String getPageId() {
        return pageId;
    }

    public IFormView getParentView() {
        return parentView;
    }

    public void setParentView(IFormView parentView) {
        this.parentView = parentView;
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }
}
