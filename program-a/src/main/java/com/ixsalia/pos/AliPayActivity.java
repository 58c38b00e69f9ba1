/*
 * Shows and edits the Alipay section of the pay-type settings. onCreate decides whether Alipay is
 * available and wires two buttons: a refresh button that re-reads authorization on an IO thread
 * and redraws the section, and a help button that dims the window and shows a hint popup, whose
 * dismiss undims it. setAlipayView recomputes the boss flag before setAlipay uses it to guard the
 * account row. setAlipay then fills the account fields from stored preferences and routes pay-type
 * results through onActivityResult into setAlipayType.
 */
package com.ixsalia.pos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.BindingAlipayCodeHelp;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.main.PosControl;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.pos.settings.BossAccountGuard;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.wallet.WalletService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class AliPayActivity extends ActivityRoot {
	/**
	 * Set once in onCreate; when false the whole section is hidden instead of filled.
	 */
	private boolean hasAlipay;
	PasswordHintDialog  popup;
	TextView alipayType;
	private WeChatBindingDialog bindingWechatDialog;
	/**
	 * Request code that onActivityResult matches for a returned pay-type choice.
	 */
	private final int selectAlipayType = 1;
	/**
	 * Refreshed on each setAlipayView call from the stored user role, and read by the account
	 * row's guard.
	 */
	private boolean beBoss;

	/**
	 * Becomes true when setAlipayType forces code 2 down to 1, or takes the "changed" extra from a
	 * returned result.
	 */
	private boolean manualChangedPayType = false;
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case selectAlipayType:
				// A missing "code" extra falls back to 2, and a missing "changed" flag keeps the
				// current value.
				int code = data.getIntExtra("code", 2);
				manualChangedPayType = data.getBooleanExtra("changed", manualChangedPayType);
				setAlipayType(code);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewSetCustomTitle(R.layout.alipay_activity);
        setTitleTextView(R.string.pos_paytype_title);
        // Either the resource switch or the runtime config turning Alipay on is enough to show the
        // section.
        hasAlipay = getResources().getBoolean(
				com.ixsalia.db.R.bool.pos_switch_alipay)
				|| AppConfig.getInstance().isAlipayEnabled();
		
		setTitleTextViewRightRefresh(getText(R.string.pos_refresh_title), true,
				v -> {
					TrackViewHelper.trackViewOnClick(v);
					// Only a successful refresh shows the toast, resets the refresh button
					// progress and redraws the section; results are handled on
					// AndroidSchedulers.mainThread() because they touch views. A failed request
					// only resets the button.
					Single.fromCallable(WalletService::refreshAuth)
								.subscribeOn(io.reactivex.schedulers.Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(isSuccess -> {
							if(isSuccess){
								ToastUtil.toast(R.string.auth_update_success);
								resetRefreshButtonProgress();
								setAlipayView();					
							}
						}, throwable -> resetRefreshButtonProgress());
				});

		// Drawn before the help popup exists; the popup is only used once the help button is
		// clicked.
		setAlipayView();

		setTitleTextViewRightSetting(getText(R.string.weshop_how_to_use_title),
				true, v -> {
					TrackViewHelper.trackViewOnClick(v);
					resetSettingButtonProgress();
					showPayHelpHint(v);
				});

		Spanned hint = Html.fromHtml(getString(R.string.pay_instructions_for_use));

		// Built once and reused for every help click.
		popup = new PasswordHintDialog(this, hint, 330, 680,
				com.ixsalia.db.R.drawable.hint_popup_background);
		popup.setAnimationStyle(com.ixsalia.db.R.style.PopupAnimation);
		// Restores full opacity after the 0.7 dimming that showPayHelpHint applies.
		popup.setOnDismissListener(() -> {
			WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes();
			lp.alpha = 1.0f;
			getActivity().getWindow().setAttributes(lp);
		});

	}

	/**
	 * 用户支付宝帐户信息
	 */
	private void setAlipay() {
		View accountLayout = findViewById(R.id.alipay_account_l);
		boolean isShow = "5".equals(String
				.valueOf(PosSettings.getInstance().getPayChannelType()));
		// The account row gets the boss guard only when the config does not enable Alipay. beBoss
		// must already be current, and setAlipayView sets it just before calling here.
		if (!AppConfig.getInstance().isAlipayEnabled()) {
			accountLayout.setOnClickListener(new BossAccountGuard(this,
					BindingAlipayCodeHelp.class, beBoss));
		}
		TextView alipay_account = (TextView) accountLayout
				.findViewById(R.id.alipay_account);
		TextView alipay_account_merchantName = (TextView) accountLayout
				.findViewById(R.id.alipay_account_merchantName);
		TextView alipay_account_username = (TextView) accountLayout
				.findViewById(R.id.alipay_account_username);
		TextView alipay_account_bankcard = (TextView) accountLayout
				.findViewById(R.id.alipay_account_bankcard);

		String account_sel = getIxsaliaPreferenceManager().getAlipayAccount();
		String account_merchantName = getIxsaliaPreferenceManager().getAlipayMerchantName();
		String account_username = getIxsaliaPreferenceManager().getAlipayUsername();
		String account_bankcard = getIxsaliaPreferenceManager().getAlipayBankCard();

		// A missing account shows the not-bound text. The other three fields keep whatever text
		// they already show when their value is null.
		if (account_sel == null) {
			alipay_account.setText(R.string.pos_paytype_binding_no);
		} else {
			alipay_account.setText(account_sel);
		}

		if (account_merchantName != null) {
			alipay_account_merchantName.setText(account_merchantName);
		}
		if (account_username != null) {
			alipay_account_username.setText(com.ixsalia.util.StringUtils.replaceFirstCharacter(account_username, "*"));
		}
		if (account_bankcard != null) {
			alipay_account_bankcard.setText(com.ixsalia.util.StringUtils.maskMiddle(account_bankcard,
					"******"));
		}

		View alipay_type_l = findViewById(R.id.alipay_type_l);
		// setOnClickListener replaces any earlier listener, so the redraw after each refresh does
		// not stack handlers.
		alipay_type_l.setOnClickListener(new AlipayTypeClickListener2(this));

		alipayType = (TextView) alipay_type_l.findViewById(R.id.alipay_type);
		setItemTitleView(R.id.alipay_title_view, -16733710);

		// Applies the stored type through the same path as a returned choice, so the
		// accounting-disabled downgrade also applies here.
		setAlipayType(PosSettings.getInstance().getAlipayType());

		View ali_rebind_view = findViewById(R.id.ali_rebind_view);
		View v_ali_rebind_view = findViewById(R.id.v_ali_rebind_view);

		ali_rebind_view.setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			selectBindingOption();
		});
		// The rebind row and its companion view are shown or hidden together.
		if (PosControl.isShowRapidPay()){
			ali_rebind_view.setVisibility(View.VISIBLE);
			v_ali_rebind_view.setVisibility(View.VISIBLE);
		}else {
			ali_rebind_view.setVisibility(View.GONE);
			v_ali_rebind_view.setVisibility(View.GONE);
		}
	}
	private SelectDialog2 paySelectDialog;
	private String[] optionList = new String[]{"修改资料","重新进件(主体变更)"};
	private void selectBindingOption() {
		// The chooser is built on first use and reused. The first option opens binding dialog type
		// 3, and the second opens type 2.
		if (paySelectDialog == null) {
			paySelectDialog = new ArrayChoiceDialog(
					getActivity(),
					optionList,
					(dialog, which,itemString) -> {
						if (which == 0) {
							showBindingDialog(3);
						}else {
							showBindingDialog(2);
						}
					});
			paySelectDialog.setTitle(R.string.package_selector_hint);
		}
		paySelectDialog.show();
	}


	private void setAlipayType(int code){
		// Example: with Alipay accounting disabled, a stored or returned code 2 is rewritten to 1,
		// shows the online-pay label and leaves tag 1 on the view.
		if(getIxsaliaPreferenceManager().isAlipayAccountingDisabled() && code == 2){
			manualChangedPayType = true;
			code = 1;
		}
		String type = "";
		// Codes 0 and 1 share the online-pay label, 2 gets the accounting label, and any other
		// code blanks the text.
		switch (code) {
		case 0:
		case 1:
			type = getString(com.ixsalia.vip.R.string.print_content_online_pay);
			break;
		case 2:
			type = getString(R.string.pos_paytype_alipay_accounting);
			break;
		default:
			type = "";
			break;
		}
		alipayType.setText(type);
		// The tag holds the code after any downgrade, so it matches the label actually shown.
		alipayType.setTag(code);
	}

	private void setAlipayView() {
		// A null role compares unequal, leaving beBoss false.
		beBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole());
		if (hasAlipay) {
			setAlipay();
		} else {
			findViewById(R.id.alipay_l).setVisibility(View.GONE);
		}
	}

	private void setItemTitleView(int id, int color) {
		Drawable bg = findViewById(id).getBackground();
		// Only a GradientDrawable background can be recolored this way; any other or missing
		// background is left as is.
		if (bg!=null&& bg instanceof GradientDrawable) {
			((GradientDrawable)bg).setColor(color);
		}
	}

	private	void showBindingDialog(int type) {
		// One binding dialog is created lazily and reused, whatever type is requested.
		if(bindingWechatDialog == null){
			bindingWechatDialog = new WeChatBindingDialog(AliPayActivity.this);
		}
		bindingWechatDialog.show(type);
	}

	/**
	 * 显示支付宝帮助弹出窗口
	 */
	private void showPayHelpHint(View v) {
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = 0.7f;
		getActivity().getWindow().setAttributes(lp);

		// 330 dp is converted to pixels for this device; the negative x-offset moves the popup
		// left of the help button by that amount.
		float dimensionPixelOffset = DeviceUtil.INSTANCE.dpToPx(AliPayActivity.this, 330);
		popup.showAsDropDown(v, -(int) dimensionPixelOffset, 0);
	}

}
