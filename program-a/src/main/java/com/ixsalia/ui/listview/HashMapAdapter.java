/*
 * Binds a list of key/value maps to rows inflated from one layout. Each view id in the to array
 * gets the value stored under the key at the same index in from, as text or as a drawable. An
 * optional check view marks the row whose position equals the selected position.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HashMapAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<HashMap<String,Object>> mData;
    private String[] mFrom;
    private int[] mTo;
    private int mLayoutId;

    /**
     * Zero means no check view; a subclass sets a nonzero id to turn the marker on.
     */
    protected int checkViewId;

    public HashMapAdapter() {
    }

    public HashMapAdapter(Context context, ArrayList<HashMap<String,Object>> data, int layoutId, String[] from, int[] to) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
        mFrom = from;
        mTo = to;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getCheckViewId() {
        return checkViewId;
    }

    /**
     * Starts at 0, so the first row is marked until another position is set. Setting it does not
     * notify observers, so the marker moves only on the list's next redraw.
     */
    private int selectedPosition;

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // A new row is inflated on every call, whatever view was passed in. It is inflated with no
        // parent, so the layout's root params are not applied.
        itemView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        // from and to are paired by index, so from must be at least as long as to. Views that are
        // neither a TextView nor an ImageView are left as inflated.
        for (int i = 0; i < mTo.length; i++) {
            View view = itemView.findViewById(mTo[i]);
            if(view instanceof TextView) {
                ((TextView)view).setText((String)mData.get(position).get(mFrom[i]));
            }else if(view instanceof ImageView) {
                ((ImageView)view).setImageDrawable((Drawable) mData.get(position).get(mFrom[i]));
            }
        }
        if(checkViewId!=0) {
            View view = itemView.findViewById(checkViewId);
            // INVISIBLE rather than GONE keeps the marker's space, so marked and unmarked rows
            // keep the same layout.
            if(position==selectedPosition) {
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        return itemView;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        // Returns null when no data list was supplied, as with the no-argument constructor.
        return mData==null?null:mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
