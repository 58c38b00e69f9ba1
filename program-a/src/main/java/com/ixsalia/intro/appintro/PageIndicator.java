/*
 * Contract for a page indicator. newInstance builds the view, initialize sets the page count and
 * setSelectedPage marks the current page; both implementations need newInstance first.
 */
package com.ixsalia.intro.appintro;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public interface PageIndicator {
    void setSelectedPage(int currentPage);

    void initialize(int count);

    View newInstance(@NonNull Context context);
}
