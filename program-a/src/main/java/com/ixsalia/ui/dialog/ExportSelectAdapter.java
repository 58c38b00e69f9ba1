package com.ixsalia.ui.dialog;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Rows of the export destination list (USB stick, mail, ...): each row map's values named in
 * from are shown in the views of the ids in to. The list is read live, so notifyDataSetChanged
 * shows changed rows.
 */
public class ExportSelectAdapter extends SimpleAdapter {

    public ExportSelectAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
