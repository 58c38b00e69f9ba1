/*
 * Stateless command, shared through INSTANCE, that tells the receiving view to show the
 * import-success message.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ImportSuccessCommand implements CommandChannel.ElementListener {

    public static final CommandChannel.ElementListener INSTANCE = new ImportSuccessCommand();

    /**
     * The argument must be an ImportViewActions; any other object fails the cast.
     */
    @Override
    public void onItem(Object importViewActions) {
        ((MemberImportViewModel.ImportViewActions) importViewActions).showImportSuccess();
    }
}
