package com.ixsalia.print.usage;

/**
 * The print settings of one usage; every usage prints on paper of a given width.
 */
public interface PrintSettings {
    int getWidth();
}
