package com.ixsalia.pos;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The staff password check of {@link com.ixsalia.main.PasswordVerifyDialog}, reporting its
 * outcome as {@link VerifyCallback#onVerified(boolean)}: true once a staff member's password
 * matches. A wrong password keeps the dialog open with a hint.
 */
public class PasswordVerifyDialog extends com.ixsalia.main.PasswordVerifyDialog {

    public PasswordVerifyDialog(Context context, @NonNull VerifyCallback callback) {
        super(context, () -> callback.onVerified(true));
    }

    public interface VerifyCallback {
        void onVerified(boolean isVerified);
    }
}
