/*
 * Hosts the template editor screen. onCreate reads the template from the intent, builds the screen
 * through the view model in a fixed order, then hands the same template object to the presenter.
 * The view model, the field watchers and the presenter all share that one object, so on-screen
 * edits are what a save sends. The title bar's save button and the quit dialog both save through
 * the presenter, and the loading callbacks swap that button for a progress indicator.
 */
package com.ixsalia.print.selflabel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.db.R;
import com.ixsalia.print.selflabel.view.LoadingView;
import com.ixsalia.print.selflabel.presenter.TagTemplatePresenter2;
import com.ixsalia.template.TagTemplateEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;

@Deprecated
public class TagTemplateEditActivity extends ActivityRoot implements LoadingView{
    private TagTemplateEditView content;
    private TagTemplateViewModel viewModel;
    private TitleBar2 titleBar;

    private Context context;
    TagTemplatePresenter2 presenter;
    /**
     * Arrives as a serialized intent extra, so it is this activity's own copy, which every part of
     * the screen edits in place.
     */
    TagTemplateEntity tagTemplateEntity;

    @Override
    public void hideLoadingView() {
        titleBar.tvRight.setVisibility(View.VISIBLE);
        titleBar.ivProgress.setVisibility(View.GONE);
    }

    public void initTitle() {
        titleBar.ivRight.setVisibility(View.GONE);
        titleBar.tvRight.setVisibility(View.VISIBLE);
        titleBar.tvRight.setText(getString(R.string.save));
        titleBar.tvRight.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            presenter.saveTemplate(tagTemplateEntity);
        });
        titleBar.tvTitle.setText(com.ixsalia.sapphire.R.string.pos_activity_title_tag_template_edit);
        titleBar.btnBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            TagTemplateEditActivity.this.onBackPressed();
        });
    }

    /**
     * Asks before leaving only when the presenter reports a change; the dialog's buttons are
     * handled by QuitDialogListener.
     */
    @Override
    public void onBackPressed() {
        if (presenter.isChange()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1,new QuitDialogListener(this));
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setSureButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setCancelButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before bind sets the content view, so this
        // call must stay ahead of it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        context = this;
        content = TagTemplateEditView.bind(getWindow());
        titleBar = TitleBar2.from(this);

        tagTemplateEntity = (TagTemplateEntity) getIntent().getSerializableExtra("tagTemplateEntity");
        viewModel = new TagTemplateViewModel(this, content, tagTemplateEntity);


        initTitle();

        // These four steps depend on one another and must run in this order; each relies on views
        // or constraints created by the step before.
        viewModel.initConstraints();
        viewModel.buildPreview();
        viewModel.layoutContent();
        viewModel.bindCheckListeners();

        presenter = new TagTemplatePresenter2(this, this);
        presenter.setTemplate(tagTemplateEntity);
    }

    /**
     * Hides the save text while a save runs, so it cannot be tapped again until hideLoadingView
     * restores it.
     */
    @Override
    public void showLoadingView() {
        titleBar.tvRight.setVisibility(View.GONE);
        titleBar.ivProgress.setVisibility(View.VISIBLE);
    }
}
