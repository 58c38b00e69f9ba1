/*
 * Builder collects one host, an activity or a support fragment, and string resource ids. build
 * copies them into an immutable dialog, and show turns them into an AlertDialog. Its positive
 * button starts the system app-details screen for result on whichever host was given, with
 * DEFAULT_SETTINGS_REQ_CODE, so that host's onActivityResult sees the return.
 */
package com.sankuai.erp.base.platform.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Dialog telling the user that a permission was turned down for good; its positive button opens
 * this app's page in the system settings.
 */
public final class AppSettingsDialog {

    /**
     * The request code the host receives in onActivityResult when the settings screen closes.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final Fragment fragment;
    private final int titleId;
    private final int rationaleId;
    private final int positiveId;
    private final int negativeId;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.titleId = builder.titleId;
        this.rationaleId = builder.rationaleId;
        this.positiveId = builder.positiveId;
        this.negativeId = builder.negativeId;
    }

    private Context context() {
        // Exactly one of activity and fragment is non-null, depending on which Builder constructor
        // was used. A fragment without a context yields null here.
        return activity != null ? activity : fragment.getContext();
    }

    public void show() {
        Context context = context();
        // With no context nothing is shown, so show does nothing for such a fragment.
        if (context == null) {
            return;
        }
        // Not cancelable, so the dialog closes only through its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        // 0 means not set: Builder leaves titleId and rationaleId at 0 unless the setters are
        // called, and the dialog then has no title or message.
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (rationaleId != 0) {
            builder.setMessage(rationaleId);
        }
        builder.setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSettings();
            }
        });
        // A null listener makes Cancel just dismiss the dialog, with no callback.
        builder.setNegativeButton(negativeId, null);
        builder.show();
    }

    private void openSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (activity != null) {
            activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            fragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private int titleId;
        private int rationaleId;
        /**
         * The buttons default to the platform's OK and Cancel strings.
         */
        private int positiveId = android.R.string.ok;
        private int negativeId = android.R.string.cancel;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setRationale(int rationaleId) {
            this.rationaleId = rationaleId;
            return this;
        }

        public Builder setPositiveButton(int positiveId) {
            this.positiveId = positiveId;
            return this;
        }

        public Builder setNegativeButton(int negativeId) {
            this.negativeId = negativeId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
