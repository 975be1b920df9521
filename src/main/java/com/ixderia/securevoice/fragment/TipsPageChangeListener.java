package com.ixderia.securevoice.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class TipsPageChangeListener implements OnPageChangeListener {
    final TipsFragment fragment;

    TipsPageChangeListener(final TipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A user drag pauses auto-scroll for 30 s. This clears every pending message on the
        // handler.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Cancel old callbacks.
            fragment.mHandler.removeCallbacksAndMessages(null);

            // Restart auto scroller after user interacts.
            fragment.mHandler.postDelayed(fragment.autoScrollRunnable, 30000L);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectIndicator(position);
    }
}
