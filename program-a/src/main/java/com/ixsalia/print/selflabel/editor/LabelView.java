/*
 * Draws a label template, made of an optional background image plus one LabelItem per TagLabel,
 * either on screen for editing or into a bitmap for printing. setTemplate stores the entity and
 * rebuilds the items through reloadItems. The editing methods (add, remove, move, rotate, zoom)
 * change items and the selected item and then call refresh to repaint. mode drives behaviour:
 * touch gestures are handled only in mode 0, while mode 2 skips the background, the border,
 * non-printed items and repaint requests. Template sizes are in units that are multiplied by
 * getScale() to get pixels.
 */
package com.ixsalia.print.selflabel.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.ixsalia.print.selflabel.editor.file.TemplateFileUtil;
import com.ixsalia.print.selflabel.entity.TagLabel;
import com.ixsalia.print.selflabel.entity.TagTemplateListItemEntity;
import com.ixsalia.print.selflabel.entity.TagTemplateV2Entity;
import com.ixsalia.print.selflabel.gesture.GestureHandler;
import com.ixsalia.print.selflabel.widget.RulerGuideLine;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LabelView extends View {
    static String TAG = LabelView.class.getSimpleName();
    // 0: editable with touch gestures; 2: output rendering (skips non-printed items)
    private int mode;
    /**
     * Pixels per template unit; for example, a 40-unit-wide label is 320 px wide at the default of
     * 8.
     */
    private int mScaleMargin = 8;
    private GestureHandler gestureHandler;
    @Nullable
    SelectionListener selectionListener;

    public interface SelectionListener {
        /**
         * fromUser is true from addItem and removeItem and false from removeLabelByName;
         * newSelected is null after either removal.
         */
        void onSelectionChanged(@Nullable SelectableLabelItem newSelected, boolean fromUser);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
        initPaint();
    }

    /**
     * This render-only constructor skips readAttributes and init, so mode comes only from
     * renderMode and no GestureHandler is built.
     */
    public LabelView(Context context, int renderMode) {
        super(context, null);
        mode = renderMode;
        initPaint();
    }

    float mTouchX, mTouchY;
    private Paint mPaint;

    private TagTemplateListItemEntity entity;
    private Bitmap background;

    /**
     * These are the target bounds for decoding the background. They choose a power-of-two sample
     * size rather than an exact output size.
     */
    private int decodeWidth = 128;
    private int decodeHeight = 128;

    /**
     * Drawing follows list order, so later items paint over earlier ones.
     */
    List<LabelItem> items = new ArrayList<>();
    /**
     * Set by addItem and cleared by both remove methods; rotate, zoom and move leave all items
     * untouched while it is null.
     */
    SelectableLabelItem selectedItem;

    private void drawBorder(Canvas canvas) {
        // Only the right and bottom edges are drawn; a 40 × 30 unit template at scale 8 gets lines
        // at x = 320 and y = 240.
        canvas.drawLine(getTagTemplateEntity().sizeWidth * getScale(), 0, getTagTemplateEntity().sizeWidth * getScale(), getTagTemplateEntity().sizeHigh * getScale(), mPaint);
        canvas.drawLine(0, getTagTemplateEntity().sizeHigh * getScale(), getTagTemplateEntity().sizeWidth * getScale(), getTagTemplateEntity().sizeHigh * getScale(), mPaint);
    }

    private void drawItems(Canvas canvas) {
        for (LabelItem item : items) {
            //打印时，如果该元素属性为不打印，则不绘制
            if (mode == 2 && !item.getTagLabel().isPrint) {
                continue;
            }
            item.draw(canvas);
            item.drawOverlay(canvas);
        }
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // A GestureHandler exists only when mode is 0, and dispatchTouchEvent checks the same
        // condition before using it.
        if (mode == 0) {
            gestureHandler = new GestureHandler(getContext(), new ItemTouchCallback(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (mode == 0) {
            consumed = gestureHandler.onTouchEvent(event);
        }
        AppLogger.INSTANCE.log(TAG, "dispatchTouchEvent() called with: consumed = [" + consumed + "]");
        // The gesture handler sees each event first; only an event it does not consume reaches the
        // normal View dispatch and then onTouchEvent.
        return consumed || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLogger.INSTANCE.log(TAG, "onTouchEvent() called with: event = [" + event + "]");
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public Bitmap renderBitmap(int type) {
        // Setting mode here affects later drawing too: after a render with type 2, the view keeps
        // skipping the background, non-printed items and repaints until mode changes again.
        mode = type;
        long s=System.currentTimeMillis();
        // The bitmap size is the template size times the scale, e.g. 40 × 30 units at scale 8
        // gives 320 × 240 px.
        Bitmap bitmap = Bitmap.createBitmap(getTagTemplateEntity().sizeWidth * getScale(), getTagTemplateEntity().sizeHigh* getScale(), Bitmap.Config.RGB_565);
        onDraw(new Canvas(bitmap));
        // Worked case with gap paper, scale 8, a 240 px bitmap and gapHeight 6: targetheight is
        // 240 − 48 = 192. gapLinePotion 0 keeps rows from y = 0, 1 crops from y = 48, and any
        // other value crops from y = 24.
        if (type == 2 && getTagTemplateEntity().gapType.paperType == 2) {
            //条纸的实际标签高度，例如整体高度30，条纸高度6，则实际标签高度24
            int targetheight = bitmap.getHeight() - getTagTemplateEntity().gapType.gapHeight * getScale();
            //根据gapLinePotion设置的纵轴偏移量
            int y = getTagTemplateEntity().gapType.gapLinePotion == 0 ? 0 : getTagTemplateEntity().gapType.gapLinePotion == 1 ? getTagTemplateEntity().gapType.gapHeight * getScale() :
                    getTagTemplateEntity().gapType.gapHeight * getScale() / 2;
            //targetHeight+y总高度超出含纸条总高，则不进行y偏移
            y = targetheight + y <= bitmap.getHeight() ? y : 0;
            try {
                // createBitmap throws when targetheight is zero or negative, e.g. when gapHeight
                // is at least sizeHigh; the method then returns null.
                Bitmap target = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), targetheight);
                // Only the cropped copy is returned, so the full-height bitmap is recycled once
                // the crop exists.
                bitmap.recycle();
                return target;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        long e=System.currentTimeMillis();

        AppLogger.INSTANCE.log("loadBitmapFromView", "生成Bitmap耗时  " + (e - s));

        return bitmap;
    }

    /**
     * 同步items的数据到TagTemplateV2Entity，用于保存布局
     */
    public void syncLabelList() {
        // labelList is rebuilt from scratch in items order, so the saved template matches the
        // current items and their drawing order.
        getTagTemplateEntity().labelList.clear();
        for (LabelItem item : items) {
            getTagTemplateEntity().labelList.add(item.getTagLabel());
        }
    }

    public void setScaleMargin(int margin){
        mScaleMargin = margin;

    }

    public int getScale() {
        return mScaleMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewParent parent = getParent();
        // Inside a RulerGuideLine, the view is sized to the guide's extents times the scale
        // instead of the template; e.g. minX 0 and maxX 50 at scale 8 give 400 px.
        if (parent != null && parent instanceof RulerGuideLine) {
            RulerGuideLine labelGroup = (RulerGuideLine) parent;
            int height = (labelGroup.getMaxY() - labelGroup.getMinY()) * getScale();
            setMeasuredDimension((labelGroup.getMaxX() - labelGroup.getMinX()) * getScale(), height);
        } else {
            if (getTagTemplateEntity() != null) {
                setMeasuredDimension(getTagTemplateEntity().sizeWidth * getScale(), getTagTemplateEntity().sizeHigh * getScale());

            } else {
                // Without a template, a default of 40 × 30 units is used, which is 320 × 240 px at
                // scale 8.
                setMeasuredDimension(40 * getScale(), 30 * getScale());

            }
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(android.R.color.white));
        if (getTagTemplateEntity() == null) {
            return;
        }
        if (mode != 2) {
            // The background is decoded on the first draw and then cached; reloadItems sets it to
            // null so that the next draw decodes the new template's file.
            if (background == null && getTagTemplateEntity().background != null) {
                background = decodeScaledBitmap(
                        TemplateFileUtil.getTemplateDir("" + getTagTemplateEntity().tagTemplateID, entity.fromType, "" + entity.shopId) + getTagTemplateEntity().background,
                        decodeWidth, decodeHeight);
            }
            if (background != null) {
                Rect src = new Rect(0, 0, background.getWidth(), background.getHeight());
                // The background is stretched to the full scaled template size whatever its own
                // aspect ratio.
                Rect dst = new Rect(0, 0, getTagTemplateEntity().sizeWidth * getScale(), getTagTemplateEntity().sizeHigh * getScale());
                canvas.drawBitmap(background, src, dst, null);
            } else {
                // The border only stands in for a missing background in mode 0; other modes except
                // 2 draw neither.
                if (mode == 0) {
                    drawBorder(canvas);

                }
            }
        }
        drawItems(canvas);
    }

    public int getFromType() {
        return entity.fromType;
    }

    public boolean isDirty() {
        return dirty;
    }

    boolean dirty;

    public void reloadItems() {
        background = null;
        items.clear();
        for (TagLabel tagLabel : getTagTemplateEntity().labelList) {
            LabelItem item;
            // itemsType picks the LabelItem subclass. An unknown type throws
            // IllegalArgumentException, and a null itemsType makes the String switch throw
            // NullPointerException, leaving items only partly rebuilt.
            switch (tagLabel.itemsType) {
                case "TEXT":
                    item = new TextContentItem(getContext(), tagLabel, this);

                    break;
                case "RECTANGLE":
                    item = new RectangleItem(getContext(), tagLabel, this);

                    break;
                case "LINE":
                    item = new LineItem(getContext(), tagLabel, this);

                    break;
                case "IMAGE":
                    item = new ImageItem(getContext(), tagLabel, this);
                    break;
                case "BARCODE":
                    item = new BarcodeItem(getContext(), tagLabel, this);
                    break;
                default:
                    throw new IllegalArgumentException("unknown ILabelItem type ");
            }
            // Each item is refreshed before it is added, so all of them are ready before the
            // single repaint at the end.
            item.refresh();
            items.add(item);
        }
        refresh();
    }

    public void loadBackground(@NotNull String background) {
        // Unlike the cached path in onDraw, this decodes the file at full size without sampling.
        this.background = BitmapFactory.decodeFile(TemplateFileUtil.getTemplateDir("" + getTagTemplateEntity().tagTemplateID, entity.fromType, "" + entity.shopId) + background);
    }

    public void rotateSelected() {
        if (selectedItem != null){
            selectedItem.rotate();
        }
        refresh();
    }

    public void zoomIn() {
        if (selectedItem != null) {
            selectedItem.zoomIn();
        }
        refresh();
    }

    public void zoomOut() {
        if (selectedItem != null) {
            selectedItem.zoomOut();
        }
        refresh();
    }

    public void addItem(LabelItem item) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        // The label goes into both labelList and items to keep them in step. item must be a
        // SelectableLabelItem, or the cast below throws after both lists have already grown.
        getTagTemplateEntity().labelList.add(item.getTagLabel());
        items.add(item);
        selectedItem = (SelectableLabelItem) item;
        ((SelectableLabelItem) item).setSelected(true);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItem, true);
        }
        refresh();
    }

    public void moveSelected(int direction) {
        if (selectedItem != null) {
            // The step is a fifth of the scale and at least 1 px: scale 8 gives 1, scale 20 gives
            // 4.
            int unit=Math.max(1,getScale()/5);

            int offsetX=0;
            int offsetY=0;
            // 0/1 step along x, 2/3 step along y
            switch (direction){
                case 2:
                    offsetY=unit;
                    break;
                case 3:
                    offsetY=-unit;
                    break;
                case 1:
                    offsetX=-unit;
                    break;
                case 0:
                    offsetX=unit;
                    break;
            }
            // Offsets are subtracted, so direction 0 moves left, 1 right, 2 up and 3 down; any
            // other value leaves the location unchanged but still repaints.
            selectedItem.setLocation(selectedItem.getLocation().x - offsetX, selectedItem.getLocation().y - offsetY);
            refresh();
        }
    }

    public void refreshItems() {
        for (LabelItem item : items) {
            item.refresh();
        }
        refresh();
    }

    public void removeItem(LabelItem lineItem) {
        // If the item is not in items, the method returns without notifying the listener or
        // repainting.
        if (!items.remove(lineItem)) {
            return;
        }

        getTagTemplateEntity().labelList.remove(lineItem.getTagLabel());

        lineItem.release();

        selectedItem = null;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItem, true);
        }
        refresh();
    }

    public void removeLabelByName(@NotNull String labelName) {
        // Every item with a matching labelName is released, duplicates included, before removeIf
        // drops them all from items.
        for (LabelItem item : items) {
            if (ObjectUtils.equals(item.getTagLabel().labelName, labelName)) {
                item.release();
            }
        }
        CollectionUtils.removeIf(items,item-> ObjectUtils.equals(item.getTagLabel().labelName,labelName));
        selectedItem = null;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItem, false);
        }
        refresh();
    }

    public SelectableLabelItem getSelectedItem() {
        return selectedItem;
    }

    public Long getShopId() {
        return entity.shopId;
    }


    public void setTemplate(TagTemplateListItemEntity entity) {
        this.entity = entity;
        reloadItems();
    }

    public TagTemplateV2Entity getTagTemplateEntity() {
        if (this.entity == null) {
            return null;
        }
        return this.entity.tagTemplateV2Entity;
    }

    public void refresh() {
        if (mode != 2) {
            // invalidate must run on the UI thread; from any other thread, postInvalidate queues
            // the repaint instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Example: for a 1000 × 800 image with 128 × 128 requested, the halves are 500 × 400.
            // The loop goes 1 → 2 → 4 and stops because 500/4 = 125 is no longer above 128, so it
            // returns 4.
            while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options; the second pass decodes the
        // pixels with the computed sample size in RGB_565.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        return BitmapFactory.decodeFile(path, options);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelView, 0, 0);
        try {
            // Index 0 of the LabelView styleable is read as mode, with 0 (editable) as the default
            // when it is absent.
            mode = array.getInt(0, 0);
        } finally {
            array.recycle();
        }
    }
}
