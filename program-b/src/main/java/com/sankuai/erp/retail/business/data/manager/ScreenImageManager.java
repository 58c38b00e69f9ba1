/*
 * Stores the list of images shown on screen as JSON in SharedPreferences and notifies registered
 * listeners when a new list is saved. One shared object is reached through getInstance. Reading
 * and writing use a key built from the logged-in user name, so each user has a separate list.
 * getImages reloads from storage on every call and refills one in-memory list. saveImages writes
 * JSON and then calls each listener with the list it was given.
 */
package com.sankuai.erp.retail.business.data.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.screen.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 屏幕展示图片的存储和变更通知
 */
public final class ScreenImageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is volatile, so double-checked locking in getInstance never hands out a half-built
     * object.
     */
    private static volatile ScreenImageManager instance;

    /**
     * 图片列表
     */
    private List<ImageItem> images;

    /**
     * 存储图片内容
     */
    private SharedPreferences sharedPreferences;

    /**
     * 图片刷新监听
     */
    private CopyOnWriteArrayList<ImageListener> listeners;

    /**
     * Public, so code can also build separate managers that share no listeners with getInstance's
     * object.
     */
    public ScreenImageManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3ead9864d19cca1f5ad6d10824cd49a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3ead9864d19cca1f5ad6d10824cd49a", new Class[0], Void.TYPE);
            return;
        }
        images = new ArrayList<>();
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * The lock is taken only while instance is still null; after that, calls return the field
     * without locking.
     */
    public static ScreenImageManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ac202b0e785398646ef7bd03ac7ef5af", 4611686018427387904L, new Class[0], ScreenImageManager.class)) {
            return (ScreenImageManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ac202b0e785398646ef7bd03ac7ef5af", new Class[0], ScreenImageManager.class);
        }
        if (instance == null) {
            synchronized (ScreenImageManager.class) {
                if (instance == null) {
                    instance = new ScreenImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Refills images in place from storage. The preferences file is reopened on each load, so the
     * key follows the user who is logged in at that moment.
     */
    private void loadFromPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0ed082077a71564bc9da05af6c2a802", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0ed082077a71564bc9da05af6c2a802", new Class[0], Void.TYPE);
            return;
        }
        // Clearing first means a missing, empty or unreadable entry leaves the list empty and
        // drops any earlier contents.
        images.clear();
        sharedPreferences = AppUtils.getApplication().getSharedPreferences("config_image", Context.MODE_PRIVATE);
        String jsonString = sharedPreferences.getString(getStorageKey(), "");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            // A parse error, or a null result that makes addAll throw NullPointerException, lands
            // in the catch block.
            List<ImageItem> tempImages = (List<ImageItem>) JsonUtils.fromJson2(jsonString,
                    new TypeToken<List<ImageItem>>() {
                    }.getType());
            images.addAll(tempImages);
        } catch (Exception e) {
            // An entry that cannot be read is deleted, so later loads take the empty-string path
            // and do not fail again.
            sharedPreferences.edit().remove(getStorageKey()).apply();
        }
    }

    /**
     * Null is ignored. The same listener can be added more than once, and it is then called once
     * per copy on each save.
     */
    public void addListener(ImageListener imageListener) {
        if (PatchProxy.isSupport(new Object[]{imageListener}, this, changeQuickRedirect, false, "26cd8932a1f0d854b0d44d23944148fa", 4611686018427387904L, new Class[]{ImageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageListener}, this, changeQuickRedirect, false, "26cd8932a1f0d854b0d44d23944148fa", new Class[]{ImageListener.class}, Void.TYPE);
            return;
        }
        if (imageListener != null) {
            listeners.add(imageListener);
        }
    }

    public void removeListener(ImageListener imageListener) {
        if (PatchProxy.isSupport(new Object[]{imageListener}, this, changeQuickRedirect, false, "2e9cd201170728ce5de83f0a5703ba98", 4611686018427387904L, new Class[]{ImageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageListener}, this, changeQuickRedirect, false, "2e9cd201170728ce5de83f0a5703ba98", new Class[]{ImageListener.class}, Void.TYPE);
            return;
        }
        // CopyOnWriteArrayList.remove drops only the first matching copy, so a listener added
        // twice stays registered once.
        if (imageListener != null && listeners.contains(imageListener)) {
            listeners.remove(imageListener);
        }
    }

    /**
     * The caller receives the manager's own list object, not a copy. The next getImages clears and
     * refills that same object.
     */
    public List<ImageItem> getImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27df3b6ea278af68be06c1b4c2142f55", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27df3b6ea278af68be06c1b4c2142f55", new Class[0], List.class);
        }
        loadFromPreferences();
        return images;
    }

    public void saveImages(List<ImageItem> imageItems) {
        if (PatchProxy.isSupport(new Object[]{imageItems}, this, changeQuickRedirect, false, "46e0492ec3c1aefbd79e1062690cec48", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageItems}, this, changeQuickRedirect, false, "46e0492ec3c1aefbd79e1062690cec48", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (imageItems == null) {
            return;
        }
        // Listeners get the argument list itself, not the JSON or the stored copy.
        String jsonString = JsonUtils.toJson2(imageItems);
        // sharedPreferences is opened here when getImages has not run yet. The images field is
        // not updated here.
        if (sharedPreferences == null) {
            sharedPreferences = AppUtils.getApplication().getSharedPreferences("config_image", Context.MODE_PRIVATE);
        }
        // An empty JSON string is not written, but listeners are still called below. apply updates
        // preferences in memory right away and writes to disk later.
        if (sharedPreferences != null && !TextUtils.isEmpty(jsonString)) {
            sharedPreferences.edit().putString(getStorageKey(), jsonString).apply();
        }

        // The loop walks a snapshot of the listener list, so callbacks may add or remove
        // listeners. An exception from one listener stops the rest from being called.
        for (ImageListener listener : listeners) {
            listener.onImagesChanged(imageItems);
        }
    }

    private String getStorageKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32c31999367d94faccc889cf1884935b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32c31999367d94faccc889cf1884935b", new Class[0], String.class);
        }
        // For user name u1 the key is "u1_sp_screen_images". A null user name turns into the text
        // "null" when joined.
        return PassportManager.getUserName() + "_sp_screen_images";
    }

    /**
     * 图片展示变更监听
     */
    public interface ImageListener {
        /**
         * 触发变更，不做频率限制，可能会多次调用
         *
         * @param imageItems 图片列表
         */
        void onImagesChanged(List<ImageItem> imageItems);
    }

}
