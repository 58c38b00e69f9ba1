/*
 * Shows one card reader's name, type, connection status and usage as labelled rows, and hands
 * every user action to a CardReaderEditPresenter. The presenter fills the right-hand values back
 * through the CardReaderEditView setters. Each setter posts its work with runOnUiThread, because
 * the test read runs on its own thread and its results may come back from there. A button group is
 * shown according to the mode the presenter sets. Without a "selection" extra the screen finishes
 * before any presenter is made.
 */
package com.ixsalia.print.cardreader;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.print.usage.PrintUsageHelper;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * Edits one saved card reader: its card type, its connection and a test read. The selection comes
 * in the "selection" extra; every change is stored at once by the presenter.
 */
public class CardReaderEditActivity extends AbstractActivity implements CardReaderEditView {
    CardReaderEditPresenter mPresenter;
    ContentContainer contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs the custom title feature requested before setContentView, and the title
        // layout set with setFeatureInt after it, so these three calls must keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_card_reader_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.card_reader);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new ClickFinishListener(this));

        // The holder is built from the layout id and then bound to the view found under that same
        // id.
        contentContainer = new ContentContainer(R.id.layout_card_reader_edit);
        contentContainer.init(findViewById(R.id.layout_card_reader_edit));
        contentContainer.getView().setOnClickListener(new ClickHelpListener(this));
        // Only the left-hand labels are set here. The right-hand values come later from the
        // presenter.
        contentContainer.nameLayout.tvLeft.getView().setText(R.string.card_reader_name);
        contentContainer.typeLayout.tvLeft.getView().setText(R.string.card_reader_type);
        contentContainer.statusLayout.tvLeft.getView().setText(R.string.card_reader_status);
        contentContainer.usageLayout.tvLeft.getView().setText(R.string.card_reader_usage);
        // The status row only starts a connection, as onLayoutStatusClick shows.
        contentContainer.statusLayout.getView().setOnClickListener(new ClickStatusListener(this));
        contentContainer.usageLayout.getView().setOnClickListener(new ClickUsageListener(this));
        ButtonLayout buttons = contentContainer.buttonLayout;
        // Both read buttons share one listener class, and setMode keeps only one of their groups
        // visible at a time.
        buttons.defaultModeButtons.defaultReadButton.getView().setOnClickListener(new ClickTestReadListener(this));
        buttons.editModeButtons.editReadButton.getView().setOnClickListener(new ClickTestReadListener(this));
        buttons.editModeButtons.deleteButton.getView().setOnClickListener(new ClickDeleteListener(this));
        // The done button uses the same listener class as the title bar's back button.
        buttons.editModeButtons.finishButton.getView().setOnClickListener(new ClickFinishListener(this));

