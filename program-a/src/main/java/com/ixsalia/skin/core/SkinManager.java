/*
 * A process-wide holder, created eagerly with the application context, of the current
 * SkinResources and a per-target cache of view skinners. applyForSkin checks the skin name stored
 * for a target before reapplying a skinner.
 */
package com.ixsalia.skin.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.skin.attr.ViewSkinner;
import com.ixsalia.skin.core.key.SkinTarget;
import com.ixsalia.skin.core.pref.SkinInfoStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinManager {

    private static SkinManager mInstance = new SkinManager();
    private Context mContext = RootApplication.getApplication();
    private SkinResources skinResource;

    /**
     * Keyed by SkinTarget. getAttrs returns null for a target with no entry, and removeAll empties
     * the whole cache.
     */
    private Map<SkinTarget, List<ViewSkinner>> attrCache = new HashMap<>();

    public static SkinManager getInstance() {
        return mInstance;
    }

    public void putAttrs(SkinTarget target, List<ViewSkinner> attrs){
    }

    public List<ViewSkinner> getAttrs(SkinTarget activity){
        return attrCache.get(activity);
    }

    public SkinResources getSkinResource(){
        return skinResource;
    }

    public void removeAll(){
        attrCache.clear();
    }

    // 应用皮肤
    public void applyForSkin(ViewSkinner skinner, long targetId){
        String skinName = SkinInfoStore.getInstance(mContext).getSkinName(targetId);
        // An empty name, which is also the default when nothing is stored, means no skin, so the
        // skinner is left untouched.
        if(!TextUtils.isEmpty(skinName)){
            skinner.applyAll();
        }
    }


}
