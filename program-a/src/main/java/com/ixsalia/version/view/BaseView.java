package com.ixsalia.version.view;

import android.app.Activity;
import android.content.Context;

/**
 * The screens of the version feedback: their presenters show messages and read resources
 * through them.
 */
public abstract class BaseView extends Activity {

    public abstract void showToast(String message);

    public abstract Context getCtx();
}
