/*
 * Reads per-target skin names from a private SharedPreferences file through a lazily created
 * singleton.
 */
package com.ixsalia.skin.core.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinInfoStore {

    private static SkinInfoStore mInstance;
    private Context mContext;

    public SkinInfoStore(Context context) {
        this.mContext = context;
    }

    /**
     * The first caller's context is kept for the life of the process, and contexts passed later
     * are ignored.
     */
    public static SkinInfoStore getInstance(Context context) {
        if(mInstance == null){
            synchronized (SkinInfoStore.class) {
                if(mInstance == null){
                    mInstance = new SkinInfoStore(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The key is "SkinName_" plus the id, so target 7 reads "SkinName_7". A missing key gives an
     * empty string.
     */
    public String getSkinName(long targetId) {
        SharedPreferences pef = mContext.getSharedPreferences("LqkSkinInfo", Context.MODE_PRIVATE);

        return pef.getString("SkinName_" + targetId, "");
    }

}
