/*
 * Handles a tap on a push notification and then closes itself. It works out where the tap came
 * from using the launching intent's action: for the OPPO action it reads a bundle extra, for the
 * NOVA action it forwards a wrapped intent, and otherwise it reads the intent's data uri. It
 * reports a click event (type 201) through PushMessageFactory and PushSender. It then opens the
 * target inside this app's package, and every path ends in finish.
 */
package com.dianping.base.push.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public class HWPushDetailActivity extends Activity {
	private static final String OPPO_ACTION = "dpmtpush.action.oppopush";
	private static final String NOVA_ACTION = "com.dianping.dpmtpush.CLICK_NOTIFICATION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent nextActivity = null;
		try {
			Intent intent = getIntent();
			Uri uri;
			// 判断是否是oppo注册的Action
			String action = intent.getAction();
			Log.d(HWPushDetailActivity.class.getSimpleName(), String.valueOf(action));

			// The "detail" extra is wrapped as the query parameter of a dpmtpush uri so it follows
			// the same parsing path as a data uri; if the extra is missing, the outer catch stops
			// the flow and nothing is opened.
			if (OPPO_ACTION.equals(action)) {
				Bundle bundle = intent.getExtras();
				printBundle(bundle);
				String detail = bundle.get("detail").toString();
				uri = new Uri.Builder().scheme("dpmtpush").appendPath("push")
						.appendQueryParameter("detail", Uri.decode(detail)).build();
			} else if (NOVA_ACTION.equals(action)) {
				// The wrapped "realIntent" is limited to this app's package and started after the
				// click is reported from the "jsonMsg" extra; errors are swallowed and the uri
				// path below is skipped.
				Intent dispatchIntent = (Intent) intent.getParcelableExtra("realIntent");
				if (dispatchIntent != null) {
					try {
						sendStatisticsLog(this, 201, intent.getStringExtra("jsonMsg"));
						dispatchIntent.setPackage(getPackageName());
						startActivity(dispatchIntent);
					} catch (Throwable e) {
						// skip
					}
				}
				finish();
				return;
			} else {
				uri = intent.getData();
			}

			// With no data uri, uri is null, so this throws and the outer catch leaves
			// nextActivity null.
			Log.i(HWPushDetailActivity.class.getSimpleName(), uri.toString());
			String detail = uri.getQueryParameter("detail");
			if (!TextUtils.isEmpty(detail)) {
				JSONObject jsonObj = new JSONObject();
				Intent viewIntent = null;
				try {
					JSONObject json = new JSONObject(detail);
					// Fields may sit at the top level or be nested under a second "detail" object;
					// both forms supply "url", "groupid", "pushmsgid" and "pushchannel".
					if (json.has("detail")) {
						json = json.getJSONObject("detail");
					}
					String openurl = json.getString("url");
					viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openurl));
					viewIntent.setPackage(this.getPackageName());
					jsonObj.put("groupid", json.optString("groupid", ""));
					jsonObj.put("pushmsgid", json.optString("pushmsgid", ""));
					jsonObj.put("type", json.optInt("pushchannel", 4));
				} catch (Exception e) {
					Log.e(HWPushDetailActivity.class.getSimpleName(), e.toString());
				}
				String pushMessage = PushMessageFactory.buildMessage(this, 201, jsonObj);
				PushSender.getInstance(getApplicationContext()).send(pushMessage);
				// the target is only opened once the click has been reported
				nextActivity = viewIntent;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		/* 结束本界面 */
		if (nextActivity != null) {
			try {
				this.startActivity(nextActivity);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * Copies groupid, pushmsgid and pushchannel (defaulting to 1, not 4 as in onCreate) from
	 * jsonMsg; unparsable input still sends a message with an empty object.
	 */
	private void sendStatisticsLog(Context context, int eventType, String jsonMsg) {
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject json = new JSONObject(jsonMsg);
			jsonObj.put("groupid", json.optString("groupid", ""));
			jsonObj.put("pushmsgid", json.optString("pushmsgid", ""));
			jsonObj.put("type", json.optInt("pushchannel", 1));
		} catch (Exception e) {
			Log.e(HWPushDetailActivity.class.getSimpleName(), e.toString());
		}
		String pushMessage = PushMessageFactory.buildMessage(context.getApplicationContext(), eventType, jsonObj);
		PushSender.getInstance(context.getApplicationContext()).send(pushMessage);
	}

	/**
	 * Logs each bundle entry as key, value and value class at debug level.
	 */
	private void printBundle(Bundle bundle) {
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value = bundle.get(key);
				Log.d(HWPushDetailActivity.class.getSimpleName(),
						String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
			}
		}
	}
}
