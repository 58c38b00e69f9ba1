/*
 * A selector that shows the current choice in a text view and, on click, opens a popup list of
 * strings beneath itself. The popWindow field doubles as the open/closed state: a click shows the
 * popup when it is null and dismisses it otherwise, and the dismiss listener sets it back to null
 * and turns the arrow down. Each opening builds a fresh adapter over the current items. Picking a
 * row updates the text, highlights the row, closes the popup and then notifies the weakly held
 * listener.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.erp.base.service.ui.BasePopWindow;
import com.sankuai.erp.retail.business.R;

import org.apache.commons.collections.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class XCDropDownListView extends LinearLayout{

	private ImageView arrowIcon;
	private TextView selectedText;
	/**
	 * Starts empty, is replaced wholesale by setItemsData, and is read again each time the popup
	 * opens.
	 */
	private ArrayList<String> items;
	
	// 下拉详情框
	private BasePopWindow popWindow;
	// 水平偏移
	private int xOffset;
	// 垂直偏移
	private int yOffset;
	
	
	/**
	 * Row text view last highlighted, either by a click or by getView finding a row equal to the
	 * shown text.
	 */
	private TextView selectedItemView;
	// 回调接口。将自己实现的回调传递给自定义控件
	private WeakReference<OnItemSelectListener> listener;
	/**
	 * 对外提供的回调函数，当某项被点击的时候调用
	 *
	 */
	public interface OnItemSelectListener{
		public void onItemSelected(String value);
	}
	
	public XCDropDownListView(Context context) {
		this(context, null);
	}
	public XCDropDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other constructors funnel here. Offsets are read from XML only when attrs is given, so
	 * otherwise they stay 0 until setXoff. initView runs last so the inflated children exist
	 * before any setter touches selectedText.
	 */
	public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.popWindow = null;
		this.items = new ArrayList<String>();
		if (attrs != null) {
			readStyleAttributes(context, attrs);
		}
		initView();
	}
	
	/**
	 * 设置回调函数
	 */
	public void setListener(OnItemSelectListener listener){
		// Held through a WeakReference, so an owner reachable only from here can be collected and
		// selections then go unreported; callers must keep their own strong reference.
		this.listener = new WeakReference<OnItemSelectListener>(listener);
	}
	
	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.XCDropDownListView);
		// The dimension is read in pixels and truncated to int, and a missing attribute gives 0;
		// for example, 12.7px becomes 12.
		xOffset = (int) typedArray.getDimension(
				R.styleable.XCDropDownListView_xoff, 0);
		yOffset = (int) typedArray.getDimension(
				R.styleable.XCDropDownListView_yoff, 0);
		typedArray.recycle();
	}


	/**
	 * 初始化控件。给一些控件设置需要的动作。
	 */
    public void initView() {	
		// Inflates with attachToRoot true, so the text and arrow ids are then found on this view
		// itself.
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 将drop_down_list布局加载到DropDownListView中			
		inflater.inflate(R.layout.business_view_drop_down_list, this, true);
						
		selectedText = (TextView) this.findViewById(R.id.text);	
		arrowIcon = (ImageView) this.findViewById(R.id.btn);
		
		// 控件的点击事件处理：打开或关闭下拉列表
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// popWindow is null exactly while no popup is shown, because both the dismiss
				// listener and dismissPopup clear it.
				if(popWindow == null){				
					showPopup();
				}else{
					dismissPopup();
				}
			}
		});		
		
	}
	

	/**
	 * Only the horizontal offset can be changed in code, and the change takes effect on the next
	 * showPopup, where the offset is read.
	 */
	public void setXoff(int xoff){
		this.xOffset = xoff;
	}
		
	
	/**
	 * 弹出下拉列表
	 */
	private void showPopup(){		
		// 设置下拉图片为向上箭头
		
		arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_up));
		
		// 初始化popupView并与相关控件绑定到一起
		final LayoutInflater layoutInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new popup view and adapter are built on every opening, so changes to items appear the
		// next time it opens.
		View popupView = layoutInflater.inflate(
					R.layout.business_drop_down_list_popup_window, null, false);

		ListView popupListView = (ListView) popupView.findViewById(R.id.listView);
				
		DropDownAdapter listAdapter = new DropDownAdapter(this.getContext(), items);
		popupListView.setAdapter(listAdapter);
						
		popWindow = new BasePopWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// 点击窗口外部区域可以让窗口消失。
				
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		// Touching outside the popup dismisses it, which runs the dismiss listener below.
		popWindow.setOutsideTouchable(true);		
		// Focusable, so the touch that closes the popup from outside does not also reach this view
		// and open it again.
		popWindow.setFocusable(true);
			
		// Shown below this view and shifted by the offsets, in pixels.
		popWindow.showAsDropDown(this, xOffset, yOffset);
		
		// Attached after showing. It restores the down arrow and clears popWindow whenever the
		// popup closes, whether by an outside touch, an item click or a second click on this view.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {			
				@Override
				public void onDismiss() {
					arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.business_goods_arrow_down));
					popWindow = null;
				}
			});

	}

		
	/**
	 * 关闭下拉列表
	 */
	private void dismissPopup(){		
		if(popWindow != null){
			popWindow.dismiss();
		}
		// Cleared here as well, so the state reads closed without waiting for the dismiss
		// callback.
		popWindow = null;
	}


		
	/**
	 * 设置下拉框数据
	 */
	public void setItemsData(ArrayList<String> spData){
		// The list is stored by reference, not copied. Its first entry becomes the shown text, and
		// a null or empty list clears the text.
		this.items = spData;
		selectedText.setText(CollectionUtils.isEmpty(items) ? "" : items.get(0));
	}

	/**
	 * 获取选择的内容，并返回
	 * @return 文本
	 */
	public String getCurrentText(){
		// Returns whatever is displayed: the first item after setItemsData, or the last row
		// clicked.
		return selectedText.getText().toString();
	}

	/**
	 * Keeps its own reference to the list it was given, so it reflects the items field as it stood
	 * when the popup opened.
	 */
	class DropDownAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<String> items;
		public LayoutInflater inflater;
		
		public DropDownAdapter(Context context, ArrayList<String> spData){
			this.context = context;
			this.items = spData;
			this.inflater = LayoutInflater.from(this.context);			
		}
		
		
		@Override
		public int getCount() {
			// A null list gives zero rows.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			final ItemViewHolder itemHolder;
			// 首先判断是否存在这样的一个View。
			if (convertView == null) {
					// New rows are inflated without a parent, and a holder caching their views is
					// stored as the tag so recycled rows skip the lookups.
					v = inflater.inflate(R.layout.business_view_drop_down_list_item,
							null);
							
					itemHolder = new ItemViewHolder();
					// This cast requires the row layout's root to be a LinearLayout.
					itemHolder.container = (LinearLayout)v;
					itemHolder.textView = (TextView) v.findViewById(R.id.item_text);
					itemHolder.divider  = v.findViewById(R.id.item_divider_bottom);
					v.setTag(itemHolder);
				} else {
					v = convertView;
					itemHolder = (ItemViewHolder) v.getTag();
				}
				
				// 最后一项不显示底部分隔线
				if(position == getCount() - 1){
					// Only the last row hides its divider; both branches are needed because a
					// recycled view keeps its previous visibility.
					itemHolder.divider.setVisibility(View.GONE);
				}else{
					itemHolder.divider.setVisibility(View.VISIBLE);
				}
					
				// 给item的文本框赋值
				itemHolder.textView.setText(items.get(position));
										
				// The click handler below is replaced on each bind, so a recycled row reports the
				// text of its current position.
				final String text = items.get(position);
				
				itemHolder.container.setOnClickListener(new OnClickListener(){		
					public void onClick(View v) {
						// 先恢复以前选中的文本的状态
						if (selectedItemView != null) {
							// The previous row goes back to the default typeface and the title
							// colour before the new row is highlighted.
							selectedItemView.setTypeface(Typeface.DEFAULT);
		                    selectedItemView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
						}
						// 将当前选中的文本高亮。
						itemHolder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));
						
						selectedItemView = itemHolder.textView;

						// 主DropDownListView显示的文本进行修改。
						selectedText.setText(text);
						
						// The popup closes before the listener runs, so the listener sees the new
						// text with the popup already closed.
						dismissPopup();	
						
						
						// If the listener is unset, or its referent has been collected, the
						// selection goes unreported.
						if(XCDropDownListView.this.listener != null){
							OnItemSelectListener listener = XCDropDownListView.this.listener.get();
							if (listener != null)
								listener.onItemSelected(text);
						}	
					}
				});		
				
				/** 判断选中项并将选中项颜色改变 */
				if (!TextUtils.isEmpty(items.get(position).toString())
						&& (items.get(position).toString())
								.equals(selectedText.getText().toString())) {
					// A row whose text equals the shown text is highlighted and recorded; with
					// duplicate strings every matching row is highlighted and the last one bound
					// becomes selectedItemView. Empty strings never match.
					itemHolder.textView.setTextColor(getResources().getColor(R.color.widgetBrandColor));						
					selectedItemView = itemHolder.textView;
					
				} else {
					// The title colour is set explicitly, since a recycled view may still carry
					// the highlight colour.
					itemHolder.textView.setTextColor(getResources().getColor(R.color.widgetTitleColor));
				}
		                    	                
                return v;	
		}		
	}	
	
	/**
	 * Static holder caching one row's views, stored as that row's tag.
	 */
	private static class ItemViewHolder{		
		public TextView textView;		
		public View divider;	
		public LinearLayout container;
	}
}
