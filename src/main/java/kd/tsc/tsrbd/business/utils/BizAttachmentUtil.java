/*
 * Copies attachment descriptor maps into a new map shape and moves their files between storage
 * areas. copyAttachments turns each source entry into a new map through buildAttachment.
 * copyAndSaveTempAttachments and bindAttachments both build on that copy. Each temp copy is read
 * through FileServiceUtils.getInputStreamByUrl and stored in the shared temp file cache, and its
 * url is replaced with the temp url. uploadAndSaveAttachments expects those temp urls: it moves
 * each file into the file service and then attaches the list to a bill, so temp saving must come
 * first and must happen within the cache lifetime.
 */
package kd.tsc.tsrbd.business.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;

public class BizAttachmentUtil {

    private static final Log LOG = LogFactory.getLog(BizAttachmentUtil.class);
    private static final FileService fileService = FileServiceFactory.getAttachmentFileService();
    /**
     * One temp file cache instance, shared by every call, receives the copies written by
     * saveAsTempFile.
     */
    private static final TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();

    /**
     * 拷贝附件
     * @param sourceAttachments 原附件
     * @return 新附件（和原附件格式不一样）
     */
    public static List<Map<String, Object>> copyAttachments(List<Map<String, Object>> sourceAttachments) {
        // Null or empty input returns a new empty mutable list, never null.
        if (sourceAttachments != null && !sourceAttachments.isEmpty()) {
            List<Map<String, Object>> newAttachments = new ArrayList<>(sourceAttachments.size());
            for (Map<String, Object> map : sourceAttachments) {
                // Only entityNum, url, name, size and status are carried over; uid and billPkId
                // are always regenerated. Size is parsed from its string form, so both 2048 and
                // "2048" become 2048L, a missing size becomes 0, and a non-numeric size throws
                // NumberFormatException.
                Map<String, Object> newAttachment =
                        buildAttachment(
                                (String) map.get("entityNum"),
                                (String) map.get("url"),
                                (String) map.get("name"),
                                map.get("size") == null ? 0L : Long.parseLong(map.get("size").toString()),
                                (String) map.get("status")
                        );
                newAttachments.add(newAttachment);
            }
            return newAttachments;
        }
        return new ArrayList<>();
    }

    /**
     * 拷贝并保存为临时文件的附件
     * @param sourceAttachments 原附件
     * @return 临时附件
     */
    public static List<Map<String, Object>> copyAndSaveTempAttachments(List<Map<String, Object>> sourceAttachments) {
        List<Map<String, Object>> attachments = copyAttachments(sourceAttachments);
        // These maps are the fresh copies, so replacing url here leaves the caller's source maps
        // unchanged.
        for (Map<String, Object> map : attachments) {
            String url = (String) map.get("url");
            String name = (String) map.get("name");
            // 保存到临时文件，并取到tempUrl，保存文件最大保留120分钟
            String tempUrl = saveAsTempFile(url, name);
            map.put("url", tempUrl);
        }
        return attachments;
    }

    public static Map<String, Object> buildAttachment(String formId, String url, String name, Long size, String status) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("url", url);
        // The uid is built as "rc-upload-", then the current milliseconds, then a random number
        // from 0 to 99.
        attachment.put("uid", "rc-upload-" + System.currentTimeMillis() + "-" + new SecureRandom().nextInt(100));
        attachment.put("name", name);
        attachment.put("size", size);
        attachment.put("status", status);
        attachment.put("entityNum", formId);
        attachment.put("billPkId", "0");
        return attachment;
    }

    /**
     * 绑定附件到附件面板
     *
     * @param attachmentPanel 附件控件
     * @param sourceAttachments 原附件
     */
    public static void bindAttachments(AttachmentPanel attachmentPanel, List<Map<String, Object>> sourceAttachments) {
        List<Map<String, Object>> attachments = copyAttachments(sourceAttachments);
        // The panel receives the rebuilt copies, not the caller's maps.
        attachmentPanel.upload(attachments);
    }

    /**
     * 附件保存至临时文件缓存
     *
     * @param url 调用方应用附件url（id）
     * @param name 附件名称
     * @return 临时文件url
     */
    private static String saveAsTempFile(String url, String name) {
        LOG.info("BizAttachmentUtil.saveAsTempFile url={}", url);
        // 取得文件流
        String tempUrl = null;
        try (InputStream inputStream = FileServiceUtils.getInputStreamByUrl(url)) {
            // The expiry is 2 * 60 * 60 = 7200 seconds, which is the 120 minutes noted in
            // copyAndSaveTempAttachments.
            tempUrl = tempFileCache.saveAsFullUrl(name, inputStream, 2 * 60 * 60);
        } catch (IOException exception) {
            LOG.error(exception);
        }
        LOG.info("BizAttachmentUtil.saveAsTempFile tempUrl={}", tempUrl);
        return tempUrl;
    }

    /**
     * 将临时附件保存到文件服务并上传到单据
     * @param attachments 附件，url为临时文件url
     */
    public static void uploadAndSaveAttachments(String formId, Object pkId, String attachKey, List<Map<String, Object>> attachments) {
        if (attachments != null && attachments.size() > 0) {
            // The app id is looked up once, because every attachment in the list is saved under
            // the same formId.
            String appId = BizAppServiceHelp.getAppIdByFormNum(formId);
            for (Map<String, Object> attachment : attachments) {
                String result = AttachmentServiceHelper.saveTempToFileService(
                                (String) attachment.get("url"),
                                appId,
                                formId,
                                pkId,
                                (String) attachment.get("name")
                        );
                LOG.info("BizAttachmentUtil.uploadAndSaveAttachments url={}", result);
                // The caller's map is modified in place, so after this method returns, the passed
                // list holds file-service urls instead of temp urls.
                attachment.put("url", result);
            }
            // Attaching runs only after every file has been moved, so the upload always sees the
            // final urls.
            AttachmentServiceHelper.upload(formId, pkId, attachKey, attachments);
            LOG.info("BizAttachmentUtil.uploadAndSaveAttachments upload");
        }
    }

    public static void uploadAttachments(String formId, Object pkId, String attachKey, List<Map<String, Object>> attachments) {
        // No file is moved here; the urls must already point to stored files, unlike
        // uploadAndSaveAttachments, which first converts temp urls.
        if (attachments != null && attachments.size() > 0) {
            AttachmentServiceHelper.upload(formId, pkId, attachKey, attachments);
            LOG.info("BizAttachmentUtil.uploadAndSaveAttachments upload");
        }
    }
}
