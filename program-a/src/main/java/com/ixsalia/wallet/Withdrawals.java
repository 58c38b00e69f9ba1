/*
 * Withdraws wallet balance to the bank card stored in preferences. onCreate binds the views and
 * attaches listener objects for the amount, password, submit, fill-all and bind-account controls.
 * onStart reloads the holder name, the grouped card number, the bank name and the balance from
 * preferences. Network work runs on separate thread classes started by the helper methods. The
 * static getWithdrawals builds the withdrawal request, posts it and decrypts the JSON reply.
 */
package com.ixsalia.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.encrypt.CryptoUtil;

import org.json.JSONObject;

public class Withdrawals extends ActivityRoot {

	private final int VALIDATESUC = 3;
	private final int VALIDATEFAIL = -3;
	private final int BINDINDSUC = 2;
	private final int BINDINDFAIL = -2;
	private final int SUCCESS = 1;
	private final int SHOWTOAST = -1;
	/**
	 * Created during activity construction on the main thread, so its messages run on the UI
	 * thread.
	 */
	Handler handler = new WithdrawResultHandler(this);
	private double dWithdrawalsMax;
	private TextView titleRight;

	String bindingThreadName;
	String validatePasswordThreadName;
	String bindToken;

	TextView userName;
	private TextView bankCardName;
	TextView bankCard;
	EditText tvAmount;
	private Button pickUpAll;
	private TextView max;
	TextView tvPassword;
	TextView walletFail;
	View reflect;
	View reflectStand;
	View reflecting;
	private View bindingAccount_l;
	private View bindingAccount;
	
	IxsaliaPreferenceManager ixsaliaPreferenceManager;
	
	String walletThreadName;
	private TextView balance;
	
	/**
	 * Posts a withdrawal and returns the decrypted JSON reply. It makes at most two attempts,
	 * fetching a fresh token each time. GetTokenException is rethrown at once; any other first
	 * failure before the post is sent is retried, and any later failure is rethrown.
	 */
	public static JSONObject getWithdrawals(double dAmount) throws Exception {
		for (int i = 0; i < 2; i++) {
			// Reset for each attempt; it tells the catch below whether the post may already have
			// started.
			boolean posted = false;
			try {
				String token = WalletService.getToken(true, null);
				String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
				String url = ServerUrls.INSTANCE.bankWalletWithdraw();

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("shop_id", shopId);
				jsonObject.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
				jsonObject.put("password", RootApplication.getIxsaliaPreferenceManager().getUserPassword());
				jsonObject.put("token", token);
				jsonObject.put("amount", dAmount);
				jsonObject.put("auth_type", 0);
				jsonObject.put("version", 1.0);
				jsonObject.put("flavor", "");
				jsonObject.put("language", ToastUtil.isChinese(RootApplication.getApplication()) ? "zh-CN" : "en");
				// Set just before the network call, so a failure in the post, decryption or JSON
				// parsing is rethrown, not retried, because the server may already have the
				// withdrawal.
				posted = true;
				String result = NetworkUtil.postForString(url, NetworkUtil.encodeParams(jsonObject));

				String dataDecrypted = CryptoUtil.INSTANCE.decrypt(result);
				return new JSONObject(dataDecrypted);
			} catch (GetTokenException e) {
				throw e;
			} catch (Exception e) {
				// For example, a runtime failure before the post on i=0 is swallowed and the loop
				// retries with a fresh token, while any failure on i=1 is rethrown.
				if (i > 0 || posted) {
					throw e;
				}
			}
		}
		throw new GetTokenException("获取信息失败");
	}

	private void initData() {
		userName.setText(ixsaliaPreferenceManager.getBankAccountName());
		// Adds a space after every full four-character group. For example, 6222021234567890
		// becomes "6222 0212 3456 7890 " with a trailing space, and a 19-digit number leaves its
		// last three digits ungrouped.
		String cardNum = ixsaliaPreferenceManager.getBankCardNumber().replaceAll("(.{4})", "$1 ");
		bankCard.setText(cardNum);

		bankCardName.setText(ixsaliaPreferenceManager.getBankName());
		//可使用余额
		balance.setText(ixsaliaPreferenceManager.getWalletBalance());
	}

