/*
 * Stand-in for the host platform's attachment panel: it keeps the attachments uploaded to it.
 */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentPanel {

    private final List<Map<String, Object>> attachments = new ArrayList<>();

    public void upload(List<Map<String, Object>> uploaded) {
        attachments.addAll(uploaded);
    }

    public List<Map<String, Object>> getAttachments() {
        return attachments;
    }
}
