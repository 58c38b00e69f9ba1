/*
 * Turns column start positions into character widths and passes them, with the alignments, to
 * ThreadUtils.addRow. The stops are scaled so that the last one lands on the line's end.
 */
package com.ixsalia.print.format;

import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.util.ThreadUtils;

/**
 * Rows of a table whose columns start at fixed character positions: setWidths({0, 16, 24, 32})
 * gives columns 0-15, 16-23 and 24-31. Positions past the line are scaled down to it.
 */
public class TableBuilder {
    private final PrintContentBuilder builder;
    /**
     * With only the default single stop there is no column, so addRow writes nothing until
     * setWidths is called.
     */
    private int[] stops = {0};
    private int[] aligns = {0};

    public TableBuilder(PrintContentBuilder builder) {
        this.builder = builder;
    }

    public void setWidths(int[] stops) {
        this.stops = stops;
    }

    public void setAligns(int[] aligns) {
        this.aligns = aligns;
    }

    public void addRow(String... columns) {
        int line = builder.getCharsPerLine();
        int last = stops[stops.length - 1];
        int count = Math.min(columns.length, stops.length - 1);
        if (count <= 0) {
            return;
        }
        int[] widths = new int[count];
        int[] a = new int[count];
        for (int i = 0; i < count; i++) {
            // Stops {0, 16, 24, 32} on a 48-character line give 0-24, 24-36 and 36-48, so the
            // widths are 24, 12 and 12. If last is 0, each column spans the whole line.
            int from = last == 0 ? 0 : stops[i] * line / last;
            int to = last == 0 ? line : stops[i + 1] * line / last;
            widths[i] = Math.max(to - from, 1);
            a[i] = i < aligns.length ? aligns[i] : 0;
        }
        String[] cells = new String[count];
        System.arraycopy(columns, 0, cells, 0, count);
        ThreadUtils.addRow(builder.getBuilder(), widths, a, cells, 0);
    }
}
