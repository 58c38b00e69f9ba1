/*
 * Shows an ExportSelectAdapter as a list in a dimmed dialog with a title and a cancel button. The
 * constructor inflates the layout and looks up its views; callers then set the adapter, title and
 * optional sizes, and show() binds the list and sizes the window. setAdapter must be called before
 * show(), which otherwise dismisses instead of showing.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.util.device.DeviceUtil;

public class SpinnerDialog extends DimmedDialog {

    private ExportSelectAdapter adapter;
    private View contentView;

    private Activity mActivity;

    /**
     * Package-private so ListTouchListener can reach the list.
     */
    ListView ss_listview;
    private TextView title;
    private Button ss_cancel;
    private View divider;

    /**
     * Fraction of display width used for the window, e.g. 0.3 on a 1280 px display gives 384 px;
     * zero or less skips it, and a fixed width overrides it.
     */
    private double widthRatio=0.3;
    private double heightRatio=0;
    private int fixedWidth=0;
    private int fixedHeight=0;

    private double defaultWidthRatio=0.3;
    private double defaultHeightRatio=0;
    
    private int rootWidth=0;
    private int rootHeight=0;

    private LinearLayout llRoot;

    private boolean dismissOnClick=true;

    public SpinnerDialog(Activity act, boolean dismissOnClick){
        super(act,R.style.pos_dialog);
        this.mActivity=act;
        this.dismissOnClick=dismissOnClick;
        // mActivity is assigned first because the overridden setContentView inflates with it, and
        // setViews then looks up views inside the inflated contentView.
        setContentView(R.layout.pos_spinner_dialog_2014088);
        setViews();
    }

    private void setViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ss_listview=(ListView) contentView.findViewById(R.id.ss_listview);
        divider=contentView.findViewById(R.id.lines);
        title=(TextView)contentView.findViewById(R.id.ss_title);
        ss_cancel=(Button)contentView.findViewById(R.id.ss_cancel);
        llRoot=(LinearLayout)contentView.findViewById(R.id.ll_root);
    }

    public void setRootWidth(int width){
        rootWidth=width;
    }

    public View getContentView() {
        return contentView;
    }

    public ListView getListView(){
        return ss_listview;
    }

    @Override
    public void setContentView(int layoutId){
        contentView= LayoutInflater.from(mActivity).inflate(layoutId, null);
    }

    public void setHeight(int height){
        fixedHeight=height;
    }

    public void setTitle(String titleText){
        // A null title hides the title view; a later non-null title sets the text but does not
        // make the view visible again.
        if (titleText == null) {
            title.setVisibility(View.GONE);
        } else {
            this.title.setText(titleText);
        }
    }

    public void setWidth(int width){
        fixedWidth=width;
    }

    @Override
    public void show(){
        if(adapter==null){//adapter为空不显示
            dismiss();
            return;
        }
        setContentView(contentView);
        ss_cancel.setOnClickListener(new CancelClickListener2(this));
        ss_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        super.show();

        ViewUtils vUtils=new ViewUtils();
        vUtils.measureView(ss_listview);

        WindowManager windowManager = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        if (heightRatio > 0) {//按比例调
            lp.height=(int)(display.getHeight() * heightRatio);
        }
        if(widthRatio>0){
            lp.width=(int) (display.getWidth() * widthRatio);
        }

        // A width from setWidth replaces the ratio width computed just above.
        if(fixedWidth > 0){//固定宽度
            lp.width=fixedWidth;
        }

        // The scrollbar stays hidden until the first touch, when ListTouchListener turns it on.
        ss_listview.setVerticalScrollBarEnabled(false);

        ss_listview.setOnTouchListener(new ListTouchListener(this));

        //在这里重新设置listview的高度
        if (adapter.getCount() <= 4) {
            // With four or fewer items the list height fits them exactly at 49 dp per row, e.g. 3
            // items give dip2px of 147 dp; longer lists keep the layout's height.
            ViewGroup.LayoutParams params = ss_listview.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DeviceUtil.INSTANCE.dip2px(mActivity,adapter.getCount()*49);
            ss_listview.setLayoutParams(params);
            ss_listview.setVerticalScrollBarEnabled(false);
        } else {
            // The divider is shown only for lists longer than four items.
            divider.setVisibility(View.VISIBLE);
        }

        // Applied after the ratio height so a fixed height from setHeight wins.
        if(fixedHeight>0){//固定高度
            lp.height=fixedHeight;
        }
        getWindow().setAttributes(lp);

        // rootWidth resizes the ll_root layout inside the window, separately from the window width
        // set in lp.
        if (rootWidth > 0) {
            ViewGroup.LayoutParams params = llRoot.getLayoutParams();
            params.width = rootWidth;
            llRoot.setLayoutParams(params);
        }
    }

    public void setAdapter(ExportSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
