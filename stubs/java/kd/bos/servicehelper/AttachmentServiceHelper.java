/*
 * Stand-in for the host platform's attachment service. A temp file moves into the attachment
 * folder under /appId/formId/pkId/name; an upload records each attachment of a bill as a row of
 * the bos_attachment entity in the stand-in store.
 */
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.FileServiceFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Saving a temp file replaces any file already at that path, and a missing temp file or an I/O
 * failure raises UncheckedIOException. The returned path keeps its leading slash.
 */
public class AttachmentServiceHelper {

    public static String saveTempToFileService(String tempUrl, String appId, String formId, Object pkId, String name) {
        String path = "/" + appId + "/" + formId + "/" + pkId + "/" + name;
        Path file = FileServiceFactory.getAttachmentFileService().getRoot().resolve(path.substring(1));
        try (InputStream in = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(tempUrl)) {
            if (in == null) {
                throw new IOException("temp file gone: " + tempUrl);
            }
            Files.createDirectories(file.getParent());
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    public static void upload(String formId, Object pkId, String attachKey, List<Map<String, Object>> attachments) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("bos_attachment");
        for (Map<String, Object> attachment : attachments) {
            DynamicObject row = helper.generateEmptyDynamicObject();
            row.set("billtype", formId);
            row.set("interid", String.valueOf(pkId));
            row.set("attachkey", attachKey);
            row.set("name", attachment.get("name"));
            row.set("url", attachment.get("url"));
            row.set("size", attachment.get("size"));
            row.set("uid", attachment.get("uid"));
            helper.saveOne(row);
        }
    }
}
