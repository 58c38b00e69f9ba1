/*
 * Runs on the main thread, posted by FloatingWindowManager.remove. It takes the icon out of the
 * recorded container if the icon is attached, then clears the manager's floatingView so the next
 * add creates a fresh icon. It does nothing when no icon exists.
 */
package com.ixsalia.dualscreenadvert.floatingview;

import androidx.core.view.ViewCompat;

 class RemoveViewTask implements Runnable {

    final FloatingWindowManager windowManager;
    RemoveViewTask(FloatingWindowManager windowManager){
        this.windowManager=windowManager;
    }

    @Override
    public void run() {

        if(windowManager.floatingView==null){
            return;
        }

        if(ViewCompat.isAttachedToWindow(windowManager.floatingView)&&windowManager.mContainer!=null){
            windowManager.mContainer.removeView(windowManager.floatingView);
        }

        // The icon is cleared even when it was not attached or no container was recorded.
        windowManager.floatingView=null;

    }
}
