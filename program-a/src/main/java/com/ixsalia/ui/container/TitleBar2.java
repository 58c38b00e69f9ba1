package com.ixsalia.ui.container;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Custom window title with a back button, a title, a search box, a progress mark, a help button
 * and two action buttons on the right. The activity must request
 * {@link Window#FEATURE_CUSTOM_TITLE} before setting its content.
 * <p>
 * The callers reach the same views under several names; each name below points at one view.
 */
public final class TitleBar2 {

    public static final int TITLE_LAYOUT = R.layout.pos_title2;

    public final View root;

    public final TextView btnBack;
    public final TextView leftButton;
    public final TextView tvTitle;
    public final EditText filter;

    /** Progress mark beside the title. */
    public final View ivProgress;
    public final View ivProgress2;

    public final TextView btnHelp;
    public final TextView btnHelp2;

    /** Container of the right-hand buttons. */
    public final View layout_right;

    /** The first (outer) action button on the right. */
    public final TextView actionButton;
    public final TextView rightButton;
    public final TextView btnRight;
    public final TextView btnPrimary;
    public final TextView primaryAction;
    public final TextView saveButton;
    public final TextView saveView;
    public final TextView saveIcon;
    public final TextView tvRight;
    public final TextView ivRight;
    public final TextView rightView;
    public final TextView actionView;

    /** The second action button, left of the first one. */
    public final TextView secondActionButton;
    public final TextView secondaryAction;
    public final TextView btnSecondary;
    public final TextView btnRightExtra;
    public final TextView rightExtraView;
    public final TextView secondActionView;
    public final TextView secondRightView;
    public final TextView extraActionView;
    public final TextView ivAdd;

    /**
     * Views are looked up on rootView; a view missing from the layout leaves its field null.
     */
    public TitleBar2(View rootView) {
        root = rootView;
        btnBack = (TextView) rootView.findViewById(R.id.title_back);
        leftButton = (TextView) rootView.findViewById(R.id.title_left);
        tvTitle = (TextView) rootView.findViewById(R.id.title_text);
        filter = (EditText) rootView.findViewById(R.id.title_filter);
        ivProgress = rootView.findViewById(R.id.title_progress);
        ivProgress2 = ivProgress;
        btnHelp = (TextView) rootView.findViewById(R.id.title_help);
        btnHelp2 = (TextView) rootView.findViewById(R.id.title_help2);
        layout_right = rootView.findViewById(R.id.title_right_customize);

        actionButton = (TextView) rootView.findViewById(R.id.title_right_text);
        rightButton = actionButton;
        btnRight = actionButton;
        btnPrimary = actionButton;
        primaryAction = actionButton;
        saveView = actionButton;
        saveIcon = actionButton;
        tvRight = actionButton;
        ivRight = actionButton;
        rightView = actionButton;
        actionView = actionButton;

        secondActionButton = (TextView) rootView.findViewById(R.id.title_right_text2);
        secondaryAction = secondActionButton;
        // The tax rule form sets saveButton and hides rightButton: the two are not one button.
        saveButton = secondActionButton;
        btnSecondary = secondActionButton;
        btnRightExtra = secondActionButton;
        rightExtraView = secondActionButton;
        secondActionView = secondActionButton;
        secondRightView = secondActionButton;
        extraActionView = secondActionButton;
        ivAdd = secondActionButton;
    }

    /**
     * Puts the title layout into the window's custom title and binds it; the back button
     * finishes the activity until a caller sets another listener.
     */
    public static TitleBar2 create(Activity activity) {
        Window window = activity.getWindow();
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, TITLE_LAYOUT);
        TitleBar2 titleBar = new TitleBar2(window.getDecorView());
        if (titleBar.btnBack != null) {
            titleBar.btnBack.setOnClickListener(new FinishClickListener(activity));
        }
        return titleBar;
    }

    public static TitleBar2 attachTo(Activity activity) {
        return create(activity);
    }

    public static TitleBar2 attach(Activity activity) {
        return create(activity);
    }

    public static TitleBar2 fromActivity(Activity activity) {
        return create(activity);
    }

    public static TitleBar2 from(Activity activity) {
        return create(activity);
    }

    public static TitleBar2 install(Activity activity) {
        return create(activity);
    }

    static final class FinishClickListener implements View.OnClickListener {
        final Activity activity;

        FinishClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            activity.finish();
        }
    }
}
