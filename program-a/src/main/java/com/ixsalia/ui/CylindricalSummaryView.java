/*
 * Draws a bar with rounded ends, split into colored segments sized in proportion to the setData
 * values. onDraw paints full-height rectangles, then lays over them a bitmap filled with the
 * background color in which a rounded outline has been cleared, so the segments show only inside
 * that outline.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义控件，圆角圆柱状<br>
 * 接收param double[]，表示频率，负数按绝对值处理<br>
 * 接收param int[]，表示需要的颜色<br>
 * setData之后更新<br>
 */
public class CylindricalSummaryView extends View {
    private double[] values;
    private int[] colors;
	private double total;
    private int backgroundColor;

    public CylindricalSummaryView(Context context) {
        super(context);
    }

    /**
     * 设置数据来源
     * @param values 频率，数值
     * @param colors 颜色
     * @param backgroundColor 背景色
     */
    public void setData(double[] values, int[] colors, int backgroundColor) {
        this.values = values;
        this.colors = colors;
		this.backgroundColor = backgroundColor;
		
		total = 0;
		// The absolute values are written back into the caller's array, and total is their sum,
		// which onDraw uses to scale each segment.
		for (int i = 0; i < values.length; i++) {
			if ( values[i]<0 ) {
				values[i] = -values[i];
			}
			total += values[i];
		}
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only setData sets colors and values, so this check skips drawing until setData has been
        // called.
        if (colors != null) {
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            Path path = new Path();

            // The outline is two circles of radius height/2, one at each end, joined by a
            // rectangle between their centers; integer division rounds the radius down for odd
            // heights.
            path.addCircle(height / 2, height / 2, height / 2, Path.Direction.CW);
            path.addRect(new RectF(height/2, 0, width-height/2, height), Path.Direction.CW);
            path.addCircle(width-height/2, height/2, height / 2, Path.Direction.CW);

			Paint mPaint = new Paint();
            RectF rect = new RectF(0, 0, 0, height);
            int left = 0;
            int right = 0;
            for (int i = 0; i < values.length; i++) {
                // Colors repeat when there are more values than colors; for example, three values
                // with two colors use colors 0, 1 and 0.
                mPaint.setColor(colors[i % colors.length]);

                // The last segment always ends at width, which absorbs rounding. For example, with
                // width 300 and values {1, 2}, the first right edge is 100 and the second is 300.
                right = i == values.length - 1 ? width : left + (int) (width / total * values[i]);
                rect.left = left;
                rect.right = right;
                canvas.drawRect(rect, mPaint);

                left = right;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一个和view大小相同的位图
            Canvas c = new Canvas(bitmap);//创建一个以该位图为地图的画布
            c.drawColor(backgroundColor);
            mPaint.setAntiAlias(true);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            c.drawPath(path, mPaint);

            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        super.onDraw(canvas);
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
