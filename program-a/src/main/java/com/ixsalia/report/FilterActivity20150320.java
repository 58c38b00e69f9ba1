/*
 * Lets the user pick the report filter and keeps every choice in static fields, so the values
 * outlive this screen and are read back the next time it opens. onCreate fills the views from
 * those statics, defaulting the range on first use, and loads the staff list once. It wires the
 * date labels to managed date-picker dialogs and the buttons to listener classes that receive this
 * activity. The caller learns the outcome only from the result code that returnListener or
 * returnull sets before finish.
 */
package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.member.UsbCardReader;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The report filter: a date range, a staff member and a member (typed or read from a USB card
 * reader). The chosen values are kept in the static fields for the report that opened it; search
 * returns RESULT_OK, return leaves them as they were and returns RESULT_CANCELED.
 */
public class FilterActivity20150320 extends ActivityRoot {
    /**
     * Ids passed to showDialog and matched in onCreateDialog; any other id is handed to the
     * superclass.
     */
    private static final int DIALOG_FROM_DATE = 2;
    private static final int DIALOG_TO_DATE = 3;

    /**
     * Static, so they persist across instances of this screen; an nToDate of 0 means no range has
     * been chosen yet.
     */
    static long nFromDate;
    static long nToDate;
    static long nUserID;
    static String sUserName = "";
    static String sMemberFilter = "";
    /**
     * Index into userList of the chosen staff entry, used to preselect it when the selection
     * dialog opens.
     */
    static int nSelectPosition;

    /**
     * True when the picker was opened for the start date, false when it was opened for the end
     * date.
     */
    boolean flagDate;
    int yearFrom;
    int monthFrom;
    int dayFrom;
    int yearTo;
    int monthTo;
    int dayTo;
    Calendar calendar = Calendar.getInstance();
    Dialog dateChooseDialog;
    TextView fromDateTxw;
    TextView toDateTxw;
    TextView get_staffTxw2;
    EditText get_memberTxw;
    UsbCardReader usbReadCard;
    final Handler UsbReadHandle = new MemberTextHandler(this);
    /**
     * Filled once by loadUsers in onCreate; each map holds a user's id and name as strings under
     * nUserID and sUserName.
     */
    final ArrayList<HashMap<String, String>> userList = new ArrayList<>();

    /** Clears the staff and member filters (the date range is set by the caller). */
    static void removeFilters() {
        nUserID = 0;
        sUserName = "";
        sMemberFilter = "";
        nSelectPosition = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_report_filter_20150320);
        fromDateTxw = (TextView) findViewById(R.id.report_filter_from_date);
        toDateTxw = (TextView) findViewById(R.id.report_filter_to_date);
        get_staffTxw2 = (TextView) findViewById(R.id.report_filter_staff);
        get_memberTxw = (EditText) findViewById(R.id.report_filter_member);
        if (nToDate == 0) {
            // The same 30 days ending now as the reset button gives.
            nToDate = System.currentTimeMillis();
            nFromDate = nToDate - 2592000000L;
        }
        String format = getString(R.string.pos_pos_SimpleDateFormatDay);
        fromDateTxw.setText(DateFormat.format(format, nFromDate));
        toDateTxw.setText(DateFormat.format(format, nToDate));
        // Restores the member text and, below, the staff label from the statics; while no staff
        // member is chosen (id 0) the label keeps the text the layout gives it.
        get_memberTxw.setText(sMemberFilter);
        loadUsers();
        if (nUserID != 0) {
            get_staffTxw2.setText(sUserName);
        }
        fromDateTxw.setOnClickListener(v -> {
            flagDate = true;
            showDialog(DIALOG_FROM_DATE);
        });
        toDateTxw.setOnClickListener(v -> {
            flagDate = false;
            showDialog(DIALOG_TO_DATE);
        });
        get_staffTxw2.setOnClickListener(v -> showUsers());
        get_memberTxw.setOnFocusChangeListener(new SearchFocusListener(this));
        findViewById(R.id.report_filter_search).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.report_filter_reset).setOnClickListener(new ResetDateClickListener(this));
        findViewById(R.id.report_filter_return).setOnClickListener(new ReturnClickListener(this));
    }

    /** The shop's users, "all users" (id 0) first, as the staff choices. */
    private void loadUsers() {
        // The model is closed in finally, so it is released even if reading the users throws.
        UserModel model = new UserModel(this);
        try {
            for (UserEntity user : model.getUsers(true)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("nUserID", String.valueOf(user.getID()));
                map.put("sUserName", user.getName());
                userList.add(map);
            }
        } finally {
            model.close();
        }
    }

    private void showUsers() {
        // names keeps userList's order, so the index the dialog reports is also a userList index.
        String[] names = new String[userList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = userList.get(i).get("sUserName");
        }
        SelectDialog<String> dialog = new SelectDialog<>(this, names, new UserSelectListener(this));
        dialog.setSelect(nSelectPosition);
        dialog.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != DIALOG_FROM_DATE && id != DIALOG_TO_DATE) {
            return super.onCreateDialog(id);
        }
        Calendar shown = Calendar.getInstance();
        // The picker starts on the stored date; Calendar months are 0-based, as DatePickerDialog
        // expects. The activity keeps managed dialogs per id, so this runs only on the first
        // showDialog for an id and later openings reuse that dialog.
        shown.setTimeInMillis(id == DIALOG_FROM_DATE ? nFromDate : nToDate);
        dateChooseDialog = new DatePickerDialog(this, new DateSetListener(this),
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        return dateChooseDialog;
    }

    /** Search: the filters stand and the report reloads with them. */
    void returnListener() {
        // setResult must come before finish for the caller to receive the code.
        setResult(RESULT_OK);
        finish();
    }

    /** Return: nothing is applied. */
    void returnull() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped only when one has been set.
        if (usbReadCard != null) {
            usbReadCard.stop();
        }
        super.onDestroy();
    }
}
