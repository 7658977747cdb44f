/*
 * Stand-in for the host platform's temp file cache: files kept in memory until they expire, each
 * under a url holding tempfile/download.do?configKey and its id.
 */
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.form.control.UrlUtil;

public class TempFileCache {

    private record TempFile(byte[] content, long expiresAt) {
    }

    private final Map<String, TempFile> files = new ConcurrentHashMap<>();

    public String saveAsFullUrl(String name, InputStream in, int timeoutSeconds) {
        String id = UUID.randomUUID().toString();
        try (InputStream input = in) {
            files.put(id, new TempFile(input.readAllBytes(), System.currentTimeMillis() + timeoutSeconds * 1000L));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://localhost/tempfile/download.do?configKey=tempfile&id=" + id + "&name=" + name;
    }

    public InputStream getInputStream(String url) {
        String id = UrlUtil.getParam(url, "id");
        TempFile file = id == null ? null : files.get(id);
        if (file == null || file.expiresAt() < System.currentTimeMillis()) {
            return null;
        }
        return new ByteArrayInputStream(file.content());
    }
}
