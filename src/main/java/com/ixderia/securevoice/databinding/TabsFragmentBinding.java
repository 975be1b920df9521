/*
 * Binds the tabs fragment layout to typed fields: the constructor gathers its views into a slot
 * array and keeps the root, tab layout, coordinator, pager, floating action button and a plain
 * View. No variables are bound, so the dirty flag only records whether a rebind is pending.
 * invalidateAll sets it and requests a rebind, executeBindings resets it to zero, and
 * hasPendingBindings reads it. bind accepts only a view whose tag names this layout.
 */
package com.ixderia.securevoice.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixderia.securevoice.R;

public class TabsFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so six slots are
     * requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fab;
    public final TabLayout tabLayout;
    public final View viewBlockTouch;
    public final ViewPager viewpager;
    private final RelativeLayout mboundView0;
    /**
     * Nonzero from the start, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.fab, 4);
        sViewsWithIds.put(R.id.view_block_touch, 5);
    }

    public TabsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coordinatorLayout = (CoordinatorLayout) bindings[2];
        this.fab = (FloatingActionButton) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag leaves the root free for setRootTag to store this binding on it.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewBlockTouch = (View) bindings[5];
        this.viewpager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static TabsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/frg_tabs_0".equals(view.getTag())) {
            return new TabsFragmentBinding(bindingComponent, view);
        }
        // Rejects a view from any other layout before its children are cast.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
