/*
 * Deletes or saves one member rank discount off the UI thread and reports the outcome to a
 * MemberGradeView. delete() runs on RxJava's IO scheduler and picks an online or local path from a
 * preference. It delivers a success flag on the main thread, where success closes the view and
 * failure or an error shows a could-not-delete message. save() makes the same online or local
 * choice inside an AsyncTask, passing the shared update queue to the settings layer. It then shows
 * a result message and either closes the view or resets its save progress.
 */
package com.ixsalia.member.setting;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.vip.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;

import org.jetbrains.annotations.NotNull;

public class MemberGradePresenter implements ChangeableSettings {

    private Context mContext;
    private MemberGradeView mView;
    private MemberRankDiscount originalDiscount;
    private MemberRankDiscount discount;
    /**
     * Supplied by the caller and passed to whichever MemberSettings save method runs; the
     * constructor accepts only a BlockingQueue.
     */
    Queue<Integer> updateGradeQueue;

    public MemberGradePresenter(Context context, MemberRankDiscount original, MemberRankDiscount discount, MemberGradeView view, @NotNull BlockingQueue<Integer> updateGradeQueue) {
        mContext = context;
        originalDiscount = original;
        this.discount = discount;
        mView = view;
        this.updateGradeQueue = updateGradeQueue;
    }

    public void delete() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean isDeleteSucceed = true;
                // In online mode the rank is first marked with status 1 and that update is pushed,
                // and deleteRank runs only if the update returned true.
                if (RootApplication.getIxsaliaPreferenceManager().isOnlineSystemConfigForMember()) {
                    if (discount != null) {
                        discount.setRankStatus(1);
                    }
                    isDeleteSucceed = MemberSettings.getInstance().updateRank(discount);
                    if (isDeleteSucceed) {
                        isDeleteSucceed = MemberSettings.getInstance().deleteRank(discount.getId());
                    }
                    // Returning here skips the offline check below, so each subscription emits one
                    // value.
                    emitter.onNext(isDeleteSucceed);
                    return;
                }
                // In offline mode the settings layer is asked first; if it refuses, the result is
                // false and deleteRank is not called.
                if (MemberSettings.getInstance().canDeleteRank(discount.getId())) {
                    isDeleteSucceed = MemberSettings.getInstance().deleteRank(discount.getId());
                } else {
                    isDeleteSucceed = false;
                }
                emitter.onNext(isDeleteSucceed);

            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSucceed) throws Exception {
                        if (isSucceed) {
                            mView.close();
                        } else {
                            mView.showMessage(mContext.getString(R.string.member_grade_could_not_delete));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showMessage(mContext.getString(R.string.member_grade_could_not_delete));
                    }
                });

    }

    @Override
    public void save() {
        // Each call starts a new task holding the current discount; its result arrives in
        // onPostExecute on the UI thread.
        new SaveDiscountTask(discount).execute();
    }

    public void showMessage(String messgae) {
        mView.showMessage(messgae);
    }

    @Override
    public void save(TitleBar2 titleBar2) {
        // The title bar argument is not used; saving follows the same path as save().
        save();
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    private class SaveDiscountTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Captured at construction, so the background work saves the discount passed to the task.
         */
        private MemberRankDiscount discount;

        SaveDiscountTask(MemberRankDiscount discount) {
            this.discount = discount;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                showMessage(mContext.getString(R.string.save_success));
                mView.close();
            } else {
                showMessage(mContext.getString(R.string.save_settings_failed));
                // On failure the view stays open and its save progress is reset.
                mView.resetSaveProgress();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (RootApplication.getIxsaliaPreferenceManager().isOnlineSystemConfigForMember()) {
                return MemberSettings.getInstance().saveRankOnline(mContext, discount, updateGradeQueue);
            } else {
                return MemberSettings.getInstance().saveRank(mContext, discount, updateGradeQueue);
            }
        }
    }
}
