/*
 * Holds the shared state of an export screen: the context, a waiting dialog built at construction,
 * the preference manager and the model. It also holds a selection dialog and a mail-type dialog,
 * which start null here. The ExportCallback created for this controller reads all of this state
 * when a background export finishes.
 */
package com.ixsalia.export;

import android.app.Dialog;
import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SpinnerDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.BackgroundTask;

public class ExportController {
    final protected String exportTypeMail = "mail";
    Context context;
    protected Dialog exportDialog;
    ExportModel model;
    IxsaliaPreferenceManager preferenceManager;
    SpinnerDialog exportSelectDialog;
    SelectDialog mailTypeDialog;
    /**
     * Built with this during field initialization, before the constructor body runs; the callback
     * reads controller fields only when its methods are called later.
     */
    BackgroundTask.Callback2<String> exportCallback = new ExportCallback(this);

    public ExportController(Context context , ExportModel exportModel){
        this.context = context;
        preferenceManager = RootApplication.getIxsaliaPreferenceManager();
        exportDialog = new WaitingDialog(context);
        this.model = exportModel;
    }
}
