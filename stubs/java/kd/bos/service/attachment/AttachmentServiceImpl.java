/*
 * Stand-in for the host platform's attachment service: whether attachment paths are encrypted
 * follows the system property kd.attachment.encryptPath (false by default).
 */
package kd.bos.service.attachment;

public class AttachmentServiceImpl {

    public boolean isEncrptyPath() {
        return Boolean.getBoolean("kd.attachment.encryptPath");
    }
}
