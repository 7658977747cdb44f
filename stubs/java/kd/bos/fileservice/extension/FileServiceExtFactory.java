/*
 * Stand-in for the host platform's file-service extensions.
 */
package kd.bos.fileservice.extension;

/**
 * Both getters return the same single extension instance.
 */
public class FileServiceExtFactory {

    private static final FileServiceExt EXT = new FileServiceExt();

    public static FileServiceExt getAttachFileServiceExt() {
        return EXT;
    }

    public static FileServiceExt getImageFileServiceExt() {
        return EXT;
    }
}
