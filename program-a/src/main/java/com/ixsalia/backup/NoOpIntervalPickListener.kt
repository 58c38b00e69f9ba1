/*
 * Select listener for the backup-interval dialog that does nothing when an item is picked.
 */
package com.ixsalia.backup

import com.ixsalia.ui.dialog.SelectDialog2

internal object NoOpIntervalPickListener : SelectDialog2.OnSelectListener<CharSequence?> {
    override fun onItemSelected(dialog: SelectDialog2<CharSequence?>, itemId: Int, item: CharSequence?) {
    }
}
