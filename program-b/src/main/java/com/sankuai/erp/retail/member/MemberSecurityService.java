/*
 * Holds the tenant's SMS verification rule and runs the member payment-password dialogs as a small
 * state machine. refreshConfig fetches the rule through MemberSDK. Its wrapper callback records
 * that a rule arrived and publishes the rule's verify type in configType, and init runs that fetch
 * under a retry helper. verifyPassword, setPassword and modifyPassword each drop any running flow,
 * build a first state and pass it to moveToState. moveToState passes the caller's callback forward
 * when the new state has none, then runs the new state's process. Dialog callbacks make the next
 * move, and CompleteState ends the flow by clearing currentState.
 */
package com.sankuai.erp.retail.member;

import android.databinding.ObservableInt;
import android.support.v4.app.FragmentManager;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.RxBus.MemberRxHook;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.member.sdk.exception.MemberEmptyException;
import com.sankuai.erp.member.sdk.utils.MemberLazySingletonProvider;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.dialog.BaseMemberPasswordDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberPasswordModifyDialogImpl;
import com.sankuai.erp.retail.member.ui.dialog.MemberPasswordPayDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberPasswordResetDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberPasswordSetDialogImpl;
import com.sankuai.erp.retail.member.ui.dialog.MemberPasswordSetWarnDialogImpl;
import com.sankuai.erp.retail.member.utils.RxJavaRetry;

import rx.Observable;
import rx.Subscriber;

public final class MemberSecurityService {

    private static final String TAG = MemberSecurityService.class.getSimpleName();

    /**
     * Matches exactly six decimal digits and nothing else, because ^ and $ anchor the whole
     * string: "123456" matches, while "12345", "1234567" and "12a456" do not.
     */
    public static final String PASSWORD_REGEX = "^\\d{6}$";

    /**
     * Builds the single instance on the first call of get().
     */
    private static MemberLazySingletonProvider<MemberSecurityService> sSingletonProvider =
            new MemberLazySingletonProvider<MemberSecurityService>() {
                @Override
                public MemberSecurityService createInstance() {
                    return new MemberSecurityService();
                }
            };

    public static MemberSecurityService get() {
        return sSingletonProvider.get();
    }

    /**
     * Verify type of the last rule downloaded. It starts at 0 and changes only in
     * MemberSmsVerifyCallback.onSuccess, so observers bound to it see each new value.
     */
    public ObservableInt configType = new ObservableInt(0);
    /**
     * Becomes true with the first non-null rule and is never reset here, so a later failed refresh
     * leaves it true.
     */
    private boolean isRuleDownloaded = false;

    /**
     * The state whose dialog or step is running. It is null when no flow is active, after
     * CompleteState, and just before a new flow starts.
     */
    private State currentState;

    public MemberSecurityService() {

    }

