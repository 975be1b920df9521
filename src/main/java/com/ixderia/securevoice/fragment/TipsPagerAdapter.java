/*
 * Supplies tip pages to a ViewPager by cycling through a fixed array of layout ids. It inflates a
 * new view for each position and fills in the text of the first and last tip layouts from the
 * fragment.
 */
package com.ixderia.securevoice.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderia.securevoice.R;

/**
 * Shows the tip pages, repeated endlessly.
 */
class TipsPagerAdapter extends PagerAdapter {
    final TipsFragment fragment;
    private Context mContext;
    private int[] pageLayouts;

    public TipsPagerAdapter(final TipsFragment fragment, final Context mContext, final
    int[] pageLayouts) {
        this.fragment = fragment;
        this.mContext = mContext;
        this.pageLayouts = pageLayouts;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reporting the largest int lets the pager scroll on without end, and instantiateItem maps
        // any position back into the layout array.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // The position picks its layout by remainder: with three layouts, position 7 uses 7 % 3 =
        // 1, the second layout.
        final ViewGroup layout = (ViewGroup) inflater.inflate(pageLayouts[position % pageLayouts
                .length], container, false);

        if (R.layout.item_tips_0 == pageLayouts[position % pageLayouts.length]) {
            final TextView tips_description = layout.findViewById(R.id.tips_description);
            tips_description.setText(fragment.getFirstTipText());
        }

        // Only item_tips_0 and item_tips_4 get text set at runtime; all other layouts are shown as
        // inflated.
        switch (pageLayouts[position % pageLayouts.length]) {
            case R.layout.item_tips_0:
                final TextView tips_description = layout.findViewById(R.id.tips_description);
                tips_description.setText(fragment.getFirstTipText());
                break;
            case R.layout.item_tips_4:
                final TextView tips_description_4 = layout.findViewById(R.id.tips_description_4);
                tips_description_4.setText(fragment.getLastTipText());
                break;
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(final View view,
                                    final Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }
}
