/*
 * Popup that shows hint text from an inflated layout, with sizes given in dp and converted to
 * pixels. The constructors chain down to the nine-argument one, which picks the plain or confirm
 * text view and container, sets size, focus and background, fills in the text and may attach a
 * click handler. The chosen TextView, kept in tv, is what the text and width methods change.
 * showAtLocation records the offsets that adjustWidth reuses to resize a popup already on screen.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BasePopup;
import com.ixsalia.util.device.DeviceUtil;

public class HintPopup extends BasePopup {

	public static final int HINT_LAYOUT = R.layout.layout_hint;

	
	TextView tv = null;
	private Context mContext;
    private int mXOffset;
    private int mYOffset;
    LinearLayout infoLayout = null;
    
    
    
    /**
     * Shortest constructor: hasConfirm is false, and the later constructors in the chain add
     * hasClick true, no listener and wrapContent false.
     */
    public HintPopup(Context mContext, CharSequence sequence, int height, int width, @DrawableRes int backgroundRes){
    	this( mContext,  sequence,  height,  width,  backgroundRes, false);
    }

	public void adjustWidth() {
		if (tv == null){
			return ;
		}

		// The width fits the text: the measured text width plus 20 dp in pixels. For example, text
		// of 100 px with 20 dp giving 40 px yields 140 px.
		int width = (int) (tv.getPaint().measureText(tv.getText().toString()) + DeviceUtil.INSTANCE.dpToPx(mContext, 20));
		View contentView = getContentView();
		if (contentView != null) {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = width;
				contentView.setLayoutParams(layoutParams);
			}
		}
		setWidth(width);
		if (isShowing()) {
			// A visible popup is resized in place at the offsets given to showAtLocation and keeps
			// its current height.
			update(mXOffset, mYOffset, width, getHeight(), false);
		}
	}

	public void setText(CharSequence sequence) {
		if (tv != null) {
			tv.setText(sequence);
		}
	}
	
	public void setTextAndResize(CharSequence sequence) {
		setText(sequence);
		adjustWidth();
	}
	public void setTextColor(int color) {
		if (tv != null) tv.setTextColor(color);
	}

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mXOffset = x;
        mYOffset = y;
        super.showAtLocation(parent, gravity, x, y);
        // A non-zero y offset is applied again after the content view's queued work runs. Width
        // and height of -1 tell PopupWindow.update to keep the current size.
        if (mYOffset != 0 && getContentView() != null) {
            getContentView().post(() ->
                    update(mXOffset, mYOffset, -1, -1, false)
            );
        }
    }

	public void setLayoutBackground(int res) {
		if (infoLayout != null) {
			infoLayout.setBackgroundResource(res);
		}
	}

	public HintPopup(Context mContext, CharSequence sequence, int height, int width, @DrawableRes int backgroundRes, boolean hasConfirm){
		this(mContext, sequence, height, width, backgroundRes, hasConfirm, true);
	}
	
	
	public HintPopup(Context mContext, CharSequence sequence, int height, int width, 
			@DrawableRes int backgroundRes, boolean hasConfirm, boolean hasClick){
		this(mContext, sequence, height, width, backgroundRes, hasConfirm, hasClick, null);
	}
	
	public HintPopup(Context mContext, CharSequence sequence, int height, int width,
					 @DrawableRes int backgroundRes, boolean hasConfirm, boolean hasClick, View.OnClickListener clickListener){
		this(mContext, sequence, height, width, backgroundRes, hasConfirm, hasClick, false, clickListener);
	}
	public HintPopup(Context mContext, CharSequence sequence, int height, int width, @DrawableRes int backgroundRes, boolean hasConfirm, boolean hasClick, boolean wrapContent, View.OnClickListener clickListener) {
		super(mContext);
		this.mContext = mContext;
		
		View view = LayoutInflater.from(mContext).inflate(HINT_LAYOUT, null);
        setContentView(view);

        View tv_normal;
		// Confirm mode hides the plain text view and uses the confirm text and container, with the
		// text's left margin set to zero. The cast requires LinearLayout params.
		if (hasConfirm) {
			ViewUtils.findViewInView(view, R.id.tv ).setVisibility(View.GONE);
			 tv_normal = ViewUtils.findViewInView(view, R.id.tv_confirm ); 
			tv = (TextView) tv_normal;
			infoLayout = (LinearLayout) ViewUtils.findViewInView(view, R.id.ll_confirm );
			
			int margin = 0;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
			params.setMargins(margin, 0, 0, 0);
			tv.setLayoutParams(params);

		}else{
			tv_normal = ViewUtils.findViewInView(view, R.id.tv );
			tv = (TextView) tv_normal;
			infoLayout = (LinearLayout) ViewUtils.findViewInView(view, R.id.ll_info );
		}
        // The height and width arguments are in dp; wrapContent below may replace this width.
        setHeight(DeviceUtil.INSTANCE.dpToPx(mContext ,height ));
        setWidth(DeviceUtil.INSTANCE.dpToPx(mContext ,width ));
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(backgroundRes));

        if (wrapContent) {
			setTextAndResize(sequence);
		} else {
			tv.setText(sequence);
		}
		
		// With hasClick, a tap anywhere on the content goes to clickListener if one is given;
		// otherwise the tap is tracked and dismisses the popup. Without hasClick no listener is
		// set.
		if (hasClick) {
			if (clickListener != null) {
				view.setOnClickListener(clickListener);
			} else {
				view.setOnClickListener(v -> {
					TrackViewHelper.trackViewOnClick(v);
					dismiss();
				});
			}
		}
	}
}
