package com.ixsalia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fixed list of candidates and which of them are selected, by index.
 */
public class MultiSelector<T> {
    private final List<T> items;
    private final List<Integer> selectedIndexList = new ArrayList<>();

    public MultiSelector(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }

    /**
     * The candidates with those that appear in selected already selected; selected values that
     * are not candidates are ignored.
     */
    public static <T> MultiSelector<T> withSelectedItems(List<T> items, List<T> selected) {
        MultiSelector<T> selector = new MultiSelector<>(items);
        if (selected != null) {
            for (int i = 0; i < selector.items.size(); i++) {
                if (selected.contains(selector.items.get(i))) {
                    selector.addSelectedIndex(i);
                }
            }
        }
        return selector;
    }

    public List<T> getItems() {
        return items;
    }

    public List<Integer> getSelectedIndexList() {
        return selectedIndexList;
    }

    public void addSelectedIndex(int index) {
        if (index >= 0 && index < items.size() && !selectedIndexList.contains(index)) {
            selectedIndexList.add(index);
            Collections.sort(selectedIndexList);
        }
    }

    public void removeSelectedIndex(int index) {
        selectedIndexList.remove(Integer.valueOf(index));
    }

    /**
     * The selected candidates, in the candidates' order.
     */
    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (int index : selectedIndexList) {
            selected.add(items.get(index));
        }
        return selected;
    }

    public int getSelectedCount() {
        return selectedIndexList.size();
    }
}
