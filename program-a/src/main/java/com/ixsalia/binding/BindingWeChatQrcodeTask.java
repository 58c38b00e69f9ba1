/*
 * Encodes a URL into a QR image file on a background thread and passes the result to a
 * BindingWeChatView. execute takes the text, then the output path. onPreExecute shows loading and
 * clears the old image. doInBackground calls QrCodeEncoder at 250 dp. onPostExecute reports
 * success and sets the image only when encoding returned true.
 */
package com.ixsalia.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.pos.PermissionHelper;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.image.qrcode.QrCodeEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BindingWeChatQrcodeTask extends AsyncTask<String, Void, Boolean> {
    private Context context;
    private BindingWeChatView view;

    public BindingWeChatQrcodeTask(Context context, BindingWeChatView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Returns null when the path is null, the file is missing or reading fails; decodeStream also
     * gives null for undecodable data.
     */
    @Nullable
    private Bitmap getBitmap(String filePath) {
        try {
            if (filePath == null) {
                return null;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(fis);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String text = params[0];
        String filePath = params[1];
        // Empty or null text ends the task with false and never touches the file.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return QrCodeEncoder.INSTANCE.encode(text, filePath, DeviceUtil.INSTANCE.dipToPx(context, 250.0F));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (context != null) {
            if (view.isAdd()) {
                view.loadSuccess();
                if (result) {
                    // Reads the path from PermissionHelper rather than params[1], so both must
                    // name the same file.
                    view.setQrcodeDrawable(new BitmapDrawable(context.getResources(), getBitmap(PermissionHelper.getQrcodePath(context))));
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        view.load();
        view.setQrcodeDrawable(null);
    }
}
