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

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Long> expiries = new ConcurrentHashMap<>();

    public String saveAsFullUrl(String name, InputStream in, int timeoutSeconds) {
        String id = UUID.randomUUID().toString();
        try (InputStream input = in) {
            files.put(id, input.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        expiries.put(id, System.currentTimeMillis() + timeoutSeconds * 1000L);
        return "http://localhost/tempfile/download.do?configKey=tempfile&id=" + id + "&name=" + name;
    }

    public InputStream getInputStream(String url) {
        String id = UrlUtil.getParam(url, "id");
        Long expiry = id == null ? null : expiries.get(id);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return null;
        }
        return new ByteArrayInputStream(files.get(id));
    }
}
