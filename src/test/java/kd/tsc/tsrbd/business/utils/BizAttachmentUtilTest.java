/*
 * Tests BizAttachmentUtil's copying, binding, temp saving and recording of attachment maps, and
 * FileServiceUtils' lookup of a stream from a url. saveFiles writes fixture files under a temp
 * directory and points the attachment and image storage at it through system properties, which
 * clearSettings removes once all tests are done. The tests share these files and the recorded
 * rows, so each upload uses its own bill id: 31, 33 and 34.
 */
package kd.tsc.tsrbd.business.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class BizAttachmentUtilTest {

    /**
     * Static, so JUnit creates one directory for the whole class and saveFiles can fill it before
     * any test.
     */
    @TempDir
    static Path files;

    @BeforeAll
    static void saveFiles() throws Exception {
        System.setProperty("kd.fileservice.attachment.dir", files.resolve("attachment").toString());
        System.setProperty("kd.fileservice.image.dir", files.resolve("image").toString());
        write("attachment/tenant/a.pdf", "pdf content");
        write("attachment/tenant/b.txt", "text content");
        write("attachment/root.txt", "root content");
        write("attachment/fileserver/tenant/c.txt", "file server content");
        write("image/images/pc/logo.png", "logo");
        write("image/tenant/photo.png", "photo");
    }

    @AfterAll
    static void clearSettings() {
        System.clearProperty("kd.fileservice.attachment.dir");
        System.clearProperty("kd.fileservice.image.dir");
        System.clearProperty("kd.attachment.encryptPath");
    }

    private static void write(String path, String content) throws Exception {
        Path file = files.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    private static String read(InputStream in) throws Exception {
        // Closes the stream it is given after reading it all as UTF-8.
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Builds a map in the shape the util reads; uid and billPkId hold source values that copies
     * must not keep.
     */
    private static Map<String, Object> attachment(String url, String name, Object size) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("entityNum", "tstpm_rsm");
        attachment.put("url", url);
        attachment.put("name", name);
        attachment.put("size", size);
        attachment.put("status", "success");
        attachment.put("uid", "source-uid");
        attachment.put("billPkId", "42");
        return attachment;
    }

    private static List<Map<String, Object>> sourceAttachments() {
        List<Map<String, Object>> source = new ArrayList<>();
        // A full download link with an int size and a bare relative path with a string size, so
        // copying must handle both forms.
        source.add(attachment("http://localhost/ierp/attachment/download.do?path=/tenant/a.pdf", "a.pdf", 2048));
        source.add(attachment("tenant/b.txt", "b.txt", "10"));
        return source;
    }

    private static DynamicObject[] recorded(String formId, Object pkId) {
        // Matches rows by form id and by the pk as a string, so 31L is looked up as 31.
        return new HRBaseServiceHelper("bos_attachment").query("name",
                new QFilter[]{new QFilter("billtype", "=", formId).and(new QFilter("interid", "=", String.valueOf(pkId)))});
    }

    @Test
    void copiesGetNewUidsAndNoBill() {
        List<Map<String, Object>> source = sourceAttachments();
        source.add(attachment("tenant/x.txt", "x.txt", null));
        List<Map<String, Object>> copies = BizAttachmentUtil.copyAttachments(source);

        // Sizes become Long: 2048 stays 2048, the string 10 becomes 10, and a null size becomes 0.
        assertEquals(List.of(2048L, 10L, 0L), List.of(copies.get(0).get("size"), copies.get(1).get("size"), copies.get(2).get("size")));
        for (Map<String, Object> copy : copies) {
            assertTrue(((String) copy.get("uid")).startsWith("rc-upload-"));
            assertEquals("0", copy.get("billPkId"));
            assertEquals("tstpm_rsm", copy.get("entityNum"));
        }
        // The source map keeps its uid, so the copies are new maps.
        assertEquals("source-uid", source.get(0).get("uid"));
        assertTrue(BizAttachmentUtil.copyAttachments(null).isEmpty());

        AttachmentPanel panel = new AttachmentPanel();
        // Binding also copies: the panel gets all three entries under new uids.
        BizAttachmentUtil.bindAttachments(panel, source);
        assertEquals(3, panel.getAttachments().size());
        assertNotEquals("source-uid", panel.getAttachments().get(0).get("uid"));
    }

    @Test
    void tempCopiesMoveToTheFileServiceAndAreRecordedForTheBill() throws Exception {
        List<Map<String, Object>> source = sourceAttachments();
        List<Map<String, Object>> temps = BizAttachmentUtil.copyAndSaveTempAttachments(source);
        // Each temp copy gets a temp file url that FileServiceUtils can read, while the source url
        // stays as it was.
        assertTrue(((String) temps.get(0).get("url")).contains("tempfile/download.do?configKey"));
        assertEquals("pdf content", read(FileServiceUtils.getInputStreamByUrl((String) temps.get(0).get("url"))));
        assertEquals("text content", read(FileServiceUtils.getInputStreamByUrl((String) temps.get(1).get("url"))));
        assertEquals("tenant/b.txt", source.get(1).get("url"));

        // Moves each temp file into the attachment storage under the form and bill id and records
        // it; for example, a.pdf ends at /tspr/tspr_appfile/31/a.pdf. The temp maps themselves are
        // rewritten with the new url.
        BizAttachmentUtil.uploadAndSaveAttachments("tspr_appfile", 31L, "attachmentpanel", temps);

        assertEquals("/tspr/tspr_appfile/31/a.pdf", temps.get(0).get("url"));
        assertEquals("text content", Files.readString(files.resolve("attachment/tspr/tspr_appfile/31/b.txt")));
        DynamicObject[] rows = recorded("tspr_appfile", 31L);
        assertEquals(2, rows.length);
        assertEquals("/tspr/tspr_appfile/31/a.pdf", rows[0].getString("url"));
        assertEquals("attachmentpanel", rows[0].getString("attachkey"));
    }

    @Test
    void uploadRecordsWithoutMovingFiles() {
        // Records rows with the urls as given and copies no files, so no folder for bill 33
        // appears; an empty list records nothing.
        BizAttachmentUtil.uploadAttachments("tspr_appfile", 33L, "attachmentpanel", sourceAttachments());
        DynamicObject[] rows = recorded("tspr_appfile", 33L);
        assertEquals(2, rows.length);
        assertEquals("tenant/b.txt", rows[1].getString("url"));
        assertTrue(Files.notExists(files.resolve("attachment/tspr/tspr_appfile/33")));
        BizAttachmentUtil.uploadAttachments("tspr_appfile", 34L, "attachmentpanel", new ArrayList<>());
        assertEquals(0, recorded("tspr_appfile", 34L).length);
    }

    @Test
    void streamsComeFromTheStorageTheUrlNames() throws Exception {
        // A fileserver url reads from the attachment storage, and an images url from the image
        // storage.
        assertEquals("file server content", read(FileServiceUtils.getInputStreamByUrl("http://localhost/fileserver/tenant/c.txt")));
        assertEquals("logo", read(FileServiceUtils.getInputStreamByUrl("http://localhost/images/pc/logo.png")));
        // An encoded slash is decoded, and a path found only in the image storage falls back to
        // it.
        assertEquals("text content", read(FileServiceUtils.getInputStreamByUrl("tenant%2Fb.txt")));
        assertEquals("photo", read(FileServiceUtils.getInputStreamByUrl("tenant/photo.png")));
        assertEquals("pdf content", read(FileServiceUtils.getInputStreamByUrl("attachment/download.do?path=tenant/a.pdf")));
        // A path in neither storage gives null rather than an exception.
        assertNull(FileServiceUtils.getInputStreamByUrl("tenant/missing.txt"));
    }

    @Test
    void encryptedAttachmentPathIsResolvedInTheFallback() throws Exception {
        String url = "http://localhost/ierp/attachment/download.do?path=/root.txt";
        // The same root-level path gives null until kd.attachment.encryptPath is true. The finally
        // block clears the property so later tests see it unset.
        assertNull(FileServiceUtils.getInputStreamByUrl(url));
        System.setProperty("kd.attachment.encryptPath", "true");
        try {
            assertEquals("root content", read(FileServiceUtils.getInputStreamByUrl(url)));
        } finally {
            System.clearProperty("kd.attachment.encryptPath");
        }
    }
}
