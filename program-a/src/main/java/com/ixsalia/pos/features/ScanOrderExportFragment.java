/*
 * Renders one image per table: a frame holding a QR code, the table label and the shop name. It
 * exports an inclusive range of table numbers either to a USB storage path or as mail attachments.
 * onCreateView binds views, then initData loads the frame, reads shop info, previews table 1 and
 * detects USB paths. The selected path, its picker index and exportType are fields that the
 * package's listener classes update. Exports run on worker threads that call createQrBitmap with
 * saveBitmap or exportToUsb, then post a Boolean to handler, which restores the export controls.
 */
package com.ixsalia.pos.features;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.quaveto.libaums.UsbMassStorageDevice;
import com.github.quaveto.libaums.fs.UsbFile;
import com.github.quaveto.libaums.fs.UsbFileOutputStream;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.industry.weiorder.SaveableFragment;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.FileUtils2;
import com.ixsalia.util.mail.MailSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码点菜二维码导出
 */
public class ScanOrderExportFragment extends FragmentRoot implements SaveableFragment {
    private View rootView;

    private Bitmap frameBitmap;
    private String shopName, shopId;
    private ImageView iv_qrcode;
    /**
     * Package-visible views and fields here are read and written by the listener, handler and
     * thread classes in this package.
     */
    TextView btnExport;
    private TextView tv_path;
    private View arrow;
    View ivExportProgress;
    View rlExport;
    EditText etBeginTableNumber;
    EditText etEndTableNumber;
    SelectDialog exportDialog;
    Context mContext;
    String sSelDevicePath;
    /**
     * Index preselected when the device picker reopens. It is reset to 0 whenever the type returns
     * to 0.
     */
    int selectedIndex = 0;
    /**
     * Paths returned by the USB path lookup. Indices in the pickers map straight into this list.
     */
    ArrayList<String> arrDevicePath;
    private int exportType = 0;            //0-未选择U盘 1-已选择U盘

    @Override
    public boolean isChanged() {
        // Reports a change only while the progress view is visible, from startExport until the
        // result handler hides it again.
        return (ivExportProgress != null && ivExportProgress.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before bindListeners and initData, because both use the bound views.
        // initData also sets mContext, which setExportType and createQrBitmap use.
        rootView = inflater.inflate(com.ixsalia.sapphire.R.layout.fragment_export_qrcode, container, false);
        bindViews();
        bindListeners();
        initData();
        return rootView;
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private View.OnClickListener rlExportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row stays unclickable until ExportResultHandler re-enables it after an export
            // finishes.
            rlExport.setClickable(false);
            getDevice();
        }
    };

