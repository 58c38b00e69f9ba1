/*
 * Shows a fixed sample print layout as styled text. A five-column table is built, rendered by
 * PrintUsageHelper for a given paper width, and placed in a TextView. The view holder must exist
 * before setPreview runs, and onCreateView ensures this by inflating first.
 */
package com.ixsalia.print;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.PrintUsageHelper;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;

public class PrintDebugPreviewFragment extends FragmentRoot  {
    PreviewHolder content;

    private PrintContent buildPreviewContent() {
        PrintContentBuilder builder = new PrintContentBuilder();
        // Widths and aligns need one entry per header, five each here; the widths sum to 32.
        builder.setWidths(new int[] {6, 7, 6, 6, 7});
        builder.setHeaders("No.", "Sales Amount", "GST", "Adj/Disc", "Total Amount");
        builder.setAligns(new int[] {0, 0, 0, 0, 0});
        return builder.build();
    }

    private void setPreview(PrintContent content, int paperWidth) {
        Spannable spannableContent = PrintUsageHelper.buildSpannableContent(getActivity(), content, paperWidth);
        this.content.tvPreview.setText(spannableContent);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = PreviewHolder.inflate(inflater);
        setPreview(buildPreviewContent(), 58);

        return content.root;
    }

    public static class PreviewHolder {
        public View root;

        public TextView tvPreview;

        public PreviewHolder(View root) {
            this.root = root;
            tvPreview = (TextView) ViewUtils.findViewInView(root, R.id.tv_preview);
        }

        public static PreviewHolder inflate(LayoutInflater inflater) {
            // Inflates with no parent, so the layout's own root view is returned unattached and
            // the fragment hands it back from onCreateView.
            return new PreviewHolder(inflater.inflate(R.layout.fragment_print_debug_preview, null));
        }

    }


}
