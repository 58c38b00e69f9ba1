package com.ixsalia.print.content;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtils;

/**
 * Lays out receipt text on a PrintContent.Builder: lines, centred titles, divider lines and rows
 * of columns sized for the paper width. Column widths are proportions of the line (for example
 * {17, 15} on 58 mm paper gives 17 and 15 characters).
 */
public class PrintContentBuilder {
    private final PrintContent.Builder builder;
    private int width = 58;
    private int size = PrintContent.Builder.SIZE_NORMAL;
    private int[] columnWidths = {1, 1};
    private int[] columnAlignments = null;

    public PrintContentBuilder() {
        this(new PrintContent.Builder());
    }

    public PrintContentBuilder(PrintContent.Builder builder) {
        this.builder = builder;
    }

    public PrintContent.Builder getBuilder() {
        return builder;
    }

    /** Paper width in millimetres. */
    public void setWidth(int width) {
        this.width = width;
        builder.setWidth(width);
    }

    public int getWidth() {
        return width;
    }

    /** Font size of the following text (PrintContent.Builder.SIZE_...). */
    public void setSize(int size) {
        this.size = size;
    }

    public void setColumnWidths(int[] widths) {
        this.columnWidths = widths;
    }

    public void setWidths(int[] widths) {
        setColumnWidths(widths);
    }

    /** Column alignments: 0 left, 1 centre, 2 right; by default the last column is right. */
    public void setColumnAlignments(int[] alignments) {
        this.columnAlignments = alignments;
    }

    public void setAligns(int[] alignments) {
        setColumnAlignments(alignments);
    }

    /** Characters on one line at the current width. */
    public int getCharsPerLine() {
        return ThreadUtils.charsPerLine(width);
    }

    public PrintContentBuilder appendLine(String line) {
        builder.addSizedText(line == null ? "" : line, size);
        return this;
    }

    public PrintContentBuilder appendText(String text) {
        return appendLine(text);
    }

    public PrintContentBuilder appendCenter(String text) {
        builder.addSizedAlignedText(text == null ? "" : text, size, PrintContent.Builder.ALIGN_CENTER);
        return this;
    }

    /** A centred title in the large size. */
    public PrintContentBuilder appendTitle(String title) {
        builder.addSizedAlignedText(title == null ? "" : title, PrintContent.Builder.SIZE_BIG,
                PrintContent.Builder.ALIGN_CENTER);
        return this;
    }

    /** A full line of the character. */
    public PrintContentBuilder appendDivider(char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getCharsPerLine(); i++) {
            sb.append(c);
        }
        builder.addLine(sb.toString());
        return this;
    }

    public PrintContentBuilder appendSeparator(char c) {
        return appendDivider(c);
    }

    private int[] charWidths(int columns) {
        int total = getCharsPerLine();
        int[] proportions = columnWidths;
        int n = columns;
        boolean equal = proportions.length < n;
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += equal ? 0 : Math.max(proportions[i], 0);
        }
        int[] widths = new int[n];
        int used = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = sum == 0 ? total / n : total * Math.max(proportions[i], 0) / sum;
            used += widths[i];
        }
        if (n > 0) {
            widths[n - 1] += total - used;
        }
        return widths;
    }

    private int[] alignments(int columns) {
        int[] aligns = new int[columns];
        for (int i = 0; i < columns; i++) {
            if (columnAlignments != null && i < columnAlignments.length) {
                aligns[i] = columnAlignments[i];
            } else {
                aligns[i] = i == columns - 1 && columns > 1 ? 2 : 0;
            }
        }
        return aligns;
    }

    /** One row, a column per value, laid out by the column widths and alignments. */
    public PrintContentBuilder appendColumns(String... columns) {
        int[] widths = charWidths(columns.length);
        ThreadUtils.addRow(builder, widths, alignments(widths.length), columns, size);
        return this;
    }

    public PrintContentBuilder appendRow(String... columns) {
        return appendColumns(columns);
    }

    /** A header row. */
    public PrintContentBuilder setHeaders(String... headers) {
        return appendColumns(headers);
    }

    public PrintContent build() {
        return builder.build();
    }
}
