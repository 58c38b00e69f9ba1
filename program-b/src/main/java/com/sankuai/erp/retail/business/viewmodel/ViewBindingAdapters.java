/*
 * Static data-binding adapters that turn layout attributes into view setup: fake-bold text,
 * decimal input limits, debounced and plain click listeners, one tracked TextWatcher per EditText,
 * a label with a coloured trailing star, pull-to-refresh wiring, press-alpha feedback, end margin
 * and height, and image loading by URL or resource id. createListChangedCallback is not an adapter
 * but a factory for an ObservableList callback that forwards list changes to a RecyclerView
 * adapter. The only state shared between calls is sTextWatchers, which setTextWatcher reads and
 * rewrites on every binding. Apart from setCountText, each method and each anonymous callback
 * first asks PatchProxy whether a registered patch should run instead.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.component.imageloader.MTImageLoader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewBindingAdapters {
    /**
     * Static hook shared by the PatchProxy checks of the static methods; the anonymous classes
     * below each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the watcher last bound to each EditText. The WeakHashMap drops an entry once its
     * EditText is no longer reachable. The WeakReference keeps the map from holding a watcher
     * alive, although an attached watcher stays reachable through its EditText's listener list.
     */
    private static final Map<EditText, WeakReference<TextWatcher>> sTextWatchers = new WeakHashMap<>();

    /**
     * 设置文字加粗
     *
     * @param view   文字对象
     * @param isBold 是否加粗
     */
    @BindingAdapter("android:textStyle")
    public static void setFakeBold(final TextView view, boolean isBold) {
        // If a patch is registered, it runs instead of the body and the method returns; the
        // boolean travels boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isBold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c145e72ac1cffc9b3e813b8c6eaa341f", 4611686018427387904L, new Class[]{TextView.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isBold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c145e72ac1cffc9b3e813b8c6eaa341f", new Class[]{TextView.class, boolean.class}, Void.TYPE);
            return;
        }
        // Fake bold makes the paint thicken its strokes while the typeface stays the same. A paint
        // change does not redraw on its own, so postInvalidate queues a redraw from any thread.
        final TextPaint paint = view.getPaint();
        paint.setFakeBoldText(isBold);
        view.postInvalidate();
    }

    /**
     * 限制输入
     *
     * @param editText          输入框，限制输入
     * @param decimalPointCount 限制的小数点后数字的个数
     * @param maximum           允许通过的最大值
     */
    @BindingAdapter({"decimalPointDigits", "maxValue", "android:contentDescription"})
    public static void setDecimalInputLimit(EditText editText, int decimalPointCount, double maximum, String contentDescription) {
        if (PatchProxy.isSupport(new Object[]{editText, decimalPointCount, maximum, contentDescription}, null, changeQuickRedirect, true, "cd0d827399c6b2daa776bfa8a4358ceb", 4611686018427387904L, new Class[]{EditText.class, int.class, double.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, decimalPointCount, maximum, contentDescription}, null, changeQuickRedirect, true, "cd0d827399c6b2daa776bfa8a4358ceb", new Class[]{EditText.class, int.class, double.class, String.class}, Void.TYPE);
            return;
        }
        // All three attributes are required, since requireAll defaults to true. The actual
        // limiting of digits after the point and of the maximum value happens inside
        // UiUtils.limitDecimalInput.
        UiUtils.limitDecimalInput(editText, decimalPointCount, maximum, contentDescription);
    }

    /**
     * 防双击
     *
     * @param view           view
     * @param onClickListner onClickListner
     * @param clickInteval   clickInteval
     */
    @BindingAdapter(value = {"onNoDoubleClick", "clickInterval"}, requireAll = false)
    public static void setOnNoDoubleClick(View view,
                                          View.OnClickListener onClickListner,
                                          int clickInteval) {
        if (PatchProxy.isSupport(new Object[]{view, onClickListner, new Integer(clickInteval)}, null, changeQuickRedirect, true, "9162d7deb69fa824318278aa902ff54d", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClickListner, new Integer(clickInteval)}, null, changeQuickRedirect, true, "9162d7deb69fa824318278aa902ff54d", new Class[]{View.class, View.OnClickListener.class, int.class}, Void.TYPE);
            return;
        }
        // With requireAll=false, an unset clickInterval arrives as 0 and becomes 800. For example,
        // a bound 300 stays 300, while no attribute gives 800. Negative values are not adjusted.
        if (clickInteval == 0) {
            clickInteval = 800;
        }
        // Every rebinding installs a new wrapper and replaces whatever click listener the view
        // had. The wrapper captures the listener value from this binding only.
        view.setOnClickListener(new SingleClickListener(clickInteval) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e1dc1873a6e8afb41b54024e8717199e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e1dc1873a6e8afb41b54024e8717199e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // onNoDoubleClick may be unset, so with no listener the debounced wrapper is still
                // installed but clicks do nothing.
                if (onClickListner != null) {
                    onClickListner.onClick(v);
                }
            }
        });
    }

    /**
     * 设置点击事件
     *
     * @param view    view
     * @param onClick onClick
     */
    @BindingAdapter({"clickEvent"})
    public static void setOnClick(View view,
                                  View.OnClickListener onClick) {
        if (PatchProxy.isSupport(new Object[]{view, onClick}, null, changeQuickRedirect, true, "fcdda4f8f0045e57cb883330b501b4c2", 4611686018427387904L, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, onClick}, null, changeQuickRedirect, true, "fcdda4f8f0045e57cb883330b501b4c2", new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // A plain pass-through with no debouncing. It replaces any listener set earlier, including
        // one installed by setOnNoDoubleClick.
        view.setOnClickListener(onClick);
    }

    /**
     * 设置editText的TextWatcher监听
     *
     * @param editText    editText
     * @param textWatcher textWatcher
     */
    @BindingAdapter({"textWatcher"})
    public static void setTextWatcher(EditText editText, TextWatcher textWatcher) {
        if (PatchProxy.isSupport(new Object[]{editText, textWatcher}, null, changeQuickRedirect, true, "2458c15a9a84869a64b6137377ecd143", 4611686018427387904L, new Class[]{EditText.class, TextWatcher.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, textWatcher}, null, changeQuickRedirect, true, "2458c15a9a84869a64b6137377ecd143", new Class[]{EditText.class, TextWatcher.class}, Void.TYPE);
            return;
        }
        // addTextChangedListener appends rather than replaces, so the watcher bound last time is
        // removed first and one edit reaches only the current watcher.
        WeakReference<TextWatcher> previousRef = sTextWatchers.get(editText);
        TextWatcher previous = previousRef == null ? null : previousRef.get();
        if (previous != null) {
            editText.removeTextChangedListener(previous);
        }
        // The new watcher is added after the old one is removed, so at no point are both attached.
        editText.addTextChangedListener(textWatcher);
        // The entry is overwritten on each call, so the map tracks at most one watcher per
        // EditText. For example, binding A and then B removes A, adds B and leaves B in the map.
        sTextWatchers.put(editText, new WeakReference<>(textWatcher));
    }

    /**
     * 设置必填项
     *
     * @param textView  view
     * @param starColor 设置必填字段的星号*颜色
     * @param text      字段内容（文本）
     * @param textColor 字段内容（文本）颜色
     */
    @BindingAdapter(value = {"labelStarColor", "android:text", "android:textColor"})
    public static void setLabelStarColor(TextView textView, int starColor, String text, int textColor) {
        if (PatchProxy.isSupport(new Object[]{textView, starColor, text, textColor}, null, changeQuickRedirect, true, "9626059b04a0035f43eee6852d4835d2", 4611686018427387904L, new Class[]{TextView.class, int.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, starColor, text, textColor}, null, changeQuickRedirect, true, "9626059b04a0035f43eee6852d4835d2", new Class[]{TextView.class, int.class, String.class, int.class}, Void.TYPE);
            return;
        }
        // Null or empty text returns before setText, so the view keeps whatever it showed before.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A space and a star are appended and the two parts are coloured separately. For text
        // "Name" the string is "Name *" of length 6: indices 0 to 4 get textColor and 4 to 6, the
        // space and star, get starColor. The colour is applied only through spans and never
        // through setTextColor.
        SpannableString spannableString = new SpannableString(text + " *");
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(starColor), text.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 设置列表单纯下拉刷新
     *
     * @param view         view
     * @param pullCallback pullCallback
     */
    @BindingAdapter("onRefresh")
    public static void setOnRefresh(SwipeRefreshLayout view, SwipeRefreshLayout.OnRefreshListener pullCallback) {
        if (PatchProxy.isSupport(new Object[]{view, pullCallback}, null, changeQuickRedirect, true, "d974053feca5a10039c343b2b76ea222", 4611686018427387904L, new Class[]{SwipeRefreshLayout.class, SwipeRefreshLayout.OnRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, pullCallback}, null, changeQuickRedirect, true, "d974053feca5a10039c343b2b76ea222", new Class[]{SwipeRefreshLayout.class, SwipeRefreshLayout.OnRefreshListener.class}, Void.TYPE);
            return;
        }
        // Replaces the layout's single refresh listener, so only the last bound callback hears the
        // pull gesture.
        view.setOnRefreshListener(pullCallback);
    }

    /**
     * 设置列表刷新状态
     *
     * @param refreshLayout refreshLayout
     * @param refresh       refresh
     */
    @BindingAdapter("refreshStatue")
    public static void setRefreshing(SwipeRefreshLayout refreshLayout, boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{refreshLayout, refresh ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e505b020cb2149ea12815eb07a0095d5", 4611686018427387904L, new Class[]{SwipeRefreshLayout.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshLayout, refresh ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, "e505b020cb2149ea12815eb07a0095d5", new Class[]{SwipeRefreshLayout.class, boolean.class}, Void.TYPE);
            return;
        }
        // Drives the spinner from a bound boolean, so the view model can end a refresh started by
        // the pull gesture by setting the value to false.
        refreshLayout.setRefreshing(refresh);
    }

    /**
     * 设置imageView图片资源
     *
     * @param imageView imageView
     * @param resId     resId
     */
    @BindingAdapter("imageSrc")
    public static void setImageSrc(ImageView imageView, int resId) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(resId)}, null, changeQuickRedirect, true, "c12d8e0e32f9a20f323a9ca4f1695b67", 4611686018427387904L, new Class[]{ImageView.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(resId)}, null, changeQuickRedirect, true, "c12d8e0e32f9a20f323a9ca4f1695b67", new Class[]{ImageView.class, int.class}, Void.TYPE);
            return;
        }
        // Sets the drawable synchronously, unlike loadImageResource, which goes through the image
        // loader.
        imageView.setImageResource(resId);
    }

    /**
     * 按下效果
     *
     * @param target view
     * @param alpha  alpha
     */
    @BindingAdapter("pressAlpha")
    public static void setPressAlpha(View target, final float alpha) {
        if (PatchProxy.isSupport(new Object[]{target, new Float(alpha)}, null, changeQuickRedirect, true, "025e5a5e78a0a405f372fb69b7f973ff", 4611686018427387904L, new Class[]{View.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, new Float(alpha)}, null, changeQuickRedirect, true, "025e5a5e78a0a405f372fb69b7f973ff", new Class[]{View.class, float.class}, Void.TYPE);
            return;
        }
        // Replaces any existing touch listener on the view. The alpha captured here is fixed until
        // the next binding.
        target.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "d78ca9e9b418aa9c79e3c336f15920b5", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "d78ca9e9b418aa9c79e3c336f15920b5", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // A disabled view gets no press feedback, and its alpha is not reset either.
                if (target.isEnabled()) {
                    switch (event.getAction()) {
                        // For example, with pressAlpha 0.6 a press dims the view to 0.6, and
                        // release or cancel brings it back to 1. Cancel matters for the case where
                        // a parent intercepts the gesture and no UP arrives.
                        case MotionEvent.ACTION_DOWN:
                            target.setAlpha(alpha);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            target.setAlpha(1f);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still receive it.
                return false;
            }
        });
    }

    /**
     * ObservableList 变化转换为 RecyclerView 刷新
     *
     * @param adapter adapter
     * @return ObservableList.OnListChangedCallback
     */
    public static ObservableList.OnListChangedCallback createListChangedCallback(final RecyclerView.Adapter adapter) {
        // The callback does nothing until a caller adds it to an ObservableList. It holds the
        // adapter strongly for as long as the list keeps it registered.
        if (PatchProxy.isSupport(new Object[]{adapter}, null, changeQuickRedirect, true, "c7ea80dc32ec8d86555d3c38a68119b8", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class}, ObservableList.OnListChangedCallback.class)) {
            return (ObservableList.OnListChangedCallback) PatchProxy.accessDispatch(new Object[]{adapter}, null, changeQuickRedirect, true, "c7ea80dc32ec8d86555d3c38a68119b8", new Class[]{RecyclerView.Adapter.class}, ObservableList.OnListChangedCallback.class);
        }
        return new ObservableList.OnListChangedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(ObservableList sender) {
                if (PatchProxy.isSupport(new Object[]{sender}, this, changeQuickRedirect, false, "76a8638103667b6e52c23970ac3ed9ca", 4611686018427387904L, new Class[]{ObservableList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender}, this, changeQuickRedirect, false, "76a8638103667b6e52c23970ac3ed9ca", new Class[]{ObservableList.class}, Void.TYPE);
                    return;
                }
                // An unspecified change in the list can only be mirrored by a full rebind.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "6f35884bfac1e3c46ae7a91ef421e402", 4611686018427387904L, new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "6f35884bfac1e3c46ae7a91ef421e402", new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                // Positions and counts pass straight through, so the adapter must index the same
                // list that fired the event.
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "500e74fb167169188af3520be4430ffc", 4611686018427387904L, new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "500e74fb167169188af3520be4430ffc", new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, "81b003c9fbdd9ed5c4a057dc183a0afc", 4611686018427387904L, new Class[]{ObservableList.class, int.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)}, this, changeQuickRedirect, false, "81b003c9fbdd9ed5c4a057dc183a0afc", new Class[]{ObservableList.class, int.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                // notifyItemMoved moves one item, so a move of several items falls back to a full
                // refresh. For example, moving 1 item from 2 to 5 animates a move, while moving 3
                // items from 0 to 5 calls notifyDataSetChanged.
                if (itemCount == 1) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "ef8cbf10634bcf09a9a9f11802a5782c", 4611686018427387904L, new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(positionStart), new Integer(itemCount)}, this, changeQuickRedirect, false, "ef8cbf10634bcf09a9a9f11802a5782c", new Class[]{ObservableList.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                // Removal is forwarded as a range, so RecyclerView can animate just the removed
                // rows.
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        };
    }

    /**
     * 设置view的右外边距
     *
     * @param view   view
     * @param margin margin
     */
    @BindingAdapter("android:layout_marginEnd")
    public static void setLayoutMarginEnd(View view, float margin) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(margin)}, null, changeQuickRedirect, true, "2652671aeafc552c7c2ead5aad58b648", 4611686018427387904L, new Class[]{View.class, float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(margin)}, null, changeQuickRedirect, true, "2652671aeafc552c7c2ead5aad58b648", new Class[]{View.class, float.class}, Void.TYPE);
            return;
        }
        // Assumes the view already has layout params that support margins; otherwise the cast
        // throws ClassCastException, or a NullPointerException follows when there are none.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the right margin, the fourth argument of setMargins, changes; left, top and bottom
        // keep their values. The float is rounded to whole pixels, so 12.6 becomes 13 and 12.4
        // becomes 12.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, Math.round(margin), layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置view高度
     *
     * @param view   view
     * @param height height
     */
    @BindingAdapter("setLayoutHeight")
    public static void setLayoutHeight(View view, int height) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(height)}, null, changeQuickRedirect, true, "6c572d443994a196788549f7a323b783", 4611686018427387904L, new Class[]{View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(height)}, null, changeQuickRedirect, true, "6c572d443994a196788549f7a323b783", new Class[]{View.class, int.class}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The value is used as given, so pixel sizes and constants such as MATCH_PARENT (-1) both
        // pass through. The view must already have layout params.
        layoutParams.height = height;
        // Layout params are reassigned so the view requests a new layout with the changed height.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 加载图片
     *
     * @param image image
     * @param url   url
     */
    @BindingAdapter("loadImage")
    public static void loadImage(ImageView image, String url) {
        if (PatchProxy.isSupport(new Object[]{image, url}, null, changeQuickRedirect, true, "dbb7f94ae958438dcd50b3449e8e335f", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, url}, null, changeQuickRedirect, true, "dbb7f94ae958438dcd50b3449e8e335f", new Class[]{ImageView.class, String.class}, Void.TYPE);
            return;
        }
        // A null view or an empty URL returns early and leaves the current image in place.
        if (image == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = image.getContext();
        if (context == null) {
            return;
        }
        // The loader fetches the image and fits it inside the view, keeping its aspect ratio.
        MTImageLoader.builderFor(context).setUrl(url).scaleType(MTImageLoader.ScaleType.FitCenter).into(image);
    }

    /**
     * 加载图片
     *
     * @param image image
     * @param resId resId
     */
    @BindingAdapter("loadImage")
    public static void loadImageResource(ImageView image, int resId) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(resId)}, null, changeQuickRedirect, true, "dde06266c9b4172d116b378c8a3295d9", 4611686018427387904L, new Class[]{ImageView.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(resId)}, null, changeQuickRedirect, true, "dde06266c9b4172d116b378c8a3295d9", new Class[]{ImageView.class, int.class}, Void.TYPE);
            return;
        }
        // Resource id 0 is treated as "no image" and leaves the view unchanged.
        if (image == null || resId == 0) {
            return;
        }
        Context context = image.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        loadImage(image, new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).authority(resources.getResourcePackageName(resId)).appendPath(resources.getResourceTypeName(resId)).appendPath(resources.getResourceEntryName(resId)).build().toString());
    }

    /**
     * 显示数量
     *
     * @param textView textView
     * @param count    count
     */
    @BindingAdapter("countText")
    public static void setCountText(TextView textView, int count) {
        // The count is converted with String.valueOf, because setText(int) would read the number
        // as a string resource id. For example, 12 shows "12" and -3 shows "-3". Unlike the other
        // methods, this one has no PatchProxy check.
        textView.setText(String.valueOf(count));
    }
}
