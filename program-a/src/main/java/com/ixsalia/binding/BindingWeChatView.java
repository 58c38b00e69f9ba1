/*
 * Callbacks a QR code task uses to drive its screen's loading state and image.
 */
package com.ixsalia.binding;

import android.graphics.drawable.Drawable;

public interface BindingWeChatView {

    void load();

    void loadSuccess();

    void setQrcodeDrawable(Drawable drawable);

    boolean isAdd();
}
