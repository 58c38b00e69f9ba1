/*
 * Spinner adapter for line widths in which every item shows a horizontal line whose thickness
 * grows with its position. It serves both the closed spinner and its drop-down list.
 */
package com.ixsalia.print.selflabel.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixsalia.sapphire.R;

import java.util.List;

public class LineWidthAdapter<T> extends ArrayAdapter<T> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private final float mScaleMargin;

    public LineWidthAdapter(Context context, List<T> objects) {
        super(context, R.layout.item_tag_add_line, objects);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mScaleMargin = Math.max(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, context.getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
    }

    // the line preview is drawn position + 1 pixels thick
    private View inflateItem(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resId) {
        // A recycled view is reused as is; only the line's layout params are replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(resId, parent, false);
        }
        // The params are set on every call because a recycled view would otherwise keep the
        // thickness of the position it last showed; for example, position 2 gives a 3-pixel line.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, position + 1);
        convertView.findViewById(com.ixsalia.db.R.id.line).setLayoutParams(lineParams);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down view uses the same layout and thickness rule as the closed view.
        return inflateItem(layoutInflater, position, convertView, parent, R.layout.item_tag_add_line);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return inflateItem(layoutInflater, position, convertView, parent, R.layout.item_tag_add_line);
    }
}
