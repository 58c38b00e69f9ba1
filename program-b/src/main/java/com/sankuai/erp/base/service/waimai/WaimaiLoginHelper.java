/*
 * Records the user that the epassport flow has verified and announces the success with a broadcast
 * limited to this app's package. createCallback supplies a VerifyUserHook subclass; when login or
 * binding is verified, it lets the parent hook finish, stores the user in the static currentUser,
 * then broadcasts "waimai.action.verify.success" through sendIntent. Failed verifications only
 * defer to the parent, so they neither change the stored user nor send a broadcast. Every method
 * except setCurrentUser and broadcastAction checks PatchProxy first and skips its own body when
 * the call is dispatched.
 */
package com.sankuai.erp.base.service.waimai;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;

public final class WaimaiLoginHelper
{
	/**
	 * This is the redirect passed to the PatchProxy checks in the outer class's static methods;
	 * the nested callback class has its own field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The most recent user from a successful login or bind verification, shared by every callback
	 * instance because it is static.
	 */
	private static User currentUser;

	/**
	 * The field would already default to null, so the else branch only makes the starting state
	 * explicit when no dispatch happens.
	 */
	static
	{
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0494e12f6327aa03282d38942dfe5fba", 4611686018427387904L, new Class[0], void.class))
		{
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0494e12f6327aa03282d38942dfe5fba", new Class[0], void.class);
		}
		else
		{
			currentUser = null;
		}
	}

	/**
	 * Returns the argument it has just stored, with no PatchProxy check, so a patch cannot
	 * intercept it.
	 */
	public static User setCurrentUser(User user) {
		currentUser = user;
		return currentUser;
	}

	/**
	 * The public entry to the private sendIntent, used by the callback for its success broadcast.
	 */
	public static void broadcastAction(String action) {
		sendIntent(action);
	}

	/**
	 * Unless dispatched, each call returns a new, independent hook; they all write the same static
	 * currentUser.
	 */
	public static WaimaiLoginCallback createCallback() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d1ebb92adafcb06cbf53cd319e386eda", 4611686018427387904L, new Class[0], WaimaiLoginCallback.class))
		{
			return (WaimaiLoginCallback)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d1ebb92adafcb06cbf53cd319e386eda", new Class[0], WaimaiLoginCallback.class);
		}

		return new WaimaiLoginCallback();
	}

	private static void sendIntent(String action)
	{
		if (PatchProxy.isSupport(new Object[] { action }, null, changeQuickRedirect, true, "1beea31ca94a4d58d8c4d8ba6da73ccb", 4611686018427387904L, new Class[] { String.class }, void.class))
		{
			PatchProxy.accessDispatch(new Object[] { action }, null, changeQuickRedirect, true, "1beea31ca94a4d58d8c4d8ba6da73ccb", new Class[] { String.class }, void.class);
			return;
		}

		// The intent carries only an action and no extras, so receivers get the event but not the
		// user.
		Intent intent = new Intent(action);
		// Limiting the package means only receivers inside the package named by
		// AppUtils.getPackageName2 can get this intent.
		intent.setPackage(AppUtils.getPackageName2());

		// Sending through the application context means no activity is needed, so the broadcast
		// can go out after the verifying activity has gone.
		AppUtils.getApplication().sendBroadcast(intent);
	}

	/**
	 * Hook given to the epassport flow. Success overrides add a store-and-broadcast step after the
	 * parent's handling; failure overrides only pass through.
	 */
	public static class WaimaiLoginCallback
			extends VerifyUserHook
	{
		public static ChangeQuickRedirect changeQuickRedirect;

		public WaimaiLoginCallback()
		{
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee7901d9f959dd9f4ae60a8b0aac1608", 6917529027641081856L, new Class[0], void.class))
			{
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee7901d9f959dd9f4ae60a8b0aac1608", new Class[0], void.class);
			}
		}

		@Override
		public void onLoginVerified(FragmentActivity activity, User user)
		{
			if (PatchProxy.isSupport(new Object[] { activity, user }, this, changeQuickRedirect, false, "f967f06e6e72849860a3fe0bf70a759a", 4611686018427387904L, new Class[] { FragmentActivity.class, User.class }, void.class))
			{
				PatchProxy.accessDispatch(new Object[] { activity, user }, this, changeQuickRedirect, false, "f967f06e6e72849860a3fe0bf70a759a", new Class[] { FragmentActivity.class, User.class }, void.class);
				return;
			}

			// The parent hook runs first, so its handling of the verified user is done before the
			// user is stored and announced.
			super.onLoginVerified(activity, user);
			broadcastVerifySuccess(user);
		}

		@Override
		public void onBindVerified(FragmentActivity activity, User user)
		{
			if (PatchProxy.isSupport(new Object[] { activity, user }, this, changeQuickRedirect, false, "2f91833001c963c824bd8badadb7504c", 4611686018427387904L, new Class[] { FragmentActivity.class, User.class }, void.class))
			{
				PatchProxy.accessDispatch(new Object[] { activity, user }, this, changeQuickRedirect, false, "2f91833001c963c824bd8badadb7504c", new Class[] { FragmentActivity.class, User.class }, void.class);
				return;
			}

			super.onBindVerified(activity, user);
			// A bind verification ends the same way as a login one: the same user store and the
			// same action string.
			broadcastVerifySuccess(user);
		}

		@Override
		public void onLoginVerifyFailed(FragmentActivity activity, Throwable tr)
		{
			if (PatchProxy.isSupport(new Object[] { activity, tr }, this, changeQuickRedirect, false, "aa725f349e4cde60f079f94fd72c5ac7", 4611686018427387904L, new Class[] { FragmentActivity.class, Throwable.class }, void.class))
			{
				PatchProxy.accessDispatch(new Object[] { activity, tr }, this, changeQuickRedirect, false, "aa725f349e4cde60f079f94fd72c5ac7", new Class[] { FragmentActivity.class, Throwable.class }, void.class);
				return;
			}

			// Nothing is stored on failure, so currentUser keeps whichever user last passed
			// verification.
			super.onLoginVerifyFailed(activity, tr);
		}

		@Override
		public void onBindVerifyFailed(FragmentActivity activity, Throwable tr)
		{
			if (PatchProxy.isSupport(new Object[] { activity, tr }, this, changeQuickRedirect, false, "ead286f4b3094c2ffb38852166df6f97", 4611686018427387904L, new Class[] { FragmentActivity.class, Throwable.class }, void.class))
			{
				PatchProxy.accessDispatch(new Object[] { activity, tr }, this, changeQuickRedirect, false, "ead286f4b3094c2ffb38852166df6f97", new Class[] { FragmentActivity.class, Throwable.class }, void.class);
				return;
			}

			super.onBindVerifyFailed(activity, tr);
		}

		/**
		 * The user is stored before the broadcast is sent, so the field already holds the new user
		 * when the intent goes out.
		 */
		private void broadcastVerifySuccess(User user)
		{
			if (PatchProxy.isSupport(new Object[] { user }, this, changeQuickRedirect, false, "d88c953c8e635031f1cef421cfcc40fe", 4611686018427387904L, new Class[] { User.class }, void.class))
			{
				PatchProxy.accessDispatch(new Object[] { user }, this, changeQuickRedirect, false, "d88c953c8e635031f1cef421cfcc40fe", new Class[] { User.class }, void.class);
				return;
			}

			WaimaiLoginHelper.setCurrentUser(user);
			WaimaiLoginHelper.broadcastAction("waimai.action.verify.success");
		}
	}
}
