/*
 * Holds rows of string maps for a form list. It keeps its own list of the supplied maps, so later
 * adds or removes on the caller's list do not show through, though the maps themselves are shared.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapListAdapter extends BaseAdapter {
    private FormListView listView;
    public List<Map<String, String>> data;

    public MapListAdapter(Context context, List<Map<String, String>> datas, FormListView listView) {
        // A null list yields an empty adapter instead of failing on addAll.
        if (datas == null)
            datas = new ArrayList<Map<String, String>>();
        data = new ArrayList<Map<String, String>>();
        data.addAll(datas);
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces every row with the given list's contents and notifies observers, so the list
     * redraws at once.
     */
    public void setData(List<Map<String, String>> datas) {
        data.clear();
        data.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever setData shifts it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

}
