/*
 * Collects a star rating and a written opinion for one version and submits them through a button
 * in a custom title bar. The views are looked up once after the layout is set, and the submit
 * listener and DoEvaluatePresenter work with this activity, which also gives them toasts and a
 * context through BaseView.
 */
package com.ixsalia.version.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.version.presenter.DoEvaluatePresenter;

/**
 * Rating of a new version: stars and a written opinion, sent for the "version_id" extra.
 */
public class DoEvaluateActivity extends BaseView {

    /**
     * These view fields are package-private, so classes in this package such as the submit
     * listener can read them.
     */
    RatingBar mRanks;
    TextView mRanksHint;
    EditText mFeedback;
    TextView mFeedbackHint;
    DoEvaluatePresenter mPresenter;
    /**
     * Built during field initialization, before onCreate, so it must not touch the views until a
     * click.
     */
    View.OnClickListener submitListener = new EvaluateSubmitListener(this);

    private void initComponent() {
        mRanks = (RatingBar) findViewById(R.id.do_evaluate_ranks);
        mRanksHint = (TextView) findViewById(R.id.do_evaluate_ranks_hint);
        mFeedback = (EditText) findViewById(R.id.do_evaluate_feedback);
        mFeedbackHint = (TextView) findViewById(R.id.do_evaluate_feedback_hint);
    }

    /**
     * The rating reached the server: thanks the user and closes.
     */
    public void onCommentDone() {
        ToastUtils.INSTANCE.showToast(this, getString(R.string.do_evaluate_done));
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView and its layout set
        // after it; Android rejects a feature requested after content is added.
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.version_do_evaluate);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_submit_title);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.do_evaluate_title);
        Button mButton = ((Button) findViewById(R.id.title_right));
        mButton.setText(R.string.if_submit);
        mButton.setOnClickListener(submitListener);

        // Must follow setContentView, because findViewById returns null before the layout is
        // inflated.
        initComponent();

        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // presenter unchanged.
        mPresenter = new DoEvaluatePresenter(this, getIntent().getStringExtra("version_id"));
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
