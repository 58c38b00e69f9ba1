/*
 * Draws a label template as a custom View: a white page, an optional background image scaled to
 * the template, a right and bottom border, and one LabelElement per TagLabel of the template.
 * Every template size is multiplied by mScaleMargin to get pixels. labelItems is kept parallel to
 * the template's labelList: addItem and removeItem update both, rebuildItems recreates items from
 * labelList, and syncLabelList rewrites labelList from the items. Mode 0 routes touches through a
 * GestureDispatcher and draws the border. renderBitmap temporarily switches the mode, calls onDraw
 * on an off-screen canvas, and crops gap paper. Selection changes are reported to the optional
 * SelectionListener.
 */
package com.ixsalia.template;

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

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LabelView extends View {
    /**
     * Receives the new selection or null. updateEntity is true from addItem and removeItem, which
     * also change the template's labelList, and false from clearSelection and removeItemByName.
     */
    public interface SelectionListener{
        void onSelectionChanged(@Nullable SelectableElement item,boolean updateEntity);
    }
     static String TAG = "LabelView";

    /**
     * Pixels per template unit. At the default 8, a 40 by 30 template measures 320 by 240 pixels.
     */
    private int mScaleMargin = 8;
    float mTouchX;
    float mTouchY;

    /**
     * Created only in init and only when the XML mode is 0; dispatchTouchEvent consults it only in
     * mode 0.
     */
    private GestureDispatcher gestureDetector;
    /**
     * Requested bounds for the background decode in onDraw; the decoded image is later stretched
     * to the template area.
     */
    private int maxBitmapWidth = 128;
    private int maxBitmapHeight = 128;

    private Paint mPaint;
    /**
     * Drawn in list order, so later items paint over earlier ones.
     */
    List<LabelElement> labelItems = new ArrayList<>();
    /**
     * Cached decoded background, cleared by rebuildItems and replaced by loadBackground.
     */
    private Bitmap backgroundBitmap;
    private TagTemplateListItemEntity tagTemplateEntity;
    SelectableElement selectedItem;
    @Nullable
    SelectionListener selectionListener;
    // 0：可编辑，响应触摸并画边框；2：渲染打印位图，不画背景、跳过不打印的条目
    private int mode;
    boolean editable;

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    /**
     * The mode must be read from the attributes before the gesture dispatcher decision, because
     * the dispatcher is created only for mode 0.
     */
    private void init(Context context,AttributeSet attrs) {
        readAttributes(context,attrs);
        if (mode==0) {
            gestureDetector = new GestureDispatcher(getContext(), new LabelTouchListener(this));
        }
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
        initPaint();

    }

    /**
     * Sets the mode directly and skips init, so no XML attributes are read and no
     * GestureDispatcher is created.
     */
    public LabelView(Context context, int mode) {
        super(context, null);
        this.mode = mode;
        initPaint();
    }


    /**
     * Decodes in two passes. The first pass decodes bounds only, filling outWidth and outHeight
     * without allocating pixels. The second pass decodes with the computed sample size in RGB_565,
     * which uses 2 bytes per pixel instead of 4.
     */
    private Bitmap decodeScaledBitmap(String pathName,int reqWidth,int reqHeight) {
        //Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int scale = calculateInSampleSize(options, reqWidth, reqHeight);

        //decode with inSampleSize
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Doubles the sample size while both halved dimensions stay above the request. For example,
     * 1000x800 with a 128x128 request gives halves of 500x400: 500 and 400 exceed 128, so the size
     * goes to 2; 250 and 200 exceed 128, so it goes to 4; then 125 is not above 128, so it stops
     * at 4, giving about 250x200. An image already within the request returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {

            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }






    /**
     * Only the right and bottom edges are drawn, at the scaled template width and height, using
     * the shared mPaint.
     */
    private void drawBorder(Canvas canvas) {


        canvas.drawLine(getTagTemplateEntity().sizeWidth * getScaleMargin(), 0, getTagTemplateEntity().sizeWidth * getScaleMargin(), getTagTemplateEntity().sizeHigh * getScaleMargin(), mPaint); //右边线
        canvas.drawLine(0, getTagTemplateEntity().sizeHigh * getScaleMargin(), getTagTemplateEntity().sizeWidth * getScaleMargin(), getTagTemplateEntity().sizeHigh * getScaleMargin(), mPaint); //底边线


    }

    /**
     * In mode 2, labels whose TagLabel has isPrint false are skipped. Each remaining item gets
     * draw and then drawContent, so its content paints over whatever draw produced.
     */
    private void drawItems(Canvas mCanvas) {
        for (LabelElement aLabelItem : labelItems) {
            if (mode==2&&!aLabelItem.getTagLabel().isPrint){
                continue;
            }
            aLabelItem.draw(mCanvas);
            aLabelItem.drawContent(mCanvas);

        }
    }


    /**
     * The step is scaleMargin / 5 with a minimum of 1, so a scale of 8 moves 1 pixel and a scale
     * of 20 moves 4. The chosen offset is subtracted from the location: directions 0 and 2
     * decrease x or y, and 1 and 3 increase them. Any other direction leaves the location
     * unchanged but still redraws. Without a selection, nothing happens and no redraw is issued.
     */
    public void moveSelected(int deriction) {
        if (selectedItem!=null){
            int x = 0;
            int y = 0;
            int absDistance = Math.max(1,getScaleMargin()/5);
             switch (deriction){
                case 0:
                    x = absDistance;
                    break;
                case 1:
                    x = -absDistance;
                    break;
                case 2:
                    y = absDistance;
                    break;
                case 3:
                    y = -absDistance;
                    break;
            }

            selectedItem.setLocation(selectedItem.getLocation().x - x,selectedItem.getLocation().y -y);
            refresh();
        }
    }

    /**
     * Redraws even when nothing is selected; zoomIn and zoomOut below follow the same pattern.
     */
    public void adjustSelected() {
        LabelElement item = selectedItem;
        if (item !=null){
            item.adjust();
        }
        refresh();

    }

    public void zoomIn() {
        LabelElement item = selectedItem;
        if (item !=null){
            item.zoomIn();
        }
        refresh();

    }

    public void zoomOut(){
        LabelElement item = selectedItem;
        if (item !=null){
            item.zoomOut();
        }
        refresh();

    }

    /**
     * Lets every item recompute itself before a single redraw of the whole view.
     */
    public void refreshAll() {

        for (LabelElement aLabelItem : labelItems) {
            aLabelItem.refresh();


        }
        refresh();

    }

    /**
     * Removes every item whose TagLabel name matches. It leaves the template's labelList and the
     * items' onDetached untouched, and it clears the selection and notifies the listener even when
     * nothing matched.
     */
    public void removeItemByName(@NotNull String labelName) {
        CollectionUtils.removeIf(labelItems, item -> ObjectUtils.equals(item.getTagLabel().labelName, labelName));
        selectedItem = null;
        if (selectionListener!=null){
            selectionListener.onSelectionChanged(null,false);
        }
        refresh();

    }

    /**
     * Returns before touching anything if the item is not in the list. Otherwise it also drops the
     * item's TagLabel from the template and clears the selection, even if a different item was
     * selected.
     */
    public void removeItem(LabelElement item) {
        if (!labelItems.remove(item)){
            return;
        }
        getTagTemplateEntity().labelList.remove(item.getTagLabel());
        item.onDetached();
        selectedItem = null;
        if (selectionListener!=null){
            selectionListener.onSelectionChanged(null,true);
        }
        refresh();
    }

    /**
     * recycle sits in finally so the TypedArray is returned even if reading fails; a missing mode
     * attribute gives 0.
     */
    private void readAttributes(Context context,AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.LabelView, 0, 0);

        try {
            mode = a.getInt(R.styleable.LabelView_mode, 0);
        }finally {
            a.recycle();
        }

    }


    /**
     * Returns null until setTemplateEntity is called. onDraw and onMeasure check for this; the
     * other callers expect a template to be set first.
     */
    public TagTemplateV2Entity getTagTemplateEntity() {
        if (tagTemplateEntity==null){
            return null;
        }
        return tagTemplateEntity.tagTemplateV2Entity;
    }

    /**
     * Unlike onDraw, this decodes the file at full size into the cached background, using the same
     * directory as onDraw.
     */
    public void loadBackground(@NotNull String fileName) {
        backgroundBitmap = BitmapFactory.decodeFile(TemplatePaths.getBackgroundDir(getTagTemplateEntity().tagTemplateID+"",tagTemplateEntity.fromType,tagTemplateEntity.shopId+"")+fileName);

    }



    /**
     * In mode 0, gestures get the event first. The short-circuit keeps the dispatcher untouched in
     * other modes, and unconsumed events fall back to normal dispatch, which reaches onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = mode == 0 && gestureDetector.onTouchEvent(event);
        AppLogger.INSTANCE.logObject(TAG, "dispatchTouchEvent() called with: consumed = [" + consumed + "]");
        if (!consumed){
            consumed = super.dispatchTouchEvent(event);
        }

        return consumed;
    }


    /**
     * 更新界面
     */
    public void refresh() {
        // Mode 2 draws only into off-screen bitmaps, so it skips invalidation. On the main thread
        // invalidate is used directly; other threads use postInvalidate, which schedules the
        // redraw on the UI thread.
        if (mode != 2) {
            if(Looper.myLooper() == Looper.getMainLooper()){
                invalidate();
            }else {
                postInvalidate();
            }
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    /**
     * The white fill stays in every mode, so printed bitmaps get a white background even though
     * mode 2 skips the background image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(android.R.color.white));
        if (getTagTemplateEntity()!=null){
            if (mode!=2){
                //模式 2 不画背景图
                if (backgroundBitmap == null) {
                    // The background is decoded lazily once and reused until rebuildItems or
                    // loadBackground changes it.
                    if (getTagTemplateEntity().background != null) {

                        backgroundBitmap = decodeScaledBitmap(TemplatePaths.getBackgroundDir(getTagTemplateEntity().tagTemplateID+"",tagTemplateEntity.fromType,tagTemplateEntity.shopId+"")+getTagTemplateEntity().background,maxBitmapWidth,maxBitmapHeight);
                    }
                }
                if (backgroundBitmap != null) {
                    Rect mSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());  //截取图片矩形框大小
                    // The whole image is stretched to the scaled template size, whatever its
                    // aspect ratio.
                    Rect mDestRect = new Rect(0, 0, getTagTemplateEntity().sizeWidth*getScaleMargin(), getTagTemplateEntity().sizeHigh*getScaleMargin());   //绘制的矩形区域
                    canvas.drawBitmap(backgroundBitmap, mSrcRect, mDestRect , null);
                }else if (mode==0){
                    //自定义模板在编辑状态时画出边框
                    drawBorder(canvas);
                }

            }

            // Items are drawn whenever a template is set, regardless of mode; drawItems applies
            // the mode 2 print filter.
            drawItems(canvas);
        }
    }

    /**
     * Replaces the size computed by super. Outside a RulerGuideLine, the size is the scaled
     * template, or 40 by 30 units (320 by 240 at scale 8) when no template is set. Inside a ruler,
     * the size spans the ruler's min to max range: for example, x from 0 to 50 at scale 8 gives a
     * width of 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewParent ruler = getParent();
        if (ruler==null||!(ruler instanceof RulerGuideLine)){
            if (getTagTemplateEntity()!=null){
                setMeasuredDimension(getTagTemplateEntity().sizeWidth*getScaleMargin(), getTagTemplateEntity().sizeHigh * getScaleMargin());
            }else {
                setMeasuredDimension(40*getScaleMargin(),30*getScaleMargin());
            }
        }else {
            RulerGuideLine rulerGuideLine = (RulerGuideLine) ruler;
            int height = (rulerGuideLine.getMaxY() - rulerGuideLine.getMinY()) * getScaleMargin();
            int width = (rulerGuideLine.getMaxX() - rulerGuideLine.getMinX()) * getScaleMargin();
            setMeasuredDimension(width,height);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Requires setTemplateEntity first, as does getShopId.
     */
    public int getFromType() {
        return tagTemplateEntity.fromType;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Only stores the value; the next measure and draw pass picks it up.
     */
    public void setScaleMargin(int scaleMargin) {
        this.mScaleMargin = scaleMargin;
    }

    public int getScaleMargin() {
        return mScaleMargin;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        AppLogger.INSTANCE.logObject(TAG, "onTouchEvent() called with: event = [" + event + "]");
        return super.onTouchEvent(event);
    }

    /**
     * 在自定义标签{@link #labelItems}最后添加一个条目
     * @param item 标签条目。
     */
    public void addItem(LabelElement item) {
        // The previous selection is unselected before the new item takes it, so at most this
        // method leaves one item marked selected. The item must also be a SelectableElement, or
        // the cast below throws.
        SelectableElement item2 = selectedItem;
        if (item2 !=null){
            item2.setSelected(false);
        }
        getTagTemplateEntity().labelList.add(item.getTagLabel());
        labelItems.add(item);
        selectedItem = (SelectableElement) item;
        selectedItem.setSelected(true);
        if (selectionListener!=null){
            selectionListener.onSelectionChanged(selectedItem,true);
        }
        refresh();
    }

    /**
     * Items are rebuilt at once, so the template must already carry its labelList.
     */
    public void setTemplateEntity(TagTemplateListItemEntity templateListItemEntity) {
        this.tagTemplateEntity = templateListItemEntity;
        rebuildItems();
    }

    /**
     * 根据{@link #tagTemplateEntity}中的标签内容重建全部标签条目{@link #labelItems}
     */
    public void rebuildItems() {
        // Clearing the cached background makes onDraw decode the new template's image. Labels are
        // handled in labelList order; BARCODE maps to TextBitmapItem. An unknown itemsType throws,
        // leaving only the items built before it.
        backgroundBitmap = null;
        labelItems.clear();
        for (TagLabel label : getTagTemplateEntity().labelList) {

            LabelElement item;

            switch (label.itemsType) {

                case "IMAGE":

                    item = new ImageLabelItem(getContext(),label,this);
                    break;
                case "BARCODE":
                    item = new TextBitmapItem(getContext(),label,this);
                    break;
                case "RECTANGLE":
                    item = new RectLabelItem(getContext(),label,this);
                    break;
                case "LINE":
                    item = new LineLabelItem(getContext(),label,this);
                    break;
                case "TEXT":
                    item = new TextContentItem(getContext(),label,this);
                    break;
                default:
                    throw new IllegalArgumentException("unknown ILabelItem type ");
            }

            item.refresh();

            labelItems.add(item);

        }

        refresh();
    }

    /**
     * labelList is rewritten in labelItems order, so the drawing order becomes the stored order.
     */
    public void syncLabelList() {
        getTagTemplateEntity().labelList.clear();
        for (LabelElement item : labelItems) {
            getTagTemplateEntity().labelList.add(item.getTagLabel());
        }

    }

    /**
     * 在内存中将自定义标签界面渲染成位图。<br>
     *
     * @return 标签界面对应的位图*/
    public Bitmap renderBitmap(int mode) {
        // The mode applies only while drawing the bitmap and is restored afterwards.
        int previousMode = this.mode;
        // The bitmap is the scaled template size in RGB_565, without alpha. onDraw is called
        // directly on an off-screen canvas, and the field mode is swapped for the call and
        // restored in finally, even if drawing throws.
        Bitmap bitmap;
        //调用自定义View中的OnDraw方法生成bitmap
        long startTime = System.currentTimeMillis();
        bitmap = Bitmap.createBitmap(this.getTagTemplateEntity().sizeWidth * getScaleMargin(), this.getTagTemplateEntity().sizeHigh * getScaleMargin(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        this.mode = mode;
        try {
            this.onDraw(canvas);
        } finally {
            this.mode = previousMode;
        }
        // mode here is the parameter, not the field, which has already been restored. Cropping
        // applies only to print renders of gap paper, type 2.
        if (mode == 2 && getTagTemplateEntity().gapType.paperType == 2) {
            //间隙纸：按中间线位置裁掉间隙部分
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int gap = getTagTemplateEntity().gapType.gapHeight * getScaleMargin();
            // For example, a height of 30 units at scale 8 is 240 pixels; a gapHeight of 3 gives a
            // gap of 24 and cutHeight of 216. Line position 0 keeps the top 216 rows, 1 keeps the
            // bottom rows starting at 24, and any other value starts at 12 to keep the middle.
            int cutHeight = height - gap;

            int start;
            switch (getTagTemplateEntity().gapType.gapLinePotion) {
                case 0:
                    start = 0;
                    break;
                case 1:
                    start = gap;
                    break;
                default:
                    start = gap / 2;
                    break;
            }
            // Falls back to keeping the top rows if the chosen start would run past the bottom
            // edge.
            if (start + cutHeight>height){
                //为了代码健壮性在这里做一下容错
                start = 0;
            }
            try {
                Bitmap cutBitmap = Bitmap.createBitmap(bitmap,0, start, width, cutHeight);
                bitmap.recycle();
                return cutBitmap;
            } catch (Exception e) {
                // A failed crop, such as a non-positive cut height when the gap is at least the
                // label height, makes the method return null.
                e.printStackTrace();
                return null;
            }
        }

        // The timing is logged only for uncropped results, because the crop path has already
        // returned.
        long endTime = System.currentTimeMillis();
        AppLogger.INSTANCE.logObject("loadBitmapFromView", "生成Bitmap耗时  " + (endTime - startTime));
        return bitmap;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public SelectableElement getSelectedItem() {
        return selectedItem;
    }

    /**
     * Notifies the listener with null and false even when nothing was selected.
     */
    public void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = null;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(null, false);
        }
        refresh();
    }

    public Long getShopId(){
        return tagTemplateEntity.shopId;
    }
}
