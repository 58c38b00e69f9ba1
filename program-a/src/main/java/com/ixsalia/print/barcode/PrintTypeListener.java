/*
 * Passes the index chosen in the print-type dialog to the controller's onPrintTypeChosen, along
 * with the same name array the dialog displays.
 */
package com.ixsalia.print.barcode;

public final class PrintTypeListener implements com.ixsalia.ui.dialog.SelectDialog.ChoiceListener{
    private final String[] printTypes;
    private final TagPrintController controller;

    public PrintTypeListener(TagPrintController controller, String[] printTypes) {
        this.controller = controller;
        this.printTypes = printTypes;
    }


    @Override
    public final void onItemSelected(int position) {
        controller.onPrintTypeChosen(printTypes, position);
    }
}
