/*
 * Lets the user view and edit a list of spend-threshold/discount coupons, passed in and returned
 * through the "couponList" intent extra. onCreate loads the list into a grid whose adapter adds a
 * trailing "add" cell. The add, edit and delete tasks each check their input on the UI thread in
 * onPreExecute and upload a list through WeshopApi in the background. Only when the result is
 * "success" do they apply the same change to couponList and refresh the grid. On back, the current
 * list is set as the activity result.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeshopCouponsActivity extends ActivityRoot {
    CouponAdapter adapter;
    /**
     * Working list shown in the grid. The adapter keeps this same object, so its sorting and the
     * tasks' adds and removes all act on it.
     */
    ArrayList<WeshopCoupon> couponList;
    /**
     * One callback instance, bound to this activity, is handed to every CouponDialog opened by
     * showCouponDialog.
     */
    private CouponDialog.CouponDialogCallback callback = new CouponDialogCallbackImpl(this);
    GridView gv;
    TextView tvEmpty;

    /**
     * Local-only add with no upload and no grid refresh. A discount above the threshold is
     * rejected, but an equal one passes (50/50 is accepted). A threshold already in the list is
     * also rejected; each rejection shows a toast and returns false.
     */
    private boolean addCoupon(double threshold, double discount) {
        if (discount > threshold) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.weshop_coupon_invalid_value));
            return false;
        }

        boolean control = false;
        for(WeshopCoupon item: couponList) {
            // Exact double comparison: 100.0 matches an existing 100.0, but 99.99 does not.
            if (item.getThreshold() == threshold) {
                control = true;
                break;
            }
        };

        if (control) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.weshop_coupon_duplicate));
            return false;
        }

        couponList.add(new WeshopCoupon(threshold, discount));
        return true;
    }

    /**
     * Changes the coupon object in place. The `item != coupon` identity test skips the coupon
     * being edited, so saving it with its own threshold unchanged is not a duplicate.
     */
    private boolean modifyCoupon(WeshopCoupon coupon, double threshold, double discount) {
        if (discount > threshold) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.weshop_coupon_invalid_value));
            return false;
        }

        boolean control = false;
        for(WeshopCoupon item: couponList) {
            if (item != coupon && item.getThreshold() == threshold) {
                control = true;
                break;
            }
        };

        if (control) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.weshop_coupon_duplicate));
            return false;
        }

        coupon.setThreshold(threshold);
        coupon.setDiscount(discount);
        return true;
    }

    /**
     * Reads the extra again on every call and returns a new empty list when it is absent, so
     * callers never get null.
     */
    public ArrayList<WeshopCoupon> getCouponList() {
        ArrayList<WeshopCoupon> list = (ArrayList<WeshopCoupon>) getIntent().getSerializableExtra("couponList");
        return list == null? new ArrayList<WeshopCoupon>() : list;
    }

    /**
     * ArrayList.equals compares element by element in order, using each element's equals. A list
     * that holds the same coupons in a different order therefore counts as changed.
     */
    public boolean isChanged() {
        return !this.getCouponList().equals(couponList);
    }

    @Override
    public void onBackPressed() {
        // Hand the edited list back to the caller before leaving
        save();
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_weshop_coupons);
        setTitleTextViewHideRightView(getString(R.string.weshop_coupons_title));
        findViewById(com.ixsalia.db.R.id.title_back).setOnClickListener(new CouponsBackClickListener(this));
        gv = (GridView) findViewById(R.id.gridview);
        tvEmpty = (TextView) findViewById(com.ixsalia.vip.R.id.tv_empty);

        gv.setEmptyView(tvEmpty);
        couponList = getCouponList();
        adapter = new CouponAdapter(this, couponList);
        gv.setAdapter(adapter);
        // The adapter's notifyDataSetChanged also sorts couponList, so the first draw is already
        // in sorted order.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a coupon only after the server accepts it. The threshold and discount are fixed when
     * the task is built; the dialog is kept so it can be closed on success.
     */
    class AddCouponTask extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        boolean pass = false;
        double threshold;
        double discount;
        AddCouponTask(Dialog dialog, double threshold, double discount) {
            this.dialog = dialog;
            this.threshold = threshold;
            this.discount = discount;
        }

        /**
         * Runs on the UI thread because it shows toasts. A discount equal to or above the
         * threshold is rejected (threshold 50, discount 50 fails). It also fails on an exact
         * duplicate threshold or no network. The first failure shows its toast and returns false.
         */
        private boolean check() {
            if (discount >= threshold) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_invalid_value));
                return false;
            }
            boolean control = false;
            for(WeshopCoupon item: couponList) {
                if (item.getThreshold() == threshold) {
                    control = true;
                    break;
                }
            };

            if (control) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_duplicate));
                return false;
            }

            if (!NetworkUtil.isNetworkAvailable(WeshopCouponsActivity.this)) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(com.ixsalia.db.R.string.please_check_network));
                return false;
            }

            return true;
        }
        @Override
        protected void onPreExecute() {
            ProgressDialog2.showProgress(WeshopCouponsActivity.this);
            // The progress dialog is shown before the check, so onPostExecute always dismisses it,
            // whether or not the check passed.
            pass = check();
        }
        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            if (pass) {
                // Uploads a clone with the new coupon appended, so couponList itself stays
                // untouched until the server answers "success".
                ArrayList<WeshopCoupon> list = (ArrayList<WeshopCoupon>) couponList.clone();
                list.add(new WeshopCoupon(threshold, discount));
                result = WeshopApi.getInstance(WeshopCouponsActivity.this).uploadCoupons(list);
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            ProgressDialog2.dismissProgress(WeshopCouponsActivity.this);
            // When the check failed, doInBackground returned null and nothing further happens; the
            // coupon dialog stays open.
            if (pass) {
                if ("success".equals(result)) {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_add_success));
                    couponList.add(new WeshopCoupon(threshold, discount));
                    adapter.notifyDataSetChanged();
                    // The dialog is closed only on success, so after a failed upload the user can
                    // correct the values and retry.
                    dialog.dismiss();
                } else {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_add_failed));
                }
            }
        }
    }

    /**
     * Edits an existing coupon after a server upload. The field coupon is the object held in
     * couponList, and onPostExecute writes the new values into it.
     */
    class EditCouponTask extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        WeshopCoupon coupon;
        boolean pass = false;
        double threshold;
        double discount;
        EditCouponTask(Dialog dialog, WeshopCoupon coupon, double threshold, double discount) {
            this.dialog = dialog;
            this.coupon = coupon;
            this.threshold = threshold;
            this.discount = discount;
        }

        private boolean check() {
            if (discount >= threshold) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_invalid_value));
                return false;
            }
            boolean control = false;
            for(WeshopCoupon item: couponList) {
                // Identity comparison excludes the edited coupon itself from the
                // duplicate-threshold test.
                if (item != coupon && item.getThreshold() == threshold) {
                    control = true;
                    break;
                }
            };

            if (control) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_coupon_duplicate));
                return false;
            }

            if (!NetworkUtil.isNetworkAvailable(WeshopCouponsActivity.this)) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(com.ixsalia.db.R.string.please_check_network));
                return false;
            }

            return true;
        }
        @Override
        protected void onPreExecute() {
            ProgressDialog2.showProgress(WeshopCouponsActivity.this);
            pass = check();
        }
        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            // This local shadows the field. It ends up as the last clone element equal to
            // this.coupon; if none is found, result stays null and onPostExecute shows the failure
            // toast.
            WeshopCoupon coupon = null;
            if (pass) {
                ArrayList<WeshopCoupon> list = (ArrayList<WeshopCoupon>) couponList.clone();
                for(WeshopCoupon item: list) {
                    if (this.coupon.equals(item)) {
                        coupon = item;
                    }
                };
                if (coupon != null) {
                    coupon.setThreshold(threshold);
                    coupon.setDiscount(discount);
                    result = WeshopApi.getInstance(WeshopCouponsActivity.this).uploadCoupons(couponList);
                }
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            ProgressDialog2.dismissProgress(WeshopCouponsActivity.this);
            if (pass) {
                if ("success".equals(result)) {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_settings_upload_success));
                    // The new values go into the field coupon, the instance inside couponList, and
                    // the following refresh re-sorts the list by the changed threshold.
                    coupon.setThreshold(threshold);
                    coupon.setDiscount(discount);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_settings_upload_failed));
                }
            }
        }
    }

    /**
     * Removes a coupon after a server upload. Only network availability is checked, since a
     * removal cannot create an invalid value or a duplicate.
     */
    class DeleteCouponTask extends AsyncTask<Void, Void, String> {
        private Dialog dialog;
        WeshopCoupon coupon;
        boolean pass = false;
        DeleteCouponTask(Dialog dialog, WeshopCoupon coupon) {
            this.dialog = dialog;
            this.coupon = coupon;
        }

        private boolean check() {
            if (!NetworkUtil.isNetworkAvailable(WeshopCouponsActivity.this)) {
                ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(com.ixsalia.db.R.string.please_check_network));
                return false;
            }

            return true;
        }
        @Override
        protected void onPreExecute() {
            // The assignment inside the condition stores the check result and shows progress only
            // when it passed. The dismiss in onPostExecute is guarded by the same flag.
            if (pass = check()) {
                ProgressDialog2.showProgress(WeshopCouponsActivity.this);
            }
        }
        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            if (pass) {
                WeshopCoupon coupon = null;
                // The match is removed from a clone, and couponList loses the coupon only in
                // onPostExecute after "success". If no element equals the field coupon, result
                // stays null and the failure toast is shown.
                ArrayList<WeshopCoupon> list = (ArrayList<WeshopCoupon>) couponList.clone();
                for(WeshopCoupon item: list) {
                    if (item.equals(this.coupon)) {
                        coupon = item;
                    }
                };
                if (coupon != null) {
                    list.remove(coupon);
                    result = WeshopApi.getInstance(WeshopCouponsActivity.this).uploadCoupons(list);
                }
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            if (pass) {
                ProgressDialog2.dismissProgress(WeshopCouponsActivity.this);
                if ("success".equals(result)) {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_settings_delete_success));
                    couponList.remove(coupon);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    ToastUtils.INSTANCE.showToast(WeshopCouponsActivity.this, WeshopCouponsActivity.this.getString(R.string.weshop_settings_delete_failed));
                }
            }
        }
    }

    /**
     * Puts the whole current list into the result intent with RESULT_OK and always returns true.
     * It does not finish the activity; onBackPressed does that after calling it.
     */
    boolean save() {
        Intent intent = new Intent();
        intent.putExtra("couponList", couponList);
        this.setResult(Activity.RESULT_OK, intent);
        return true;
    }

    /**
     * Grid adapter over the shared coupon list: one cell per coupon, then one add cell.
     */
    public class CouponAdapter extends BaseAdapter {
        List<WeshopCoupon> coupons;
        Context context;
        final WeshopCouponsActivity activity = WeshopCouponsActivity.this;

        public CouponAdapter(Context context, List<WeshopCoupon> list) {
            this.context = context;
            this.coupons = list;
            // A null list is rejected with InvalidParameterException, so getCount and getItem can
            // rely on coupons being non-null.
            if (list == null) {
                throw new InvalidParameterException();
            }
        }

        // One extra cell at the end for the "add" button
        @Override
        public int getCount() {
            // With 3 coupons the count is 4 and position 3 is the add cell. An empty list still
            // gives 1, the add cell alone.
            return coupons.size() + 1;
        }

        @Override
        public WeshopCoupon getItem(int position) {
            // The add-cell position has no coupon, so null is returned for it.
            if (position == coupons.size()) {
                return null;
            }
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final CouponViewHolder holder;
            // A recycled cell already carries its holder in its tag, so inflation and view lookup
            // happen only for new cells.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_layout_coupon, null);
                holder = new CouponViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CouponViewHolder) view.getTag();
            }
            // The listener is set again on every bind because a recycled cell can move between the
            // add slot and a coupon slot. Coupon positions refer to the list's current sorted
            // order.
            if (position == this.coupons.size()) {
                holder.showAddButton();
                holder.root.setOnClickListener(new AddCouponClickListener(CouponAdapter.this));
            } else {
                WeshopCoupon coupon = getItem(position);
                holder.showCoupon(coupon);
                holder.root.setOnClickListener(new CouponItemClickListener(CouponAdapter.this, position));
            }

            return view;
        }

        public class CouponViewHolder {
            public View root;
            public TextView addLabel;
            public ViewGroup contentLayout;
            public TextView valueText;

            public CouponViewHolder(View root) {
                this.root = root;;
                addLabel = (TextView) root.findViewById(R.id.tv_add);
                contentLayout = (ViewGroup) root.findViewById(R.id.layout_content);
                valueText = (TextView) root.findViewById(R.id.tv_value);
            }

            public void showCoupon(WeshopCoupon coupon) {
                addLabel.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // The string resource takes two arguments: the threshold, then the discount, each
                // formatted by ToastUtil.formatNumber.
                valueText.setText(String.format(getString(com.ixsalia.db.R.string.weshop_coupon_value),
                        ToastUtil.formatNumber(WeshopCouponsActivity.this, coupon.getThreshold(), false, false),
                        ToastUtil.formatNumber(WeshopCouponsActivity.this, coupon.getDiscount(), false, false)
                ));
            }

            public void showAddButton() {
                addLabel.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Sorts the shared list in place before refreshing, so every data change also reorders
            // couponList, which the activity holds too.
            Collections.sort(coupons, new CouponThresholdComparator(CouponAdapter.this));
            super.notifyDataSetChanged();
        }
    }

    public void showCouponDialog(WeshopCoupon coupon) {
        CouponDialog dialog = new CouponDialog(this, coupon);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Asks whether to save before leaving; the confirm and cancel actions are handled by
     * CouponsDialogListener.
     */
    void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new CouponsDialogListener(this));
        dialog.setTitle(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessageText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setConfirmText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setCancelText(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
