/*
 * Routes each command taken from the view model's CommandChannel to the dialog, which runs it with
 * itself as the view-actions target.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class DialogCommandBridge implements CommandChannel.ItemConsumer {

    private final MemberImportDialog dialog;

    public DialogCommandBridge(MemberImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(CommandChannel.ElementListener command) {
        dialog.executeCommand(command);
    }
}
