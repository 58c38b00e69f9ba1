/*
 * Edits the copy count of each print type a caller passes in. getStarter puts the list into the
 * intent, onCreate copies it into selections and inflates one row per entry, and bindView gives
 * each row's minus and plus buttons listeners built from the activity, the row holder and its
 * current selection. Save returns the current list as RESULT_OK. Back leaves without a result when
 * nothing changed, and otherwise asks through a ConfirmDialog.
 */
package com.ixsalia.print.printtype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Sets how many copies a printer prints of each print type. The selections go in and come back
 * as an ArrayList<PrintTypeSelection> serializable extra under one key.
 */
public class PrintTypeSelectionsActivity extends ActivityRoot {

    /**
     * The same key carries the input extra and the result extra, so getResultSelections reads what
     * saveAndFinish wrote.
     */
    static final String KEY_PRINT_TYPE_SELECTIONS = "PRINT_TYPE_SELECTIONS";

    /** The views of one print type's row. */
    static final class ItemHolder {
        /**
         * Index into selections of the entry this row shows and edits.
         */
        final int position;
        final TextView name;
        final TextView copies;
        final View minus;
        final View plus;

        ItemHolder(int position, View row) {
            this.position = position;
            name = (TextView) row.findViewById(com.ixsalia.sapphire.R.id.tvPrintTypeName);
            copies = (TextView) row.findViewById(com.ixsalia.sapphire.R.id.tvPrintTypeCopies);
            minus = row.findViewById(com.ixsalia.sapphire.R.id.btnPrintTypeMinus);
            plus = row.findViewById(com.ixsalia.sapphire.R.id.btnPrintTypePlus);
        }
    }

    /**
     * The list as received, kept for the change check in onBackPressed; it stays empty when the
     * intent carries no extra.
     */
    private ArrayList<PrintTypeSelection> original = new ArrayList<>();
    /**
     * The working list that the rows edit by position.
     */
    private final ArrayList<PrintTypeSelection> selections = new ArrayList<>();

    public static Intent getStarter(Context context, Collection<PrintTypeSelection> selections) {
        Intent intent = new Intent(context, PrintTypeSelectionsActivity.class);
        // Copied into an ArrayList because the extra must be Serializable and the reading side
        // casts it to ArrayList.
        intent.putExtra(KEY_PRINT_TYPE_SELECTIONS, new ArrayList<>(selections));
        return intent;
    }

    /** The edited selections, or null when the result carries none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<PrintTypeSelection> getResultSelections(Intent data) {
        return (ArrayList<PrintTypeSelection>) data.getSerializableExtra(KEY_PRINT_TYPE_SELECTIONS);
    }

    /** Shows the selection in the row and keeps it as the row's current one. */
    final void bindView(ItemHolder holder, PrintTypeSelection selection) {
        // set rather than add, so holder.position must already exist in selections; onCreate fills
        // the list before it binds any row.
        selections.set(holder.position, selection);
        holder.name.setText(selection.printType);
        holder.copies.setText(String.valueOf(selection.copies));
        holder.minus.setOnClickListener(new DecrementCopiesListener(this, selection, holder));
        holder.plus.setOnClickListener(new IncrementCopiesListener(this, holder, selection));
    }

    final void saveAndFinish() {
        Intent intent = new Intent();
        // The result carries a copy of the current list, with one entry per row in the order
        // received.
        intent.putExtra(KEY_PRINT_TYPE_SELECTIONS, new ArrayList<>(selections));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // ArrayList.equals compares elements with PrintTypeSelection.equals, so a count changed
        // from 2 to 3 and back to 2 counts as unchanged.
        if (original.equals(selections)) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new SaveDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
        // ui_titlebar to become the custom title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_print_type_selections);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        ArrayList<PrintTypeSelection> given = (ArrayList<PrintTypeSelection>) getIntent().getSerializableExtra(KEY_PRINT_TYPE_SELECTIONS);
        if (given != null) {
            // Without the extra, original stays empty and the screen shows no rows.
            original = given;
        }
        // selections starts with the same objects as original. Edits replace elements with new
        // immutable selections rather than change them, so original keeps the starting values.
        selections.addAll(original);

        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        Button save = (Button) findViewById(R.id.ui_titlebar_help_btn);
        save.setText(getString(R.string.save));
        save.setOnClickListener(new SaveClickListener(this));
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(com.ixsalia.sapphire.R.string.print_type_selections_title);

        ViewGroup list = (ViewGroup) findViewById(com.ixsalia.sapphire.R.id.llPrintTypeSelections);
        for (int i = 0; i < selections.size(); i++) {
            View row = View.inflate(this, com.ixsalia.sapphire.R.layout.item_print_type_selection, null);
            list.addView(row);
            // Each row is added to the container before binding, and its holder is given index i,
            // which ties it to selections.get(i).
            bindView(new ItemHolder(i, row), selections.get(i));
        }
    }
}
