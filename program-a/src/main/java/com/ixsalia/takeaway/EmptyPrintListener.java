package com.ixsalia.takeaway;

import com.ixsalia.print.model.PrintTask2;

/**
 * Declares no methods, so it compiles only while StatusObserver leaves none abstract.
 */
class EmptyPrintListener implements PrintTask2.StatusObserver {
}
