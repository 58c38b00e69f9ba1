/*
 * Shows a feedback input screen with a custom title bar whose submit button posts the typed reply
 * through a ReplyPresenter built for the intent's version_id. The presenter reports back through
 * showToast, getCtx and finishAct.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.presenter.ReplyPresenter;

public class ReplyActivity extends BaseView {

    EditText mEditText;
    /**
     * Created at construction, before any view exists, and attached to the title button in
     * onCreate.
     */
    View.OnClickListener submitListener = new ReplySubmitClickListener(this);
    ReplyPresenter mPresenter;


    private void initComponent() {
        mEditText = (EditText)findViewById(R.id.if_feedback);
    }

    public void finishAct() {
        ToastUtils.INSTANCE.showToast(this, "回复成功");
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView, and its layout set
        // after it.
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.input_feedback);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText("回复");
        Button mButton =((Button) findViewById(R.id.title_right));
        mButton.setText(R.string.if_submit);
        mButton.setOnClickListener( submitListener );

        initComponent();

        // Built after the edit text is found; the version id is null when the intent lacks that
        // extra.
        mPresenter = new ReplyPresenter( this, getIntent().getStringExtra("version_id") );
    }

    @Override
    public void showToast(String message) {
        ToastUtils.INSTANCE.showToast(this, message);
    }

    @Override
    public Context getCtx() {
        return this;
    }
}
