/*
 * Member list screen. onCreate binds the views, maps the five COLUMNS onto the row layout, wires
 * the buttons and creates the presenter, which reloads the list on every onStart. While resumed,
 * the USB card reader is polled, and each card it reads replaces the query text and reloads the
 * list. Export runs in two background steps: sendDate writes the Excel file and then opens the
 * mail dialog, and sendMail sends that file. Each step shows the presenter's export dialog and
 * cancels it on the UI thread when done.
 */
package com.ixsalia.member;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.member.transfer.MemberExcelExporter;
import com.ixsalia.pos.DataDownloader;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.mail.MailSender;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * The member list: the shop's members (searchable by card number, mobile or name), their count
 * and balances, and the export of all members to an Excel file sent by mail.
 */
public class MemberListActivity extends ActivityRoot {

    /**
     * These fields are package-private because MemberListPresenter reads ivProgress, et_query,
     * lv_member and memberNumberHandler directly.
     */
    TextView memberQuantityTV;
    View ivProgress;
    LinearLayout ll_blank;
    FormListView lv_member;
    TextView tvNoMemberData;
    RelativeLayout rl_member_query;
    RelativeLayout rl_member_menu;
    EditText et_query;
    Dialog sendToMail;
    SelectDialog<String> mailTypeDialog;
    TextView exportMailType;
    MemberListPresenter mPersenter;
    /**
     * This holds the list position of the last row opened. It is set only in the item click
     * listener.
     */
    int clickListViewIndex;
    /**
     * MemberListPresenter posts the "count,balance,gift balance" totals to this handler from its
     * own background thread.
     */
    final Handler memberNumberHandler = new MemberNumberHandler(this);

