package com.lib.common.utils;

/**
 * A file's kind by its MIME type, read from the name's extension.
 */
public class FileTypeUtils {

    private static boolean mimeStarts(String path, String prefix) {
        String mime = FileUtils.getMimeTypeFromPath(path);
        return mime != null && mime.startsWith(prefix);
    }

    public static boolean isImage(String path) {
        return mimeStarts(path, "image/");
    }

    public static boolean isVideo(String path) {
        return mimeStarts(path, "video/");
    }

    public static boolean isAudio(String path) {
        return mimeStarts(path, "audio/");
    }
}
