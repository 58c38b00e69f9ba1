/*
 * Runs a point-of-sale customer screen on a secondary display. DualScreenPresentation inflates one
 * layout, keeps its views in PresentationContent, and puts amounts, change, deductions, member
 * data and a member barcode on it. ContentController works only through the ContentView interface
 * that PresentationContent implements. It switches the screen between the main page, adverts,
 * payment QR pages and a timed rotation of shop pictures from an ImageStore. The rotation reposts
 * itself on a Handler and keeps separate positions for the full-screen and half-screen picture
 * sets. A static weak reference to the newest presentation lets PresentationContent reach the
 * controller when the product panel toggles.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.pos.url.UrlConfig;
import com.ixsalia.print.dualscreen.videocache.PaymentInfo;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.util.AmountFormatter;
import com.ixsalia.util.BitmapUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.SystemPropertiesHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Presentation windows bound to a Display exist from API level 17, which this annotation marks for
 * lint.
 */
@TargetApi(17)
public class DualScreenPresentation extends Presentation {
    /**
     * Log tag used by the video listeners and by playVideo in PresentationContent.
     */
    static final String TAG = "ua";

    /**
     * Every constructor call overwrites this, so it points at the most recently built
     * presentation. It is weak so a dismissed presentation can still be collected, and it is null
     * until the first one is built.
     */
    @Nullable
    private static WeakReference<DualScreenPresentation> instanceRef;

    @Nullable
    public static DualScreenPresentation getReference() {
        // Gives null both before any presentation is built and after the collector has cleared the
        // reference, so callers have to check the result.
        return instanceRef == null ? null : instanceRef.get();
    }

    /**
     * 记录该类中所有Rx开于正在使用的订阅。目的是退出该页面。保证其他RX订阅由于正在执行
     * 而导致报NullPointException等异常。
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * SimpleDateFormat keeps mutable state while formatting, so each thread gets its own copy.
     * updateTime formats with the copy for the calling thread.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatProvider();

    /**
     * Public so that the member barcode callback and outside callers can reach the views directly.
     */
    public final PresentationContent content;
    /**
     * Built with the application context rather than the presentation's themed context.
     */
    private final ContentController controller;

    @TargetApi(17)
    public DualScreenPresentation(Context context, Display presentationDisplay) {
        super(context, presentationDisplay);
        // Stored before the content exists. Later setProductsVisible calls find the controller
        // through this reference, so it must point at this instance.
        instanceRef = new WeakReference<>(this);

        // Inflated with the presentation's own context, so resources resolve against the secondary
        // display.
        content = PresentationContent.inflate(LayoutInflater.from(getContext()));
        // When the persist.sys.model property equals the model string compared here, the root gets
        // a fixed 480 by 272 pixel size. Otherwise it fills the window. If the property is missing
        // it reads as "unknown" and takes the normal path.
        if("S21".equals(SystemPropertiesHelper.get("persist.sys.model","unknown"))){
            setContentView(content.root, new ViewGroup.LayoutParams(480, 272));
        }else{
            setContentView(content.root);
        }
        // The controller's constructor creates a Handler on the calling thread's Looper, so this
        // constructor has to run on a thread that has one, normally the main thread.
        controller = new ContentController(RootApplication.getApplication(), content);

        // Runs after PresentationContent has bound the discount and deduction rows, so their
        // tvLeft and tvRight views already exist here.
        setupViews();

    }

    @TargetApi(17)
    private void setupViews() {

        content.layoutDiscount.tvLeft.getView().setText(getContext().getString(R.string.print_content_discount));
        content.layoutDeduction.tvLeft.getView().setText(getContext().getString(R.string.print_content_point_deduction));
        content.layoutDeduction.tvRight.getView().setTextColor(getResources().getColor(R.color.text_main_black));
        content.layoutDiscount.tvRight.getView().setTextColor(getResources().getColor(R.color.text_main_black));
    }

    /**
     * Undoes the visibility that setDeductionText switches on.
     */
    public void hideDeductionNew() {
        content.tvDeductionNew.setVisibility(View.GONE);
    }

    public ContentController getController() {
        return controller;
    }

    /**
     * On: the shop's pictures rotate by the stored interval; off: the rotation stops.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            // The shop id comes from the shared preference manager. If a rotation is already
            // running it is stopped and restarted for this shop, and nothing starts while sync is
            // enabled.
            controller.startRotationByTime(RootApplication.getIxsaliaPreferenceManager().getShopId());
        } else {
            controller.stopRotation();
        }
    }

    public void setShowLogo(boolean showLogo) {
        content.storeLogo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
    }

    /**
     * The full-screen picture behind the content (the player image).
     */
    public ImageView getBackgroundView() {
        return content.ivPlayer;
    }

    /**
     * Opens a private preference manager only to read the shop id and closes it at the end. An
     * empty shop id leaves the current logo untouched, and an empty logo path shows the built-in
     * logo.
     */
    public void loadShopLogo() {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String shopId = ixsaliaPreferenceManager.getShopId();
        if (!TextUtils.isEmpty(shopId)) {
            String logoPath = ImageStore.forShop(shopId).getLogoPath();
            if (!TextUtils.isEmpty(logoPath)) {
                content.storeLogo.setImageURI(Uri.parse(logoPath));
            } else {
                content.storeLogo.setImageResource(R.drawable.pos_logo);
            }
        }
        ixsaliaPreferenceManager.close();
    }

