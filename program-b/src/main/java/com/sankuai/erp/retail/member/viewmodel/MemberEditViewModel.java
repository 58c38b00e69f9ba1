/*
 * Holds the state of a member create/edit form and checks it before submission. loadMember fills
 * the fields from an existing MemberDetail and records its level id in mEditMemberLevel;
 * loadLevels then fetches the level list and selects the edited level, or the default level when
 * no level is being edited. enableLevels filters that list for the level picker. Commands to the
 * screen go through uiActions as LevelWindowChangedHandler calls. readyToSubmit posts warnings and
 * toasts, while submitEnable tracks the same conditions silently.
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
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.data.bean.MemberRule;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.WheelTimeEditDialog;
import com.sankuai.erp.retail.member.ui.widget.MemberLevelListPw;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MemberEditViewModel extends ViewModel {
    /**
     * Static hook that every PatchProxy.isSupport guard in this class consults; when a guard
     * reports support, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field ids passed to LevelWindowChangedHandler.showWarning so the screen can mark the empty
     * input; the four values are distinct so each field maps to one warning.
     */
    public static final int WARNING_VIEW_PHONE = 1;
    public static final int WARNING_VIEW_NAME = 2;
    public static final int WARNING_VIEW_PASSWORD = 3;
    public static final int WARNING_VIEW_PASSWORD_CONFIRM = 4;
    /**
     * Loose phone check used by verifyPhone callers in this class: exactly eleven digits and
     * nothing else, e.g. "13800138000" passes and "1380013800" (ten digits) fails.
     */
    private static final String PHONE_NUMBER_REG = "^\\d{11}$";
    /**
     * Stricter eleven-digit pattern: one of the listed two-digit prefixes followed by exactly
     * eight more digits.
     */
    public static final String PHONE_NUMBER_STRICT_REG =
            "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
    /**
     * One-shot command channel to the screen; each execute call hands a lambda that runs against
     * the screen's LevelWindowChangedHandler.
     */
    public VMCommandLiveData<LevelWindowChangedHandler> uiActions;
    // Integer.MAX_VALUE means no member level is being edited
    public int mEditMemberLevel;
    /**
     * Full level list from the server; enableLevels is derived from it, so levels must be set for
     * the picker to have data.
     */
    public MutableLiveData<List<MemberLevel>> levels;
    public LiveData<List<MemberLevel>> enableLevels;
    public MutableLiveData<MemberLevel> curLevel;
    public MutableLiveData<String> phone;
    public MutableLiveData<String> name;
    public MutableLiveData<Long> birthday;
    public MutableLiveData<Integer> gender;
    public MutableLiveData<String> giftPoint;
    public MutableLiveData<String> cardNo;
    public MutableLiveData<Boolean> enablePassword;
    public MutableLiveData<String> password;
    public MutableLiveData<String> passwordConfirm;
    /**
     * Set from isSubmittable whenever phone or name is set, since only those two are registered as
     * sources.
     */
    public MediatorLiveData<Boolean> submitEnable;

    /**
     * Digits-only pattern that also matches the empty string.
     */
    public String phoneCheckReg;
    /**
     * Card number pattern allowing zero to eighteen digits, so an empty card number matches.
     */
    public String cardNoReg;

    public MemberEditViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fa09f356077c8bfdb1aa98045b884933", 6917529027641081856L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fa09f356077c8bfdb1aa98045b884933", new Class[0], void.class);
            return;
        }
        uiActions = new VMCommandLiveData<>();
        mEditMemberLevel = Integer.MAX_VALUE;
        levels = new MutableLiveData<>();
        // Keeps active levels (status 1) plus the level currently assigned to the edited member
        // even if it is inactive. Example: levels [A status 1, B status 0 id 7] gives [A, B] when
        // mEditMemberLevel is 7 and [A] for a new member. mEditMemberLevel is read when the
        // mapping runs, not when it is created.
        enableLevels = Transformations.map(levels, (List<MemberLevel> levels) -> {
            if (PatchProxy.isSupport(new Object[]{levels}, this, changeQuickRedirect,
                    false, "8bc90d3172080a3a67ad8e792f9049a1", 4611686018427387904L,
                    new Class[]{List.class}, List.class)) {
                return (List<MemberLevel>) PatchProxy.accessDispatch(
                        new Object[]{levels}, this, changeQuickRedirect, false,
                        "8bc90d3172080a3a67ad8e792f9049a1", new Class[]{List.class}, List.class);
            }
            List<MemberLevel> datas = new ArrayList<>();
            // A null list maps to an empty list rather than null, so observers of enableLevels
            // always get a list.
            if (levels != null) {
                for (MemberLevel level : levels) {
                    if (level.status == 1) {
                        datas.add(level);
                    } else if (level.id == mEditMemberLevel) {
                        datas.add(level);
                    }
                }
            }
            return datas;
        });
        curLevel = new MutableLiveData<>();
        phone = new MutableLiveData<>();
        name = new MutableLiveData<>();
        birthday = new MutableLiveData<>();
        gender = new MutableLiveData<>();
        giftPoint = new MutableLiveData<>();
        cardNo = new MutableLiveData<>();
        enablePassword = new MutableLiveData<>();
        password = new MutableLiveData<>();
        passwordConfirm = new MutableLiveData<>();
        submitEnable = new MediatorLiveData<>();
        // Both patterns are assigned here after construction; they are public and can be
        // overwritten by callers.
        phoneCheckReg = "^[0-9]*$";
        cardNoReg = "^\\d{0,18}$";
        // Starts at "0" so the field shows a value before getGiftScore replaces it.
        giftPoint.setValue("0");
        submitEnable.addSource(phone, (String s) -> {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false,
                    "ccb5f6e4bbd02dd9c4cac17972dbd296", 4611686018427387904L,
                    new Class[]{String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,
                        false, "ccb5f6e4bbd02dd9c4cac17972dbd296", new Class[]{String.class},
                        void.class);
                return;
            }
            // submitEnable uses the same conditions as readyToSubmit(), checked without posting
            // warnings or toasts.
            submitEnable.setValue(isSubmittable());
        });
        submitEnable.addSource(name, (String s) -> {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false,
                    "57159bb5a9011be65c07f57d0e33e8ee", 4611686018427387904L,
                    new Class[]{String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,
                        false, "57159bb5a9011be65c07f57d0e33e8ee", new Class[]{String.class},
                        void.class);
                return;
            }
            // Same recomputation for name; a change to either field re-evaluates every condition,
            // including the password ones.
            submitEnable.setValue(isSubmittable());
        });
    }

    public void loadLevels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "15232db6bf0d24645ef9ee3f5ec2ecf9", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "15232db6bf0d24645ef9ee3f5ec2ecf9", new Class[0], void.class);
            return;
        }
        // Fetches levels and delivers them on the main thread, because LiveData.setValue must be
        // called there.
        RetrofitFactory.createService(MemberApi.class).getLevels()
                .observeOn(AndroidSchedulers.mainThread()).subscribe((List<MemberLevel> datas) -> {
            if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect,
                    false, "8e91a1047ace1629cb502b6af056cdf5", 4611686018427387904L,
                    new Class[]{List.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{datas}, this,
                        changeQuickRedirect, false, "8e91a1047ace1629cb502b6af056cdf5",
                        new Class[]{List.class}, void.class);
                return;
            }
            // The current level is chosen before levels is published, so observers reacting to the
            // new list already see curLevel set. mEditMemberLevel is read at this point, so
            // loadMember must run before the response arrives for the edited level to be selected.
            setCurLevel(datas);
            levels.setValue(datas);
        }, (Throwable e) -> {
            if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true,
                    "83db466766ed5a2f162f2184d279899a", 4611686018427387904L,
                    new Class[]{Throwable.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect,
                        true, "83db466766ed5a2f162f2184d279899a", new Class[]{Throwable.class},
                        void.class);
                return;
            }
        });
    }

    private void setCurLevel(List<MemberLevel> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false,
                "091c22cb7cb4336c98229f80f2c97d72", 4611686018427387904L, new Class[]{List.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{datas}, this, changeQuickRedirect,
                    false, "091c22cb7cb4336c98229f80f2c97d72", new Class[]{List.class},
                    void.class);
            return;
        }
        // At most one of the two calls sets curLevel. setDefaultLevel acts only when
        // mEditMemberLevel is Integer.MAX_VALUE and setCurEditLevel only when it is not.
        setDefaultLevel(datas);
        setCurEditLevel(datas);
    }

    private void setCurEditLevel(List<MemberLevel> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false,
                "d5d22ca6159b48760a30afc96ae6e717", 4611686018427387904L, new Class[]{List.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{datas}, this, changeQuickRedirect,
                    false, "d5d22ca6159b48760a30afc96ae6e717", new Class[]{List.class},
                    void.class);
            return;
        }
        // Marks the first level whose id equals the edited member's level as selected and
        // publishes it; if no id matches, curLevel is left unchanged.
        if (datas != null) {
            for (MemberLevel level : datas) {
                if (mEditMemberLevel != Integer.MAX_VALUE && level.id == mEditMemberLevel) {
                    level.selected = true;
                    curLevel.setValue(level);
                    return;
                }
            }
        }
    }

    private void setDefaultLevel(List<MemberLevel> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false,
                "4dec1ef717130d09507825f2a81240c8", 4611686018427387904L, new Class[]{List.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{datas}, this, changeQuickRedirect,
                    false, "4dec1ef717130d09507825f2a81240c8", new Class[]{List.class},
                    void.class);
            return;
        }
        // For a new member, picks the first level flagged defaultLevel == 1. If several are
        // flagged, only the first in list order is used; if none is flagged, curLevel stays unset.
        if (datas != null) {
            for (MemberLevel level : datas) {
                if (level.defaultLevel == 1 && mEditMemberLevel == Integer.MAX_VALUE) {
                    level.selected = true;
                    curLevel.setValue(level);
                    return;
                }
            }
        }
    }

    /**
     * Copies an existing member into the form. Setting phone and name here recomputes
     * submitEnable. detail must be non-null, since its fields are read without a check.
     */
    public void loadMember(MemberDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false,
                "ec66802996d9555aceba6a04b93ed5ac", 4611686018427387904L,
                new Class[]{MemberDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect,
                    false, "ec66802996d9555aceba6a04b93ed5ac", new Class[]{MemberDetail.class},
                    void.class);
            return;
        }
        phone.setValue(detail.mobile);
        name.setValue(detail.name);
        // A null memberLevel leaves mEditMemberLevel unchanged (Integer.MAX_VALUE on a fresh
        // instance), so loadLevels then falls back to the default level.
        if (detail.memberLevel != null) {
            mEditMemberLevel = detail.memberLevel;
        }
        if (detail.birthday != null) {
            birthday.setValue(detail.birthday);
        } else {
            // Without a stored birthday the field shows the current time, so changeBirthday opens
            // the picker on today.
            birthday.setValue(Calendar.getInstance().getTimeInMillis());
        }
        gender.setValue(detail.gender);
        // Only card members show their member number; for others the card field is cleared to the
        // empty string, which cardNoReg accepts.
        if (detail.isCardMember()) {
            cardNo.setValue(detail.memberNo);
        } else {
            cardNo.setValue("");
        }
        // Fetched asynchronously; giftPoint may still hold "0" until the rule arrives.
        getGiftScore();
        // Both password fields are reset so a previous entry never counts as a matching pair.
        password.setValue("");
        passwordConfirm.setValue("");
    }

    private void getGiftScore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "be468d6a79a5fc18c3351f76e50cf4d9", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "be468d6a79a5fc18c3351f76e50cf4d9", new Class[0], void.class);
            return;
        }
        // Reads the member rule on the main thread and copies its opening-card point into
        // giftPoint.
        RetrofitFactory.createService(MemberApi.class).getMemberRule()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MemberRule rule) -> {
                    if (PatchProxy.isSupport(new Object[]{rule}, this,
                            changeQuickRedirect, false, "d85224458603e268b02674818b631d4d",
                            4611686018427387904L, new Class[]{MemberRule.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{rule}, this,
                                changeQuickRedirect, false, "d85224458603e268b02674818b631d4d",
                                new Class[]{MemberRule.class}, void.class);
                        return;
                    }
                    // An empty or null openCardPoint keeps the current giftPoint value; errors are
                    // ignored in the same way.
                    if (!TextUtils.isEmpty(rule.openCardPoint)) {
                        giftPoint.setValue(rule.openCardPoint);
                    }
                }, (Throwable e) -> {
                    if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect,
                            true, "d45a3f5f130ccd702e3656d8bc0feefa", 4611686018427387904L,
                            new Class[]{Throwable.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{e}, null,
                                changeQuickRedirect, true, "d45a3f5f130ccd702e3656d8bc0feefa",
                                new Class[]{Throwable.class}, void.class);
                        return;
                    }
                });
    }

    public void genderSelect(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "eb4db3decd615107e160ba2197e1177a", 4611686018427387904L,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect,
                    false, "eb4db3decd615107e160ba2197e1177a", new Class[]{View.class},
                    void.class);
            return;
        }
        // Each gender option view carries its gender as an Integer tag; a non-Integer tag would
        // throw ClassCastException, and a missing tag stores null.
        gender.setValue((Integer) view.getTag());
    }

    public void changeBirthday(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "43749f582cb0fb977034f50239c1e9e2", 4611686018427387904L,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect,
                    false, "43749f582cb0fb977034f50239c1e9e2", new Class[]{View.class},
                    void.class);
            return;
        }
        // The dialog's callback writes the chosen time back into birthday, which is what the form
        // shows.
        WheelTimeEditDialog dialog = new WheelTimeEditDialog(view.getContext());
        dialog.setOnTimeEditCallBackListener((long time) -> {
            if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect,
                    false, "eaf1113e681b23d1a59f2dbb6905a067", 4611686018427387904L,
                    new Class[]{long.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{time}, this,
                        changeQuickRedirect, false, "eaf1113e681b23d1a59f2dbb6905a067",
                        new Class[]{long.class}, void.class);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect,
                    false, "bb31778166f77b217fcb399ceb56fa94", 4611686018427387904L,
                    new Class[]{long.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect,
                        false, "bb31778166f77b217fcb399ceb56fa94", new Class[]{long.class},
                        void.class);
                return;
            }
            birthday.setValue(time);
        });
        // Opens the picker on the stored birthday, or on the current time when none is set yet.
        if (birthday.getValue() != null) {
            dialog.show(birthday.getValue(), false,
                    MemberAppUtil.getString(R.string.member_info_edit_birthday));
        } else {
            dialog.show(System.currentTimeMillis(), false,
                    MemberAppUtil.getString(R.string.member_info_edit_birthday));
        }
    }

    public void changeLevel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "fb42ccf5cfd29df50d116f3f3c67b9f1", 4611686018427387904L,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect,
                    false, "fb42ccf5cfd29df50d116f3f3c67b9f1", new Class[]{View.class},
                    void.class);
            return;
        }
        // The picker opens only once enableLevels has produced a value, which happens only after
        // levels is set and enableLevels is observed.
        if (enableLevels.getValue() != null) {
            uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
                if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler}, this,
                        changeQuickRedirect, false, "8eb0446e1ce60a4d345fc392793c1532",
                        4611686018427387904L,
                        new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                            this, changeQuickRedirect, false,
                            "8eb0446e1ce60a4d345fc392793c1532",
                            new Class[]{LevelWindowChangedHandler.class}, void.class);
                    return;
                }
                // hasMore is true for more than four levels, e.g. five enabled levels give true
                // and four give false, so the screen can size the popup.
                levelWindowChangedHandler.onShow(
                        enableLevels.getValue().size() > 4);
            });
            // The popup is anchored to the clicked view and receives this view model to read
            // levels and update curLevel.
            new MemberLevelListPw(view, this).show();
        }
    }

    public void readCard(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "762f3574ec9565d846c21e1f3c1dd557", 4611686018427387904L,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect,
                    false, "762f3574ec9565d846c21e1f3c1dd557", new Class[]{View.class},
                    void.class);
            return;
        }
        // Card reading is left to the screen; this only forwards the click through uiActions.
        uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
            if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler}, this,
                    changeQuickRedirect, false, "6959e74e756a4cb96edbf3d8e6c103fe",
                    4611686018427387904L,
                    new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                        this, changeQuickRedirect, false,
                        "6959e74e756a4cb96edbf3d8e6c103fe",
                        new Class[]{LevelWindowChangedHandler.class}, void.class);
                return;
            }
            levelWindowChangedHandler.readCartClick();
        });
    }

    public boolean isValidPhoneNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "85f927177b7eaedc48cb4c4de6fb7b17", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "85f927177b7eaedc48cb4c4de6fb7b17",
                    new Class[0], boolean.class);
        }
        // Uses the eleven-digit pattern; a failure shows a toast and returns false, so callers
        // need not toast again.
        if (!verifyPhone(phone.getValue(), PHONE_NUMBER_REG)) {
            MemberAppUtil
                    .shortToast(
                            MemberAppUtil
                                    .getString(R.string.member_info_edit_the_phone_number_is_not_correct));
            return false;
        }
        return true;
    }

    public static boolean verifyPhone(String phoneNumber, String phoneNumberReg) {
        if (PatchProxy.isSupport(new Object[]{phoneNumber, phoneNumberReg}, null,
                changeQuickRedirect, true, "46d65c130c11068e687f1c8d0e14145e",
                4611686018427387904L, new Class[]{String.class, String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[]{phoneNumber, phoneNumberReg}, null, changeQuickRedirect,
                    true, "46d65c130c11068e687f1c8d0e14145e",
                    new Class[]{String.class, String.class}, boolean.class);
        }
        // Null or empty input returns false before matches runs, so it cannot throw on a missing
        // value.
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(phoneNumberReg);
    }

    public boolean isValidName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "765be0221e6bcf29c613d03299cf6f74", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "765be0221e6bcf29c613d03299cf6f74",
                    new Class[0], boolean.class);
        }

        // Any non-empty name passes here; whitespace-only names are rejected earlier by
        // containsEmptyField, which trims.
        return !TextUtils.isEmpty(name.getValue());
    }

    private boolean isValidPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c19b1b61457aed05c0915973754d7cb1", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "c19b1b61457aed05c0915973754d7cb1",
                    new Class[0], boolean.class);
        }

        // With password entry off, the password fields are not checked at all.
        if (!isPasswordEnable()) {
            return true;
        }

        // The match is checked before the format, so mismatched inputs get the inconsistency toast
        // even if both are malformed. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(password.getValue(), passwordConfirm.getValue())) {
            MemberAppUtil.shortToast(
                    MemberAppUtil.getString(R.string.member_info_edit_two_password_inconsistency));
            return false;
        }

        if (password.getValue() != null) {
            // The password must be exactly six digits, e.g. "123456" passes while "12345" or
            // "12345a" fails.
            if (!password.getValue().matches("^\\d{6}$")) {
                MemberAppUtil.shortToast(MemberAppUtil.getString(R.string.member_info_edit_incorrect_password_format));
                return false;
            }
        }
        return true;
    }

    private boolean containsEmptyField() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c10588299baaddf5ee70f95933a8e0b6", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "c10588299baaddf5ee70f95933a8e0b6",
                    new Class[0], boolean.class);
        }
        // Every field is checked rather than stopping at the first empty one, so the screen gets a
        // warning for each missing field and then a single toast.
        boolean isEmpty = false;
        if (TextUtils.isEmpty(phone.getValue())) {
            uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
                if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler},
                        null, changeQuickRedirect, true,
                        "507bc2fc00e8cbba28e6ef61ab1029e6", 4611686018427387904L,
                        new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                            null, changeQuickRedirect, true,
                            "507bc2fc00e8cbba28e6ef61ab1029e6",
                            new Class[]{LevelWindowChangedHandler.class}, void.class);
                    return;
                }
                levelWindowChangedHandler.showWarning(WARNING_VIEW_PHONE);
            });
            isEmpty = true;
        }
        // The name is trimmed, so a name of only spaces counts as empty.
        if (name.getValue() == null || TextUtils.isEmpty(name.getValue().trim())) {
            uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
                if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler},
                        null, changeQuickRedirect, true,
                        "5a9d967c7d7059f76e671f04fbbb4833", 4611686018427387904L,
                        new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                            null, changeQuickRedirect, true,
                            "5a9d967c7d7059f76e671f04fbbb4833",
                            new Class[]{LevelWindowChangedHandler.class}, void.class);
                    return;
                }
                levelWindowChangedHandler.showWarning(WARNING_VIEW_NAME);
            });
            isEmpty = true;
        }
        // Password fields count as required only while enablePassword is true.
        if (isPasswordEnable() && TextUtils.isEmpty(password.getValue())) {
            uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
                if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler},
                        null, changeQuickRedirect, true,
                        "0630e5dad6398b055a5af70a6272bc32", 4611686018427387904L,
                        new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                            null, changeQuickRedirect, true,
                            "0630e5dad6398b055a5af70a6272bc32",
                            new Class[]{LevelWindowChangedHandler.class}, void.class);
                    return;
                }
                levelWindowChangedHandler.showWarning(WARNING_VIEW_PASSWORD);
            });
            isEmpty = true;
        }
        if (isPasswordEnable() && TextUtils.isEmpty(passwordConfirm.getValue())) {
            uiActions.execute((LevelWindowChangedHandler levelWindowChangedHandler) -> {
                if (PatchProxy.isSupport(new Object[]{levelWindowChangedHandler},
                        null, changeQuickRedirect, true,
                        "8c30016be32ca0d725044e674fe09cca", 4611686018427387904L,
                        new Class[]{LevelWindowChangedHandler.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{levelWindowChangedHandler},
                            null, changeQuickRedirect, true,
                            "8c30016be32ca0d725044e674fe09cca",
                            new Class[]{LevelWindowChangedHandler.class}, void.class);
                    return;
                }
                levelWindowChangedHandler.showWarning(WARNING_VIEW_PASSWORD_CONFIRM);
            });
            isEmpty = true;
        }
        if (isEmpty) {
            MemberAppUtil
                    .shortToast(
                            MemberAppUtil.getString(R.string.member_info_edit_please_input_complete));
        }
        return isEmpty;
    }

    private boolean isPasswordEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "86cd2761fdef15eab4501d4491a76085", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "86cd2761fdef15eab4501d4491a76085",
                    new Class[0], boolean.class);
        }

        // A null enablePassword, as on a fresh instance, means password entry is off.
        return enablePassword.getValue() != null && enablePassword
                .getValue();
    }

    // Returns true while a field is empty or invalid, i.e. the form can not be submitted yet
    public boolean readyToSubmit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "90a2f5e2fb1022d6d040af60ad95fb1c", 4611686018427387904L, new Class[0],
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "90a2f5e2fb1022d6d040af60ad95fb1c",
                    new Class[0], boolean.class);
        }
        // Empty fields are reported first; the validity checks below run only when every required
        // field has content.
        if (containsEmptyField()) {
            return true;
        }

        // The && chain stops at the first failure, so at most one validation toast appears, in the
        // order phone, name, password.
        return !(isValidPhoneNum() && isValidName() && isValidPassword());
    }

    // Same conditions as readyToSubmit(), negated, without warnings or toasts
    private boolean isSubmittable() {
        String pwd = password.getValue();
        // Example: phone "13800138000", name "Li", password off gives true; switch password on
        // with "123456" and "123455" and it gives false because the two entries differ.
        return verifyPhone(phone.getValue(), PHONE_NUMBER_REG)
                && name.getValue() != null && !TextUtils.isEmpty(name.getValue().trim())
                && (!isPasswordEnable() || (!TextUtils.isEmpty(pwd)
                && TextUtils.equals(pwd, passwordConfirm.getValue()) && pwd.matches("^\\d{6}$")));
    }

    public void clearCurLevel() {
        // Only the id is reset; curLevel and the selected flags on level objects keep their
        // values, and the next loadLevels picks the default level again.
        mEditMemberLevel = Integer.MAX_VALUE;
    }

    /**
     * Implemented by the screen and driven through uiActions: onShow opens the level list with a
     * flag for more than four entries, readCartClick starts card reading, and showWarning receives
     * one of the WARNING_VIEW_ ids.
     */
    public interface LevelWindowChangedHandler {
        void onShow(boolean hasMore);

        void onHide();

        void readCartClick();

        void showWarning(int type);
    }
}
