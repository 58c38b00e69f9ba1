/*
 * Fills the seller section of the about_ixsalia screen from a channel info reply. onSuccess logs
 * the raw string and parses it as JSON. Only when result is true and data exists does it set the
 * seller name and decide which seller rows show. A parse error, such as a missing key, is printed
 * and stops filling at the point where it happened. onStart and onError do nothing.
 */
package com.ixsalia.milestone;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.network.util.StringCallBack;

import org.json.JSONObject;

class ChannelInfoCallback implements StringCallBack {
    final about_ixsalia aboutIxsalia;

    ChannelInfoCallback(about_ixsalia aboutIxsalia) {
        this.aboutIxsalia = aboutIxsalia;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(@NonNull String response) {
        TrackLogger.INSTANCE.trackInfoLog("channelInfo", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("result") && jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");

                aboutIxsalia.sellerName.setText(data.getString("name"));
                aboutIxsalia.sellerNameTitle.setVisibility(View.VISIBLE);

                String richText = data.getString("phone");
                String wechatImg = data.getString("wechatCode");

                // Empty phone and image hide the whole block; phone "123" with image "" shows the
                // block but fills none of its rows.
                if (richText.isEmpty() && wechatImg.isEmpty()) {
                    aboutIxsalia.rl_seller.setVisibility(View.GONE);
                } else {
                    aboutIxsalia.rl_seller.setVisibility(View.VISIBLE);
                    if (!wechatImg.isEmpty()) {
                        aboutIxsalia.phone.setText(richText);
                        aboutIxsalia.phoneTitle.setVisibility(View.VISIBLE);
                        // Memory and disk caching are both off, so each reply loads the image
                        // anew.
                        Glide.with(aboutIxsalia).load(wechatImg).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(aboutIxsalia.wechatCode);
                        aboutIxsalia.wechatTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(response);
    }

    @Override
    public void onError(int statusCode, @NonNull String responseString, @NonNull Throwable throwable) {

    }
}
