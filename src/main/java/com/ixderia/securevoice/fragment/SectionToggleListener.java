/*
 * Flips a container between expanded and collapsed each time its label is clicked. It shows or
 * hides the first childCount children, leaving the label itself alone, and keeps the state in the
 * container's tag.
 */
package com.ixderia.securevoice.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Click listener that toggles the visibility of a set of sections
 */
class SectionToggleListener implements View.OnClickListener {
    final ContactEditFragment fragment;
    final ViewGroup container;
    final int childCount;

    SectionToggleListener(final ContactEditFragment fragment, final ViewGroup container, final
    int childCount) {
        this.fragment = fragment;
        this.container = container;
        this.childCount = childCount;
    }

    @Override
    public void onClick(final View labelView) {
        // Only the tag "collapsed" expands; any other tag, or no tag at all, collapses, so a
        // container with no tag collapses on the first click.
        final boolean expand = "collapsed".equals(container.getTag());
        final int visibility = expand ? View.VISIBLE : View.GONE;
        for (int i = 0; i < childCount; ++i) {
            final View childView = container.getChildAt(i);
            if (childView == labelView) {
                // this one stays always visible
                continue;
            }
            childView.setVisibility(visibility);
        }

        // Toggle drawable level and container tag.
        final TextView labelTextView = (TextView) labelView;
        // Index 2 of the compound drawables is the right-hand one; level 1 marks expanded and
        // level 0 marks collapsed.
        Drawable drawable = labelTextView.getCompoundDrawables()[2];
        if (visibility == View.VISIBLE) {
            container.setTag("expanded");
            drawable.setLevel(1);
        } else {
            container.setTag("collapsed");
            drawable.setLevel(0);
        }
    }
}
