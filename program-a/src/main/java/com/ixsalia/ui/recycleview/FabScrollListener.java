package com.ixsalia.ui.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides a floating button while the list scrolls down and shows it again when it scrolls up.
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Told when the floating button should hide or show.
     */
    public interface ScrollVisibilityListener {
        void onHide();

        void onShow();
    }

    /**
     * Scrolled distance, in pixels, that switches the button.
     */
    private static final int THRESHOLD = 20;

    private final ScrollVisibilityListener listener;
    private int distance = 0;
    private boolean visible = true;

    public FabScrollListener(ScrollVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (distance > THRESHOLD && visible) {
            listener.onHide();
            visible = false;
            distance = 0;
        } else if (distance < -THRESHOLD && !visible) {
            listener.onShow();
            visible = true;
            distance = 0;
        }
        // Only movement against the current state is added up.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            distance += dy;
        }
    }
}
