/*
 * Hosts the small-change settings. It creates a NeglectSmallChangesViewModel, hands it to a
 * NeglectSmallChangesFragment, and wires the title bar's save button to the fragment. Save
 * outcomes return as view-model events that show a toast and, on success, close the screen.
 * Leaving with unsaved changes goes through a confirm dialog gated by the view model's dataChanged
 * flag. The view model is cleared when the activity is destroyed.
 */
package com.ixsalia.setting;

import android.os.Bundle;

import com.ixsalia.meituan.R;
import com.ixsalia.setting.vm.NeglectSmallChangesViewModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 零钱抹除设置 宿主 Activity
 */
public class NeglectSmallChangesActivity extends ActivityRoot {

    NeglectSmallChangesFragment mFragment;
    private NeglectSmallChangesViewModel mViewModel;
    private boolean mEventSubscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.activity_neglect_small_changes);
        setTitleTextView(com.ixsalia.db.R.string.neglect_the_small_change_settings);

        // The same view model instance goes to the fragment, so both share its events and its
        // dataChanged value.
        mViewModel = new NeglectSmallChangesViewModel(getActivity());
        mFragment = NeglectSmallChangesFragment.newInstance(mViewModel);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();

        setTitleTextViewRight(getString(com.ixsalia.db.R.string.save), true, v -> {
            TrackViewHelper.trackViewOnClick(v);
            mFragment.save();
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes to view model events the first time the activity starts.
        if (!mEventSubscribed) {
            // Set before subscribing so that a later onStart, after onStop, does not subscribe a
            // second time.
            mEventSubscribed = true;
            handleEvent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            // Cleared here because this activity created it.
            mViewModel.clear();
        }
    }

    /**
     * 处理来自 vm 的事件
     */
    private void handleEvent() {
        // Only the two save outcomes are handled. Both reset the save button's progress, and only
        // success finishes the activity.
        mViewModel.event.subscribe(event -> {
            switch (event) {
                case SUCCESS_SAVE:
                    ToastUtils.INSTANCE.showMessageRes(getActivity(), R.string.save_success);
                    resetSaveButtonProgress();
                    finish();
                    break;
                case FAILED_SAVE:
                    ToastUtils.INSTANCE.showMessageRes(getActivity(), com.ixsalia.db.R.string.save_settings_failed);
                    resetSaveButtonProgress();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 系统返回键 增加离开弹窗，确认是否保存
     */
    @Override
    public void onBackPressed() {
        // Expects dataChanged to hold a non-null value. Unchanged data leaves at once, and changed
        // data asks first.
        if (mViewModel.dataChanged.getValue().booleanValue()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示是否保存的弹框
     */
    private void showExitingDialog() {
        // Re-checks the flag so the dialog is never shown when nothing changed.
        if (!mViewModel.dataChanged.getValue().booleanValue()) {
            return;
        }
        NeglectSmallChangesDialogCallback callbackListener = new NeglectSmallChangesDialogCallback(this);//处理弹框按钮点击方法
        ConfirmDialog saveHintTipDialog = new ConfirmDialog(this, callbackListener);
        saveHintTipDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        saveHintTipDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        saveHintTipDialog.setPrimaryButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        saveHintTipDialog.setSecondaryButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        saveHintTipDialog.show();
    }

}
