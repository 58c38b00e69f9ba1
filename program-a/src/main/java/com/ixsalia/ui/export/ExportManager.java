/*
 * Lets the user export a report either to a storage directory found by
 * ToastUtil.getUsbStoragePaths or by mail, running the export off the UI thread. setExport()
 * builds a two-row choice dialog. Each row holds a "name", a "state" text and an "address" that
 * clickExportType() acts on: a directory path, "mail", or null when no storage was found. The mail
 * row opens a popup that assembles the address. Either route shows a waiting dialog and starts an
 * ExportThread, whose doExport() generates the data through the BaseExporter, mails or copies the
 * files, and posts the outcome to ExportHandler. setExport() must run before any choice, because
 * it creates the dialogs the other methods use.
 */
package com.ixsalia.ui.export;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ExportSelectAdapter;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SpinnerDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringCompareUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.mail.MailSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ExportManager {
    /**
     * Waiting dialog that is recreated by each setExport(), shown while a thread exports and
     * cancelled by ExportHandler.
     */
    WaitingDialog exportDialog;
    private ExportSelectAdapter exportSelectAdapter;
    /**
     * Row 0 is the storage target and row 1 is mail; both are built once by setExport().
     */
    private ArrayList<HashMap<String, String>> exportSelectData;
    SpinnerDialog exportSelectDialog;
    /**
     * Error line inside the mail popup. It is null until that popup is first built, and
     * ExportHandler writes mail errors into it.
     */
    TextView mailSendFail;
    /**
     * Built on the first mail choice and reused afterwards.
     */
    PopupWindow sendToMail;
    protected final String exportTypeMail = "mail";
    /**
     * These values match the arg1 codes that doExport posts: 1 for a directory copy, 2 for mail.
     */
    private final int EXPORT_U = 1;
    private final int EXPORT_MAIL = 2;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this manager, so
     * ExportHandler's view updates run there.
     */
    protected Handler handler = new ExportHandler(this);
    Activity activity;
    private BaseExporter exporter;

    public ExportManager(Activity activity2, BaseExporter exporter2) {
        this.activity = activity2;
        this.exporter = exporter2;
    }

    /**
     * Carries the export target, either a full mail address or a directory path.
     */
    private class ExportThread extends Thread {
        private String typeExport;

        @Override
        public void run() {
            super.run();
            ExportManager.this.doExport(this.typeExport);
        }

        private ExportThread(String typeExport) {
            this.typeExport = typeExport;
        }
    }

    /**
     * Sends the exported files by mail when the target contains "@",
     * otherwise copies them into the given directory.
     */
    private synchronized void doExport(String target) {
        // doExport is synchronized on this manager, so exports started back to back run one at a
        // time.
        if (this.exporter == null) {
            return;
        }
        // Generation runs on the worker thread. A non-null return is an error text that is posted
        // at once with arg1 0, which ExportHandler shows as a toast.
        String errStr = this.exporter.generatedExportData();
        if (errStr != null) {
            this.handler.obtainMessage(0, 0, 0, errStr).sendToTarget();
            return; // error
        }
        // File objects are needed only for copying; the mail call takes the raw path strings.
        File[] targetFiles = new File[this.exporter.getFilePaths().length];
        for (int i = 0; i < this.exporter.getFilePaths().length; i++) {
            targetFiles[i] = new File(this.exporter.getFilePaths()[i]);
        }
        String body = this.exporter.getEmailBody();
        int type = 1;
        // Only the presence of '@' separates a mail address from a directory path.
        if (target.contains("@")) {
            if (!MailSender.INSTANCE.sendMail(new String[]{target}, this.exporter.getEmailSubject(), body, this.exporter.getFilePaths())) {
                errStr = this.activity.getString(R.string.pos_report_export_mail_send_fail);
            }
            // The address is saved only after a successful send; it prefills the mail popup the
            // next time.
            if (errStr == null) {
                RootApplication.getIxsaliaPreferenceManager().setLastMailAddress(target);
            }
            type = 2;
        } else {
            // Each file goes to target/dirName/fileName, for example "/mnt/usb" with "Reports" and
            // "a.xls" gives "/mnt/usb/Reports/a.xls". A failed copy sets the error text, and the
            // remaining files are still tried.
            for (File file : targetFiles) {
                File targetFile = new File(target,
                        this.exporter.getDirName() + "/" + file.getName());
                if (!ToastUtil.copyFile(file, targetFile)) {
                    errStr = this.activity.getString(R.string.pos_report_export_u_fail);
                }
            }
        }
        // arg1 is 1 for a copy and 2 for mail. obj is null on success or holds the error text.
        this.handler.obtainMessage(0, type, 0, errStr).sendToTarget();
    }

    /**
     * Rescans storage into row 0. With none found, the row shows the "none" state and its address
     * becomes null, so the next click rescans. Otherwise the first path found becomes the row's
     * address.
     */
    private void refreshAddressEntry() {
        HashMap<String, String> typeItem = exportSelectData.get(0);
        ArrayList<String> addressList = ToastUtil.getUsbStoragePaths(this.activity, true);
        if (addressList.isEmpty()) {
            typeItem.put("state", this.activity.getString(R.string.pos_report_export_to_u_no));
            typeItem.put("address", null);
        } else {
            typeItem.put("state", this.activity.getString(R.string.pos_report_export_to_u_has));
            typeItem.put("address", addressList.get(0));
        }
    }

    /**
     * A null address means no storage was known when the row was filled. The method rescans and,
     * if storage now exists, refreshes the row and exports to that path right away through a
     * recursive call.
     */
    private void clickExportType(String typeExport) {
        if (typeExport == null) {
            ArrayList<String> addrList = ToastUtil.getUsbStoragePaths(this.activity, true);
            if (!addrList.isEmpty()) {
                refreshAddressEntry();
                this.exportSelectAdapter.notifyDataSetChanged();
                String addr = exportSelectData.get(0).get("address");
                if (addr != null) {
                    clickExportType(addr);
                }
            }
        } else if (StringCompareUtils.equals(typeExport, "mail")) {
            // The mail popup is built once; later calls only clear its error line and place it
            // again.
            if (this.sendToMail == null) {
                View view = View.inflate(this.activity, R.layout.pos_export_mail, null);
                TextView address = view.findViewById(R.id.address);
                TextView domain = view.findViewById(R.id.domain);
                this.mailSendFail = view.findViewById(R.id.tvError);
                // Unless a custom domain is configured or domains are disabled, the user types the
                // local part and picks the domain from a list. Otherwise the full address is typed
                // and the domain view is hidden.
                final boolean domainNeeded = !AppConfig.getInstance().isCustomMailDomain() && !AppConfig.getInstance().isMailDomainDisabled();
                if (domainNeeded) {
                    final String[] domainList;
                    // A boolean resource chooses which of the two domain arrays to offer.
                    if (this.activity.getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)) {
                        domainList = this.activity.getResources().getStringArray(R.array.pos_mail_address);
                    } else {
                        domainList = this.activity.getResources().getStringArray(R.array.pos_mail_address_foreign);
                    }
                    String lastMail = RootApplication.getIxsaliaPreferenceManager().getLastMailAddress();
                    int at = lastMail.indexOf('@');
                    String[] emailAndDomain = at > 0 ? new String[]{lastMail.substring(0, at), lastMail.substring(at)} : null;
                    if (emailAndDomain != null) {
                        address.setText(emailAndDomain[0]);
                        domain.setText(emailAndDomain[1]);
                        view.requestFocus();
                    } else {
                        address.setText("");
                        address.requestFocus();
                        domain.setText(domainList[0]);
                        ToastUtil.showSoftInput(this.activity, address);
                    }
                    final SelectDialog domainList2 = new SelectDialog<>(this.activity, domainList, new AddressItemListener(domain, domainList));
                    domain.setOnClickListener(v -> {
                        TrackViewHelper.trackViewOnClick(v);
                        domainList2.show();
                    });
                } else {
                    domain.setVisibility(View.GONE);
                }
                // -2 is WRAP_CONTENT for both sizes. With a background drawable and outside
                // touches enabled, a touch outside closes the popup.
                this.sendToMail = new PopupWindow(view, -2, -2, true);
                this.sendToMail.setBackgroundDrawable(new ColorDrawable());
                this.sendToMail.setOutsideTouchable(true);
                view.findViewById(R.id.send).setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    String emailAddress = address.getText().toString().trim();
                    String emailDomain;
                    if (domainNeeded) {
                        emailDomain = domain.getText().toString();
                    } else {
                        emailDomain = "";
                    }
                    // An empty local part is rejected, and without a domain list the typed text
                    // must contain '@'. The network is checked next, and only then does the export
                    // start, with local part plus domain, for example "name" + "@x.com".
                    if (emailAddress.length() == 0 || (!domainNeeded && !emailAddress.contains("@"))) {
                        mailSendFail.setText(R.string.pos_report_export_mail_no_input);
                    } else if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                        mailSendFail.setText(R.string.pos_report_export_mail_no_network);
                    } else {
                        mailSendFail.setText(null);
                        this.exportDialog.show();
                        new ExportThread(emailAddress + emailDomain).start();
                    }
                });
                view.findViewById(R.id.canal).setOnClickListener(v -> {
                    TrackViewHelper.trackViewOnClick(v);
                    this.sendToMail.dismiss();
                });
            }
            // The popup is placed with no gravity at the top-right corner of the choice dialog's
            // visible content, so it opens beside that dialog.
            Rect rect = new Rect();
            View spinnerContent = this.exportSelectDialog.getContentView();
            spinnerContent.getGlobalVisibleRect(rect);
            int right = rect.right;
            int top = rect.top;
            this.mailSendFail.setText(null);
            this.sendToMail.showAtLocation(spinnerContent, 0, right, top);
        } else {
            // Any other address is a directory path. Storage is rescanned first, and if none is
            // present the row is updated and no export starts.
            ArrayList<String> addressList = ToastUtil.getUsbStoragePaths(this.activity, true);
            if (addressList.isEmpty()) {
                refreshAddressEntry();
                this.exportSelectAdapter.notifyDataSetChanged();
                return;
            }
            this.exportDialog.show();
            new ExportThread(typeExport).start();
        }
    }

    /**
     * The rows, adapter and choice dialog are built on the first call and reused; only the waiting
     * dialog is created anew each time.
     */
    public void setExport() {
        this.exportDialog = new WaitingDialog(this.activity);
        if (this.exportSelectData == null) {
            this.exportSelectData = new ArrayList<>();

            HashMap<String, String> typeItem = new HashMap<>();
            typeItem.put("name", this.activity.getString(R.string.pos_report_export_to_u));
            typeItem.put("state", null);
            typeItem.put("address", null);
            this.exportSelectData.add(typeItem);

            HashMap<String, String> typeItem2 = new HashMap<>();
            typeItem2.put("name", this.activity.getString(R.string.pos_report_export_to_mail));
            typeItem2.put("state", null);
            typeItem2.put("address", "mail");
            this.exportSelectData.add(typeItem2);
        }
        if (this.exportSelectDialog == null) {
            this.exportSelectAdapter = new ExportSelectAdapter(this.activity, this.exportSelectData, R.layout.pos_choose_item, new String[]{"name", "state"},
                    new int[]{R.id.spinner_text, R.id.spinner_right});
            this.exportSelectDialog = new SpinnerDialog(this.activity, false);
            this.exportSelectDialog.setAdapter(this.exportSelectAdapter);
            this.exportSelectDialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
                TrackViewHelper.trackViewOnClick(parent, view, position);
                // A row click passes that row's current address to clickExportType().
                clickExportType(this.exportSelectData.get(position).get("address"));
            });
            this.exportSelectDialog.setTitle(R.string.pos_report_export_to);
            DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
            // The dialog is a quarter of the screen width, for example 480 px on a 1920 px wide
            // display.
            this.exportSelectDialog.setWidth(dm.widthPixels / 4);
        }
        this.exportSelectAdapter.notifyDataSetChanged();
        this.exportSelectDialog.show();
    }
}
