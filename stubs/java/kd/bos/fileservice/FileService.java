/*
 * Stand-in for the host platform's file service: files under a folder named by a system property.
 * A url or path is read by its path part, below that folder; a missing file gives null.
 */
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileService {

    private final String folderSetting;

    FileService(String folderSetting) {
        this.folderSetting = folderSetting;
    }

    public Path getRoot() {
        String defaultFolder = Paths.get(System.getProperty("java.io.tmpdir"), "tsrbd-files", folderSetting).toString();
        return Paths.get(System.getProperty("kd.fileservice." + folderSetting + ".dir", defaultFolder)).toAbsolutePath().normalize();
    }

    public InputStream getInputStream(String path) {
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "" : path.substring(slash);
        }
        Path root = getRoot();
        Path file = root.resolve(path.replaceAll("^/+", "")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return null;
        }
        try {
            return Files.newInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