	private void setAlipayAccount() {
		BindCardThread thread = new BindCardThread(this);
		thread.start();
	}

	/** The submit button is enabled only with an amount above zero and a password. */
	final void updateSubmitEnabled() {
		// Both fields are trimmed, so whitespace alone counts as empty.
		reflect.setEnabled(StringUtils.parseDouble(tvAmount.getText().toString().trim()) > 0
				&& tvPassword.getText().toString().trim().length() > 0);
	}

	final void setAmountAndSelection(String amount) {
		tvAmount.setText(amount);
		// Moves the cursor after the last character, so typing continues after the filled-in
		// amount.
		tvAmount.setSelection(tvAmount.length());
	}

	private void toCheckPassword() {
		TokenFetchThread thread = new TokenFetchThread(this);
		thread.start();
	}

	/** 提现 */
	final void toWithdrawals() {
		// Starts a new WalletWithdrawThread on each call, the same as withdraw().
		WalletWithdrawThread thread = new WalletWithdrawThread(this);
		thread.start();
	}

	final void withdraw() {
		WalletWithdrawThread thread = new WalletWithdrawThread(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_wallet_withdrawals);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);

		setTitleTextView(R.string.pos_wallet_reflect);
		// The record link opens WalletRecord with isTransaction false, which there selects the
		// withdrawal-record title and getRecordUrl(false).
		titleRight = setTitleTextViewRight(R.string.pos_wallet_reflect_record,
				new StartActivityClickListener(this, new Intent(this, WalletRecord.class).putExtra("isTransaction", false)));

		ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);

		bindingAccount_l = this.findViewById(R.id.binding_account_l);
		bindingAccount = bindingAccount_l.findViewById(R.id.binding_account);

		// One listener instance serves both the bind-account view and the replace control.
		BindAccountClickListener l = new BindAccountClickListener(this);
		bindingAccount.setOnClickListener(l);

		userName = (TextView) findViewById(R.id.name);
		bankCard = (TextView) findViewById(R.id.account);
		balance = (TextView) findViewById(R.id.balance);
		bankCardName = (TextView) findViewById(R.id.account_bank);
		pickUpAll = (Button) findViewById(R.id.pick_up_all);
		max = (TextView) findViewById(R.id.max);
		tvAmount = (EditText) findViewById(R.id.amount);
		tvAmount.addTextChangedListener(new AmountTextWatcher(this));
		tvAmount.setFilters(InputFilterUtil.createDecimalFilters(9999, 2));
		tvPassword = (TextView) findViewById(R.id.password);
		tvPassword.addTextChangedListener(new PasswordTextWatcher(this));
		walletFail = (TextView) findViewById(R.id.wallet_fail);
		reflect = this.findViewById(R.id.reflect);
		// Stays disabled until updateSubmitEnabled finds a positive amount and a password.
		reflect.setEnabled(false);
		reflectStand = reflect.findViewById(R.id.reflect_stand);
		reflecting = reflect.findViewById(R.id.reflectiong);
		reflect.setOnClickListener(new WithdrawSubmitListener(this));
		pickUpAll.setOnClickListener(new AmountFillListener(this));
		findViewById(R.id.replace).setOnClickListener(l);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Index 3 is read, so the returned array must hold at least four entries.
		String[] strs = ixsaliaPreferenceManager.getWalletAccountInfo();
		if (strs[3] != null) {
			"null".equals(strs[3]);
		}
		// Runs on every onStart, so returning to this screen hides the bind panel, shows the
		// record link and refreshes the account details.
		bindingAccount_l.setVisibility(View.GONE);
		titleRight.setVisibility(View.VISIBLE);
		initData();
	}
}
