package com.ixsalia.print.dualscreen.videocache.file;

import android.text.TextUtils;

import com.ixsalia.print.dualscreen.videocache.ProxyCacheUtils;

/**
 * Name generator for files in cache, keeping a short extension of the url.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String extension = extractExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        // With no extension the bare hash is the whole name, with no trailing dot.
        return !TextUtils.isEmpty(extension) ? name + "." + extension : name;
    }

    private String extractExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        // A dot before the last slash, as in "host.com/video", is part of the host or path, so no
        // extension.
        int slashIndex = url.lastIndexOf('/');
        String EXTENSION_SEPARATOR = ".";
        int MAX_EXTENSION_LENGTH = 4;
        // only an extension of at most MAX_EXTENSION_LENGTH characters in the last path segment
        if ( dotIndex != -1 && dotIndex > slashIndex
                && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ) {
            // Extensions of at most four characters are kept, e.g. ".../clip.mp4" gives "mp4", but
            // ".../a.mpeg4" gives none; a trailing dot gives "".
            extension = url.substring(dotIndex + EXTENSION_SEPARATOR.length(), url.length());
        }
        return extension;
    }
}
