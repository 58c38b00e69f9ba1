/*
 * Member points settings page. onCreateView builds the view holders, a waiting dialog and a
 * presenter, then calls the presenter's init, and the loaded values come back through
 * showSettings. showSettings clears both toggle listeners, writes the stored values and
 * visibility, adds the three text watchers once (guarded by Content.listening), then sets new
 * toggle listeners. The watchers and listeners get this fragment. The ChangeableSettings calls
 * (both save variants and isChanged) go to the presenter.
 */
package com.ixsalia.member.setting.points;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Member points settings: paying with points and its rate, earning points, the spending per
 * point and the ratio. The presenter loads them and keeps the edits until they are saved.
 */
public class VipPointsSettingFragment extends Fragment implements PointsSettingView, ChangeableSettings {

    PointsSettingPresenter presenter;
    Content content;
    private WaitingDialog saveDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip_points_setting, container, false);
        content = new Content(root);
        saveDialog = new WaitingDialog(getActivity());
        // content and saveDialog are created before the presenter, so any call it makes back
        // through this view finds them.
        presenter = new PointsSettingPresenter(getActivity(), this);
        presenter.init();
        return root;
    }

    /**
     * Fills the page, then listens to the edits (the listeners are set after the values, so
     * filling the page is no edit).
     */
    @Override
    public void showSettings(PointsSettings settings) {
        // The listeners are cleared first so the setChecked calls below do not reach
        // CreditSwitchListener or PointsSwitchListener; otherwise a reload would count as a user
        // toggle.
        content.layoutCashCredit.toggle.getView().setOnCheckedChangeListener(null);
        content.layoutCreditPoints.toggle.getView().setOnCheckedChangeListener(null);
        content.layoutCashCredit.toggle.getView().setChecked(settings.isCreditEnabled());
        // The credit option and the whole earning row both follow creditEnabled, so with credit
        // off the earning row is hidden even when pointsEnabled is true, though its toggle is
        // still set.
        content.creditPointsOption.setVisibility(settings.isCreditEnabled() ? View.VISIBLE : View.GONE);
        content.layoutCreditPoints.getView().setVisibility(settings.isCreditEnabled() ? View.VISIBLE : View.GONE);
        content.layoutCreditPoints.toggle.getView().setChecked(settings.isPointsEnabled());
        // pointsOption follows pointsEnabled alone, whatever creditEnabled is.
        updatePointsViews(settings.isPointsEnabled());
        content.moneyPerPoint.setText(NumberFormatter.INSTANCE.formatAmount(settings.getMoneyPerPoint(), false, true));
        content.pointsPerMoney.setText(NumberFormatter.INSTANCE.formatAmount(settings.getPointsPerMoney(), false, true));
        content.ratio.setText(String.valueOf(settings.getRatio()));
        // The watchers are added once per Content, because each further call would stack another
        // watcher on every field. On the first call the texts above are set before any watcher
        // exists.
        if (!content.listening) {
            content.listening = true;
            content.moneyPerPoint.addTextChangedListener(new MoneyPerPointWatcher(this));
            content.pointsPerMoney.addTextChangedListener(new PointsPerMoneyWatcher(this));
            content.ratio.addTextChangedListener(new RatioWatcher(this));
        }
        // New listener instances are set on each call, replacing the nulls set at the top.
        content.layoutCashCredit.toggle.getView().setOnCheckedChangeListener(new CreditSwitchListener(this));
        content.layoutCreditPoints.toggle.getView().setOnCheckedChangeListener(new PointsSwitchListener(this));
    }

    /**
     * The earning rates are shown only while members earn points.
     */
    void updatePointsViews(boolean pointsEnabled) {
        content.pointsOption.setVisibility(pointsEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSaveProgress() {
        saveDialog.show();
    }

    @Override
    public void hideSaveProgress() {
        saveDialog.dismiss();
    }

    @Override
    public void showProgress() {
        content.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        content.progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.INSTANCE.showToast(getActivity(), msg);
    }

    @Override
    public boolean isAdd() {
        // Exposes Fragment.isAdded through the view interface.
        return isAdded();
    }

    @Override
    public void save() {
        presenter.save();
    }

    /**
     * The title bar argument is not used; this saves the same way as save().
     */
    @Override
    public void save(TitleBar2 titleBar2) {
        presenter.save();
    }

    @Override
    public boolean isChanged() {
        // false while the presenter does not exist yet, that is, before onCreateView has run.
        return presenter != null && presenter.isChanged();
    }

    /**
     * A settings row holding a left label and a right toggle, bound by their fixed child ids once
     * init is given the row view.
     */
    public static class ToggleRow extends ViewHolder<ViewGroup> {
        public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
        public ViewHolder<IconFontToggleButton> toggle = new ViewHolder<>(R.id.item_layout_cb_right);

        ToggleRow(int id) {
            super(id);
        }
    }

    /**
     * Looks up the page's views once from the inflated root.
     */
    static class Content {
        final View progress;
        /** Paying with points (PointsSettings.creditEnabled). */
        final ToggleRow layoutCashCredit = new ToggleRow(R.id.layout_points_cash_credit);
        /** The amount one point pays, shown while paying with points is on. */
        final View creditPointsOption;
        /** Earning points (PointsSettings.pointsEnabled). */
        final ToggleRow layoutCreditPoints = new ToggleRow(R.id.layout_points_credit_points);
        /** The spending per point and the ratio, shown while earning points is on. */
        final View pointsOption;
        final EditText moneyPerPoint;
        final EditText pointsPerMoney;
        final EditText ratio;
        /**
         * Set by showSettings once the text watchers are attached.
         */
        boolean listening;

        Content(View root) {
            progress = root.findViewById(R.id.pb_points_setting);
            layoutCashCredit.init(root.findViewById(R.id.layout_points_cash_credit));
            creditPointsOption = root.findViewById(R.id.ll_points_credit_option);
            layoutCreditPoints.init(root.findViewById(R.id.layout_points_credit_points));
            pointsOption = root.findViewById(R.id.ll_points_cash_option);
            moneyPerPoint = root.findViewById(R.id.et_money_per_point);
            pointsPerMoney = root.findViewById(R.id.et_points_per_money);
            ratio = root.findViewById(R.id.et_points_ratio);
        }
    }
}
