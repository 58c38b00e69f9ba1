/*
 * A text view that runs the same density check as the custom layouts and may also apply a text
 * size chosen by an XML attribute. The attribute constructors read load_text_size_type first and
 * then call setDp. If ToastUtil.isDensityAdjusted reports false, setDp calls adjustDensity and,
 * for types 1 to 5, sets an SP size parsed from the matching PosSettings value.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

public class CustomerTextView extends androidx.appcompat.widget.AppCompatTextView {

    private static final String TAG = "CustomerTextView";

    private final int DEFAULT_TEXT_SIZE = 0;

    private final int PRODUCT_TYPE_TEXT_SIZE = 1;

    private final int PRODUCT_TEXT_SIZE = 2;

    private final int PRODUCT_ADD_ICON_TEXT_SIZE = 3;

    private final int PRODUCT_PRICE_TEXT_SIZE = 4;

    private final int PRODUCT_NAME_CART_TEXT_SIZE = 5;

    /**
     * Stays DEFAULT_TEXT_SIZE in the one-argument constructor, because only the attribute
     * constructors call initAttribute, so that path never sets a size.
     */
    private int loadTextSizeType = DEFAULT_TEXT_SIZE;

    public CustomerTextView(Context context) {
        super(context);
        setDp();
    }

    /**
     * Must run before setDp; otherwise setDp would see the default type and skip every size
     * branch.
     */
    private void initAttribute(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomerTextView);
        loadTextSizeType = arr.getInteger(R.styleable.CustomerTextView_load_text_size_type, DEFAULT_TEXT_SIZE);
        arr.recycle();
    }

    private void setDp() {
        if (!ToastUtil.isDensityAdjusted(getContext())) {
            TrackLogger.INSTANCE.trackInfoLog("CustomerTextView", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
            // Sizes are set only inside the not-yet-adjusted branch; when the check reports true,
            // the text keeps its XML or default size.
            if (loadTextSizeType == PRODUCT_TYPE_TEXT_SIZE) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.parseInt(PosSettings.getInstance().getProductTypeTextSize()));
            } else if(loadTextSizeType == PRODUCT_TEXT_SIZE) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.parseInt(PosSettings.getInstance().getProductTextSize()));
            } else if(loadTextSizeType == PRODUCT_ADD_ICON_TEXT_SIZE) {
                // Triples the product text size; for example, a parsed value of 12 gives 36sp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 3 * StringUtils.parseInt(PosSettings.getInstance().getProductTextSize()));
            } else if (loadTextSizeType == PRODUCT_PRICE_TEXT_SIZE) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.parseInt(PosSettings.getInstance().getProductPriceTextSize()));
            } else if (loadTextSizeType == PRODUCT_NAME_CART_TEXT_SIZE) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, StringUtils.parseInt(PosSettings.getInstance().getProductNameTextSize()));
            }
        }
    }

    public CustomerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttribute(context, attrs);
        setDp();

    }

    public CustomerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
        setDp();
    }
}
