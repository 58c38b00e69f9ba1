/*
 * Loads the account's binding and payment state from the server and drives MeituanSettingView from
 * it. init starts BindingStatusTask, whose result decides between the bound and unbound screens
 * from the bind_type flags and businessType, and stores the token. The takeaway path then fetches
 * the shop list with PayInfoLoadTask before rendering pay info. The group-buying path shows a
 * default shop and renders pay info at once. Both tasks write the shared fields token, shops,
 * shop, errorType and failMessage, which later steps read. checkPhoneOrders runs on its own.
 */
package com.ixsalia.meituan;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeituanBindingPresenter {
	Context context;
	MeituanSettingView view;
	MeituanShop shop;
	String token;
	/**
	 * Compared with 1 (paired with the tuangou flag) and 2 (paired with the takeaway flag) when
	 * BindingStatusTask picks a branch.
	 */
	public int businessType;
	/**
	 * Replaced with a fresh list by each PayInfoLoadTask that finds a data array, then handed to
	 * the view on success.
	 */
	ArrayList<MeituanShop> shops = new ArrayList<MeituanShop>();
	/**
	 * Both URLs stay empty if the binding response fails to parse before they are read.
	 */
	String bindingUrl = "";
	String payUrl = "";
	/**
	 * Reset to null before each PayInfoLoadTask; the value OP_UNIAUTH_FAILED forces the unbound
	 * screen.
	 */
	String errorType;

	String failMessage;
	/**
	 * When non-empty, it is used instead of the token in bindInfo, and the bound flags are not
	 * written.
	 */
	String presetToken;

	public MeituanBindingPresenter(Context context, MeituanSettingView view, int businessType) {
		super();
		this.view = view;
		this.context = context;
		this.businessType = businessType;
	}

	public void init() {
        // All handling of the result happens in BindingStatusTask.onPostExecute.
        new BindingStatusTask().execute();
	}

	/**
	 * Loads the binding state and the shops again after a failed load.
	 */
	public void retry() {
		init();
	}
	/**
	 * 检查未接美团电话订单
	 */
	public void checkPhoneOrders() {
		new PhoneOrderCheckTask().execute();
	}
	/**
	 * 显示未绑定时的付费信息
	 */
	private void showUnBingView(final JSONObject payInfo, long serverTime) {
		// Example: isNeedPay "false" with expireTime 0 shows the lifetime text, while a positive
		// expireTime earlier than serverTime shows the expired text with the stored tip appended.
		// A missing showRenewalButton makes getString throw, which the catch turns into empty text
		// and a visible pay button.
		try {
			boolean isVisibility = StringUtils.parseBooleanOrFalse(payInfo.getString("showRenewalButton"));
			view.isValidityVisibility(isVisibility);
			if(payInfo.has("isNeedPay")){
				if(StringUtils.parseBooleanOrFalse(payInfo.getString("isNeedPay"))){//是否需要付费
					view.showShowValidity(payInfo.getString("chargeInfo"));//描述文本  
					view.showButtonPay(true);
				}else{
					view.showButtonPay(false);
					if(payInfo.has("expireTime")){
						String expireTime = payInfo.getString("expireTime");
						Long expireTimeLong = StringUtils.parseLong(expireTime);
						// A value of zero or below is treated as no expiry, so the lifetime text
						// is shown.
						if (expireTimeLong  > 0) {

							SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.pos_pos_SimpleDateFormatDay));
							String date = format.format(new Date(expireTimeLong));
							if (expireTimeLong < serverTime) {//已过期
								// Joins the prefix, date, suffix, a newline and the expired tip
								// kept in preferences.
								view.showShowValidity(String.format("%s%s%s%s", context
										.getString(R.string.services_already_exist), date, context
										.getString(R.string.has_expired),"\n"+
										RootApplication.getIxsaliaPreferenceManager().getMeituanExpiredTip()));
							} else {
								view.showShowValidity(String.format("%s%s", context.getString(R.string
												.payment_is_open_until),
										date));
							}
						}else {
							view.showShowValidity(context.getString(R.string
									.open_and_valid_for_life));
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.showShowValidity("");
			view.showButtonPay(true);
		}
	}

	/**
	 * 显示付费信息
	 * @param unbound true-未绑定，false-已绑定
	 */
	private void showPayInfo(JSONObject payInfo, long serverTime, boolean unbound) {
		// The bound flag is written after the view update, so an exception from showBingView skips
		// the write.
		try {
			 if (unbound) {
				showUnBingView(payInfo, serverTime);
				RootApplication.getIxsaliaPreferenceManager().setMeituanBound(false);
			}else {
				showBingView(payInfo, serverTime);
				RootApplication.getIxsaliaPreferenceManager().setMeituanBound(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 显示美团账号信息
	 */
	private void showBingView(JSONObject payInfo, long serverTime)throws Exception {
		// A missing showRenewalButton reads as false here, as it does in the has() check further
		// down.
		boolean isVisibility = StringUtils.parseBooleanOrFalse(payInfo.optString("showRenewalButton"));
		view.isValidityVisibility(isVisibility);

		// expireTime stays 0 when the key is absent, which also keeps the renewal branch below
		// from running.
		String date = "";
		long expireTime = 0;
		if(payInfo.has("expireTime")){
			String expireTimeStr = payInfo.getString("expireTime");
			expireTime = StringUtils.parseLong(expireTimeStr);
			if (expireTime  > 0) {
				SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.pos_pos_SimpleDateFormatDay));
				date = format.format(new Date(expireTime));
				// Expiry is judged against the server time passed in, not the device clock.
				if (expireTime < serverTime) {//已过期
					view.showTermOfValidityText(String.format("%s %s", date, context.getString(R.string.has_expired)));
				} else {
					view.showTermOfValidityText(date);
				}
			}else {
				view.showTermOfValidityText(context.getString(R.string
						.permanent));
			}


		}

		boolean renew = false;
		if(payInfo.has("showRenewalButton")){
			renew = StringUtils.parseBooleanOrFalse(payInfo.getString("showRenewalButton"));
			view.showRenew(renew);
		}else{
			renew = false;
			view.showRenew(renew);
		}
		if (renew && expireTime > 0) {
			Calendar instance = Calendar.getInstance();
			instance.setTime(new Date(expireTime));
			instance.add(Calendar.YEAR, 1);
			instance.getTime().getTime();
			String payTip = "";
			view.showPayTip(payTip);
		} else {
			String payTip = "";
			view.showPayTip(payTip);
		}

		// Receives the inverse of the renewal flag.
		view.settingPayTipDialog(!renew);
	}

	public void loadPayInfo(String token, JSONObject bindingInfo, long serverTime, boolean unbound) {
		// The binding object is passed as payInfo, and the token becomes the task's single
		// parameter.
		new PayInfoLoadTask(bindingInfo, serverTime, unbound).execute(token);
	}

	class PayInfoLoadTask extends AsyncTask<String, String, OperationResult>{

		private JSONObject payInfo;
		private long serverTime;
		private boolean unbound;
		public PayInfoLoadTask(JSONObject payInfo, long serverTime, boolean unbound) {
			this.payInfo = payInfo;
			this.serverTime = serverTime;
			this.unbound = unbound;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabled for the whole fetch and re-enabled first thing in onPostExecute on every
			// outcome. Clearing errorType stops a value from an earlier run from forcing the
			// unbound branch.
			view.enableAuthAdmin(false);
			errorType = null;
		}

		@Override
		protected void onPostExecute(OperationResult result) {

			view.enableAuthAdmin(true);
			// Success renders pay info and the fetched shops. OP_UNIAUTH_FAILED renders the
			// unbound screen whatever unbound says. Any other failure keeps unbound, shows the
			// bind button and toasts failMessage.
			if(result.isSuccess ){
				showPayInfo(payInfo, serverTime, unbound);
				view.showShopSettingList(shops);
			} else if (!StringUtils.isNull(errorType) && errorType.equals("OP_UNIAUTH_FAILED")) {
				view.showUnBindView();
				showPayInfo(payInfo, serverTime, true);
				view.showBindBotton();
			} else {
				showPayInfo(payInfo, serverTime, unbound);
				view.showBindBotton();
				ToastUtils.INSTANCE.showMessage(failMessage);
			}
		}

		@Override
		protected OperationResult doInBackground(String... paramArr) {
			//请求Api获取美团门店信息
			String result = MemberRankDao.fetchPhoneOrders(paramArr[0], context);
			// An empty reply leaves errorType null, so onPostExecute takes the generic failure
			// branch.
			if (TextUtils.isEmpty(result)) {
				return new OperationResult(false, 2, "");
			}

			JSONObject json = null;
			try {
				json = new JSONObject(result);
				if (json.has("error")) {
					// From here json is the error object, so the data check below reads from it.
					json = json.getJSONObject("error");
					if (json.has("error_type")) {
						errorType = json.getString("error_type");
					}
					failMessage = json.optString("message");
				}
				if (json.has("data")) {
					AppLogger.INSTANCE.info("data", json.getJSONArray("data").toString());
					JSONArray data = json.optJSONArray("data");
					// Example: a data array of three shops yields three entries here, and the
					// first also becomes shop.
					shops = new ArrayList<>();
					for (int i = 0; i < data.length(); i++) {
						MeituanShop meituanShop = new MeituanShop().fromJson(data.getJSONObject(i));
						shops.add(meituanShop);
					}
					/**
					 * 设置美团配置对象
					 */
					if (data.length() > 0) {
						shop = new MeituanShop().fromJson(data.getJSONObject(0));
					}
					return new OperationResult(true, 1, "");
				}
				// No data array means failure, carrying whatever error type was read.
				return new OperationResult(false, 2, errorType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new OperationResult(false, 2, "");

		}

	}


	/**
	 * 显示未接美团电话订单任务
	 *
	 */
	class PhoneOrderCheckTask extends AsyncTask<String, String, HashMap<String, Object>> {

		@Override
		protected HashMap<String, Object> doInBackground(String... paramArr) {
			return MeituanPhoneOrderClient.queryPhoneOrders(context);
		}

		@Override
		protected void onPostExecute(HashMap<String, Object> hashMap) {
			super.onPostExecute(hashMap);
			view.hideFullScreenProgoress();
			// String.valueOf lets msg_no match whether the client stored it as a number or a
			// string.
			if (hashMap != null && hashMap.containsKey("msg_no") && "10000".equals(String.valueOf(hashMap.get("msg_no")))) {
				try {
					JSONObject json = new JSONObject(String.valueOf(hashMap.get("message")));
					// optString gives an empty string when phoneNumber is missing, so this parse
					// throws and the catch ends the callback with no toast.
					JSONArray phoneNumberJson = new JSONArray(json.optString("phoneNumber"));
					// The flag is true exactly when at least one number came back.
					RootApplication.getIxsaliaPreferenceManager().setHasMeituanPhoneOrderError(phoneNumberJson.length() > 0);
					// Non-empty lists are stored and shown in the dialog; an empty list only
					// produces the toast below.
					if (!"[]".equals(phoneNumberJson.toString())) {
						AppLogger.INSTANCE.info("newMeituanPhoneOrderErrorOrders", phoneNumberJson.toString());

						RootApplication.getIxsaliaPreferenceManager().setMeituanPhoneOrderErrorOrders(phoneNumberJson.toString());
						view.showMeituanPhoneNumberOrderDialog();	// 显示弹窗
					}
					if (phoneNumberJson.length() <= 0) {
						ToastUtils.INSTANCE.showStringRes(R.string.no_phone_number_error);
					}
				} catch (Exception e) {
				}
			} else {
				// Covers a null map, a missing msg_no and any code other than 10000.
				ToastUtils.INSTANCE.showMessage("获取失败");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			view.showFullScreenProgoress();
		}
	}

	/**
	 * 显示美团账号信息任务
	 *
	 */
	class BindingStatusTask extends AsyncTask<Void, Void, HashMap<String, Object>>{

		@Override
		protected void onPreExecute() {
			// hideProgress is called only in the null-result branch and the group-buying branch of
			// onPostExecute.
			view.showProgress();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HashMap<String, Object> bindingResult) {

			if (bindingResult == null) {
				view.hideProgress();
				// The refresh option can call retry, which runs this task again.
				view.showRefresh();
			} else {
				// The result flag is parsed from its string form, so a missing or unparsable value
				// counts as failure.
				if (bindingResult.containsKey("result") && StringUtils.parseBooleanOrFalse(bindingResult.get("result").toString())) {		// 返回成功
					JSONObject meituan = null;
					JSONObject bindingInfo = null;
					boolean unbound = false;
					boolean needLoadPayInfo = false;
					JSONObject extraInfo = null;
					long serverTime = 0;

					try {
						// Expects data to hold serverTime and list.meituan with bindUrl, payUrl
						// and bindInfo. Any missing key lands in the catch, leaving whatever
						// fields were already set.
						extraInfo = new JSONObject(bindingResult.get("data").toString());
						serverTime = StringUtils.parseLong(extraInfo.getString("serverTime"));

						meituan = extraInfo.getJSONObject("list").getJSONObject("meituan");
						bindingUrl = String.valueOf(meituan.get("bindUrl"));
						payUrl = String.valueOf(meituan.get("payUrl"));
						bindingInfo = meituan.getJSONObject("bindInfo");
					}catch (Exception e){
						view.showUnBindView();
						unbound = true;
					}

					JSONObject bindJson = null;
					try {
						// bind_type holds JSON as a string, so it is parsed again. A null
						// bindingInfo throws here too and marks the screen unbound.
						bindJson = new JSONObject(bindingInfo.getString("bind_type"));
					} catch (Exception e) {
						view.showUnBindView();
						unbound = true;
					}

					// The takeaway path runs only when takeaway is true and businessType is 2.
					// Example: takeaway true with businessType 1 falls into this branch and is
					// then checked for tuangou.
					if ((bindJson == null || !bindJson.optBoolean("takeaway", false)) || (businessType != 2)) {// 非外卖界面
						if (bindJson != null && bindJson.optBoolean("tuangou", false) && businessType == 1) {
							if (!TextUtils.isEmpty(presetToken)) {
								token = presetToken;
								RootApplication.getIxsaliaPreferenceManager().setMeituanToken(token);
								PosSettings.getInstance().setMeituanToken(token);
							} else {
								try {
									// If token is absent, get throws and the field keeps its
									// previous value, which is still saved below.
									token = String.valueOf(bindingInfo.get("token"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								RootApplication.getIxsaliaPreferenceManager().setMeituanToken(token);
								PosSettings.getInstance().setMeituanToken(token);
								RootApplication.getIxsaliaPreferenceManager().setMeituanTuangouBound(true);
								PosSettings.getInstance().setMeituanTuangouBound(true);
							}
							// No shop fetch runs on this path; a single placeholder shop is shown
							// instead.
							showDefaultShop();
							view.hideProgress();
						} else {
							if (bindJson != null && !bindJson.optBoolean("tuangou", false) && businessType == 1
									&& !TextUtils.isEmpty(PosSettings.getInstance().getMeituanToken())) {
								view.showUnBindView();
							} else {
								view.showUnBindView();
							}
							// Makes the showPayInfo call below render the unbound view.
							unbound = true;
						}
					} else {
						if (!TextUtils.isEmpty(presetToken)) {
							token = presetToken;
							RootApplication.getIxsaliaPreferenceManager().setMeituanToken(token);
							PosSettings.getInstance().setMeituanToken(token);
						} else {
							try {
								token = String.valueOf(bindingInfo.get("token"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							RootApplication.getIxsaliaPreferenceManager().setMeituanToken(token);
							PosSettings.getInstance().setMeituanToken(token);
							RootApplication.getIxsaliaPreferenceManager().setMeituanTakeawayBound(true);
						}
						// The takeaway path fetches the shop list with the token before pay info
						// is shown.
						needLoadPayInfo = true;
					}
					// If the first parse failed before meituan was read, neither call runs and no
					// pay info is shown.
					if (needLoadPayInfo) {
						loadPayInfo(token, meituan, serverTime, unbound);
					} else if (meituan != null) {
						showPayInfo(meituan, serverTime, unbound);
					}
				} else {
					if (bindingResult.containsKey("message") && !StringUtils.isNull(bindingResult.get("message").toString())) {
						ToastUtils.INSTANCE.showMessage(bindingResult.get("message").toString());
					} else {
						ToastUtils.INSTANCE.showStringRes(R.string.request_failed);
					}
				}
			}
		}

		@Override
		protected HashMap<String, Object> doInBackground(Void... arg0) {
			return TakeawayPayHelper.queryPayInfo(context);
		}

	}

	public void showDefaultShop() {
		// Replaces the shop field with one entry named from PosSettings; the shops field itself is
		// left unchanged.
		this.shop = new MeituanShop();
		this.shop.name = PosSettings.getInstance().getShopName();
		ArrayList<MeituanShop> shops = new ArrayList<MeituanShop>();
		shops.add(shop);
		view.showShopSettingList(shops);
	}


}
