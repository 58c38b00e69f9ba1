/*
 * Shows a message in a popup dropped below an anchor view, reusing one popup per activity kept in
 * a weak map. toggleAsDropDown gets the activity's popup through getOrCreate, which also updates
 * its text, and a call while it is already showing closes it instead of showing it. Showing dims
 * the activity window to half alpha, and the DismissAlphaResetListener attached at creation
 * restores full alpha on every dismiss.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.device.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class MessagePopup extends PopupWindow {
    private static final int popupLayoutId=R.layout.popup_message;

    TextView messageView;

    /**
     * Weak keys let a destroyed activity's entry drop out, and the weak value lets the popup
     * itself be collected; getOrCreate then builds a fresh one.
     */
    private static WeakHashMap<Activity,WeakReference<MessagePopup>> instances=new WeakHashMap<Activity, WeakReference<MessagePopup>>();
    public MessagePopup(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(popupLayoutId, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        setHeight(DeviceUtil.INSTANCE.dip2px(context,200));
        setWidth(DeviceUtil.INSTANCE.dip2px(context,400));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    
    public static MessagePopup toggleAsDropDown(Activity activity, String message, View anchor){
        MessagePopup instance=getOrCreate(activity,message);
        // Null comes back when the activity is null or finishing, so nothing is shown or dimmed.
        if(instance==null){
            return null;
        }
        // Acts as a toggle: a showing popup is dismissed, which restores alpha through its
        // listener, though its text was still replaced by getOrCreate.
        if(instance.isShowing()){
            instance.dismiss();
            return instance;
        }
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=  0.5f;
        activity.getWindow().setAttributes(lp);
        instance.showAsDropDown(anchor);
        return instance;
    }
    private static MessagePopup getOrCreate(Activity activity, String message){
        if(activity==null||activity.isFinishing()){
            return null;
        }
        WeakReference<MessagePopup> ref = instances.get(activity);
        MessagePopup popup = ref == null ? null : ref.get();
        if(popup==null){
            popup = new MessagePopup(activity);
            // The listener is attached only at creation, which is enough because the same popup is
            // reused for later calls on this activity.
            popup.setOnDismissListener( new DismissAlphaResetListener(activity) );
            instances.put(activity,new WeakReference<MessagePopup>(popup));
        }
        popup.setMessage(message);
        return popup;
    }
    
    public void setMessage(String message){
        messageView.setText(message);
    }
}
