package com.ixsalia.member.select;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.pos.VipChangeCallback;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The member picker of the main screen: a search field (card, phone or name, or a card read by a
 * reader) and the matching members. Picking one tells the listener. Where the members come from
 * (the local table or the member server) is up to the subclass; searches run off the main thread.
 */
public abstract class PosSelectVipDialog extends Dialog {

    protected final Activity mActivity;
    private final EditText searchEdit;
    private final ListView listView;
    private final View loadingView;
    private final View emptyView;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final SimpleAdapter adapter;
    private VipChangeCallback listener;

    protected PosSelectVipDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setContentView(R.layout.pos_vip_select_dialog);
        searchEdit = findViewById(R.id.vip_select_search);
        listView = findViewById(R.id.vip_select_list);
        loadingView = findViewById(R.id.vip_select_loading);
        emptyView = findViewById(R.id.vip_select_empty);
        adapter = new SimpleAdapter(activity, rows, R.layout.item_vip_select_row,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Map<String, String> member = rows.get(position);
                row.findViewById(R.id.vip_select_doc).setOnClickListener(v -> openMemberPage(v, member, 300));
                row.findViewById(R.id.vip_select_deposit).setOnClickListener(v -> openMemberPage(v, member, 201));
                row.findViewById(R.id.vip_select_pickup).setOnClickListener(v -> openMemberPage(v, member, 202));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            choose(new HashMap<>(rows.get(position)));
        });
        findViewById(R.id.vip_select_search_btn).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            refreshMemberList();
        });
        findViewById(R.id.vip_select_cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                refreshMemberList();
                return true;
            }
            return false;
        });
    }

    /**
     * Opens a member's doc (300), goods deposit (201) or pickup (202) from its row; the main
     * screen takes their results while this dialog is open.
     */
    private void openMemberPage(View v, Map<String, String> member, int requestCode) {
        TrackViewHelper.trackViewOnClick(v);
        String id = member.get("_id");
        String name = member.get("sName") == null ? "" : member.get("sName");
        String phone = member.get("sContactMobilePhone") == null ? "" : member.get("sContactMobilePhone");
        if (requestCode == 300) {
            com.ixsalia.member.report.vipdoc.VipDocActivity.Companion.launch(mActivity, id);
        } else if (requestCode == 201) {
            com.ixsalia.member.report.deposit.VipDepositActivity.Companion.start(mActivity, id, name, phone);
        } else {
            com.ixsalia.member.report.pickup.VipPickupActivity.Companion.start(mActivity, id, name, phone);
        }
    }

    /**
     * The member recharge's default online payment setting changed. The picker shows no payment,
     * so there is nothing of it to redraw here.
     */
    public void updateDefaultOnlinePayment() {
    }

    public void setOnVipSelectedListener(VipChangeCallback listener) {
        this.listener = listener;
    }

    /**
     * Puts a card number in the search field and searches for it.
     */
    public void setCardNumber(String cardNumber) {
        searchEdit.setText(cardNumber == null ? "" : cardNumber);
        refreshMemberList();
    }

    public void clearSelection() {
        searchEdit.setText("");
        showRows(new ArrayList<>());
    }

    /**
     * A card read by a reader while the dialog is open: the member with this card is chosen when
     * exactly one matches.
     */
    public void onCardRead(String cardNumber) {
        searchEdit.setText(cardNumber == null ? "" : cardNumber);
        search(cardNumber, true);
    }

    /**
     * Chooses the member with this id (after it was created or edited).
     */
    public void selectVipById(long vipId) {
        Schedulers.io().scheduleDirect(() -> {
            Map<String, String> row = loadMember(vipId);
            mActivity.runOnUiThread(() -> {
                if (row != null && isShowing()) {
                    choose(row);
                }
            });
        });
    }

    /**
     * Searches again with the text in the field.
     */
    public void refreshMemberList() {
        search(searchEdit.getText().toString().trim(), false);
    }

    private void search(String text, boolean chooseSingle) {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Schedulers.io().scheduleDirect(() -> {
            List<Map<String, String>> found;
            try {
                found = queryMembers(text == null ? "" : text);
            } catch (Exception e) {
                e.printStackTrace();
                found = new ArrayList<>();
            }
            final List<Map<String, String>> result = found;
            mActivity.runOnUiThread(() -> {
                loadingView.setVisibility(View.GONE);
                if (chooseSingle && result.size() == 1) {
                    choose(result.get(0));
                } else {
                    showRows(result);
                }
            });
        });
    }

    private void showRows(List<Map<String, String>> found) {
        rows.clear();
        for (Map<String, String> row : found) {
            HashMap<String, String> shown = new HashMap<>(row);
            String name = row.get("sName");
            String card = row.get("sNumber");
            shown.put("title", (name == null ? "" : name) + (card == null ? "" : "  " + card));
            shown.put("detail", getContext().getString(R.string.vip_select_item_detail,
                    row.get("sContactMobilePhone") == null ? "" : row.get("sContactMobilePhone"),
                    row.get("fAmount") == null ? "0" : row.get("fAmount"),
                    row.get("fPoints") == null ? "0" : row.get("fPoints")));
            rows.add(shown);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() && searchEdit.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void choose(Map<String, String> row) {
        if (listener != null) {
            listener.onMemberInfo(new HashMap<>(row));
            listener.onVipSelected(toVipEntity(row));
        }
        dismiss();
    }

    /**
     * The members matching a card, phone or name (rows of t_bpartner columns). Off the main thread.
     */
    protected abstract List<Map<String, String>> queryMembers(String text) throws Exception;

    /**
     * One member's row, or null. Off the main thread.
     */
    protected abstract Map<String, String> loadMember(long vipId);

    /**
     * A member row as the settlement uses it.
     */
    public static VipEntity toVipEntity(Map<String, String> row) {
        VipEntity vip = new VipEntity();
        vip.ID = parseLong(row.get("_id"));
        vip.name = row.get("sName");
        vip.phone = row.get("sContactMobilePhone");
        vip.card = row.get("sNumber");
        vip.discount = parseDouble(row.get("fDiscount"));
        vip.balance = parseDouble(row.get("fAmount"));
        vip.point = (long) parseDouble(row.get("fPoints"));
        // her gift, which her row keeps apart from the balance that holds it
        vip.canUseGiftAmount = parseDouble(row.get("fSpareField2"));
        vip.remark = row.get("sField1");
        vip.levelNumber = parseLong(row.get("nBPartnerType"));
        vip.levelName = row.get("sBPartnerTypeName");
        vip.status = row.get("nSpareField1");
        vip.endTime = row.get("fSpareField3");
        vip.belongShopID = (int) parseLong(row.get("nBelongShopID"));
        String active = row.get("bIsActive");
        if (active != null && !active.isEmpty()) {
            vip.isActive = "Y".equals(active);
        }
        return vip;
    }

    public static long parseLong(String text) {
        try {
            return text == null ? 0 : (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