    public void init() {

        RxJavaRetry retry = new RxJavaRetry();
        // The request callback becomes an Observable that emits true on success and false on
        // error, each followed by completion, so a failure arrives as a value rather than as
        // onError. The retry helper gets 3 and a judge that reads that value as the success test.
        retry.retry(Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // 将异步请求封装为Observable，发出请求是否成功
                subscriber.onStart();
                refreshConfig(new IMemberCallback<SmsVerifyRule>() {
                    @Override
                    public void onSuccess(int state, SmsVerifyRule data) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
            }
        }), 3, new RxJavaRetry.OnJudgeResult() {
            @Override
            public boolean isSuccess(Object response) {
                // The source above only ever emits a Boolean, so the cast unboxes it directly.
                return (boolean) response;
            }
        }).subscribe(MemberRxHook.hook());
    }

    public void refreshConfig(IMemberCallback<SmsVerifyRule> callback) {
        // Wrapping the caller's callback lets each successful download update isRuleDownloaded and
        // configType before the caller hears of it.
        MemberSDK.getTenantVerifyConfig(new MemberSmsVerifyCallback(callback));
    }

    /**
     * The wrapped callback may be null, as verifyRuleAvailable passes; then only the shared fields
     * are updated.
     */
    private class MemberSmsVerifyCallback implements IMemberCallback<SmsVerifyRule> {

        public IMemberCallback<SmsVerifyRule> mCallback;

        public MemberSmsVerifyCallback(IMemberCallback<SmsVerifyRule> callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess(int state, SmsVerifyRule data) {
            // A null rule counts as a failure: it goes through onError, so the flags stay
            // untouched and the caller gets a MemberEmptyException.
            if (data == null) {
                onError(new MemberEmptyException("SmsVerifyFailed!"));
                return;
            }

            int newType = data.getVerifyType();
            isRuleDownloaded = true;
            configType.set(newType);

            if (mCallback != null) {
                // The caller receives state 0 here, whatever state the SDK reported.
                mCallback.onSuccess(0, data);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mCallback != null) {
                mCallback.onError(e);
            }
        }
    }

    public interface VerifyPasswordCallback {

        void onAccept();
    }

    public interface PasswordChangedCallback {

        void onChanged();
    }

    public void verifyPassword(FragmentManager fragmentManager, VerifyPasswordCallback result) {

        // Without a FragmentManager no dialog can be shown, so the call returns and result is
        // never invoked.
        if (fragmentManager == null) {
            return;
        }
        // Clearing currentState first means moveToState sees no previous state, so an unfinished
        // earlier flow is dropped and nothing is inherited from it.
        currentState = null;
        State state = new BeforePayCheckState(fragmentManager);
        state.result = result;
        moveToState(state);
    }

    public void setPassword(FragmentManager fragmentManager, PasswordChangedCallback result) {

        if (fragmentManager == null) {
            return;
        }
        currentState = null;
        State state = new SetPasswordState(fragmentManager);
        state.result = result;
        moveToState(state);
    }

    public void modifyPassword(FragmentManager fragmentManager, PasswordChangedCallback result) {

        if (fragmentManager == null) {
            return;
        }
        currentState = null;
        State state = new ModifyPasswordState(fragmentManager);
        state.result = result;
        moveToState(state);
    }

    public boolean verifyRuleAvailable() {

        // When no rule has arrived yet, a refresh starts with no callback. The flag is returned as
        // it stands once the request is issued; the call does not wait for the reply.
        if (!isRuleDownloaded) {
            refreshConfig(null);
        }
        return isRuleDownloaded;
    }

    /**
     * Order matters: readyMoveState must read the outgoing state before currentState is replaced,
     * and process runs last so any move made inside it sees the new state as current. For example,
     * verifyPassword moves to BeforePayCheckState, whose process at once moves to
     * PayPasswordCheckState. That state has no result of its own, so it inherits the
     * VerifyPasswordCallback.
     */
    private void moveToState(State nextState) {

        if (nextState == null) {
            return;
        }
        State lastState = currentState;
        readyMoveState(lastState, nextState);
        currentState = nextState;
        currentState.process(lastState);
    }

    private void readyMoveState(State lastState, State nextState) {

        if (lastState == null) {
            return;
        }
        // A state that already carries a callback keeps it; only a null result is filled from the
        // outgoing state. States are used raw, so this copy is not type checked.
        if (nextState.result == null) {
            nextState.result = lastState.result;
        }
    }

    /**
     * result is the callback the flow reports to. Its type depends on the subclass, and subclasses
     * used raw, such as PasswordResetState and CompleteState, hold it as a plain Object.
     */
    private abstract class State<T> {

        public T result;

        public abstract void process(State lastState);
    }

    private class PayPasswordCheckState extends DialogState<VerifyPasswordCallback> {

        private MemberPasswordPayDialog.Callback mCallback;

        public PayPasswordCheckState(FragmentManager fragmentManager) {
            super(fragmentManager);

            mCallback = new MemberPasswordPayDialog.Callback() {

                @Override
                public void onAccept() {

                    // Acceptance is reported before moving on, because CompleteState clears the
                    // callback it inherits from this state.
                    if (result != null) {
                        result.onAccept();
                    }
                    MemberSecurityService.this.moveToState(new CompleteState());
                }

                @Override
                public void onResetPassword() {

                    // The reset state receives this state as lastState and keeps it, so closing
                    // the reset dialog can bring the pay dialog back.
                    MemberSecurityService.this.moveToState(new PasswordResetState(mFragmentManager, true));
                }
            };
        }

        @Override
        public void process(State lastState) {

            MemberPasswordPayDialog dialog = MemberPasswordPayDialog.newInstance();
            dialog.setCallback(mCallback);
            show(dialog);
        }
    }

    private class BeforePayCheckState extends DialogState<VerifyPasswordCallback> {

        public BeforePayCheckState(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public void process(State lastState) {

            // Shows nothing itself; it only forwards to the pay-password check, which takes over
            // the callback through readyMoveState.
            MemberSecurityService.this.moveToState(new PayPasswordCheckState(mFragmentManager));
        }
    }

    private class SetPasswordWarnState extends DialogState<VerifyPasswordCallback> {

        private BaseMemberPasswordDialog.Callback mCallback;

        public SetPasswordWarnState(FragmentManager fragmentManager) {
            super(fragmentManager);

            mCallback = new BaseMemberPasswordDialog.Callback() {

                @Override
                public void onPasswordSetFinished() {

                    // Once the warning is finished the flow goes on to the pay-password check,
                    // which inherits this state's callback.
                    MemberSecurityService.this.moveToState(new PayPasswordCheckState(mFragmentManager));
                }

                @Override
                public void onResetPassword() {

                }
            };
        }

        @Override
        public void process(State lastState) {

            MemberPasswordSetWarnDialogImpl dialog = new MemberPasswordSetWarnDialogImpl();
            dialog.setCallback(mCallback);
            show(dialog);
        }
    }

    private class SetPasswordState extends DialogState<PasswordChangedCallback> {

        private BaseMemberPasswordDialog.Callback mCallback;

        public SetPasswordState(FragmentManager fragmentManager) {
            super(fragmentManager);

            mCallback = new BaseMemberPasswordDialog.Callback() {

                @Override
                public void onPasswordSetFinished() {

                    // The caller is notified first, because the move to CompleteState then
                    // discards the callback.
                    if (result != null) {
                        result.onChanged();
                    }
                    MemberSecurityService.this.moveToState(new CompleteState());
                }

                @Override
                public void onResetPassword() {

                }
            };
        }

        @Override
        public void process(State lastState) {

            MemberPasswordSetDialogImpl dialog = new MemberPasswordSetDialogImpl();
            dialog.setCallback(mCallback);
            show(dialog);
        }
    }

    private class ModifyPasswordState extends DialogState<PasswordChangedCallback> {

        private BaseMemberPasswordDialog.Callback mCallback;

        public ModifyPasswordState(FragmentManager fragmentManager) {
            super(fragmentManager);

            mCallback = new BaseMemberPasswordDialog.Callback() {

                @Override
                public void onPasswordSetFinished() {

                    if (result != null) {
                        result.onChanged();
                    }
                    MemberSecurityService.this.moveToState(new CompleteState());
                }

                @Override
                public void onResetPassword() {

                    // Passing false means the reset dialog opens without member details, and only
                    // cancelling it returns to the modify dialog.
                    MemberSecurityService.this
                            .moveToState(new PasswordResetState(mFragmentManager, false));
                }
            };
        }

        @Override
        public void process(State lastState) {

            MemberPasswordModifyDialogImpl dialog = new MemberPasswordModifyDialogImpl();
            dialog.setCallback(mCallback);
            show(dialog);
        }
    }

    private class PasswordResetState extends DialogState {

        private boolean mFromPay;

        public PasswordResetState(FragmentManager fragmentManager, boolean isFromPayOperation) {
            super(fragmentManager);
            mFromPay = isFromPayOperation;
        }

        @Override
        public void process(State lastState) {

            MemberDetail member = null;
            // Member details are looked up only for a reset started from payment, taken from the
            // logged-in member. Otherwise, or when no member is logged in, the dialog gets null.
            if (mFromPay) {
                Member loginMember = LoginMemberService.get().getLoginMember();
                if (loginMember != null) {
                    member = loginMember.memberDetail;
                }
            }
            MemberPasswordResetDialog dialog = MemberPasswordResetDialog.newInstance(member);
            // lastState is the state that opened the reset. It is reused as it is when returning,
            // so its process runs again and shows a fresh dialog.
            dialog.setCallback(new MemberPasswordResetCallback(lastState));
            show(dialog);
        }

        private class MemberPasswordResetCallback implements MemberPasswordResetDialog.Callback {

            private State mNextState;

            public MemberPasswordResetCallback(State nextState) {
                mNextState = nextState;
            }

            private void returnState() {

                if (mNextState != null) {
                    MemberSecurityService.this.moveToState(mNextState);
                }
            }

            @Override
            public void onCancel() {
                returnState();
            }

            @Override
            public void onSuccess() {

                // After a successful or failed reset, only a reset started from payment goes back;
                // a reset started from modify leaves currentState on this reset state.
                if (mFromPay) {
                    returnState();
                }
            }

            @Override
            public void onFailed() {
                if (mFromPay) {
                    returnState();
                }
            }
        }
    }

    private class CompleteState extends State {

        @Override
        public void process(State lastState) {

            // moveToState has just made this state current and handed it the outgoing callback, so
            // both are cleared here to end the flow.
            result = null;
            currentState = null;
        }
    }

    private abstract class DialogState<T> extends State<T> {

        public FragmentManager mFragmentManager;

        public DialogState(FragmentManager mFragmentManager) {
            this.mFragmentManager = mFragmentManager;
        }

        public void show(BaseDialogFragment fragment) {
            // When either is null nothing is shown, and the flow stays in this state.
            if (fragment == null || mFragmentManager == null) {
                return;
            }
            // The canonical class name serves as the fragment tag, so all dialogs of one class
            // share a tag.
            fragment.show(mFragmentManager, fragment.getClass().getCanonicalName());
        }
    }
}
