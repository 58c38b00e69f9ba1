/*
 * Single-field input dialog with a title, an optional label, and cancel and confirm buttons. Each
 * start refills the field from value and selects it all. NumberConfirmClickListener handles
 * confirm and reads number, value and listener directly. Cancel dismisses the dialog, then calls
 * listener.onCancel.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.keybord.WindowKeyboard;
import com.ixsalia.util.AppUtils;

public class GradeInputDialog extends BaseLayoutDialog {
	EditText number;
	/**
	 * Must be set before either button is pressed, because both paths call it without a null
	 * check.
	 */
	GradeInputListener listener;
	/**
	 * Starting text for the field; on confirm it is compared with the input, so an unchanged entry
	 * just closes the dialog.
	 */
	String value = null;
	View.OnClickListener confirmClickListener = new NumberConfirmClickListener(this);



	public GradeInputDialog(Context context, int inputType, String title) {
		super(context, R.layout.pos_grade_dialog_layout, R.style.dialog_fullscreenTranslucent);

		WindowKeyboard.create(getWindow());

		tvTitle = (TextView) mView.findViewById(R.id.title);
		tvLabel = (TextView) mView.findViewById(R.id.tv_label);
		tvTitle.setText(title);

		number = (EditText) mView.findViewById(R.id.number);
		number.setInputType(inputType);

		AppUtils.hideKeyboardOnFocus(getWindow(), number);


		final View sureButton = mView.findViewById(R.id.sure);
		mView.findViewById(R.id.canal).setOnClickListener(v -> {
			TrackViewHelper.trackViewOnClick(v);
			dismiss();
			listener.onCancel();
		});
		sureButton.setOnClickListener(confirmClickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String current = value;
		// null loads an empty field rather than the text "null".
		if (current == null)
			number.setText("");
		else
			number.setText(String.valueOf(current));
		number.requestFocus();

		number.selectAll();
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setLabel(String label) {
		tvLabel.setVisibility(View.VISIBLE);
		tvLabel.setText(label);
	}

	public void setListener(GradeInputDialog.GradeInputListener listener) {
		this.listener = listener;
	}

	public interface GradeInputListener {
		boolean validate(String input);
		void submit(String input);
		void onCancel();
	}
}
