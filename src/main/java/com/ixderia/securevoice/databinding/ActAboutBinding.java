/*
 * Binds the about screen's layout to typed fields: the constructor collects its views into a slot
 * array and keeps the scroll root and six text views. The layout has no bound variables, so the
 * dirty-flag cycle only tracks whether a rebind is pending. invalidateAll marks the binding dirty
 * and requests a rebind, executeBindings clears the flag, and hasPendingBindings reports whether
 * it is still set. bind accepts a view only when its tag marks it as this layout.
 */
package com.ixderia.securevoice.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;

public class ActAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * seven slots are requested in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView aboutText;
    public final TextView fromText;
    public final TextView moreInfoText;
    public final TextView urlMoreInfoText;
    public final TextView urlSecureGroupText;
    public final TextView versionText;
    private final NestedScrollView mboundView0;
    /**
     * Starts nonzero, so a rebind counts as pending even before invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.textview_version, 1);
        sViewsWithIds.put(R.id.textview_about_text, 2);
        sViewsWithIds.put(R.id.textview_more_info, 3);
        sViewsWithIds.put(R.id.textview_from, 4);
        sViewsWithIds.put(R.id.textview_url_securegroup, 5);
        sViewsWithIds.put(R.id.textview_url_more_info, 6);
    }

    public ActAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The root's tag is cleared here, and setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.aboutText = (TextView) bindings[2];
        this.fromText = (TextView) bindings[4];
        this.moreInfoText = (TextView) bindings[3];
        this.urlMoreInfoText = (TextView) bindings[6];
        this.urlSecureGroupText = (TextView) bindings[5];
        this.versionText = (TextView) bindings[1];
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
        // Always false, because the layout declares no variables to set.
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

    public static ActAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/act_about_0".equals(view.getTag())) {
            return new ActAboutBinding(bindingComponent, view);
        }
        // A view inflated from another layout fails here instead of being cast to the wrong view
        // types.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
