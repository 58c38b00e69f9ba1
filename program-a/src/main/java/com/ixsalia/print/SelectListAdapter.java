/*
 * List adapter that shows each item map as a row of two text views, reading the left and right
 * text under configurable keys (defaults leftTextKey and rightTextKey). Rows reuse a ViewHolder
 * stored as the view's tag, and every bind installs a SelectItemClickListener that reports the row
 * position to the SelectDialog.ChoiceListener. Key and visibility setters affect rows bound
 * afterwards.
 */
package com.ixsalia.print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.List;
import java.util.Map;

public class SelectListAdapter extends BaseAdapter {
  private Context mContext;
  /**
   * Each row's data: one map, read by leftKey and rightKey.
   */
  private List<Map<String, Object>> items;
  private String leftKey = "leftTextKey";
  private String rightKey = "rightTextKey";
  private boolean leftVisible = true;
  private boolean rightVisible = true;
  SelectDialog.ChoiceListener selectListeners;

  public SelectListAdapter(Context context, List<Map<String, Object>> items, SelectDialog.ChoiceListener listener) {
    mContext = context;
    this.items = items;
    this.selectListeners = listener;
  }

  public void setLeftVisible(boolean visible) {
    leftVisible = visible;
  }

  public void setLeftKey(String leftKey) {
    this.leftKey = leftKey;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // getItem always returns null and getItemId returns 0; the click callback identifies rows by
    // position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated only when no recycled view is given, and its holder then caches the
    // two text views.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.pos_product_select_item, null);
      holder.leftText = (TextView) convertView.findViewById(R.id.leftText);
      holder.RightText = (TextView) convertView.findViewById(R.id.RightText);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // The listener is replaced on each bind because a recycled view may now show another position.
    convertView.setOnClickListener(new SelectItemClickListener(this, position));
    Object leftText = items.get(position).get(leftKey);
    Object rightText = items.get(position).get(rightKey);
    // A missing key or a null value shows as empty text.
    holder.leftText.setText(leftText != null ? leftText.toString() : "");
    holder.RightText.setText(rightText != null ? rightText.toString() : "");

    // A hidden side uses GONE, so it takes no space in the row.
    holder.leftText.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
    holder.RightText.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    return convertView;
  }

  public class ViewHolder {
    TextView leftText;
    TextView RightText;
  }

  public void setRightKey(String rightKey) {
    this.rightKey = rightKey;
  }
}
