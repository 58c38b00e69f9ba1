/*
 * Shows one promotion's details on a data-bound screen and routes user actions to a promotion
 * presenter. initView binds the inflated layout to a new PromotionViewModel2 and subscribes to two
 * EventBus keys; onDestroyView drops those subscriptions. The presenter pushes titles, categories,
 * goods, status and summary texts into the view model through the PromotionEditView callbacks.
 * Click handlers open confirmation or picker dialogs and pass confirmed choices back to the
 * presenter. Each method first offers its call to Robust's PatchProxy and runs its own body only
 * when no patch takes it.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.databinding.BasePromotionDetailBinding;
import com.sankuai.erp.retail.business.promotion.contract.PromotionEditContract.PromotionEditPresenter;
import com.sankuai.erp.retail.business.promotion.contract.PromotionEditContract.PromotionEditView;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter2;
import com.sankuai.erp.retail.business.promotion.viewmodel.PromotionViewModel2;
import com.sankuai.erp.retail.business.ui.dialog.CategoryPickerDialog;
import com.sankuai.erp.retail.business.ui.dialog.GoodsPickerDialog;
import com.sankuai.erp.retail.business.ui.dialog.NormalConfirmDialog;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

/**
 * initView must run before any view-model callback or click handler here, because viewModel and
 * binding are only assigned there and every such method dereferences viewModel directly.
 */
public class PromotionDetailFragment extends MvpFragment implements PromotionEditView {

    /**
     * Each PatchProxy.isSupport call checks this field; when it reports a patch, accessDispatch
     * runs that patch in place of the method body and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private BasePromotionDetailBinding binding;
    /**
     * Created in initView and shared with the anonymous EventBus observers through getViewModel;
     * null until initView has run.
     */
    private PromotionViewModel2 viewModel;

