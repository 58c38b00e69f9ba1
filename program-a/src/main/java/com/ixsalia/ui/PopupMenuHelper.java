/*
 * Shows a list of strings in a PopupWindow, built from the popmenu layout. The constructor
 * inflates the list and wires MenuAdapter to the items field. Callers fill items through setItems
 * or addItems, set a click listener, then open the popup with showBesideView or showAsDropDown and
 * close it with dismiss.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.device.DeviceUtil;

import java.util.ArrayList;

/**
 * 
 * 菜单
 * 
 */
public class PopupMenuHelper {
  /**
   * MenuAdapter reads this field on every call, so a list replaced by setItems is what the adapter
   * shows from then on.
   */
  private ArrayList<String> items;
  private ListView listView;
  private Context context;
  private PopupWindow popupWindow;

  /**
   * width and height are in dp and converted to pixels. Passing -1 for both makes the window wrap
   * its content; any other pair is used as a fixed size.
   */
  public PopupMenuHelper(Context context, int width, int height) {
    this.context = context;
    items = new ArrayList<String>(5);
    View contentView = LayoutInflater.from(context).inflate(
      R.layout.popmenu, null);
    listView = (ListView) contentView.findViewById(R.id.listView);
    listView.setAdapter(new MenuAdapter());
    if (width == -1 && height == -1) {
      popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      int w = DeviceUtil.INSTANCE.dpToPx(context, width);
      int h = DeviceUtil.INSTANCE.dpToPx(context, height);
      popupWindow = new PopupWindow(contentView, w, h);
    }
    // The popup gets an empty background drawable before it is shown.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
  }

  /**
   * Replaces the list reference without notifying the adapter. Later addItems calls append into
   * the caller's list.
   */
  public void setItems(ArrayList<String> items) {
    this.items = items;
  }

  /**
   * Places the popup to the left of v, vertically centred on it. For a popup 200x100 px beside a
   * 60 px anchor, the x offset is -210, leaving a 10 px gap. The y offset is 30 + 50 = 80, so the
   * popup's top sits 20 px above the anchor's top and both centres line up.
   */
  public void showBesideView(View v) {
    View content = popupWindow.getContentView();
    content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // A wrap-content window reports a negative size, so the size measured with unbounded specs is
    // used instead.
    int width = popupWindow.getWidth() < 0 ? content.getMeasuredWidth() : popupWindow.getWidth();
    int height1 = popupWindow.getHeight() < 0 ? content.getMeasuredHeight() : popupWindow.getHeight();
    int height2 = v.getHeight();
    int xoff = 10;
    int yoff = height2 / 2 + height1 / 2;
    popupWindow.showAsDropDown(v, -width - xoff, -yoff);
    // Focus and outside-touch dismissal are set after showing, and update() applies them to the
    // already open window.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.update();
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    listView.setOnItemClickListener(onItemClickListener);
  }

  public void showAsDropDown(View v) {
    // Drops the popup below v, left-aligned with it and pushed down by the popmenu_yoff dimension.
    popupWindow.showAsDropDown(v, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.update();
  }

  public void addItems(String[] strings) {
    for (String s : strings)
      items.add(s);
  }

  private final class MenuAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * Reuses convertView and the ViewHolder in its tag when the list recycles a row. It inflates
     * pomenu_item only for new rows, then sets the row text from items.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(
          R.layout.pomenu_item, null);
        holder = new ViewHolder();
        convertView.setTag(holder);
        holder.label = (TextView) convertView
          .findViewById(R.id.textView);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      String text = items.get(position);
      holder.label.setText(text);
      return convertView;
    }

    private final class ViewHolder {
      TextView label;
    }
  }
}
