/*
 * Shows the member credit switch and the credit limit, while the presenter holds the values.
 * onCreateView inflates and binds the views, creates the presenter and calls init before attaching
 * the switch listener and the limit watcher. Any value init pushes through setEnabled or setLimit
 * synchronously therefore reaches neither listener. After that, each edit of the limit field hands
 * the parsed number to the presenter. save and isChanged are passed through to the presenter.
 */
package com.ixsalia.member.setting.credit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.vip.R;

/**
 * Member credit settings: whether members may buy on credit, and the credit limit.
 */
public class VipCreditSettingFragment extends Fragment implements CreditSettingView, ChangeableSettings {

    CreditSettingPresenter presenter;
    Content content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip_credit_setting, container, false);
        content = new Content(root);
        presenter = new CreditSettingPresenter(getActivity(), this);
        presenter.init();
        content.layoutEnabled.toggle.getView().setOnCheckedChangeListener(new CreditSwitchListener(this));
        content.limitInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field sets the limit to 0.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // For example, "12.5" sets the limit to 12.5.
                        presenter.setLimit(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        // Text such as "." is no number yet; it counts as 0, as an empty field does.
                        presenter.setLimit(0);
                    }
                } else {
                    presenter.setLimit(0);
                }
            }
        });
        return root;
    }

    /**
     * Credit was switched on: the limit is to be entered next.
     */
    void onCreditEnabled() {
        // Moves focus to the limit field.
        content.limitInput.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        content.layoutEnabled.toggle.getView().setChecked(enabled);
        // The limit row is hidden while credit is off.
        content.layoutLimit.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLimit(double limit) {
        // The watcher is attached by the time the presenter calls this, so setting the text feeds
        // the parsed, formatted value back into presenter.setLimit.
        content.limitInput.setText(NumberFormatter.INSTANCE.formatAmount(limit, false, true));
    }

    @Override
    public void save() {
        presenter.save();
    }

    /**
     * The title bar is not used; this does the same as save().
     */
    @Override
    public void save(TitleBar2 titleBar2) {
        presenter.save();
    }

    @Override
    public boolean isChanged() {
        // The presenter is null before onCreateView, so isChanged reports false until the view
        // exists.
        return presenter != null && presenter.isChanged();
    }

    public static class ToggleRow extends ViewHolder<ViewGroup> {
        public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
        public ViewHolder<IconFontToggleButton> toggle = new ViewHolder<>(R.id.item_layout_cb_right);

        ToggleRow(int id) {
            super(id);
        }
    }

    static class Content {
        /**
         * Bound to its view in the Content constructor.
         */
        final ToggleRow layoutEnabled = new ToggleRow(R.id.layout_credit_enabled);
        final ViewHolder<View> layoutLimit = new ViewHolder<>(R.id.layout_credit_limit);
        final EditText limitInput;

        Content(View root) {
            layoutEnabled.init(root.findViewById(R.id.layout_credit_enabled));
            layoutLimit.init(root.findViewById(R.id.layout_credit_limit));
            limitInput = root.findViewById(R.id.et_credit_limit);
        }
    }
}