    public PromotionDetailFragment() {
        // The constructor has no body of its own, so the patch check is its only work.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ca298e7f71b96f04f7f513ab9545a16", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ca298e7f71b96f04f7f513ab9545a16", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor the select-promotion observer uses to reach viewModel from inside its
     * anonymous class.
     */
    public static PromotionViewModel2 getViewModel(PromotionDetailFragment promotionDetailFragment) {
        return promotionDetailFragment.viewModel;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates so that createDefaultPresenter, which has its own patch check, decides the
        // presenter type; every getPresenter cast to PromotionEditPresenter in this class depends
        // on that choice.
        return createDefaultPresenter();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with attachToRoot false, so the container only supplies layout parameters and
        // the returned view is attached later rather than here.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "ddc7688813b57dae2cd5764aa59e2777", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "ddc7688813b57dae2cd5764aa59e2777", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.business_promotion_detail_layout, viewGroup, false);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "1132da364c9233a018b1a8f445b24ef5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "1132da364c9233a018b1a8f445b24ef5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // DataBindingUtil.bind attaches a binding to a view that is already inflated, so the
        // layout from createView must be a data-binding layout generating
        // BasePromotionDetailBinding.
        this.binding = (BasePromotionDetailBinding) DataBindingUtil.bind(view);
        this.viewModel = new PromotionViewModel2();
        // The screen starts read-only; disableEditing sets the same flag, and nothing in this
        // class sets it back to true.
        this.viewModel.setEnabled(false);
        this.binding.setViewModel(this.viewModel);
        // Giving the layout the fragment lets its click expressions call onDeleteClick,
        // onCreateClick and onStatusClick, which is why those methods take a View parameter.
        this.binding.setFragment(this);
        // Subscriptions are made last because both observers reach the presenter and the select
        // observer also reaches viewModel, which must already be set.
        bindEvents();
    }

    private void bindEvents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "82671f5aabfe783f9b97d98e8ba202ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "82671f5aabfe783f9b97d98e8ba202ad", new Class[0], Void.TYPE);
        } else {
            // The registration is tied to this fragment so unregisterAll in onDestroyView can
            // remove it; the payload is declared as Promotion, and onNext casts each item to that
            // type before handling it.
            EventBus.register(this, "event_key_select_promotion_activity", Promotion.class).subscribe(new rx.Observer() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onNext(Object data) {
                    onPromotionSelected((Promotion) data);
                }

                // Runs applyPromotion first, then the same bind, save and showGoodsIds sequence
                // that showPromotion uses, so a promotion picked elsewhere is treated like one the
                // presenter delivered, with applyPromotion added in front.
                public void onPromotionSelected(Promotion promotion) {
                    if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "2a942b5b7a513989df802a8c990041dc", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "2a942b5b7a513989df802a8c990041dc", new Class[]{Promotion.class}, Void.TYPE);
                        return;
                    }
                    ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).applyPromotion(promotion);
                    PromotionDetailFragment.getViewModel(PromotionDetailFragment.this).bindPromotion(promotion);
                    ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).savePromotion(promotion);
                    ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).showGoodsIds(promotion);
                }

                @Override
                public void onCompleted() {
                }

                // Errors are dropped without logging; under the Rx observer contract no further
                // items arrive after onError, so the selection listener stops for the rest of this
                // view's life.
                @Override
                public void onError(Throwable error) {
                }
            });
            // The payload of this event is ignored; any post under this key only triggers a
            // presenter refresh.
            EventBus.register(this, "event_key_on_promotion_modified").subscribe(new rx.Observer<Object>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onNext(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "c9daa2953f0c0c08ae4edf38fbf00fdd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "c9daa2953f0c0c08ae4edf38fbf00fdd", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).refresh();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f264bee44b05cdc1ff7577574407bcaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f264bee44b05cdc1ff7577574407bcaf", new Class[0], Void.TYPE);
            return;
        }
        // Unsubscribing before super.onDestroyView keeps the observers from touching the presenter
        // or view model while the view is being torn down.
        EventBus.unregisterAll(this);
        super.onDestroyView();
    }

    /**
     * Bound from the layout as a click handler; the View argument is unused.
     */
    public void onDeleteClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "1b15e2e67d7cbe9a552424c48948b556", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "1b15e2e67d7cbe9a552424c48948b556", new Class[]{View.class}, Void.TYPE);
        } else {
            showDeleteConfirm();
        }
    }

    /**
     * Skipped when the fragment is not attached to an activity, since both the string lookups and
     * the fragment manager need one.
     */
    private void showDeleteConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b7b17b8fbc119ad009c85ec3ed579b63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b7b17b8fbc119ad009c85ec3ed579b63", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            NormalConfirmDialog build = new NormalConfirmDialog.Builder().withTitle(getString(R.string.business_promotion_confirm_delete_title)).withCancelText(getString(R.string.business_promotion_cancel)).withConfirmText(getString(R.string.business_promotion_confirm)).withStyle(0).build();
            // Cancel does nothing; only confirm reaches the presenter, through its onStart.
            build.setCallback(new NormalConfirmDialog.Callback2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "102b764de0c814255dbf3c57896fec61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "102b764de0c814255dbf3c57896fec61", new Class[0], Void.TYPE);
                    } else {
                        ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).onStart();
                    }
                }
            });
            // The dialog goes on the activity's platform fragment manager under the tag
            // deleteConfirm.
            build.show(getActivity().getFragmentManager(), "deleteConfirm");
        }
    }

    /**
     * Posts whatever promotion the presenter holds at click time to listeners of the
     * create-promotion key; this method does not check it for null.
     */
    public void onCreateClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "caa9d96d2ff4462ca43d97aa3aee16db", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "caa9d96d2ff4462ca43d97aa3aee16db", new Class[]{View.class}, Void.TYPE);
        } else {
            EventBus.post("event_key_create_promotion", ((PromotionEditPresenter) getPresenter()).getPromotion());
        }
    }

    public void onStatusClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "edd6128dc1ef289c4d8405dfe037270c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "edd6128dc1ef289c4d8405dfe037270c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a promotion no dialog or report is made; this guard also means showStartConfirm,
        // reached only from here, can read getPromotion without a null check.
        if (((PromotionEditPresenter) getPresenter()).getPromotion() == null) {
            return;
        }
        // The page key is built before branching so the click report in either branch carries the
        // same page identity.
        String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
        // Type 2 opens the start dialog and type 1 the pause dialog, each followed by its own
        // click report; any other type does nothing and reports nothing. The report is sent when
        // the dialog opens, whether or not the user later confirms.
        if (((PromotionEditPresenter) getPresenter()).getPromotionType() == 2) {
            showStartConfirm();
            StatisticsReporter.reportClick(generatePageInfoKey, "b_jx90miaw", null, "c_33etdt3o");
        } else if (((PromotionEditPresenter) getPresenter()).getPromotionType() == 1) {
            showPauseConfirm();
            StatisticsReporter.reportClick(generatePageInfoKey, "b_wy35w8h3", null, "c_33etdt3o");
        }
    }

    /**
     * Builds the start confirmation; its body text depends on whether the promotion has a time
     * limit and whether that limit's start has been reached.
     */
    private void showStartConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "14c08c039120f5542421fb5556be17b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "14c08c039120f5542421fb5556be17b0", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            NormalConfirmDialog.Builder builder = new NormalConfirmDialog.Builder();
            builder.withTitle(AppUtils.getString2(R.string.business_promotion_start_title, new Object[0]));
            // Picks one of two texts: no time limit, or a start date already reached, gives the
            // ongoing text; otherwise the unstarted text. For example, a start date parsed as
            // midnight of day D gives the ongoing text to a click at any moment on day D or later
            // and the unstarted text to a click on day D minus one.
            if (((PromotionEditPresenter) getPresenter()).getPromotion().getTimeLimit() == null) {
                builder.withContent(AppUtils.getString2(R.string.business_promotion_activity_start_to_ongoing, new Object[0]));
            } else if (com.meituan.android.time.SyncedClock.currentTimeMillis() >= DateUtils.parseDate(((PromotionEditPresenter) getPresenter()).getPromotion().getTimeLimit().startDate, "yyyyMMdd").getTime()) {
                // Server time has already reached the start of the start day
                builder.withContent(AppUtils.getString2(R.string.business_promotion_activity_start_to_ongoing, new Object[0]));
            } else {
                // Reached only when a time limit exists and the current time is before its start
                // date.
                builder.withContent(AppUtils.getString2(R.string.business_promotion_activity_start_to_unstarted, new Object[0]));
            }
            // Cancel and confirm labels are set after the content, then build freezes the
            // builder's values into the dialog.
            builder.withCancelText(AppUtils.getString2(R.string.business_dlg_cancel, new Object[0]));
            builder.withConfirmText(AppUtils.getString2(R.string.business_promotion_sure_start, new Object[0]));
            builder.withStyle(0);
            NormalConfirmDialog build = builder.build();
            // Confirming asks the presenter to load goods; cancelling leaves everything unchanged.
            build.setCallback(new NormalConfirmDialog.Callback2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40cf294fd50ec9be2a8bef4b1f29b5b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40cf294fd50ec9be2a8bef4b1f29b5b1", new Class[0], Void.TYPE);
                    } else {
                        ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).loadGoods();
                    }
                }
            });
            // Shown under the tag startConfirm on the activity's platform fragment manager.
            build.show(getActivity().getFragmentManager(), "startConfirm");
        }
    }

    /**
     * Same layout as the start dialog, but the body text is fixed and no time check is made.
     */
    private void showPauseConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e86bcf7a9018c43ce2582854e0464cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e86bcf7a9018c43ce2582854e0464cb", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            NormalConfirmDialog.Builder builder = new NormalConfirmDialog.Builder();
            builder.withTitle(AppUtils.getString2(R.string.business_promotion_pause_title, new Object[0]));
            builder.withContent(AppUtils.getString2(R.string.business_promotion_activity_pause_hint, new Object[0]));
            builder.withCancelText(AppUtils.getString2(R.string.business_dlg_cancel, new Object[0]));
            builder.withConfirmText(AppUtils.getString2(R.string.business_promotion_sure_pause, new Object[0]));
            builder.withStyle(0);
            NormalConfirmDialog build = builder.build();
            // Confirming calls the presenter's checkPromotion; cancel does nothing.
            build.setCallback(new NormalConfirmDialog.Callback2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7659ed3ada3af8f7aef49f80020a52e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7659ed3ada3af8f7aef49f80020a52e", new Class[0], Void.TYPE);
                    } else {
                        ((PromotionEditPresenter) PromotionDetailFragment.this.getPresenter()).checkPromotion();
                    }
                }
            });
            // Shown under the tag pauseConfirm, separate from the start and delete dialog tags.
            build.show(getActivity().getFragmentManager(), "pauseConfirm");
        }
    }

    /**
     * The presenter's title string is stored as the view model's promotion id, so whatever text
     * the presenter passes is what the bound id field shows.
     */
    @Override
    public void showTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "3266301ed8ae6a2529324d99891dc67d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "3266301ed8ae6a2529324d99891dc67d", new Class[]{String.class}, Void.TYPE);
        } else {
            this.viewModel.setPromotionId(title);
        }
    }

    @Override
    public void showCategories(List<GoodsCategory> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "82693217ab1db1964b74f1cbb1fe92c0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "82693217ab1db1964b74f1cbb1fe92c0", new Class[]{List.class}, Void.TYPE);
        } else {
            // The list is handed over as given; no copy or empty check is made here.
            this.viewModel.setCategories(list);
        }
    }

    @Override
    public void showGoods(List<Goods> applicableGoods, List<Goods> giftGoods) {
        if (PatchProxy.isSupport(new Object[]{applicableGoods, giftGoods}, this, patchRedirect, false, "c41fc42b3f4a3c5b4d16a73988837557", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicableGoods, giftGoods}, this, patchRedirect, false, "c41fc42b3f4a3c5b4d16a73988837557", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        // Both lists are set one after the other, so bound views may update once for each call.
        this.viewModel.setApplicableGoods(applicableGoods);
        this.viewModel.setGiftGoods(giftGoods);
    }

    @Override
    public void showPromotion(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, patchRedirect, false, "1c24cdf482054aafdbd3aa57ec4055e2", 4611686018427387904L, new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, patchRedirect, false, "1c24cdf482054aafdbd3aa57ec4055e2", new Class[]{Promotion.class}, Void.TYPE);
            return;
        }
        // Binds first so the screen shows the promotion before the presenter saves it and derives
        // goods ids from it.
        this.viewModel.bindPromotion(promotion);
        ((PromotionEditPresenter) getPresenter()).savePromotion(promotion);
        ((PromotionEditPresenter) getPresenter()).showGoodsIds(promotion);
    }

    @Override
    public void showGoodsSummaryTexts(String mainGoodsText, String additionalGoodsText) {
        if (PatchProxy.isSupport(new Object[]{mainGoodsText, additionalGoodsText}, this, patchRedirect, false, "b1722462d477709f93d6c232efa53032", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainGoodsText, additionalGoodsText}, this, patchRedirect, false, "b1722462d477709f93d6c232efa53032", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Both summary texts go to the view model in a single call.
            this.viewModel.updateQuantityTexts(mainGoodsText, additionalGoodsText);
        }
    }

    @Override
    public void setPromotionType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "4bc37110253f65d881ca8879f46e6c6f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "4bc37110253f65d881ca8879f46e6c6f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The presenter's int is stored as the view-model status; onStatusClick reads its own
            // type value from the presenter rather than from this field.
            this.viewModel.setStatus(i);
        }
    }

    @Override
    public void disableEditing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e3450e273c45a36f1520b6f0ce917d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e3450e273c45a36f1520b6f0ce917d9", new Class[0], Void.TYPE);
        } else {
            // Sets the same read-only flag initView starts with.
            this.viewModel.setEnabled(false);
        }
    }

    public PromotionEditPresenter createDefaultPresenter() {
        // Returns a new PromotionPresenter2 unless a patch supplies another
        // PromotionEditPresenter.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a341f59cdc606088ea23e2aa516b10b6", 4611686018427387904L, new Class[0], PromotionEditPresenter.class) ? (PromotionEditPresenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a341f59cdc606088ea23e2aa516b10b6", new Class[0], PromotionEditPresenter.class) : new PromotionPresenter2();
    }

    public void showCategoryDialog(List<GoodsCategory> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "6175d8fc4a1249c8969f202c4338df50", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "6175d8fc4a1249c8969f202c4338df50", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isAnyEmpty(list)) {
            CategoryPickerDialog categoryPickerDialog = new CategoryPickerDialog(getContext());
            categoryPickerDialog.setItems(list);
            categoryPickerDialog.show();
        }
    }

    public void showGoodsDialog(List<Goods> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "01bfed476e5bfb55bde76f5253cc4d37", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "01bfed476e5bfb55bde76f5253cc4d37", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isAnyEmpty(list)) {
            GoodsPickerDialog goodsPickerDialog = new GoodsPickerDialog(getContext());
            goodsPickerDialog.setItems(list);
            goodsPickerDialog.show();
        }
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        // The fragment is its own RxLifecycle provider; returning this compiles only because
        // MvpFragment supplies LifecycleProvider<FragmentEvent>.
        return this;
    }
}
