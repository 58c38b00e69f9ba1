/*
 * Both setContentView overloads end in bindViews, so the controls are wired whichever way the
 * caller sets the layout. Key input, confirm and reset are handed to PosPayKeyListener,
 * ImprestConfirmListener and ResetFundClickListener, each built with this dialog.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Asks for the opening float (initial fund) at the start of a shift. The caller sets the content
 * view (pos_imprest_10500); its amount field, delete, back, reset and confirm buttons are bound
 * then. Enter confirms, Back closes, Delete removes the last character.
 */
public class PosPayDialog extends Dialog {

    final Context mContext;
    double imprestAmount;
    EditText etPosImprestAmount;
    View btnPosPaySubmit;
    View btnPosPayBack;
    View btnPosPayNumberBack;

    public PosPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Outside touches and the system Back key do not close the dialog; the back button's
        // dismiss does.
        setCancelable(false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding has to follow super.setContentView, because findViewById only finds views once
        // the layout is set.
        bindViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    private void bindViews() {
        etPosImprestAmount = findViewById(com.ixsalia.sapphire.R.id.et_pos_imprest_amount);
        btnPosPaySubmit = findViewById(com.ixsalia.sapphire.R.id.btn_pos_pay_submit);
        btnPosPayBack = findViewById(com.ixsalia.sapphire.R.id.btn_pos_pay_back);
        btnPosPayNumberBack = findViewById(com.ixsalia.sapphire.R.id.btn_pos_pay_number_back);
        View reset = findViewById(com.ixsalia.sapphire.R.id.btn_pos_imprest_reset);
        // If any of the four required views is missing, nothing is bound. Reset is optional.
        if (etPosImprestAmount == null || btnPosPaySubmit == null || btnPosPayBack == null || btnPosPayNumberBack == null) {
            return;
        }
        etPosImprestAmount.setOnKeyListener(new PosPayKeyListener(this));
        btnPosPaySubmit.setOnClickListener(new ImprestConfirmListener(this));
        btnPosPayBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        btnPosPayNumberBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Removes only the last character, so "150" becomes "15"; empty text (length 0) is
            // left as it is.
            int length = etPosImprestAmount.length();
            if (length > 0) {
                etPosImprestAmount.getText().delete(length - 1, length);
            }
        });
        if (reset != null) {
            reset.setOnClickListener(new ResetFundClickListener(this));
        }
        // The amount field gets focus, so typed keys reach it and its key listener.
        etPosImprestAmount.requestFocus();
    }
}
