/*
 * A list popup of plain text rows with a fixed size and a drawable background. Both constructors
 * end in the Collection one, which builds an ArrayAdapter over the items.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StringListPopupWindow extends ListPopupWindow {

    private Context context;

    public StringListPopupWindow(Context context, @NonNull String[] list, int width, int height) {
        this(context, Arrays.asList(list), width, height);
    }

    public StringListPopupWindow(Context context, @NonNull Collection<? extends CharSequence> list, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_more));
        // Copying into a new list keeps the adapter apart from later changes to the caller's
        // collection and from the fixed-size list made from an array.
        List<CharSequence> items = new ArrayList<>();
        items.addAll(list);
        this.setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.item_layout_simple_text, items));
    }

    @Override
    public void show() {
        super.show();
        // The list view is created by super.show, so the scroll bar can only be turned off after
        // it.
        if (this.getListView() != null) {
            this.getListView().setVerticalScrollBarEnabled(false);
        }
    }
}
