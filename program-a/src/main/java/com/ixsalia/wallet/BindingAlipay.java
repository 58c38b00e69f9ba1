/*
 * Two-step Alipay binding screen. First, the login password is validated; a successful validation
 * fetches bindToken, and the handler then slides in the binding layer, where the account and name
 * are entered and bound. The package-private fields are shared with the listener, thread and
 * handler classes. Those classes read the views and write the thread names and the token. The
 * handler turns worker results into UI changes: code 1 after validation, 2 after binding, and -1
 * or -2 on failure.
 */
package com.ixsalia.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.ActivityRoot;

public class BindingAlipay extends ActivityRoot {
	
	private final int 		VALIDATESUC = 1;
	private final int 		VALIDATEFAIL = -1;
	private final int		BINDINDSUC = 2;
	private final int 		BINDINDFAIL = -2;
	/**验证密码*/
	private View validatePassword;
	TextView password;
	TextView validateText;
	View validateIcon;
	View validate;
	TextView validateFail;
	/**绑定支付宝*/
	EditText alipayAccount;
	EditText alipayName;
	View binding;
	TextView bindFail;
	View bindIcon;
	View bindText;

	/**
	 * Each worker thread stores its own name here when it starts. BindThread posts a result only
	 * while the name still matches, so only the latest click's result reaches the UI.
	 */
	String validatePasswordThreadName;
	String bindingThreadName;		
	/**组件之间交互token*/
	String bindToken;
	/**假层*/
	View binding_l;
	IxsaliaPreferenceManager ixsaliaPreferenceManager;
	
	/**
	 * Created while the activity is constructed on the main thread, so both workers' messages are
	 * handled on the UI thread.
	 */
	Handler handler = new BindingHandler(this);
	
	@Override
	public void finish() {
		super.finish();
		// Applies the exit animation on every finish, including the one BindingHandler triggers
		// after a successful bind.
		overridePendingTransition(R.anim.pos_nomove,  R.anim.wallet_bindind_alipay_exit);
	}
	
	/**绑定支付宝*/
	private void setBinding() {
		ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
		binding_l = this.findViewById(R.id.binding_l);
		alipayAccount = (EditText) binding_l.findViewById(R.id.account);
		alipayName = (EditText) binding_l.findViewById(R.id.name);
		DialogProvider wt = new DialogProvider(this);
		alipayAccount.addTextChangedListener(wt);
		alipayName.addTextChangedListener(wt);
		bindFail = (TextView) binding_l.findViewById(R.id.binding_fail);
		binding = binding_l.findViewById(R.id.bind);
		binding.setEnabled(false);
		bindIcon = binding.findViewById(R.id.bind_icon);
		bindText = binding.findViewById(R.id.bind_text);
		binding.setOnClickListener(new BindClickListener(this));
	}

	/**进入验证密码页面要输入登录密码*/
	private void setValidatePassword() {
		validatePassword = this.findViewById(R.id.validate_password);
		validateFail = (TextView) validatePassword.findViewById(R.id.validate_fail);
		validate = validatePassword.findViewById(R.id.validate);
		validate.setEnabled(false);
		validate.setOnClickListener(new ValidateClickListener(this));
		validateIcon = validate.findViewById(R.id.validate_icon);
		validateText = (TextView) validate.findViewById(R.id.validate_text);
		password =  (TextView) validatePassword.findViewById(R.id.password);
		password.addTextChangedListener(new ValidatePasswordTextWatcher(this));
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout can only be set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_wallet_binding);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
		setTitleTextViewHideRightView(R.string.pos_wallet_reflect_add_alipay);
		/**验证密码*/
		setValidatePassword();
		/**输入支付宝账号*/
		setBinding();
	}

}
