/*
 * A text view that draws a filled circular badge with a short text, such as an unread count, near
 * its top-right corner. Attributes or the setters set the badge text, colors and text size, and
 * the setters rebuild the two Paint objects through initPaints. onMeasure grows the normal text
 * measurement so the badge has room, and onDraw paints the circle and its text on top of the
 * normal text. Every method first checks PatchProxy for a redirect and, if one is found,
 * dispatches there instead of running its own body.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;

/**
 * app消息条数气泡
 *
 */

public class BubbleTextView extends AppCompatTextView {

    private Paint bubblePaint, textPaint;
    private String bubbleText;
    /**
     * Used straight as a pixel text size for textPaint and as a unit of extra width in onMeasure;
     * the XML attribute value is converted to pixels first.
     */
    private int bubbleTextSize = 15;
    private int bubbleTextColor = Color.WHITE;
    /**
     * Default badge fill, fully opaque.
     */
    private int bubbleColor = 0xFFFF7049;
    private RectF bubbleRect;

    private static final String TAG = "BubbleTextView";
    public static ChangeQuickRedirect quickRedirect;

    public BubbleTextView(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "c51008a497de04cd339ac7a4f4ed8d5a", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "c51008a497de04cd339ac7a4f4ed8d5a", new Class[]{Context.class}, void.class);
        }
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "8e0edf81dc9be7ce9690f7c51a171400", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "8e0edf81dc9be7ce9690f7c51a171400", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "26c43bae2b2b2e4141f4c173a9874330", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "26c43bae2b2b2e4141f4c173a9874330", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class);
            return;
        }
        // Without attributes, as from code, the field defaults above are kept.
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        // The paints must exist before the first measure or draw, since onMeasure calls
        // textPaint.measureText.
        initPaints();
        bubbleRect = new RectF();
    }

    /**
     * 读取配置属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "e3ae8766ce2736b69e14c2c5c0a88a3a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "e3ae8766ce2736b69e14c2c5c0a88a3a", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView);
        bubbleText = ta.getString(R.styleable.BubbleTextView_bubbleText);
        bubbleTextSize = ta.getDimensionPixelSize(R.styleable.BubbleTextView_bubbleTextSize, 15);
        // OR-ing with 0xFF000000 forces full alpha, so a color such as 0x80FF7049 from XML is
        // drawn as 0xFFFF7049.
        bubbleColor = ta.getColor(R.styleable.BubbleTextView_bubbleColor, 0xFFFF7049) | 0xFF000000;
        bubbleTextColor = ta.getColor(R.styleable.BubbleTextView_bubbleTextColor, Color.WHITE) | 0xFF000000;
        ta.recycle();
    }

    /**
     * 创建画笔
     */
    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5ec1d56c3e99759c9f1fc4baf221fe06", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5ec1d56c3e99759c9f1fc4baf221fe06", new Class[0], void.class);
            return;
        }
        // Fresh paints are built on every call, so any setter that changes a color or size only
        // has to call this to apply it.
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setDither(false);
        bubblePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(bubbleTextSize);
        textPaint.setColor(bubbleTextColor);
    }

    /**
     * 设置气泡文本内容
     *
     * @param bubbleText 文本内容
     */
    public void setBubbleText(String bubbleText) {
        if (PatchProxy.isSupport(new Object[]{bubbleText}, this, quickRedirect, false, "ca0eb2aa1913847f6802915fe1a5f905", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bubbleText}, this, quickRedirect, false, "ca0eb2aa1913847f6802915fe1a5f905", new Class[]{String.class}, void.class);
            return;
        }
        this.bubbleText = bubbleText;
        // The text width feeds into onMeasure, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置气泡数字内容
     *
     * @param bubbleNumber 文本内容
     */
    public void setBubbleNumber(int bubbleNumber) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bubbleNumber)}, this, quickRedirect, false, "aa04692dbe7e45e872c694e93db6e58a", 4611686018427387904L, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bubbleNumber)}, this, quickRedirect, false, "aa04692dbe7e45e872c694e93db6e58a", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        // Zero or negative counts become an empty string, which onDraw treats as no badge;
        // onMeasure still reserves room for the text "1".
        if (bubbleNumber <= 0) {
            this.bubbleText = "";
        } else {
            this.bubbleText = String.valueOf(bubbleNumber);

        }
        requestLayout();
        invalidate();
    }

    public void setBubbleColor(int bubbleColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bubbleColor)}, this, quickRedirect, false, "61bcaef4660d5afe8795a2998f55be00", 4611686018427387904L, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bubbleColor)}, this, quickRedirect, false, "61bcaef4660d5afe8795a2998f55be00", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        // Alpha is forced to opaque as in readAttributes; only a redraw is needed because the size
        // does not depend on color.
        this.bubbleColor = bubbleColor | 0xFF000000;
        initPaints();
        invalidate();
    }

    public void setBubbleTextColor(int bubbleTextColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bubbleTextColor)}, this, quickRedirect, false, "0990639e13c3f26de07d6c3b67684451", 4611686018427387904L, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bubbleTextColor)}, this, quickRedirect, false, "0990639e13c3f26de07d6c3b67684451", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        this.bubbleTextColor = bubbleTextColor | 0xFF000000;
        initPaints();
        invalidate();
    }

    public void setBubbleTextSize(int bubbleTextSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bubbleTextSize)}, this, quickRedirect, false, "b389beb08d2d05bf37f7fe39fcb92dd7", 4611686018427387904L, new Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(bubbleTextSize)}, this, quickRedirect, false, "b389beb08d2d05bf37f7fe39fcb92dd7", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        // Changes both the paint size and the extra width in onMeasure, hence the new layout pass.
        this.bubbleTextSize = bubbleTextSize;
        initPaints();
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "f5297fe9890fdece11de7009fa3f9e43", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "f5297fe9890fdece11de7009fa3f9e43", new Class[]{Integer.TYPE, Integer.TYPE}, void.class);
            return;
        }
        // The first pass measures the ordinary text with the parent's specs; the widened size is
        // then built on top of that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        String str = "1";
        if (!TextUtils.isEmpty(bubbleText)) {
            str = bubbleText;
        }

        int width = getMeasuredWidth();
        Logger.logDebug(TAG, "width:" + width);
        // Example: measured width 100, badge text "12" measuring 16 px, text size 15 gives 100 +
        // 16 + 37.5 = 153.5, cut to 153 px.
        float widthResult = width + textPaint.measureText(str) + 2.5f * bubbleTextSize;
        Logger.logDebug(TAG, "widthResult:" + widthResult);
        // EXACTLY makes the second pass take the enlarged size as it is, without the parent's
        // limits from the first pass.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) widthResult, MeasureSpec.EXACTLY);

        int height = getMeasuredHeight();
        Logger.logDebug(TAG, "height:" + height);
        // Example: height 40 with a font spacing of 18 gives 40 + 27 = 67 px; since each pass
        // starts from a fresh super measure, repeated measures do not add up.
        float heightResult = height + 1.5f * textPaint.getFontSpacing();
        Logger.logDebug(TAG, "heightResult:" + heightResult);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) heightResult, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "ceebfa5fff37a4f033a4d9ffd9b8fdd6", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "ceebfa5fff37a4f033a4d9ffd9b8fdd6", new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);

        // The ordinary text is drawn first by super, so the badge paints over it.
        if (!TextUtils.isEmpty(bubbleText)) {
            int badgeWidth = getMeasuredWidth();
            float a = textPaint.getFontSpacing();
            float b = textPaint.measureText(bubbleText);

            // The circle's radius is two thirds of the font spacing: a spacing of 18 gives 12.
            float badgeHeight = a * 2.0f / 3.0f;
            float startY = badgeHeight;
            if (getMeasuredHeight() > 0) {
                // Example: a height of 67 with a spacing of 18 puts the center at (67 - 18) / 2.5
                // = 19.6; before any measure, the radius is used instead.
                startY = (getMeasuredHeight() - a) / 2.5f;
            }
            // Putting the center one radius in from the right edge makes the circle touch that
            // edge: width 153 and radius 12 give x = 141.
            float startX = badgeWidth - badgeHeight;
            canvas.drawCircle(startX, startY, badgeHeight, bubblePaint);
            // The text starts half its width left of the center, and its baseline is a third of
            // the font spacing below the center, so it sits roughly in the middle of the circle.
            canvas.drawText(bubbleText, (startX - (b / 2f)), (startY + (a / 3f)), textPaint);
        }

    }

}
