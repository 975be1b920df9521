/*
 * Moves the tips pager forward one page with smooth scrolling, for example from page 3 to 4, and
 * reposts itself 7 s later; it stops once the next index would reach the adapter's count.
 */
package com.ixderia.securevoice.fragment;

class TipsAutoScrollRunnable implements Runnable {
    final TipsFragment fragment;

    TipsAutoScrollRunnable(final TipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int nextPage = fragment.mViewPager.getCurrentItem() + 1;
        if (nextPage < fragment.mPagerAdapter.getCount()) {
            fragment.mViewPager.setCurrentItem(nextPage, true);

            // Reschedule if successful.
            fragment.mHandler.postDelayed(this, 7000L);
        }
    }
}
