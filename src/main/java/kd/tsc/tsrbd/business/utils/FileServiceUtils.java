/*
 * Opens an InputStream for a file url by choosing the storage it lives in. The url is decoded
 * first, then matched by substring against the temp file cache, attachment service and image
 * service patterns. The first matching branch decides where to read. Any branch that yields null
 * falls through to getInputStreamWithFileUrl, which resolves a real path through the file-service
 * extensions.
 */
package kd.tsc.tsrbd.business.utils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kd.bos.cache.CacheFactory;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.form.control.UrlUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.attachment.AttachmentServiceImpl;

import org.apache.commons.lang3.ObjectUtils;

public class FileServiceUtils {

    private static final Log LOGGER = LogFactory.getLog(FileServiceUtils.class);

    public static InputStream getInputStreamByUrl(String fileUrl){
        try {
            LOGGER.info("fileUrl：{}", fileUrl);
            // If decoding fails, the undecoded url is used unchanged; decoding also turns "+" into
            // a space.
            fileUrl = URLDecoder.decode(fileUrl, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            LOGGER.error(exception);
        }
        LOGGER.info("fileUrl：{}", fileUrl);
        InputStream is = null;
        // The checks are ordered and the first match wins, so a temp cache url is never sent to
        // the attachment service even if it also contains "fileserver".
        if (fileUrl.contains("tempfile/download.do?configKey")) {
            LOGGER.info("CacheFactory.getCommonCacheFactory().getTempFileCache()");
            is = CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream(fileUrl);
        } else if (fileUrl.contains("fileserver")) {
            LOGGER.info("FileServiceFactory.getAttachmentFileService().getInputStream");
            is = FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl);
        } else if (fileUrl.contains("path=")) {
            String url = UrlUtil.getParam(fileUrl, "path");
            // With "path=/", the value is everything after the first "path=/", cut off at any
            // later "path=/". For example "download.do?path=/a/b.pdf" gives "a/b.pdf", without the
            // leading slash.
            if (fileUrl.contains("path=/")) {
                String [] pathSplit = fileUrl.split("path=/");
                if(pathSplit.length > 1){
                    url = pathSplit[1];
                }
            }
            // A path with no "/" is not fetched, which leaves is null and sends the url to the
            // fallback.
            if(ObjectUtils.isNotEmpty(url) && url.contains("/")){
                LOGGER.info("FileServiceFactory.getAttachmentFileService().getInputStream url:{}", url);
                is = FileServiceFactory.getAttachmentFileService().getInputStream(url);
            }
        } else if (!fileUrl.contains("/images/") && !fileUrl.contains("/imglist/")) {
            LOGGER.info("FileServiceFactory.getAttachmentFileService().getInputStream fileUrl:{}", fileUrl);
            is = FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl);
            if(is == null) {
                LOGGER.info("FileServiceFactory.getImageFileService().getInputStream fileUrl:{}", fileUrl);
                is = FileServiceFactory.getImageFileService().getInputStream(fileUrl);
            }
        } else {
            LOGGER.info("FileServiceFactory.getImageFileService().getInputStream fileUrl:{}", fileUrl);
            is = FileServiceFactory.getImageFileService().getInputStream(fileUrl);
        }
        // Every branch that yields null, including the skipped path case, ends in the fallback.
        if (is != null) {
            return is;
        } else {
            LOGGER.warn("InputStream is null");
            return getInputStreamWithFileUrl(fileUrl);
        }
    }

    @Deprecated
    public static InputStream getInputStreamWithFileUrl(String fileUrl) {
        LOGGER.info("FileServiceUtils.getInputStreamWithHttpUrl");
        try {
            fileUrl = URLDecoder.decode(fileUrl, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            LOGGER.error(exception);
        }
        String path = "path=/";
        AttachmentServiceImpl attachmentService = new AttachmentServiceImpl();
        // The attachment-extension route runs only when the service reports encrypted paths, the
        // url has "path=/" and it is an attachment download url. Every other url goes through the
        // image service.
        if (attachmentService.isEncrptyPath() && fileUrl.contains(path)) {
            int index = fileUrl.indexOf(path);
            // For "x/attachment/download.do?path=/abc", end is "abc".
            String end = fileUrl.substring(index + path.length());
            if (fileUrl.contains("attachment/download.do")) {
                String decodePath = FileServiceExtFactory.getAttachFileServiceExt().getRealPath(end);
                LOGGER.info(decodePath);
                return FileServiceFactory.getAttachmentFileService().getInputStream(decodePath);
            }
        }
        // The whole url, not just its path part, is resolved by the image extension.
        fileUrl = FileServiceExtFactory.getImageFileServiceExt().getRealPath(fileUrl);
        LOGGER.info(fileUrl);
        return FileServiceFactory.getImageFileService().getInputStream(fileUrl);
    }

}
