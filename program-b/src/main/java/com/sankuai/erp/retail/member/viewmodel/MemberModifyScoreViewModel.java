/*
 * Drives a form for adding points to a member or deducting them. The view binds its inputs to the
 * public LiveData fields, and the view model replies through commands sent over uiActions to a
 * ModifyHandler. isAddScore feeds amountStr and isShowMinus through MediatorLiveData sources.
 * Switching between adding and deducting therefore clamps the amount to the member's points and
 * resets the input cap, while submitEnable follows amountStr. submit posts a signed change built
 * from memberDetail, amountStr and remark to MemberApi.modifyPoints, and on a true reply fetches
 * fresh assets for the handler; any failure along that chain ends in onModifyError. A missing
 * memberDetail stops submit with a toast, and a missing point value caps deductions at zero.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.view.View;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.ModifyScoreReq;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MemberModifyScoreViewModel extends ViewModel {
    /**
     * Hook field for the hot-patch library. Every method and lambda body in this class first asks
     * PatchProxy.isSupport; when it answers true, the call goes to PatchProxy.accessDispatch and
     * the body's own code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MemberModifyScoreViewModel";
    /**
     * Upper bound for the amount input in either mode. When deducting, the bound is the smaller of
     * this value and the member's points.
     */
    public static final int MAX_AMOUNT = 99999;
    /**
     * True means add and false means deduct. It is the only source that makes amountStr's mediator
     * run calculateAmountStr, and getScoreAmount negates the amount when it is false.
     */
    public MutableLiveData<Boolean> isAddScore;
    /**
     * Amount typed by the user, as text. It is a mediator so that a change of isAddScore can
     * rewrite it, and it also feeds isShowMinus and submitEnable.
     */
    public MediatorLiveData<String> amountStr;
    public MutableLiveData<String> remark;
    /**
     * True only when deducting with a non-empty amount. It is recomputed whenever either
     * isAddScore or amountStr changes.
     */
    public MediatorLiveData<Boolean> isShowMinus;
    /**
     * Command channel to the UI: each execute call passes a lambda that is handed a ModifyHandler
     * to act on.
     */
    public VMCommandLiveData<ModifyHandler> uiActions;
    /**
     * Member being edited. submit reads its customerId, the asset refresh reads memberNo and
     * customerId, and notifySuccess reads customerId again when its command runs.
     */
    public MutableLiveData<MemberDetail> memberDetail;
    /**
     * Member's current points, as text, parsed by getLongValue. A missing or unparsable value
     * counts as 0, which caps any deduction at 0.
     */
    public MutableLiveData<String> point;
    /**
     * Mapped from amountStr by isAmountNonZero, so an empty amount or the text "0" disables
     * submission.
     */
    public LiveData<Boolean> submitEnable;

    public MemberModifyScoreViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2820ca81a8f601a4b21c5e32aa83b217", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2820ca81a8f601a4b21c5e32aa83b217", new Class[0], Void.TYPE);
            return;
        }
        isAddScore = new MutableLiveData<>();
        amountStr = new MediatorLiveData<>();
        remark = new MutableLiveData<>();
        isShowMinus = new MediatorLiveData<>();
        uiActions = new VMCommandLiveData<>();
        memberDetail = new MutableLiveData<>();
        point = new MutableLiveData<>();

        submitEnable = Transformations.map(amountStr, o -> {
            return isAmountNonZero(o);
        });

        // Set before any source is attached, so the mediators find a non-null mode.
        // shouldDisplayMinus unboxes this value without a null check.
        isAddScore.setValue(true);
        // Each mode switch reruns calculateAmountStr, which may write amountStr. That write in
        // turn triggers onAmountChanged and submitEnable.
        amountStr.addSource(isAddScore, o -> {
            onAddScoreChanged(o);
        });
        // The minus sign depends both on the mode and on whether any amount is present, so
        // isShowMinus listens to both inputs.
        isShowMinus.addSource(isAddScore, o -> {
            onSignChanged(o);
        });
        isShowMinus.addSource(amountStr, o -> {
            onAmountChanged(o);
        });
    }

    /**
     * Only null, the empty string and the exact text "0" count as zero. Other spellings of zero,
     * such as "00", are reported as non-zero here.
     */
    private static Boolean isAmountNonZero(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, null, changeQuickRedirect, true, "14d44605e8497a2115dda14f75fe6b98", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{amount}, null, changeQuickRedirect, true, "14d44605e8497a2115dda14f75fe6b98", new Class[]{String.class}, Boolean.class);
        }
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        if ("0".equals(amount)) {
            return false;
        }
        return true;
    }

    private void onAddScoreChanged(Boolean isAdd) {
        if (PatchProxy.isSupport(new Object[]{isAdd}, this, changeQuickRedirect, false, "2977e66395ddd709b08ef6a343572077", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isAdd}, this, changeQuickRedirect, false, "2977e66395ddd709b08ef6a343572077", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        calculateAmountStr();
    }

    private void onSignChanged(Boolean isAdd) {
        if (PatchProxy.isSupport(new Object[]{isAdd}, this, changeQuickRedirect, false, "57dbe1fe30c9cd4aa9d4ff324d1e5df0", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isAdd}, this, changeQuickRedirect, false, "57dbe1fe30c9cd4aa9d4ff324d1e5df0", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        isShowMinus.setValue(shouldDisplayMinus());
    }

    private void onAmountChanged(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, this, changeQuickRedirect, false, "f750a5097a3e778b504c68704ca0a570", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{amount}, this, changeQuickRedirect, false, "f750a5097a3e778b504c68704ca0a570", new Class[]{String.class}, Void.TYPE);
            return;
        }
        isShowMinus.setValue(shouldDisplayMinus());
    }

    /**
     * Example: deducting with amount "25" gives true; adding, or deducting with an empty amount,
     * gives false.
     */
    private boolean shouldDisplayMinus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00d0eb1cc85aacf3c0230bbd5064a117", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00d0eb1cc85aacf3c0230bbd5064a117", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !isAddScore.getValue().booleanValue() && !TextUtils.isEmpty(amountStr.getValue());
    }

    /**
     * Clamps the amount and sets the input limit for the current mode. Deducting with points "120"
     * and amount "500" gives a deduction of min(500, 120) = 120, so amountStr becomes "120" and
     * the UI maximum becomes 120. Adding leaves the amount unchanged and sets the maximum to
     * MAX_AMOUNT.
     */
    private void calculateAmountStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f9da9c6411802d726f8956b321a648d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f9da9c6411802d726f8956b321a648d", new Class[0], Void.TYPE);
            return;
        }
        final long amountLong = getLongValue(amountStr.getValue());
        final long pointLong = getLongValue(point.getValue());

        // With no mode set, both the amount and the limit are left untouched.
        if (isAddScore.getValue() == null) {
            return;
        }

        if (!isAddScore.getValue().booleanValue()) {
            final long duduction = (amountLong > pointLong) ? pointLong : amountLong;
            // An empty amount stays empty rather than becoming "0", so switching modes neither
            // invents an amount nor changes submitEnable.
            if (!TextUtils.isEmpty(amountStr.getValue())) {
                amountStr.setValue(String.valueOf(duduction));
            }

            uiActions.execute(o -> {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "bb7e7866ddd42772ea760f7912a13dd8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "bb7e7866ddd42772ea760f7912a13dd8", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                setAmountMaxFromValue(pointLong, o);
            });

        } else {
            uiActions.execute(o -> {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ae95427c6da35da2dc3d029dd1c00cf2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ae95427c6da35da2dc3d029dd1c00cf2", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                setAmountMaxLimit(o);
            });
        }
    }

    /**
     * Capped at MAX_AMOUNT before narrowing to int. Points of 150000 yield 99999, and 120 yields
     * 120, so a large long is never truncated by the cast.
     */
    private static void setAmountMaxFromValue(long pointLong, ModifyHandler handler) {
        if (PatchProxy.isSupport(new Object[]{new Long(pointLong), handler}, null, changeQuickRedirect, true, "b9d43a25bd4052eada2f6a674901ede7", 4611686018427387904L, new Class[]{long.class, ModifyHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pointLong), handler}, null, changeQuickRedirect, true, "b9d43a25bd4052eada2f6a674901ede7", new Class[]{long.class, ModifyHandler.class}, Void.TYPE);
            return;
        }
        final int maxPoint = (pointLong < MAX_AMOUNT) ? (int) pointLong : MAX_AMOUNT;
        handler.setAmountMax(maxPoint);
    }

    private static void setAmountMaxLimit(ModifyHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "a5b3de73ad41da904f9b040fce7a89e6", 4611686018427387904L, new Class[]{ModifyHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "a5b3de73ad41da904f9b040fce7a89e6", new Class[]{ModifyHandler.class}, Void.TYPE);
            return;
        }
        handler.setAmountMax(MAX_AMOUNT);
    }

    /**
     * Turns the typed text into the signed change sent to the server. "30" yields 30 when adding
     * and -30 when deducting; with no mode set the result is 0.
     */
    private long getScoreAmount(String amountStr) {
        if (PatchProxy.isSupport(new Object[]{amountStr}, this, changeQuickRedirect, false, "bd7cd2b00e5963af88fe99bb7574b5ce", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{amountStr}, this, changeQuickRedirect, false, "bd7cd2b00e5963af88fe99bb7574b5ce", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        final long amountLong = getLongValue(amountStr);

        if (isAddScore.getValue() == null) {
            return 0;
        }

        return !isAddScore.getValue().booleanValue() ? -amountLong : amountLong;
    }

    /**
     * Null input, and any exception thrown while parsing, become 0. Otherwise the result is
     * whatever MemberNumberUtils.parseLong returns when given 0 as its default.
     */
    private long getLongValue(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "000c6aca7d2c7c2c5eeede1a8ec99cc1", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "000c6aca7d2c7c2c5eeede1a8ec99cc1", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        if (text == null) {
            return 0;
        }
        try {
            return MemberNumberUtils.parseLong(text, 0L);
        } catch (Exception e) {
            // unparsable input counts as zero
        }
        return 0;
    }

    /**
     * Takes a View so it can serve as a click callback. It only asks the handler to close and
     * sends no request.
     */
    public void cancel(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "26fb78bc2539f6634a0e98e6a7403ea2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "26fb78bc2539f6634a0e98e6a7403ea2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a5c21ad45d44a1a19f3f8c6c09a2cac2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a5c21ad45d44a1a19f3f8c6c09a2cac2", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            o.close();
        });
    }

    /**
     * Submits the change. Without memberDetail it only shows a toast. Otherwise it shows loading,
     * builds the request, calls modifyPoints and chains an asset fetch, with both outcomes
     * delivered on the Android main thread.
     */
    public void submit(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "479229ef1f60e4d00762fdda5d8cb5c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "479229ef1f60e4d00762fdda5d8cb5c2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (memberDetail.getValue() == null) {
            uiActions.execute(o -> {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d57a5a1df0c770e666773d86f56071ac", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d57a5a1df0c770e666773d86f56071ac", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                toastMemberEmpty(o);
            });

        } else {
            // Loading is shown before the request starts because both onModifySuccess and
            // onModifyError begin with dismissLoading.
            uiActions.execute(o -> {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "8890e4cc0ef6bee6c781fc4ab538a8c5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "8890e4cc0ef6bee6c781fc4ab538a8c5", new Class[]{Object.class}, Void.TYPE);
                    return;
                }
                o.showLoading();
            });
            ModifyScoreReq req = new ModifyScoreReq();
            req.setCustomerId(memberDetail.getValue().customerId);
            // Sent with its sign from getScoreAmount, so a deduction of 30 goes out as -30.
            req.setAmount(getScoreAmount(amountStr.getValue()));
            req.setRemark(remark.getValue());

            MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
            // switchMap replaces the Boolean reply with the asset request, so the success callback
            // receives MemberAssets. A false reply becomes an error and reaches the same error
            // callback as request failures, and observeOn puts both callbacks on the main thread.
            memberApi.modifyPoints(req)
                    .switchMap(o -> {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d36fb755884e79d217ede8200ed80874", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d36fb755884e79d217ede8200ed80874", new Class[]{Object.class}, Object.class);
                        }
                        return fetchAssetsIfValid(memberApi, o);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c7704f5de7841b8145cc11919ce19a94", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c7704f5de7841b8145cc11919ce19a94", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        onModifySuccess((MemberAssets) o);
                    }, o -> {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a55b23e1a50bae09677d7f62687949ed", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a55b23e1a50bae09677d7f62687949ed", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        onModifyError((Throwable) o);
                    });
        }
    }

    /**
     * Shown when submit finds no memberDetail; no request is made in that case.
     */
    private static void toastMemberEmpty(ModifyHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "080159b745031922ca91425e53029b3a", 4611686018427387904L, new Class[]{ModifyHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "080159b745031922ca91425e53029b3a", new Class[]{ModifyHandler.class}, Void.TYPE);
            return;
        }
        handler.toast("会员信息为空，积分修改失败!");
    }

    /**
     * v is the server's answer to the modification. True starts an asset fetch for the same
     * member; false fails the chain with the member_error2 text.
     */
    private Observable fetchAssetsIfValid(MemberApi memberApi, Boolean v) {
        if (PatchProxy.isSupport(new Object[]{memberApi, v}, this, changeQuickRedirect, false, "ca084b6818c0cf48163545582c2deab4", 4611686018427387904L, new Class[]{MemberApi.class, Boolean.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{memberApi, v}, this, changeQuickRedirect, false, "ca084b6818c0cf48163545582c2deab4", new Class[]{MemberApi.class, Boolean.class}, Observable.class);
        }
        if (v) {
            return memberApi.getMemberAssets(memberDetail.getValue().memberNo, memberDetail.getValue().customerId);
        } else {
            return Observable.error(new Exception(MemberAppUtil.getString(R.string.member_error2)));
        }
    }

    /**
     * Issues dismissLoading, close and the success callback in that order. It then broadcasts
     * MEMBER_EVENT_ASSET_CHANGED through LoginMemberService so that other listeners for asset
     * changes are told.
     */
    private void onModifySuccess(final MemberAssets assets) {
        if (PatchProxy.isSupport(new Object[]{assets}, this, changeQuickRedirect, false, "e7b8ebec4ddc563f12bc1175e5e55a59", 4611686018427387904L, new Class[]{MemberAssets.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{assets}, this, changeQuickRedirect, false, "e7b8ebec4ddc563f12bc1175e5e55a59", new Class[]{MemberAssets.class}, Void.TYPE);
            return;
        }
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "085eaadffaa37f5317b89c979d847bf8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "085eaadffaa37f5317b89c979d847bf8", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            o.dismissLoading();
        });
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "61a46a17133418746c6a7ccf8eb2102b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "61a46a17133418746c6a7ccf8eb2102b", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            o.close();
        });
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7455c4be1253eaa5c9e59f309a35c97a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7455c4be1253eaa5c9e59f309a35c97a", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            notifySuccess(assets, o);
        });
        LoginMemberService.get().notifyObservers(MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED);
    }

    /**
     * Passes the fresh assets together with the customerId of memberDetail as it stands when this
     * command runs.
     */
    private void notifySuccess(MemberAssets assets, ModifyHandler handler) {
        if (PatchProxy.isSupport(new Object[]{assets, handler}, this, changeQuickRedirect, false, "e49bbb5c458833a07481fca4b4bcd55d", 4611686018427387904L, new Class[]{MemberAssets.class, ModifyHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{assets, handler}, this, changeQuickRedirect, false, "e49bbb5c458833a07481fca4b4bcd55d", new Class[]{MemberAssets.class, ModifyHandler.class}, Void.TYPE);
        } else {
            handler.processModifySuccess(assets, memberDetail.getValue().customerId);
        }
    }

    /**
     * Ends loading and then shows the error text. Unlike onModifySuccess it issues no close, so
     * the input remains available for another submit.
     */
    private void onModifyError(final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6804a2aeb467502d83a3659fe62b4861", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6804a2aeb467502d83a3659fe62b4861", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "771377c575c54287c42a3af2dd23955f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "771377c575c54287c42a3af2dd23955f", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            o.dismissLoading();
        });
        uiActions.execute(o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "327db9763c92b58c85bc7f363e2d7d87", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "327db9763c92b58c85bc7f363e2d7d87", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            toastError(throwable, o);
        });
    }

    /**
     * The message comes from MemberErpRequestExceptionUtils, given the throwable and the
     * member_error2 string as the default text. An error raised by fetchAssetsIfValid already
     * carries that same text.
     */
    private static void toastError(Throwable throwable, ModifyHandler handler) {
        if (PatchProxy.isSupport(new Object[]{throwable, handler}, null, changeQuickRedirect, true, "8551c7edf598a811f791e8e9cff12d1c", 4611686018427387904L, new Class[]{Throwable.class, ModifyHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable, handler}, null, changeQuickRedirect, true, "8551c7edf598a811f791e8e9cff12d1c", new Class[]{Throwable.class, ModifyHandler.class}, Void.TYPE);
            return;
        }
        handler.toast(MemberErpRequestExceptionUtils.getErrorMessage(throwable, MemberAppUtil.getString(R.string.member_error2)));
    }

    /**
     * Operations the view model asks of its UI. Every call into it in this class goes through
     * uiActions.execute, so the view model keeps no direct reference to an implementation.
     */
    public interface ModifyHandler {
        void close();

        void toast(String msg);

        /**
         * Receives the input limit: MAX_AMOUNT when adding, or the member's points capped at
         * MAX_AMOUNT when deducting.
         */
        void setAmountMax(int maxPoint);

        void showLoading();

        void dismissLoading();

        /**
         * Called after a successful change with the refreshed assets and the customerId taken from
         * memberDetail.
         */
        void processModifySuccess(MemberAssets assets, String customerId);
    }
}