        // A missing or null extra ends the screen here, so setSelection is never reached.
        CardReaderSelection selection = (CardReaderSelection) getIntent().getSerializableExtra("selection");
        if (selection == null) {
            finish();
            return;
        }
        mPresenter = new CardReaderEditPresenter(this, this);
        mPresenter.setSelection(selection);
    }

    /**
     * A tap while connected does nothing. Only a disconnected reader triggers connect.
     */
    final void onLayoutStatusClick() {
        if (!mPresenter.isConnected()) {
            mPresenter.connect();
        }
    }

    /**
     * The choices follow UsageDialogListener's order: IC first, then magnetic stripe.
     */
    final void onLayoutUsageClick() {
        new SelectDialog<>(this, new String[]{
                getString(R.string.card_reader_usage_ic),
                getString(R.string.card_reader_usage_magnetic)
        }, new UsageDialogListener(this)).show();
    }

    /**
     * The read waits for a card, so it runs off the main thread; the button stays disabled until
     * the result comes back.
     */
    final void onTestReadButtonClick() {
        // The click arrives on the main thread, so the button is disabled there before the worker
        // thread starts.
        new DisableButtonTask(this).run();
        new Thread(new ReadCardRunnable(mPresenter)).start();
    }

    final void onDeleteButtonClick() {
        mPresenter.delete();
    }

    /**
     * The type is captured as a final parameter so the posted Runnable can read it on the UI
     * thread.
     */
    @Override
    public void setType(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentContainer.typeLayout.tvRight.getView().setText(PrintUsageHelper.getReaderTypeName(type));
            }
        });
    }

    @Override
    public void setName(final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentContainer.nameLayout.tvRight.getView().setText(name);
            }
        });
    }

    @Override
    public void setStatus(boolean connected) {
        // The connected flag is handed to a task that runs on the UI thread.
        runOnUiThread(new ConnectionStatusTask(this, connected));
    }

    @Override
    public void setUsage(final CardReaderUsage usage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null usage and a name id of 0 both end up as empty text, because 0 is never a
                // valid Android resource id.
                int name = usage == null ? 0 : PrintUsageHelper.getCardReaderUsageName(usage);
                contentContainer.usageLayout.tvRight.getView().setText(name == 0 ? "" : getString(name));
            }
        });
    }

    /**
     * Mode 2 (a saved reader) shows the read, delete and done buttons; any other mode only the
     * read button.
     */
    @Override
    public void setMode(final int mode) {
        // For example, mode 2 shows the edit group and hides the default one, while mode 1 or any
        // other value does the reverse.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean edit = mode == 2;
                contentContainer.buttonLayout.editModeButtons.getView().setVisibility(edit ? View.VISIBLE : View.GONE);
                contentContainer.buttonLayout.defaultModeButtons.getView().setVisibility(edit ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void notifyReadFailed() {
        // Both read outcomes are posted to the UI thread, since they are reported from the worker
        // thread.
        runOnUiThread(new ReadFailedTask(this));
    }

    @Override
    public void notifyReadSuccess(String cardNumber) {
        runOnUiThread(new ShowMessageTask(this, cardNumber));
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * A static class holds only the presenter, so the worker thread keeps no direct reference to
     * the activity.
     */
    private static final class ReadCardRunnable implements Runnable {
        private final CardReaderEditPresenter presenter;

        ReadCardRunnable(CardReaderEditPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            presenter.readCard();
        }
    }

    /**
     * Each row is a LayoutPrinterText holder for its own id, with the left label and right value
     * as used in onCreate.
     */
    public static class ContentContainer extends ViewHolder<LinearLayout> {
        public LayoutPrinterText nameLayout = new LayoutPrinterText(R.id.layout_card_reader_name);
        public LayoutPrinterText typeLayout = new LayoutPrinterText(R.id.layout_card_reader_type);
        public LayoutPrinterText statusLayout = new LayoutPrinterText(R.id.layout_card_reader_status);
        public LayoutPrinterText usageLayout = new LayoutPrinterText(R.id.layout_card_reader_usage);
        public ButtonLayout buttonLayout = new ButtonLayout(R.id.layout_card_reader_buttons);

        public ContentContainer(int id) {
            super(id);
        }
    }

    /**
     * Holds the two button groups that setMode switches between.
     */
    public static class ButtonLayout extends ViewHolder<LinearLayout> {
        public DefaultModeButtons defaultModeButtons = new DefaultModeButtons(R.id.layout_card_reader_default_buttons);
        public EditModeButtons editModeButtons = new EditModeButtons(R.id.layout_card_reader_edit_buttons);

        public ButtonLayout(int id) {
            super(id);
        }
    }

    public static class DefaultModeButtons extends ViewHolder<LinearLayout> {
        public ViewHolder<Button> defaultReadButton = new ViewHolder<>(R.id.btn_card_reader_default_read);

        public DefaultModeButtons(int id) {
            super(id);
        }
    }

    public static class EditModeButtons extends ViewHolder<LinearLayout> {
        public ViewHolder<Button> editReadButton = new ViewHolder<>(R.id.btn_card_reader_edit_read);
        public ViewHolder<Button> deleteButton = new ViewHolder<>(R.id.btn_card_reader_delete);
        public ViewHolder<Button> finishButton = new ViewHolder<>(R.id.btn_card_reader_finish);

        public EditModeButtons(int id) {
            super(id);
        }
    }
}
