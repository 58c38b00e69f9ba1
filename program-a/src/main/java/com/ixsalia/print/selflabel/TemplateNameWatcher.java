/*
 * Writes every edit of the name field straight into the shared template's tagTemplateName, with no
 * trimming or checks.
 */
package com.ixsalia.print.selflabel;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class TemplateNameWatcher extends SimpleTextWatcher {
    final TagTemplateViewModel viewModel;

    TemplateNameWatcher(TagTemplateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        viewModel.tagTemplateEntity.tagTemplateName = s.toString();
    }
}