    /**
     * Chooses the device from the current USB paths. With exactly one path it is selected at once,
     * with none the state resets to type 0, and with more a picker opens. Picks go through
     * DevicePickListener and cancelling goes through DeviceCancelListener.
     */
    private void getDevice() {
        if (getActivity() == null) {
            return;
        }
        arrDevicePath = new ArrayList<>();
        arrDevicePath = ToastUtil.getUsbDevicePaths(getActivity(),true);
        int devices = arrDevicePath.size();
        if (devices == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            setExportType(1);
        } else if (devices < 1){
            setExportType(0);
        } else {
            String[] arrDeviceName = new String[devices];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                arrDeviceName[i] = arrDevicePath.get(i);
            }

            SelectDialog dialog = new SelectDialog<String>(mContext,
                    arrDeviceName,
                    selectListeners);
            dialog.setWidth(500);
            // Reopening the picker highlights the previously chosen entry, as remembered by
            // DevicePickListener.
            dialog.setSelect(selectedIndex);
            dialog.setOnCancelListener(new DeviceCancelListener(this));
            dialog.show();
        }
    }

    /**
     * Field initialiser, so the listener holds this fragment from construction and is shared by
     * every picker that getDevice opens.
     */
    SelectDialog.ChoiceListener selectListeners = new DevicePickListener(this);


    /**
     * Type 0 clears the selected index and path and shows the arrow. Type 1 shows the path-prefix
     * string followed by the selected path and hides the arrow. Any other value is only stored.
     * Views and mContext must already be set.
     */
    void setExportType(int type){
        exportType = type;
        switch (exportType){
            case 0:
                selectedIndex = 0;
                sSelDevicePath = "";
                tv_path.setText(sSelDevicePath);
                btnExport.setText(getString(com.ixsalia.sapphire.R.string.pos_has_udisk));
                arrow.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_path.setText(mContext.getString(com.ixsalia.sapphire.R.string.pos_udisk_path)+sSelDevicePath);
                btnExport.setText(getString(com.ixsalia.sapphire.R.string.pos_has_udisk));
                arrow.setVisibility(View.GONE);
                break;
        }
    }

    private void initData() {
        // The default range is tables 1 to 10.
        etBeginTableNumber.setText("1");
        etEndTableNumber.setText("10");
        mContext = getActivity();
        // The frame must be decoded before any createQrBitmap call, because it gives the output
        // size and background. The stream is closed in finally even if decoding throws.
        InputStream frameStream = getResources().openRawResource(R.raw.scan_order_qrcode_frame);
        try {
            frameBitmap = BitmapFactory.decodeStream(frameStream);
        } finally {
            try {
                frameStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ShopModel.ShopInfo2 shopInfo = new ShopModel(mContext).getShopInfo();
        shopName = shopInfo.shopName;
        // The numeric id is turned into a string because the QR link format takes it as a string
        // argument.
        shopId = shopInfo._id + "";
        // Preview for table 1, shown before device detection runs.
        iv_qrcode.setImageBitmap(createQrBitmap(1));
        getDevice();
    }

    private void bindViews() {
        ivExportProgress = findViewById(com.ixsalia.sapphire.R.id.ivExportProgress);
        rlExport = findViewById(com.ixsalia.sapphire.R.id.rlExport);
        arrow = findViewById(R.id.arrow);
        btnExport = (TextView) findViewById(com.ixsalia.sapphire.R.id.btnExport);
        tv_path =(TextView) findViewById(com.ixsalia.sapphire.R.id.tv_path);
        iv_qrcode = (ImageView) findViewById(com.ixsalia.vip.R.id.iv_qrcode);
        etBeginTableNumber = (EditText) findViewById(com.ixsalia.sapphire.R.id.etBeginTableNumber);
        etEndTableNumber = (EditText) findViewById(com.ixsalia.sapphire.R.id.etEndTableNumber);
    }

    private void bindListeners() {
        rlExport.setOnClickListener(rlExportClickListener);
    }

    /**
     * 弹出对话框, 让用户选择保存或不保存
     */
    final void showConfirmDialog() {
        // The save and don't-save buttons are handled by ExportDialogCallback, which receives this
        // fragment.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ExportDialogCallback(this)
        );
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(com.ixsalia.sapphire.R.string.pos_export_tip));
        dialog.setNegativeButtonText(getString(com.ixsalia.sapphire.R.string.pos_pay_print_no_title));
        dialog.setPositiveButtonText(getString(com.ixsalia.sapphire.R.string.pos_pay_print_yes_title));
        dialog.show();
    }


    /**
     * Builds one table's image. The frame is drawn first, then the QR code is drawn over it in
     * multiply mode, so white QR pixels leave the frame unchanged and dark ones darken it. After
     * that the bold table label is drawn near the top and the shop name lower down, both centred
     * horizontally. The output has the frame's size and config.
     */
    final Bitmap createQrBitmap(int tableNumber) {
        // The format receives the shop id, the table number and the auto-number flag ("0": the code
        // carries a fixed table number), all as strings.
        String qrContent = String.format(ServerUrls.INSTANCE.consumerCodeRedirect(),shopId,tableNumber + "", "0");
        // Only in debug mode does the link get an extra query parameter.
        if (AppConfig.getInstance().isDebugMode()) {
            qrContent += "&en=1";
        }
        Bitmap bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(),
                frameBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(frameBitmap,0,0,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        Bitmap qrCodeBitmap = null;
        try {
            // The QR code is requested at 540 pixels and placed with its top-left corner at (261,
            // 320) in frame pixels.
            qrCodeBitmap = QrCodeUtils.createQrCode(qrContent, 540);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawBitmap(qrCodeBitmap,261,320,paint);
        int width = frameBitmap.getWidth();
        int margin = width / 50;
        paint.setColor(0xff333333);
        paint.setTextSize(80);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String text = mContext.getString(com.ixsalia.sapphire.R.string.pos_dc_tableno) + "    ";
        text += tableNumber;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline is chosen so that the text's vertical centre lands on y = 81. For example,
        // with ascent -74 and descent 20 the baseline is 81 - 20 + 47 = 108, and the box centre is
        // 108 + (-74 + 20) / 2 = 81.
        float startY = 81 - fm.descent + (fm.descent - fm.ascent) / 2;
        float startX = width / 2.0F;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text,startX,startY,paint);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(56);
        // The same formula with y = 920, still using the metrics measured at the 80 px size.
        startY = 920 - fm.descent + (fm.descent - fm.ascent) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(shopName,startX,startY,paint);
        return bitmap;
    }

    /**
     * Runs on the caller's thread to switch the UI to the progress state before the worker starts.
     * The worker's result reaches handler, which reverses these changes.
     */
    final void startExport(final String filePath, final int start, final int end) {
        ivExportProgress.setVisibility(View.VISIBLE);
        btnExport.setVisibility(View.GONE);
        new UsbExportThread(this, filePath, start, end).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages from worker threads are handled there.
     */
    Handler handler=new ExportResultHandler(this);

    /**
     * Writes tables start..end inclusive through the USB mass storage library and returns false if
     * no device matches the path or the root directory is missing. A failure on one table marks
     * the result false, but the loop goes on with the next. When start > end nothing is written
     * and the result stays true.
     */
    final boolean exportToUsb(String filePath, int start, int end) {
        boolean exportResult = true;
        UsbMassStorageDevice device = FileUtils2.INSTANCE.findDevice(filePath);
        if (device == null){
            return false;
        }
        try {
            UsbFile rootDir = FileUtils2.INSTANCE.getRootDirectory(device);
            if (rootDir == null) {
                return false;
            }
            // Each iteration re-lists the root so a same-named file is found and deleted before a
            // new one is created. If several entries matched, only the last match would be
            // deleted.
            for (int tableNumber = start; tableNumber <= end; tableNumber++) {
                UsbFileOutputStream usbFile = null;
                try {
                    String fileName = mContext.getString(com.ixsalia.sapphire.R.string.pos_dc_tableno) + tableNumber + ".jpg";
                    UsbFile[] fileListing = rootDir.listFiles();
                    boolean found = false;
                    UsbFile currentFile = null;
                    for (UsbFile file : fileListing) {
                        // check if this file conflicts with the filename we would like to use
                        if (file.getName().equals(fileName)) {
                            currentFile = file;
                            found = true;
                        }
                    }
                    // delete an existing file of the same name before creating a new one
                    if (found) {
                        currentFile.delete();
                    }
                    currentFile = rootDir.createFile(fileName);
                    usbFile = new UsbFileOutputStream(currentFile);
                    Bitmap bitmap = createQrBitmap(tableNumber);
                    // JPEG at quality 100 is streamed straight into the USB file. The stream is
                    // closed in finally after each table.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, usbFile);
                } catch (Exception e) {
                    exportResult = false;
                    e.printStackTrace();
                } finally {
                    if (usbFile != null) {
                        usbFile.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exportResult = false;
        } finally {
            // The device is closed on every path that got past the null check, including the early
            // return for a missing root directory.
            device.close();
        }
        return exportResult;
    }

    @Override
    public void save() {

    }

    @Override
    public void save(TitleBar2 titleBar) {

    }

    /**
     * Opens a popup for entering a mail address, split into a local part and a domain chosen from
     * a fixed list. The domain picker, send and cancel buttons are wired to this package's
     * listener classes, with the table range passed on to send. exportDialog must already be
     * shown, because the popup is placed against its view.
     */
    void showMailDialog(final int start, final int end) {
        if (getActivity() == null) {
            return;
        }
        View layout = View.inflate(getActivity(), R.layout.pos_export_mail, null);
        final TextView name = (TextView) layout.findViewById(R.id.address);
        final TextView domain = (TextView) layout.findViewById(R.id.domain);
        final String[] arr = new String[]{"@qq.com", "@163.com", "@aliyun.com",
                "@sina.com", "@sina.cn", "@139.com", "@sohu.com", "@189.cn", "@126.com",
                "@tom.com", "@foxmail.com"};
        // A saved address prefills both fields. Otherwise the name is emptied, the first listed
        // domain is used and the keyboard is shown for the name field.
        String[] arrStr = getIxsaliaPreferenceManager().getSavedMailAddressParts();
        if (arrStr != null) {
            name.setText(arrStr[0]);
            domain.setText(arrStr[1]);
            layout.requestFocus();
        } else {
            name.setText("");
            name.requestFocus();
            domain.setText(arr[0]);
            ToastUtil.showKeyboard(getActivity(), name);
        }
        SelectDialog dialogSelect = new SelectDialog<String>(
                getActivity(), arr, new ItemSelectTextListener(this, domain, arr));

        domain.setOnClickListener(new ShowDialogClickListener(this, dialogSelect));
        // The popup is focusable, through the true argument, so its text fields can receive input.
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        final TextView tvErr = (TextView) layout.findViewById(R.id.tvError);
        layout.findViewById(R.id.send).setOnClickListener(new SendMailClickListener(this, name,tvErr,domain,start,end));

        layout.findViewById(R.id.canal).setOnClickListener(new DismissPopupClickListener(this, popupWindow));
        // The popup's top-left corner is placed at the export dialog's visible top-right corner in
        // screen coordinates.
        Rect ret = new Rect();
        View view = exportDialog.getDialogView();
        view.getGlobalVisibleRect(ret);
        int x = ret.right;
        int y = ret.top;
        // Clears any error left over from an earlier send before the popup appears.
        tvErr.setText(null);
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY, x, y);

    }

    /**
     * Shows a two-option dialog, export to USB or to mail, whose choice is handled by
     * ExportOptionListener with the given range. It spans the whole display and is shifted right
     * by a quarter of its width.
     */
    void showExportDialog(int start, int end) {
        if (getActivity() == null) {
            return;
        }
        exportDialog = new SelectDialog<String>(
                getActivity(),
                new String[] {
                        getString(R.string.pos_report_export_to_u),
                        getString(R.string.pos_report_export_to_mail)},
                new ExportOptionListener(this, start, end), false);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        exportDialog.setWidth(dm.widthPixels);
        exportDialog.setHeight(dm.heightPixels);
        exportDialog.setHorizontalOffset(dm.widthPixels / 4);
        exportDialog.show();
    }
    /**
     * Unlike getDevice, exactly one path starts the export at once, and the picker's choice and
     * cancel go to UsbDeviceSelectListener and DialogCancelListener. The picker gets the range so
     * the choice can start the export.
     */
    final void chooseDeviceAndExport(int start, int end) {
        if (getActivity() == null) {
            return;
        }
        // The list is fetched again on each call, so devices plugged in after initData are seen.
        arrDevicePath = ToastUtil.getUsbDevicePaths(getActivity(),true);
        int devices = arrDevicePath.size();
        if (devices == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            startExport(sSelDevicePath, start, end);
        } else {
            String[] arrDeviceName = new String[devices];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                arrDeviceName[i] = arrDevicePath.get(i);
            }
            SelectDialog dialog = new SelectDialog<String>(mContext,
                    arrDeviceName, new UsbDeviceSelectListener(this,arrDeviceName,start,end));
            dialog.setWidth(500);
            dialog.setSelect(selectedIndex);
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.show();
        }
    }

    /**
     * Writes one image into a plain directory as the table-label string plus the number plus .jpg,
     * the same naming that exportToUsb uses. Any exception goes to the caller.
     */
    final void saveBitmap(String rootDir, Bitmap bitmap, int tableNumber) throws Exception {
        String fileName = mContext.getString(com.ixsalia.sapphire.R.string.pos_dc_tableno) + tableNumber + ".jpg";
        File saveFile = new File(rootDir + "/" + fileName);
        FileOutputStream saveImgOut = new FileOutputStream(saveFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
        saveImgOut.close();
    }

    /**
     * Renders the range into the external cache directory and mails the files as attachments to
     * one address. It posts the Boolean outcome to handler.
     */
    class MailExportThread extends Thread {

        private String mailAddress;
        private int start;
        private int end;

        MailExportThread(String mailAddress, int start, int end) {
            this.mailAddress = mailAddress;
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            try {
                File fileDir = mContext.getExternalCacheDir();
                // Without an external cache directory the thread reports failure and stops. The
                // finally block still dismisses the progress dialog.
                if (fileDir == null) {
                    Message failMessage = new Message();
                    failMessage.obj = false;
                    handler.sendMessage(failMessage);
                    return;
                }
                List<String> filePathList = new ArrayList<String>();
                List<String> fileNameList = new ArrayList<String>();
                for (int tableNumber = start; tableNumber <= end; tableNumber ++) {
                    Bitmap bitmap = createQrBitmap(tableNumber);
                    try {
                        // Cache files are named scan_order_N.jpg, while the attachment names are
                        // built from a fixed label plus N. The two lists stay aligned because both
                        // entries are added only after a successful write.
                        String filePath = fileDir.getAbsolutePath() + File.separator + "scan_order_" + tableNumber + ".jpg";
                        FileOutputStream output = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        output.flush();
                        output.close();
                        filePathList.add(filePath);
                        fileNameList.add("桌号" + tableNumber + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String[] reciver = new String[] { mailAddress };
                String[] path = new String[filePathList.size()];
                String[] fileName = new String[fileNameList.size()];
                // The two arrays are sized exactly, so toArray fills them rather than allocating
                // new ones.
                boolean sendSuccess = MailSender.INSTANCE.sendMailWithNames(reciver, "扫码点菜二维码导出", "见附件",
                        filePathList.toArray(path), fileNameList.toArray(fileName));
                if (sendSuccess) {
                    // The address is remembered only after a successful send, which lets
                    // showMailDialog prefill it next time.
                    getIxsaliaPreferenceManager().saveMailAddress(mailAddress);
                }
                Message message = new Message();
                message.obj = sendSuccess;
                handler.sendMessage(message);
            } finally {
                // The click showed the progress dialog; it is closed once the mail is done.
                ProgressDialog2.dismissProgress((Activity) mContext);
            }


        }
    }
}