    /**
     * Falls back to the app name when there is no shop info or its name is empty. The ShopModel is
     * closed afterwards in both cases.
     */
    public void loadShopName() {
        ShopModel shopModel = new ShopModel(RootApplication.getApplication());
        ShopModel.ShopInfo2 shopInfo = shopModel.getShopInfo();
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.shopName)) {
            content.storeName.setText(shopInfo.shopName);
        } else {
            content.storeName.setText(R.string.app_name);
        }
        shopModel.close();
    }

    /**
     * The format has minute resolution in the default locale, so callers must call this again to
     * keep the clock current.
     */
    public void updateTime() {
        String timeString = dateFormat.get().format(new Date());
        content.timer.setText(timeString);
    }

    /**
     * Shows the text as given, while setAmount builds the text from a number.
     */
    public void setAmountText(String text) {
        content.setAmountText(text);
    }

    /**
     * Each call makes the line visible again, even after hideDeductionNew has hidden it.
     */
    public void setDeductionText(String text) {
        content.tvDeductionNew.setVisibility(View.VISIBLE);
        content.setDeductionNewText(text);
    }

    /**
     * The quantity line is hidden whenever StringUtils.isNull reports the text as null, and shown
     * otherwise.
     */
    public void setQtyText(String text){
        content.setQtyValue(text);
    }

    /**
     * The member panel appears only when an entity is given and the dual-screen member preference
     * is on. Showing it also forces the product panel visible.
     */
    public void setMemberInfo(VipEntity entity, Double balance) {
        if (entity != null && RootApplication.getIxsaliaPreferenceManager().isDualScreenMemberEnabled()) {
            content.setMemberInfo(entity, balance);
            content.setMemberVisible(true);
        } else {
            content.setMemberVisible(false);
        }
    }

    public String formatAmount(double amount) {
        return AmountFormatter.format(amount);
    }

    /**
     * A change that ToastUtil.isZero treats as zero hides the line. Otherwise the text is the
     * change label, a space, the currency symbol and formatAmount(change). The value is not made
     * absolute here, so a negative change keeps its sign.
     */
    public void setChange(double change) {
        if (ToastUtil.isZero(change)) {
            content.setChangeVisible(false);
        } else {
            content.setChangeVisible(true);
            content.setChangeText(getContext().getString(R.string.print_content_cash_change) + " " + RootApplication.getCurrencySymbol2() + formatAmount(change));
        }
    }

    /**
     * The absolute value is used, so -3.5 and 3.5 give the same text. A value that counts as zero
     * hides the line instead of showing an empty amount.
     */
    public void setPointDeduction(double deduction) {
        double abs = Math.abs(deduction);
        if (ToastUtil.isZero(abs)) {
            content.setPointDeductionVisible(false);
        } else {
            content.setPointDeductionText("Points deduction " + RootApplication.getCurrencySymbol2() + formatAmount(abs));
            content.setPointDeductionVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // usable, so a later start of this presentation can add new ones.
        disposables.clear();
    }

    /**
     * Passing false hides the barcode and sends no request. Passing true shows the view at once,
     * before any picture arrives, then posts the shop id as JSON. The callback keeps this
     * presentation referenced until the request ends and hides the barcode again on an empty reply
     * or an error.
     */
    public void showMemberBarcode(boolean show) {
        if (!show) {
            content.memberBarcode.setVisibility(View.GONE);
            return;
        }
        content.memberBarcode.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.INSTANCE.postAsync(object.toString(), UrlConfig.INSTANCE.getMemberBarcodeUrl(), 1, new MemberBarcodeCallback(this, show));
    }

    public void setAmount(double amount) {
        double abs = Math.abs(amount);
        // Uses the absolute value, so -12.5 is shown as the currency symbol followed by
        // formatAmount(12.5).
        content.setAmountText(RootApplication.getCurrencySymbol2() + formatAmount(abs));
    }

    public void setDiscount(double discount) {
        Math.abs(discount);
        content.setDiscountLabel(getContext().getString(R.string.print_content_discount));
    }

    public void setDiscountAmount(double amount) {
        double abs = Math.abs(amount);
        // The discount row's right column gets the currency symbol and the absolute value, so a
        // discount of -2 and one of 2 read the same.
        content.setDiscountAmountText(RootApplication.getCurrencySymbol2() + formatAmount(abs));
        if (ToastUtil.isZero(abs)) {
            content.setDiscountVisible(false);
        } else {
            content.setDiscountVisible(true);
        }
    }

    public void setFinishBannerDimmed(boolean dimmed) {
        // The banner's selected state gives the undimmed look, so the flag is inverted: dimmed
        // true clears the selection.
        content.finishBanner.setSelected(!dimmed);
    }

    public void setFinishBannerVisible(boolean visible) {
        content.finishBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMemberVisible(boolean visible) {
        // Showing needs both the argument and the member preference. Either one being false hides
        // the panel.
        if (visible && RootApplication.getIxsaliaPreferenceManager().isDualScreenMemberEnabled()) {
            content.setMemberVisible(visible);
        } else {
            content.setMemberVisible(false);
        }
    }

    public void setMemberBarcodeVisible(boolean visible) {
        content.setMemberBarcodeVisible(visible);
    }

    public void setProductsVisible(boolean visible) {
        // Showing needs both the argument and the products preference. Hiding always goes through,
        // which also switches the content back to full-screen pictures.
        if (visible && RootApplication.getIxsaliaPreferenceManager().isDualScreenProductsEnabled()) {
            content.setProductsVisible(visible);
        } else {
            content.setProductsVisible(false);
        }
    }

    /**
     * Finds every view once from the inflated root and serves as the ContentView the controller
     * drives. It also tracks whether the product panel is hidden (fullScreen) and whether QR mode
     * opened that panel itself (productsShown).
     */
    public static class PresentationContent implements ContentController.ContentView {
        static final int LAYOUT_ID = R.layout.layout_dual_screen_presentation;
        public View root;

        public TextView storeName;
        public ImageView storeLogo;
        public ViewGroup layoutProducts;
        public ListView lv;
        /**
         * These rows are built from layout ids only. Their tvLeft and tvRight become usable after
         * bindContainer runs in the constructor.
         */
        public LayoutPrinterText layoutDiscount = new LayoutPrinterText(R.id.layout_discount);
        public LayoutPrinterText layoutDeduction = new LayoutPrinterText(R.id.layout_deduction);
        public TextView timer;

        public ViewGroup layoutAmount;
        public TextView tvQty;//菜品数量
        public TextView tvDeductionNew;
        public TextView tvPointDeduction;
        public TextView tvAmount;
        public TextView tvChange;

        public View finishBanner;
        /**
         * ivPlayer shows the rotating shop picture. ivQrcode is bound to the lower image, and
         * ivUpper is hidden while a QR code is on screen.
         */
        public ImageView ivPlayer, ivQrcode, ivUpper;
        public TextView tvEmpty;
        public TextView tvHint;
        /**
         * The controller selects children by index: 0 and 2 on switcher, and 0 and 1 on
         * switcherLeft.
         */
        public ViewFlipper switcher, switcherLeft;
        public TextView tvActualPay;
        /**
         * The advert image, which takes turns with videoView in the same place.
         */
        public ImageView iv;

        /**
         * Private, so the member panel is shown or hidden only through setMemberVisible.
         */
        private final View layoutMember;
        public TextView tvMemberInfo;
        public VideoView videoView;

        /**
         * True while the product panel is hidden. The controller reads it through isFullScreen to
         * choose between the full-screen and half-screen picture sets.
         */
        public boolean fullScreen = true;
        public LinearLayout llPosSelectHeader;
        /** The same header row as llPosSelectHeader, under the name the main screen adds to. */
        public LinearLayout headerContainer;
        public View vNotHasPriceHeader;
        public View vHasPriceHeader;

        public TextView tvMemberCardBalance;
        public ImageView memberBarcode;
        public LinearLayout member_barcode_ll;

        /**
         * Each lookup happens once. The two member texts are searched only inside layoutMember.
         */
        public PresentationContent(View root) {
            this.root = root;
            storeName = (TextView) ViewUtils.findViewInView(root, R.id.storeName);
            storeLogo = (ImageView) ViewUtils.findViewInView(root, R.id.storeLogo);
            layoutProducts = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_products);
            lv = (ListView) ViewUtils.findViewInView(root, R.id.lv);
            timer = (TextView) ViewUtils.findViewInView(root, R.id.time);
            // The containers search from root, so root has to be assigned before these calls.
            bindContainer(layoutDiscount);
            bindContainer(layoutDeduction);

            layoutAmount = (ViewGroup) ViewUtils.findViewInView(root, R.id.layout_amount);
            tvQty = (TextView) ViewUtils.findViewInView(root, R.id.tv_qty);
            tvDeductionNew = (TextView) ViewUtils.findViewInView(root, R.id.tv_deduction_new);
            tvPointDeduction = (TextView) ViewUtils.findViewInView(root, R.id.tv_point_deduction);
            tvAmount = (TextView) ViewUtils.findViewInView(root, R.id.tv_amount);
            tvChange = (TextView) ViewUtils.findViewInView(root, R.id.tv_change);

            finishBanner = ViewUtils.findViewInView(root, R.id.finish_banner);
            ivPlayer = (ImageView) ViewUtils.findViewInView(root, R.id.iv_player);

            tvEmpty = (TextView) ViewUtils.findViewInView(root, R.id.tv_empty);
            switcher = (ViewFlipper) ViewUtils.findViewInView(root, R.id.switcher);
            switcherLeft = (ViewFlipper) ViewUtils.findViewInView(root, R.id.switcherLeft);
            tvHint = (TextView) ViewUtils.findViewInView(root, R.id.tv_hint);
            ivQrcode = (ImageView) ViewUtils.findViewInView(root, R.id.iv_lower);
            ivUpper = (ImageView) ViewUtils.findViewInView(root, R.id.iv_upper);
            tvActualPay = (TextView) ViewUtils.findViewInView(root, R.id.tv_actual_pay);
            iv = (ImageView) ViewUtils.findViewInView(root, R.id.iv);

            layoutMember = ViewUtils.findViewInView(root, R.id.layout_member);
            tvMemberInfo = (TextView) ViewUtils.findViewInView(layoutMember, R.id.tvMemberInfo);
            tvMemberCardBalance = (TextView) ViewUtils.findViewInView(layoutMember, R.id.tvMemberCardBalance);
            videoView = (VideoView) ViewUtils.findViewInView(root, R.id.video_view);

            llPosSelectHeader = (LinearLayout) ViewUtils.findViewInView(root, R.id.ll_pos_select_header);
            // Both fields hold the same LinearLayout, so a change made through either name shows
            // in the other.
            headerContainer = llPosSelectHeader;
            memberBarcode = (ImageView) ViewUtils.findViewInView(root, R.id.member_barcode);
            member_barcode_ll = (LinearLayout) ViewUtils.findViewInView(root, R.id.member_barcode_ll);

            // Runs last because it needs videoView to be found.
            setListener();
        }

        /**
         * The video and the image share one slot. INVISIBLE keeps the layout space, so swapping
         * between them does not move the surrounding views. The checks skip calls when nothing
         * would change.
         */
        private void showVideo() {
            if (iv.getVisibility() != View.INVISIBLE) {
                iv.setVisibility(View.INVISIBLE);
            }
            if (videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        }

        private void showImage() {
            if (iv.getVisibility() != View.VISIBLE) {
                iv.setVisibility(View.VISIBLE);
            }
            if (videoView.getVisibility() != View.INVISIBLE) {
                videoView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Completion and errors are only logged. Returning false from the error listener leaves
         * the error to VideoView's own handling. The prepared listener sets both channels to zero,
         * so playback is always silent.
         */
        private void setListener() {
            videoView.setOnCompletionListener(mp -> AppLogger.INSTANCE.logObject(TAG,
                    "onCompletion() called with: mp = [" + mp + "]"));
            videoView.setOnErrorListener((mp, what, extra) -> {
                AppLogger.INSTANCE.logObject(TAG,
                        "onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
                return false;
            });
            videoView.setOnPreparedListener(mp -> mp.setVolume(0F, 0F));
        }

        /**
         * Takes a View visibility constant.
         */
        @Override
        public void setPlayerVisibility(int visibility) {
            ivPlayer.setVisibility(visibility);
        }

        public void setDiscountLabel(String text){
            layoutDiscount.tvLeft.getView().setText(text);
        }

        public void setChangeVisible(boolean visible) {
            tvChange.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setPointDeductionVisible(boolean visible) {
            tvPointDeduction.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setChangeText(String text) {
            tvChange.setText(text);
        }

        public void setDeductionNewText(String text) {
            tvDeductionNew.setText(text);
        }

        public void setDiscountAmountText(String text) {
            layoutDiscount.tvRight.getView().setText(text);
        }

        public void setPointDeductionText(String text) {
            tvPointDeduction.setText(text);
        }

        /**
         * The text is set before visibility is decided, so a later non-null value shows at once.
         */
        public void setQtyValue(String text){
            tvQty.setText(text);
            if (StringUtils.isNull(text)){
                tvQty.setVisibility(View.GONE);
            }else {
                tvQty.setVisibility(View.VISIBLE);
            }
        }

        /**
         * An empty path keeps whatever logo is shown. Unlike loadShopLogo, there is no fallback to
         * the built-in logo here.
         */
        @Override
        public void setLogo(String logoPath) {
            if (!TextUtils.isEmpty(logoPath)) {
                storeLogo.setImageURI(Uri.parse(logoPath));
            }
        }

        @Override
        public void setHintVisible(boolean visible) {
            tvHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setAmountText(String text) {
            tvAmount.setText(text);
        }
        @Override
        public void setHintText(String text) {
            tvHint.setText(text);
        }

        /**
         * Glide loads the picture asynchronously, so iv may show its previous content until the
         * load finishes.
         */
        @Override
        public void showImageUrl(String url) {
            showImage();
            Glide.with(this.iv.getContext()).load(url).into(iv);
        }

        @Override
        public void showImageRes(int res) {
            showImage();
            Glide.with(this.iv.getContext()).load(res).into(iv);
        }

        /**
         * Set directly without Glide, so the drawable appears as soon as this call returns.
         */
        @Override
        public void showImageDrawable(Drawable drawable) {
            showImage();
            iv.setImageDrawable(drawable);
        }

        @Override
        public void setPlayerDrawable(Drawable drawable) {
            ivPlayer.setImageDrawable(drawable);
        }

        @Override
        public void setQrcodeDrawable(Drawable drawable) {
            ivQrcode.setImageDrawable(drawable);
        }

        /**
         * QR on moves the left flipper to child 1, shows the QR and hides the upper image. If the
         * product panel was hidden, it is opened with a fit-center player and productsShown is
         * set. QR off hides the QR and closes the panel only if QR mode opened it. Trace: with the
         * panel hidden, on then off leaves it hidden again. If the panel was already visible, it
         * stays visible after off. fullScreen is not touched, so the picture set does not change.
         */
        @Override
        public void setQrcodeMode(boolean qrcodeMode) {
            if (qrcodeMode) {
                switcherLeft.setDisplayedChild(1);
                ivQrcode.setVisibility(View.VISIBLE);
                ivUpper.setVisibility(View.GONE);
            } else {
                ivQrcode.setVisibility(View.GONE);
            }
            if (qrcodeMode && layoutProducts.getVisibility() == View.GONE) {
                layoutProducts.setVisibility(View.VISIBLE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_CENTER);
                productsShown = true;
            }
            if (!qrcodeMode && productsShown) {
                productsShown = false;
                layoutProducts.setVisibility(View.GONE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        /**
         * Pauses any current playback and then plays the path that RootApplication.getProxy's
         * object derives from the given source. The image view is made invisible first.
         */
        @Override
        public void playVideo(String proxyUrl) {
            if (videoView != null) {
                showVideo();
                AppLogger.INSTANCE.logObject(TAG,
                        "setVideoUrl() called with: proxyUrl = [" + proxyUrl + "]");
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                PaymentInfo paymentInfo = RootApplication.getProxy(RootApplication.getApplication());
                videoView.setVideoPath(paymentInfo.getProxyUrl(proxyUrl));
                videoView.start();
            }
        }

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        /**
         * A false argument changes nothing. Only true selects the first child. The other
         * showSwitcher methods follow the same rule.
         */
        @Override
        public void showSwitcherFirst(boolean show) {
            if (show) {
                switcher.setDisplayedChild(0);
            }
        }

        @Override
        public void setEmptyVisibility(int visibility) {
            tvEmpty.setVisibility(visibility);
        }

        @Override
        public void showSwitcherThird(boolean show) {
            if (show) {
                switcher.setDisplayedChild(2);
            }
        }

        /**
         * Showing the member panel opens the product panel first if needed. That can flip
         * fullScreen and immediately move the rotation to a half-screen picture.
         */
        public void setMemberVisible(boolean visible) {
            if (visible) {
                if (layoutProducts.getVisibility() != View.VISIBLE) {
                    setProductsVisible(true);
                }
                layoutMember.setVisibility(View.VISIBLE);
            } else {
                layoutMember.setVisibility(View.GONE);
            }
        }

        @Override
        public void showSwitcherLeftFirst(boolean show) {
            if (show) {
                switcherLeft.setDisplayedChild(0);
            }
        }

        public void setMemberBarcodeVisible(boolean visible) {
            if (visible) {
                member_barcode_ll.setVisibility(View.VISIBLE);
            } else {
                member_barcode_ll.setVisibility(View.GONE);
            }
        }

        /**
         * The player scale is FIT_XY in both branches. The controller refreshes only when
         * fullScreen actually flips, so repeated calls with the same value do not advance the
         * rotation. The refresh reaches the controller through getReference, so a presentation
         * must have been built and still be reachable.
         */
        public void setProductsVisible(boolean visible) {
            if (visible) {
                layoutProducts.setVisibility(View.VISIBLE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_XY);
                if (fullScreen) {
                    fullScreen = false;
                    getReference().getController().refreshContent();
                }
            } else {
                layoutProducts.setVisibility(View.GONE);
                ivPlayer.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!fullScreen) {
                    fullScreen = true;
                    getReference().getController().refreshContent();
                }
            }
        }

        /**
         * Set only by setQrcodeMode when it opened the product panel itself, so leaving QR mode
         * closes only a panel it opened.
         */
        boolean productsShown = false;

        private void bindContainer(ViewHolder container) {
            // getId gives the id the container was built with. init receives the matching view
            // found under root.
            container.init(ViewUtils.findViewInView(root, container.getId()));
        }

        public static PresentationContent inflate(LayoutInflater inflater) {
            // With a null parent the root's XML layout parameters are dropped. setContentView
            // supplies them instead, either the fixed size or the window default.
            View root = inflater.inflate(LAYOUT_ID, null);
            return new PresentationContent(root);
        }

        @Override
        public void setActualPay(SpannableStringBuilder builder) {
            // Every call makes the line visible. Only setPaidInfoVisible hides it again.
            tvActualPay.setVisibility(View.VISIBLE);
            tvActualPay.setText(builder);
        }

        /**
         * Phone and card are masked in the middle. The name's first character is masked only when
         * shouldMaskMemberName says so. A null entity leaves the previous text. The balance shown comes
         * from entity.balance, formatted as currency.
         */
        public void setMemberInfo(VipEntity entity, Double balance) {
            if (entity != null) {
                String maskPhone=StringUtils.maskMiddle(entity.phone,"******");
                String  maskCard = StringUtils.maskMiddle(entity.card,"******");
                if (ToastUtil.shouldMaskMemberName(root.getContext())) {
                    String mastName = StringUtils.replaceFirstCharacter(entity.name, "*");
                    tvMemberInfo.setText(String.format("%s\n%s %s", maskPhone, entity.levelName, mastName));
                } else {
                    tvMemberInfo.setText(String.format("%s\n%s %s", maskPhone, entity.levelName, entity.name));
                }
                tvMemberCardBalance.setVisibility(View.VISIBLE);
                String formattedBalance = ToastUtil.formatCurrency(root.getContext(), entity.balance, true);
                // The label and the balance are joined with a full-width colon.
                tvMemberCardBalance.setText(String.format("%s：%s", root.getContext().getString(R.string.textMemberCardBalance), formattedBalance));
            }
        }

        public void setDiscountVisible(boolean visible) {
        }

        /** The member panel. */
        public void setVipInfoVisible(boolean visible) {
            setMemberVisible(visible);
        }

        /** The actual-pay line that the QR pages fill in. */
        public void setPaidInfoVisible(boolean visible) {
            tvActualPay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Drives what the content shows through ContentView. storageManager stays null until
     * startRotation, and until then refreshContent and RotationTask return without doing anything.
     * The controller owns currentBitmap and recycles it whenever it replaces or clears the player
     * picture.
     */
    public static class ContentController {
        @Nullable
        private ImageStore storageManager;
        /**
         * currentPosition counts through the full-screen set, and also through a half-screen
         * display that has no half pictures. pendingPosition counts through the half-screen set. A
         * value of -1 means nothing has been shown yet, so the first refresh adds 1 and starts at
         * index 0.
         */
        private int currentPosition = -1;
        private int pendingPosition = -1;
        private Context context;
        /**
         * Kept so that stopRotation can remove this exact Runnable from the handler.
         */
        RotationTask task;
        /**
         * Lets startRotation know whether to stop an existing rotation before posting a new task.
         */
        private boolean running = false;
        private Handler handler = null;
        private final ContentView view;

        /**
         * Lets the controller switch pages and pictures without knowing the concrete view classes.
         */
        interface ContentView {
            void setLogo(String logoPath);

            void setHintVisible(boolean visible);

            void setHintText(String text);

            void showImageUrl(String url);

            void setActualPay(SpannableStringBuilder builder);

            void showImageRes(int res);

            void showImageDrawable(Drawable drawable);

            void setPlayerDrawable(Drawable drawable);

            void setQrcodeDrawable(Drawable drawable);

            void setQrcodeMode(boolean qrcodeMode);

            void setPlayerVisibility(int visibility);

            void playVideo(String proxyUrl);

            boolean isFullScreen();

            void showSwitcherFirst(boolean show);

            void setEmptyVisibility(int visibility);

            void showSwitcherThird(boolean show);

            void showSwitcherLeftFirst(boolean show);

        }

        public ContentController(Context context, ContentView view) {
            this.context = context;
            this.view = view;
            handler = new Handler();
        }

        /**
         * first holds the source string and second its type. Type 1 shows it as an image URL and
         * type 2 plays it as video. The initial type 0, or any other value, shows neither.
         */
        private Pair<String, Integer> currentSource = new Pair<>("", 0);
        /**
         * The player bitmap owned by this controller. It is recycled before each replacement and
         * in stopRotation.
         */
        private Bitmap currentBitmap = null;

        /**
         * The stream is closed in finally even when decoding throws. BitmapFactory.decodeStream
         * gives null when the data cannot be decoded.
         */
        private static Bitmap decodeAsset(String name) throws IOException {
            InputStream in = RootApplication.getAppResources().getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        /**
         * Picks the bundled full or half picture according to the half-screen setting and the
         * current mode. The index matters only in the catch path, which shows that file from the
         * store instead. The previous bitmap is recycled only after the new one is decoded, so a
         * failed asset decode leaves it for setImageFile to replace.
         */
        private void loadBitmap(int index, boolean fullScreen) {
            try {
                Bitmap bitmap;
                if (AppConfig.getInstance().isHalfScreenEnabled()) {
                    if (fullScreen) {
                        bitmap = decodeAsset("dualscreen_1.png");
                    } else {
                        bitmap = decodeAsset("half_dualscreen_1.png");
                    }
                } else {
                    bitmap = decodeAsset("dualscreen_1.png");
                }
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                }
                currentBitmap = bitmap;
                view.setPlayerDrawable(new BitmapDrawable(context.getResources(), bitmap));
            } catch (Exception e) {
                e.printStackTrace();
                setImageFile(storageManager.getFile(index));
            }
        }

        /**
         * Leaves any QR page and puts the left flipper on its first child and the main flipper on
         * its third. It then shows the stored source by its type.
         */
        final void showCurrent() {
            view.setQrcodeMode(false);
            view.setHintVisible(false);
            view.showSwitcherLeftFirst(true);
            view.showSwitcherThird(true);
            if (currentSource.second == 1) {
                view.showImageUrl(currentSource.first);
            } else if (currentSource.second == 2) {
                view.playVideo(currentSource.first);
            }
        }

        /**
         * Empty means showAdvert falls back to the built-in advert drawable.
         */
        private String advertUrl = "";

        public void setAdvertUrl(String imgPath) {
            advertUrl = imgPath;
        }

        public void setLogo(String logoPath) {
            view.setLogo(logoPath);
        }

        public void startRotationByTime(String shopId) {
            // The interval is converted with TimeUnit, so 10 seconds becomes 10000 ms. The first
            // refresh is posted with no delay. RotationTask rereads the interval on every run, so
            // a changed setting takes effect after the next picture.
            int sec = RootApplication.getIxsaliaPreferenceManager().getRotationIntervalSeconds();
            startRotation(shopId, 0, TimeUnit.SECONDS.toMillis(sec));
        }

        /**
         * Safe to call when nothing is running. The player drawable is cleared before recycling so
         * the view never draws a recycled bitmap.
         */
        public void stopRotation() {
            if (task != null) {
                handler.removeCallbacks(task);
            }
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                view.setPlayerDrawable(null);
                currentBitmap.recycle();
                currentBitmap = null;
            }
            running = false;
        }

        /**
         * Each QR method below follows the same order: switch to QR mode, which moves the left
         * flipper and may open the product panel, then set the QR picture, the hint string for
         * that payment kind and the actual-pay text.
         */
        public void showLeTianChengQrcode(Drawable drawable, SpannableStringBuilder builder) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_letiancheng_qrcode_hint));
            view.setActualPay(builder);
        }


        public void showUnionQrcode(Drawable drawable, SpannableStringBuilder builder) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_union_qrcode_hint));
            view.setActualPay(builder);
        }
        /**
         * Refreshes the picture and then reposts itself with the current interval. The loop ends
         * only when stopRotation removes it, or when storageManager is null on a run.
         */
        private class RotationTask implements Runnable {
            @Override
            public void run() {
                if (storageManager == null) {
                    return;
                }
                refreshContent();
                int sec = RootApplication.getIxsaliaPreferenceManager().getRotationIntervalSeconds();
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(sec));
            }
        }

        /**
         * Returns early while sync is enabled, which leaves any running rotation as it was.
         * Otherwise a running rotation is stopped, which clears its picture, before the new shop's
         * store and task are set. Positions are kept, so the new rotation continues from the old
         * index.
         */
        public void startRotation(String shopId, long delayMillis, long intervalMillis) {
            if (PosSettings.getInstance().isSyncEnabled()){
                return;
            }
            if (running) {
                stopRotation();
            }
            storageManager = ImageStore.forShop(shopId);
            task = new RotationTask();
            handler.postDelayed(task, delayMillis);
            running = true;
        }

        /**
         * Unlike showAdvert, this does not leave QR mode or hide the hint.
         */
        public void showAdvertDrawable(Drawable drawable) {
            view.showSwitcherThird(true);
            view.showImageDrawable(drawable);
        }

        /**
         * True when any of the eighteen flags is set. refreshContent then shows the bundled asset
         * picture instead of the shop's files.
         */
        public boolean isSpecialPaymentEnabled() {
            return AppConfig.getInstance().isSpecialPayment1() ||
                    AppConfig.getInstance().isSpecialPayment2() ||
                    AppConfig.getInstance().isSpecialPayment3() ||
                    AppConfig.getInstance().isSpecialPayment4() ||
                    AppConfig.getInstance().isSpecialPayment5() ||
                    AppConfig.getInstance().isSpecialPayment6() ||
                    AppConfig.getInstance().isSpecialPayment7() ||
                    AppConfig.getInstance().isSpecialPayment8() ||
                    AppConfig.getInstance().isSpecialPayment9() ||
                    AppConfig.getInstance().isSpecialPayment10() ||
                    AppConfig.getInstance().isSpecialPayment11() ||
                    AppConfig.getInstance().isSpecialPayment12() ||
                    AppConfig.getInstance().isSpecialPayment13() ||
                    AppConfig.getInstance().isSpecialPayment14() ||
                    AppConfig.getInstance().isSpecialPayment15() ||
                    AppConfig.getInstance().isSpecialPayment16() ||
                    AppConfig.getInstance().isSpecialPayment17() ||
                    AppConfig.getInstance().isSpecialPayment18();
        }

        /**
         * Returns the page count and whether the half-screen set is in use. Full screen always
         * uses the whole set. In half screen with zero half pictures it falls back to the whole
         * set, so a store of 5 pictures and no half pictures gives (5, false).
         */
        private Pair<Integer, Boolean> getPageInfo(boolean fullScreen) {
            if (fullScreen) {
                return Pair.create(storageManager.size(), false);
            }
            if (storageManager.getHalfCount() == 0) {
                return Pair.create(storageManager.size(), false);
            }
            return Pair.create(storageManager.getHalfCount(), true);
        }

        /**
         * The first parameter is the half-set flag from getPageInfo. The half file is taken only
         * when that flag is true and the screen is not full.
         */
        private File getFile(boolean fillScreen, boolean fullScreen) {
            if (fullScreen || !fillScreen) {
                return storageManager.getFile(0);
            }
            return storageManager.getHalfFile(0);
        }

        /**
         * Takes the file after the current position of the matching set, which is the same index
         * refreshContent computes as newIndex.
         */
        private File getNextFile(boolean fillScreen, boolean fullScreen) {
            if (fullScreen || !fillScreen) {
                return storageManager.getFile(getPosition(fullScreen, fillScreen) + 1);
            }
            return storageManager.getHalfFile(getPosition(fullScreen, fillScreen) + 1);
        }

        /**
         * Trace for a set of 3 pictures starting at -1: files 0, 1 and 2 are shown in turn. The
         * next newIndex is 3, which is at least size, so it wraps to file 0 and position 0. An
         * empty set hides the player and shows the empty text without changing any position. Each
         * set keeps its own counter, so switching modes resumes the other set where it stopped.
         */
        public void refreshContent() {
            if (storageManager == null) {
                return;
            }
            boolean fullScreen = view.isFullScreen();
            Pair<Integer, Boolean> pageInfo = getPageInfo(fullScreen);
            int size = pageInfo.first;
            if (size == 0) {
                view.setPlayerVisibility(View.GONE);
                view.setEmptyVisibility(View.VISIBLE);
                return;
            }
            view.setPlayerVisibility(View.VISIBLE);
            view.setEmptyVisibility(View.GONE);
            int newIndex = getPosition(fullScreen, pageInfo.second) + 1;
            if (newIndex >= size) {
                if (isSpecialPaymentEnabled()) {
                    loadBitmap(0, fullScreen);
                } else {
                    setImageFile(getFile(pageInfo.second, fullScreen));
                }
                updatePosition(0, pageInfo.second, fullScreen);
            } else {
                if (isSpecialPaymentEnabled()) {
                    loadBitmap(newIndex, fullScreen);
                } else {
                    setImageFile(getNextFile(pageInfo.second, fullScreen));
                }
                updatePosition(newIndex, pageInfo.second, fullScreen);
            }
        }

        private void setImageFile(File file) {
            // The old bitmap is recycled before the new file is decoded, and the player gets
            // whatever BitmapUtils.decodeFile returns.
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = BitmapUtils.decodeFile(file);
            view.setPlayerDrawable(new BitmapDrawable(context.getResources(), currentBitmap));
        }

        /**
         * Leaves any QR page and shows the advert on the main flipper's third child. An empty
         * advertUrl shows the built-in default drawable.
         */
        public void showAdvert() {
            view.setQrcodeMode(false);
            view.setHintVisible(false);

            view.showSwitcherThird(true);
            if (TextUtils.isEmpty(advertUrl)) {
                view.showImageRes(R.drawable.ic_advert_default);
            } else {
                view.showImageUrl(advertUrl);
            }
        }

        /**
         * Leaves any QR page and returns the main flipper to its first child. The rotation is not
         * restarted here.
         */
        public void showMainPage() {
            view.setQrcodeMode(false);
            view.setHintVisible(false);
            view.showSwitcherFirst(true);
        }

        /** As the main screen's advert switch: the rotation stops and the advert shows. */
        public void startAdvertising() {
            stopRotation();
            showAdvert();
        }

        /** Back to the main page; setShopId then starts the shop's rotation. */
        public void stopAdvertising() {
            showMainPage();
        }

        public void setShopId(String shopId) {
            // Restarts the rotation for this shop's store without resetting positions. Example: at
            // position 4, a shop with 2 pictures gives newIndex 5, which is at least 2, so it
            // wraps to the first picture.
            startRotationByTime(shopId);
        }

        /** Leaves the QR page of a payment: QR and hint hidden, the left flipper on its first page. */
        public void resetPayState() {
            view.setQrcodeMode(false);
            view.setHintVisible(false);
            view.showSwitcherLeftFirst(true);
        }

        /**
         * Also returns the main flipper to its first child after the QR page is cleared.
         */
        public void finishSettlement() {
            resetPayState();
            view.showSwitcherFirst(true);
        }

        /**
         * Unlike resetPayState, the left flipper stays on the child that QR mode selected.
         */
        public void hideQrCode() {
            view.setQrcodeMode(false);
            view.setHintVisible(false);
        }

        /** The default advert picture that showAdvert shows. */
        public void setDefaultAdImage(String imagePath) {
            setAdvertUrl(imagePath);
        }

        public void showDefaultAdImage() {
            showAdvert();
        }

        public void showWechatQrCode(Drawable drawable, CharSequence actualPay) {
            // The SpannableStringBuilder copies the text together with its spans, so styling in
            // actualPay is kept. The two wrappers below do the same.
            showWechatQrcode(drawable, new SpannableStringBuilder(actualPay));
        }

        public void showAlipayQrCode(Drawable drawable, CharSequence actualPay) {
            showAlipayQrcode(drawable, new SpannableStringBuilder(actualPay));
        }

        public void showUnionPayQrCode(Drawable drawable, CharSequence actualPay) {
            showUnionQrcode(drawable, new SpannableStringBuilder(actualPay));
        }

        /**
         * Same order as the other QR methods, with the hint string for this payment kind.
         */
        public void showJdQrCode(Drawable drawable, CharSequence actualPay) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_jd_qrcode_hint));
            view.setActualPay(new SpannableStringBuilder(actualPay));
        }

        /**
         * Leaves QR mode and shows the left flipper's first child. The hint visibility is left as
         * it is.
         */
        public void showLeftPage() {
            view.setQrcodeMode(false);
            view.showSwitcherLeftFirst(true);
        }

        /**
         * Writes the counter that getPosition reads for the same flags, so reads and writes always
         * use the same set.
         */
        private void updatePosition(int index, Boolean secondPage, boolean fullScreen) {
            if (fullScreen || !secondPage) {
                currentPosition = index;
            } else {
                pendingPosition = index;
            }
        }

        private int getPosition(boolean fullScreen, Boolean secondPage) {
            if (fullScreen || !secondPage) {
                return currentPosition;
            }
            return pendingPosition;
        }

        /**
         * A barcode takes the same QR slot, with the barcode hint string.
         */
        public void showBarcode(Drawable drawable, SpannableStringBuilder builder) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_barcode_hint));
            view.setActualPay(builder);
        }

        public void showEcnyQrcode(Drawable drawable, SpannableStringBuilder builder) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_ecny_qrcode_hint));
            view.setActualPay(builder);
        }

        /**
         * The source is stored at once on the calling thread. The posted task reads currentSource
         * only when it runs, so two quick calls both end up showing the later source.
         */
        public void setSource(String source, int sourceType) {
            currentSource = Pair.create(source, sourceType);
            ThreadUtils.runInMainThread(new SetSourceTask(this, source));
        }


        public void showAlipayQrcode(Drawable drawable, SpannableStringBuilder builder) {
            view.setQrcodeMode(true);
            view.setQrcodeDrawable(drawable);
            view.setHintVisible(true);
            view.setHintText(context.getString(R.string.dual_screen_alipay_qrcode_hint));
            view.setActualPay(builder);
        }

        /**
         * Here the QR picture is set after the hint is shown. Nothing else differs from the other
         * QR methods.
         */
        public void showWechatQrcode(Drawable drawable, SpannableStringBuilder builder) {
            view.showSwitcherFirst(false);
            view.setQrcodeMode(true);
            view.setHintVisible(true);
            view.setQrcodeDrawable(drawable);
            view.setHintText(context.getString(R.string.dual_screen_wechat_qrcode_hint));
            view.setActualPay(builder);
        }
    }

    /**
     * Gives each thread its own formatter for the time shown on the customer display.
     */
    static class DateFormatProvider extends ThreadLocal<SimpleDateFormat> {
        @Override
        protected SimpleDateFormat initialValue() {
            // The pattern gives year, month, day, hours and minutes, in the default locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
        }
    }

    /**
     * Shows the controller's current source on the main thread; setSource stores the source
     * before posting this task.
     */
    static class SetSourceTask implements Runnable {
        final ContentController controller;
        final String source;

        SetSourceTask(ContentController controller, String source) {
            this.controller = controller;
            this.source = source;
        }

        @Override
        public void run() {
            // Reads the controller's stored source rather than the source field, so a newer
            // setSource value takes effect.
            controller.showCurrent();
        }
    }

    /**
     * Shows the shop's member barcode: the reply's data is the picture's address (as text, or as
     * data.url). An empty reply or a failed request hides the barcode.
     */
    static final class MemberBarcodeCallback implements com.ixsalia.util.network.util.StringCallBack {
        final DualScreenPresentation presentation;
        final boolean show;

        MemberBarcodeCallback(DualScreenPresentation presentation, boolean show) {
            this.presentation = presentation;
            this.show = show;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            String url = "";
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // A data object gives its url field. Otherwise the data field is read as a
                    // string, and if neither is present the url stays empty.
                    url = data != null ? data.optString("url", "") : json.optString("data", "");
                }
            } catch (Exception e) {
                // A reply that cannot be parsed leaves url empty, so the barcode is hidden below.
                e.printStackTrace();
            }
            ImageView barcode = presentation.content.memberBarcode;
            if (!show || TextUtils.isEmpty(url)) {
                barcode.setVisibility(View.GONE);
                return;
            }
            barcode.setVisibility(View.VISIBLE);
            // Glide fetches the picture asynchronously. The view is already visible, so it stays
            // blank until the load finishes.
            Glide.with(barcode.getContext()).load(url).into(barcode);
        }

        @Override
        public void onError(int code, String message, Throwable throwable) {
            // Any failed request hides the barcode that showMemberBarcode made visible.
            presentation.content.memberBarcode.setVisibility(View.GONE);
        }
    }
}