    /**
     * Takes the card numbers read by a USB card reader (UsbCardReader.MSG_CARD_READ) and shows
     * the member of that card.
     */
    final Handler UsbReadHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so the query field can be set here. A message
            // with a null obj is ignored.
            if (msg.what == UsbCardReader.MSG_CARD_READ && msg.obj != null) {
                et_query.setText(String.valueOf(msg.obj));
                // reload reads the query text as a "%text%" match, so the card number just placed
                // in the field becomes the filter.
                mPersenter.reload();
            }
        }
    };

    private EditText mailAddress;
    private TextView mailError;
    private String exportPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_member_list);
        setTitleTextView(R.string.pos_member_list);

        memberQuantityTV = findViewById(R.id.tv_member_quantity);
        ivProgress = findViewById(R.id.iv_progress);
        ll_blank = findViewById(R.id.ll_blank);
        lv_member = findViewById(R.id.lv_member);
        tvNoMemberData = findViewById(R.id.tv_no_member_data);
        rl_member_query = findViewById(R.id.rl_member_query);
        rl_member_menu = findViewById(R.id.rl_member_menu);
        et_query = findViewById(R.id.et_query);

        // The adapter reads FormListView's own row list. COLUMNS and the id array pair by
        // position: sNumber goes to tv_member_number, and so on through fPoints to
        // tv_member_points.
        lv_member.setAdapter(new SimpleAdapter(this, lv_member.getList(), R.layout.item_member_list,
                MemberListPresenter.COLUMNS, new int[]{R.id.tv_member_number, R.id.tv_member_name,
                R.id.tv_member_mobile, R.id.tv_member_amount, R.id.tv_member_points}));
        final ListLoadListener listLoadListener = new ListLoadListener(this);
        lv_member.setOnAfterLoadListener(new FormListView.OnAfterLoadListener() {
            @Override
            public void onAfterLoad(int listItemCount, int requestIndex) {
                // Only loads with request index 0 reach ListLoadListener; later pages are not
                // passed on.
                if (requestIndex == 0) {
                    listLoadListener.onLoad(listItemCount, 0);
                }
            }
        });

        lv_member.setOnItemClickListener((parent, view, position, id) -> {
            Object row = parent.getItemAtPosition(position);
            // Only Map rows open a member. The "_id" value is parsed from its string form, so a
            // non-numeric value throws NumberFormatException.
            if (row instanceof java.util.Map) {
                clickListViewIndex = position;
                startActivity(new android.content.Intent(this, MemberChangeActivity.class)
                        .putExtra("id", Long.parseLong(String.valueOf(((java.util.Map<?, ?>) row).get("_id")))));
            }
        });
        // A new member (with its opening recharge) is entered in VipCreateDialog; the list is read again when it closes.
        findViewById(R.id.tv_member_add).setOnClickListener(v -> {
            com.ixsalia.member.create.VipCreateDialog dialog = new com.ixsalia.member.create.VipCreateDialog(this);
            dialog.setOnDismissListener(d -> mPersenter.reload());
            dialog.show();
        });
        findViewById(R.id.tv_member_show_query).setOnClickListener(new ShowQueryClickListener(this));
        findViewById(R.id.tv_member_query).setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.tv_member_export).setOnClickListener(new ExportClickListener(this));
        initSendToMail();

        // The presenter is created last, but still within onCreate. onStart and the card-reader
        // handler both call it, and both can only run after this point.
        mPersenter = new MemberListPresenter(this);
    }

    /** The list is read again on each return, so an added, changed or deleted member shows. */
    @Override
    protected void onStart() {
        super.onStart();
        mPersenter.reload();
    }

    private void initSendToMail() {
        // The mail dialog is built once and reused for every export. Its suffix starts as the
        // first entry of pos_mail_address.
        sendToMail = new Dialog(this);
        View view = View.inflate(this, R.layout.member_send_mail, null);
        sendToMail.setContentView(view);
        mailAddress = view.findViewById(R.id.et_mail_address);
        mailError = view.findViewById(R.id.tv_mail_error);
        exportMailType = view.findViewById(R.id.tv_export_mail_type);
        String[] mailTypes = getResources().getStringArray(R.array.pos_mail_address);
        exportMailType.setText(mailTypes[0]);
        mailTypeDialog = new SelectDialog<>(this, mailTypes, new ExportMailTypeSelectListener(this, mailTypes));
        exportMailType.setOnClickListener(new MailTypeClickListener(this));
        view.findViewById(R.id.tv_mail_cancel).setOnClickListener(new SendMailCancelListener(this));
        view.findViewById(R.id.tv_mail_send).setOnClickListener(v -> sendMail());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts only while a USB reader is selected, with a 1000 ms delay between reads.
        // start() does nothing if a task is already running.
        if (UsbCardReader.isReadCardEnabled(this)) {
            UsbCardReader.getInstance().init(this, 1000L, UsbReadHandle);
            UsbCardReader.getInstance().start();
        }
    }

    @Override
    protected void onPause() {
        // The reader is stopped whether or not it was started; stop() does nothing when no task
        // exists.
        UsbCardReader.getInstance().stop();
        super.onPause();
    }

    /**
     * "count,balance,gift balance" is shown formatted; any other text is shown as it is.
     */
    void setMemberNumber(String memberNumber) {
        // For example, "12,3500.00,200.00" splits into three parts and is formatted, while "0" is
        // shown as it is. split drops trailing empty strings, so "12,," gives only one part.
        String[] quantityParts = memberNumber.split(",");
        if (quantityParts.length >= 3) {
            runOnUiThread(new MemberQuantityFormatter(this, quantityParts));
        } else {
            runOnUiThread(new MemberQuantityUpdater(this, memberNumber));
        }
    }

    /**
     * Chain members: the shop's members are downloaded from the server first (ExportCallback then
     * sends them).
     */
    void downloadVipDate() {
        mPersenter.getExportDialog().show();
        new DataDownloader(this).download("T_BPARTNER", new ExportCallback(this));
    }

    /**
     * Writes the members to an Excel file, then asks for the mail address to send it to.
     */
    void sendDate() {
        mPersenter.getExportDialog().show();
        // The Excel file is written off the UI thread. A null error string means it succeeded.
        new Thread(() -> {
            MemberExcelExporter exporter = new MemberExcelExporter(this);
            String error = exporter.generatedExportData();
            runOnUiThread(() -> {
                mPersenter.getExportDialog().cancel();
                if (error != null) {
                    ToastUtils.INSTANCE.showToast(this, error);
                    return;
                }
                // The path is kept for sendMail. Any old error text is cleared so it does not show
                // on the reopened dialog.
                exportPath = exporter.getExportPath();
                mailError.setText(null);
                sendToMail.show();
            });
        }).start();
    }

    private void sendMail() {
        String address = mailAddress.getText().toString().trim();
        // An empty or blank address stops here and shows an error. A missing network is checked
        // the same way before any thread starts.
        if (address.length() == 0) {
            mailError.setText(R.string.pos_report_export_mail_no_input);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mailError.setText(R.string.pos_report_export_mail_no_network);
            return;
        }
        // An address with no "@" is treated as a user name and gets the selected suffix from
        // exportMailType appended to it.
        String mail = address.contains("@") ? address : address + exportMailType.getText();
        String title = getString(R.string.pos_member_list);
        String body = getString(R.string.pos_report_export_mail_body, title);
        mPersenter.getExportDialog().show();
        new Thread(() -> {
            // With no export path, the && short-circuits, so no mail is tried and the attempt
            // counts as failed.
            boolean sent = !TextUtils.isEmpty(exportPath)
                    && MailSender.INSTANCE.sendMail(new String[]{mail}, title, body, new String[]{exportPath});
            runOnUiThread(() -> {
                mPersenter.getExportDialog().cancel();
                if (sent) {
                    // The dialog is closed only on success. On failure it stays open with an
                    // error, so the user can retry.
                    sendToMail.dismiss();
                    ToastUtils.INSTANCE.showMessageRes(this, R.string.pos_report_export_mail_send_suc);
                } else {
                    mailError.setText(R.string.pos_report_export_mail_send_fail);
                }
            });
        }).start();
    }
}
