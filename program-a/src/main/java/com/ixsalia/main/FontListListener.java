/*
 * Parses a font list response on an io scheduler thread and downloads into the font folder each
 * listed font whose file is missing. Each download is written to a .tmp file beside the target and
 * renamed once complete. The response may be a bare JSON array or an object holding the array.
 * Entries without a url are skipped, and the file name comes from "name" or else from the url's
 * last path segment.
 */
package com.ixsalia.main;

import androidx.annotation.NonNull;

import com.ixsalia.template.FontLibraryManager;
import com.ixsalia.util.network.util.StringCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import io.reactivex.schedulers.Schedulers;

/**
 * Receives the list of label fonts ([{"name", "url"}], or that list under "fonts" or "data") and
 * downloads each font file that the font folder lacks. Start and error do nothing.
 */
final class FontListListener implements StringCallBack {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(@NonNull String responseData) {
        // Parsing and downloads run off the caller's thread, and any exception is only printed, so
        // a bad response leaves the font folder as it was.
        Schedulers.io().scheduleDirect(() -> {
            try {
                JSONArray fonts;
                String text = responseData.trim();
                if (text.startsWith("[")) {
                    fonts = new JSONArray(text);
                } else {
                    JSONObject object = new JSONObject(text);
                    // "fonts" is taken whenever the key exists, even if it is not an array;
                    // optJSONArray then gives null and nothing is downloaded.
                    fonts = object.has("fonts") ? object.optJSONArray("fonts") : object.optJSONArray("data");
                }
                if (fonts == null) {
                    return;
                }
                File dir = new File(FontLibraryManager.getFontDir());
                // A missing folder that cannot be made stops the whole list.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                for (int i = 0; i < fonts.length(); i++) {
                    JSONObject font = fonts.optJSONObject(i);
                    if (font == null) {
                        continue;
                    }
                    String url = font.optString("url");
                    String name = font.optString("name");
                    if (url.isEmpty()) {
                        continue;
                    }
                    if (name.isEmpty()) {
                        // E.g. a url ending in a/b/Han.ttf with no name gives Han.ttf.
                        name = url.substring(url.lastIndexOf('/') + 1);
                    }
                    // getName keeps only the last segment of the name, so a name holding slashes
                    // still lands directly in the font folder.
                    File target = new File(dir, new File(name).getName());
                    // An existing file is kept, so each font name is fetched once and a changed
                    // font under the same name is not fetched again.
                    if (!target.exists()) {
                        download(url, target);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static void download(String url, File target) {
        // A failed download deletes only the .tmp file, so nothing half written is left under the
        // real name.
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns 0 or less, -1 being the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return;
        }
        // Renamed only after try-with-resources has closed both streams.
        temp.renameTo(target);
    }

    @Override
    public void onError(int code, @NonNull String message, @NonNull Throwable throwable) {

    }
}
