package com.ixderia.securevoice.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class TipsPageChangeListener implements OnPageChangeListener {
    final TipsFragment fragment;

    TipsPageChangeListener(final TipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is SCROLL_STATE_DRAGGING, so a user drag pauses auto-scroll for 30 s. This
        // clears every pending message on the handler.
        if (state == 1) {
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
