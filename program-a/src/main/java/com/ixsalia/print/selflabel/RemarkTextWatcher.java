/*
 * Mirrors edits of the remark field into the template: the first label of the mark item gets the
 * new text, and its preview view shows it.
 */
package com.ixsalia.print.selflabel;

import android.text.Editable;

import com.ixsalia.print.selflabel.widget.TagLabelTextView;
import com.ixsalia.template.TagLabel;
import com.ixsalia.ui.SimpleTextWatcher;

class RemarkTextWatcher extends SimpleTextWatcher {
    final TagTemplateViewModel viewModel;

    RemarkTextWatcher(TagTemplateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The preview view is cast to TagLabelTextView, so this label must be a TEXT label; the
        // raw text is shown, not passed through the label's format string.
        TagLabel remarkTagLabel = viewModel.tagTemplateEntity.productMark.labelList.get(0);
        remarkTagLabel.content = s.toString();
        ((TagLabelTextView) viewModel.labelViews.get(remarkTagLabel.labelName)).setText(remarkTagLabel.content);
    }
}
