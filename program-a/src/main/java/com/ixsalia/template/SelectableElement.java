package com.ixsalia.template;

/**
 * A {@link LabelElement} that can be picked by touch and selected for editing.
 */
public interface SelectableElement extends LabelElement {
    void setSelected(boolean selected);

    boolean isSelected();

    /**
     * @return whether the view point (x, y) lies on this item
     */
    boolean contains(float x, float y);
}
