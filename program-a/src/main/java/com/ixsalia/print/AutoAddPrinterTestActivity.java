package com.ixsalia.print;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test page for adding printers automatically (Settings > printers): searches the network for
 * printers and lists what it finds, and refreshes printer.json from the app's assets and shows it.
 */
public class AutoAddPrinterTestActivity extends ActivityRoot {
    TextView statusView;
    private TextView outputView;
    private PrintTask discovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_add_printer_test);
        statusView = (TextView) findViewById(R.id.tvAutoAddStatus);
        outputView = (TextView) findViewById(R.id.tvAutoAddOutput);
        findViewById(R.id.btnAutoAddDiscover).setOnClickListener(new AutoAddTestFirstClickListener(this));
        findViewById(R.id.btnAutoAddPrinterJson).setOnClickListener(new AutoAddTestSecondClickListener(this));
    }

    /** Shows the text in the status line; callable from any thread. */
    final void postStatus(String text) {
        runOnUiThread(new StatusTextRunnable(this, text));
    }

    final void startDiscovery() {
        stopDiscovery();
        outputView.setText("");
        discovery = PrintManager.INSTANCE.openNetPrinterDiscoverySession();
        discovery.setObserver(new AutoAddSearchCallback(this));
        discovery.start();
    }

    final void stopDiscovery() {
        if (discovery != null) {
            discovery.cancel();
            discovery = null;
        }
    }

    /** Lists a found printer; runs on the UI thread. */
    final void onPrinterFound(PrinterSession printer) {
        PrinterInfo info = printer.getPrinterInfo();
        outputView.append(info.getName() + "  " + info.getIdentifier() + "\n");
    }

    /** Brings printer.json up to date with the packaged copy and shows the file. */
    final void refreshPrinterJsonView() {
        boolean changed = new PrinterJsonManager(this).refreshPrinterConfig();
        postStatus("printer.json " + (changed ? "updated" : "unchanged"));
        File file = new File(getApplicationInfo().dataDir, "printer.json");
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            outputView.setText(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            outputView.setText(e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        new AutoAddStartRunnable(this).run();
        super.onDestroy();
    }
}
