/*
 * Stand-in for the host platform's file-service extension. The stand-in stores no path in
 * encrypted form, so the real path is the path given.
 */
package kd.bos.fileservice.extension;

public class FileServiceExt {

    public String getRealPath(String path) {
        return path;
    }
}
