package com.ixsalia.pos.help;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;

/**
 * Shows the help page of a message: the "url" and "title" extras, with links opened in the same
 * view and a loading indicator while the page loads.
 */
public class HelpWebViewActivity extends SimpleWebViewActivity {
    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = findViewById(R.id.loading);
        show_webview.setWebViewClient(new NoRedirectWebViewClient(this));
        show_webview.setWebChromeClient(new ProgressChromeClient(this));
    }
}
