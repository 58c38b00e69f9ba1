/*
 * execute hands run to the io scheduler and gives its result to the listener's onFinished. run
 * first reads every product row of the current shop with a non-empty sImage and keeps the id and
 * default URL of each, then downloads them one at a time through download, counting failures and
 * reporting progress after each. download writes into a .tmp file beside the target and renames it
 * onto the product's file, so a broken transfer leaves no partial picture under that name.
 */
package com.ixsalia.imageload;

import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the default picture of every product of the shop (the "default" URL in t_product's
 * sImage JSON) into {@link LocalImageStore}. Progress (percent) and the result are reported on
 * the worker thread.
 */
public class ProductImageCacheTask {

    /**
     * onProgress is called once per product, always before onFinished, and not at all when no URL
     * is found or the query fails.
     */
    public interface CacheTaskListener {
        void onProgress(int progress);

        void onFinished(OperationResult result);
    }

    /**
     * May be null; both callbacks are then skipped.
     */
    private final CacheTaskListener listener;

    public ProductImageCacheTask(CacheTaskListener listener) {
        this.listener = listener;
    }

    public void execute() {
        Schedulers.io().scheduleDirect(() -> {
            OperationResult result = run();
            if (listener != null) {
                listener.onFinished(result);
            }
        });
    }

    private OperationResult run() {
        // ids and urls grow together, so entry i of one belongs to entry i of the other.
        List<long[]> ids = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        SqlModel model = new SqlModel(RootApplication.getApplication());
        try {
            model.setTableName("t_product");
            model.setColumns("_id, sImage");
            // Other shops' rows and rows without sImage are filtered out in SQL; rows whose JSON
            // has no default URL are dropped below.
            model.setQueryWhere("nShopID = ? AND sImage IS NOT NULL AND sImage != ''", new String[]{model.getShopID()});
            Cursor cursor = model.read();
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String url = defaultUrl(cursor.getString(1));
                        if (!StringUtils.isNull(url)) {
                            ids.add(new long[]{cursor.getLong(0)});
                            urls.add(url);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A query failure ends the task before any download, with a zero failure count and the
            // exception's message, or an empty string when it has none.
            return new OperationResult(false, 0, e.getMessage() == null ? "" : e.getMessage());
        } finally {
            model.close();
        }

        int failed = 0;
        int total = urls.size();
        for (int i = 0; i < total; i++) {
            // A failed download only adds to the count; the loop goes on with the next product.
            if (!download(urls.get(i), LocalImageStore.getImageFile(ids.get(i)[0]))) {
                failed++;
            }
            if (listener != null) {
                // Integer percent after each product: with 3 products this reports 33, 66 and 100.
                // total is at least 1 inside the loop, so the division is never by zero.
                listener.onProgress((i + 1) * 100 / total);
            }
        }
        // Succeeds only when no download failed; the failure count goes with the result.
        return new OperationResult(failed == 0, failed, "");
    }

    /**
     * Gives null when the JSON can't be parsed or has no default key; any other value is turned
     * into text with toString.
     */
    private static String defaultUrl(String imageJson) {
        try {
            Map<String, Object> map = JsonUtils.toMap(imageJson);
            if (map != null && map.get("default") != null) {
                return map.get("default").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean download(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial temp file is removed so that it never reaches the target name.
            temp.delete();
            return false;
        }
        // The rename decides the result, so a transfer that completes but can't be moved still
        // counts as failed.
        return temp.renameTo(target);
    }
}
