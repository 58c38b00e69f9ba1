/*
 * Choice dialog whose rows come from fixed text arrays held as an array of arrays. The adapter
 * reads the inner array picked by itemMode, so each mode can show a different list. The one-array
 * and array-resource constructors wrap their list as the only inner array. Each row's id is its
 * position, and both of its labels are the text itself.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;

import androidx.annotation.ArrayRes;

/**
 * 用于固定数组的选择对话框，数组可以分为多个index
 */
public class ArrayChoiceDialog extends SelectDialog2<CharSequence> {
    private final CharSequence[][] options;

    public ArrayChoiceDialog(Activity activity, CharSequence[][] options, OnSelectListener<CharSequence> listener) {
        super(activity, listener);
        this.options = options;
    }


    @Override
    protected SelectAdapter createAdapter() {
        return new ArrayItemAdapter();
    }

    private class ArrayItemAdapter extends SelectAdapter {

        @Override
        public int getCount() {
            // itemMode must index an existing inner array; with the wrapping constructors only 0
            // is valid.
            return options[itemMode].length;
        }

        @Override
        protected long getRowId(int position) {
            return position;
        }

        @Override
        protected CharSequence getItemLabel(int position) {
            return getItem(position);
        }

        @Override
        protected CharSequence getSelectedLabel(int position) {
            return getItem(position);
        }

        @Override
        public CharSequence getItem(int position) {
            return options[itemMode][position];
        }
    }

    public ArrayChoiceDialog(Activity activity, CharSequence[] options, OnSelectListener<CharSequence> listener) {
        this(activity, new CharSequence[][]{options}, listener);
    }

    public ArrayChoiceDialog(Activity activity, @ArrayRes int optionResId, OnSelectListener<CharSequence> listener) {
        this(activity, new CharSequence[][]{activity.getResources().getTextArray(optionResId)}, listener);
    }
}
