/*
 * Shows a centred dialog with a location wheel, an optional title, and close, cancel and OK
 * controls, and reports the chosen Location to a listener the caller supplies. Callers configure
 * it through the chainable setters, often after create, and then call show. show routes into
 * onOverLimit, which displays the window, finds the views and attaches three small listener
 * classes that call back into onCloseClick, onCancelClick and onOkClick. The title and the
 * starting location are kept in fields, so they can be set before the views exist. Most methods
 * first offer the call to PatchProxy and skip their own body when a redirect is taken.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.erp.widgets.spinnerwheel.location.LocationWheelView;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

public final class LocationPickerDialog extends KeyAwareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lets onOverLimit tell whether the dialog belongs to an Activity and read dimension
     * resources. It stays null if the constructor's body is skipped.
     */
    private Context context;
    /**
     * Kept until the views are bound. A null or empty value hides the title view.
     */
    private CharSequence title;
    /**
     * Applied to the wheel only when onOverLimit binds the views, so a value set after show takes
     * effect on the next show.
     */
    private Location location;

    /**
     * Null until the first show; setTitleText checks it before touching the view.
     */
    private TextView titleView;
    /**
     * Null until the first show; onOkClick reads the selected location from it.
     */
    private LocationWheelView locationWheelView;

    /**
     * Optional; onOkClick skips the callback when it is null.
     */
    private OnLocationSelectListener listener;

    public LocationPickerDialog(Context context) {
        super(context);
        // If a redirect is taken, the context field stays null, which sends onOverLimit down the
        // plain show path.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "673b4c3e62b6b27a8c2a729c2137e9eb", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "673b4c3e62b6b27a8c2a729c2137e9eb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    /**
     * Static factory that is equivalent to the constructor unless a redirect supplies the
     * instance.
     */
    public static LocationPickerDialog create(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "835683eb4b86a8fabff6a13b0412fa83", 4611686018427387904L, new Class[]{Context.class}, LocationPickerDialog.class) ? (LocationPickerDialog) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "835683eb4b86a8fabff6a13b0412fa83", new Class[]{Context.class}, LocationPickerDialog.class) : new LocationPickerDialog(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1e55c4ed925da0e5f8b76e2b7c81ac01", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1e55c4ed925da0e5f8b76e2b7c81ac01", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only the layout is set here. The views are looked up later in onOverLimit, after
        // super.show has run onCreate.
        setContentView(R.layout.service_dialog_rota_location_picker);
    }

    // Shows the dialog (sized and centred when owned by an activity) and binds its views
    private void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dd235e06c803177346c3d3364715eb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dd235e06c803177346c3d3364715eb5", new Class[0], Void.TYPE);
            return;
        }
        // A null context, or one that is not an Activity, gets a plain show and keeps the default
        // window attributes.
        if (context == null || !(context instanceof Activity)) {
            super.show();
        } else {
            // Showing first means onCreate has run and the layout is set before the window
            // attributes below are changed.
            super.show();

            if (getWindow() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Window.setElevation exists only from API 21, hence the version check. Zero
                    // removes the window's shadow depth.
                    getWindow().setElevation(0f);
                }
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // getDimension returns pixels for the current density as a float, and the int cast
                // drops any fraction, e.g. 412.5 becomes 412.
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_200);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_220);
                layoutParams.gravity = Gravity.CENTER;
                getWindow().setAttributes(layoutParams);
            }
        }

        // Views are looked up on every show, so the fields point at the current content and the
        // listeners below are attached again each time.
        titleView = (TextView) findViewById(R.id.title);
        View close = findViewById(R.id.close);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView ok = (TextView) findViewById(R.id.ok);

        // Same rule as setTitleText: a null or empty title hides the view, otherwise it is shown
        // with the text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        locationWheelView = (LocationWheelView) findViewById(R.id.location_picder);
        // With no location set, the wheel keeps whatever it already shows.
        if (location != null) {
            locationWheelView.setLocation(location);
        }

        locationWheelView.setItemLayout(R.layout.service_location_item_text);

        // Each control gets a new listener object holding this dialog. Close and cancel both end
        // in dismiss; OK also reports the selection.
        close.setOnClickListener(new LocationPickerCloseListener(this));
        cancel.setOnClickListener(new LocationPickerCancelListener(this));
        ok.setOnClickListener(new LocationPickerOkListener(this));
    }

    public final void onCloseClick(View backView) {
        if (PatchProxy.isSupport(new Object[]{backView}, this, changeQuickRedirect, false, "6405581928c38c16fd1818539bc8b20c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backView}, this, changeQuickRedirect, false, "6405581928c38c16fd1818539bc8b20c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismiss();
    }

    public final void onCancelClick(View cancelView) {
        if (PatchProxy.isSupport(new Object[]{cancelView}, this, changeQuickRedirect, false, "ee4360458dcc29e530adaa327b8ae07b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cancelView}, this, changeQuickRedirect, false, "ee4360458dcc29e530adaa327b8ae07b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismiss();
    }

    public final void onOkClick(View okView) {
        if (PatchProxy.isSupport(new Object[]{okView}, this, changeQuickRedirect, false, "e28c8e3249b2e1c0abe6d2a7d600c622", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{okView}, this, changeQuickRedirect, false, "e28c8e3249b2e1c0abe6d2a7d600c622", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            // The value is read from the wheel at click time, so it is what the user scrolled to,
            // not necessarily what setLocation supplied.
            listener.onLocationSelected(locationWheelView.getLocation());
        }
        // The dialog is dismissed whether or not a listener is set.
        dismiss();
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baf823d5c1a0d0ba7912846ea4b13a50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baf823d5c1a0d0ba7912846ea4b13a50", new Class[0], Void.TYPE);
            return;
        }
        // Overrides Dialog.show so every display goes through onOverLimit, which calls super.show
        // itself.
        onOverLimit();
    }

    public LocationPickerDialog setTitleText(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "8733e66440b6c9226250b5d13ef43348", 4611686018427387904L, new Class[]{CharSequence.class}, LocationPickerDialog.class)) {
            return (LocationPickerDialog) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "8733e66440b6c9226250b5d13ef43348", new Class[]{CharSequence.class}, LocationPickerDialog.class);
        }
        this.title = title;

        // Before the first show there is no view yet; the stored title is applied when the views
        // are bound.
        if (titleView != null) {
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(this.title);
            }
        }

        return this;
    }

    /**
     * This setter and the next take no PatchProxy redirect. The value is used at the next show.
     */
    public LocationPickerDialog setLocation(Location location) {
        this.location = location;
        return this;
    }

    public LocationPickerDialog setOnLocationSelectListener(OnLocationSelectListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Receives the wheel's location when OK is pressed. It is not called on close or cancel.
     */
    public interface OnLocationSelectListener {
        void onLocationSelected(Location location);
    }

}
