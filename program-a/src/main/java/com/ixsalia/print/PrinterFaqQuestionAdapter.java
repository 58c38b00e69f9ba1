/*
 * Lists FAQ question strings and marks one row as selected. selectedPosition starts at 0, and each
 * bind sets a row's selected state by comparing its adapter position with it.
 */
package com.ixsalia.print;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;

import java.util.List;

public class PrinterFaqQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = 0;

    public PrinterFaqQuestionAdapter(@Nullable List<String> questions) {
        super(R.layout.item_printer_faq_question, questions);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String question) {
        TextView tvQuestionName = baseViewHolder.getView(R.id.tv_question_name);
        tvQuestionName.setText(question);
        boolean selected = baseViewHolder.getAdapterPosition() == selectedPosition;
        baseViewHolder.itemView.setSelected(selected);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full data-set refresh rebinds every visible row, so the previous row loses its
        // selected state and the new one gains it.
        notifyDataSetChanged();
    }
}
