/*
 * Progress dialog with a circular spinner and a percent label, both found in the content layout by
 * fixed ids. The three-argument constructor lets subclasses choose the theme and layout, and that
 * layout must contain the same two ids.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;

public class WaitingDialog extends Dialog {
	ProgressBarCircularIndeterminate ivProgress;
	TextView progressText;

	public WaitingDialog(Context context) {
		super(context, R.style.pos_waitingdialog);
		setContentView(R.layout.waiting_dialog_layout);
		this.progressText = (TextView)findViewById(R.id.nProgress);
		this.ivProgress = (ProgressBarCircularIndeterminate)findViewById(R.id.ivProgress);
	}

	public void updatePercent(boolean viewProgress, int progress) {
		if (viewProgress) {
			this.progressText.setVisibility(View.VISIBLE);
			// For 42 the label reads 42%, and the value is not clamped.
			this.progressText.setText(progress + "%");
		} else {
			// GONE rather than INVISIBLE, so the hidden label takes no space.
			this.progressText.setVisibility(View.GONE);
		}
	}

	public void setSpinnerVisible(boolean viewProgress) {
		if (viewProgress) {
			this.ivProgress.setVisibility(View.VISIBLE);
		} else {
			this.ivProgress.setVisibility(View.GONE);
		}
	}

	public WaitingDialog(Context context, int theme, int overlayLayoutResId) {
		super(context, theme);
		setContentView(overlayLayoutResId);
		this.progressText = (TextView)findViewById(R.id.nProgress);
		this.ivProgress = (ProgressBarCircularIndeterminate)findViewById(R.id.ivProgress);
	}
}
