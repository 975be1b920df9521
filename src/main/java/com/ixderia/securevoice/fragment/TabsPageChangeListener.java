/*
 * Keeps the tabs fragment in step with its ViewPager. While a page scrolls, it slides the floating
 * action button. When a page is selected, it records the index, pushes contacts to a page that can
 * receive them, clears the search and updates the button.
 */
package com.ixderia.securevoice.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ixderia.securevoice.contacts.Contact;

import java.util.List;

class TabsPageChangeListener implements OnPageChangeListener {
    final TabsFragment fragment;

    TabsPageChangeListener(final TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        if (position == 1) {
            // Distance that moves the button from its laid-out spot to the horizontal center. With
            // width 1080, right edge 1040 and button width 168: 1080 - 1040 - 456 = -416, so at
            // offset 0.5 the button slides 208 to the left.
            final int translationX = fragment.binding.coordinatorLayout.getWidth()
                    - fragment.binding.fab.getRight()
                    - ((fragment.binding.coordinatorLayout.getWidth()
                            - fragment.binding.fab.getWidth()) / 2);
            fragment.binding.fab.setTranslationX((int) (translationX * offset));
            return;
        }
        // Scrolling from page 0 keeps the button at its laid-out place; scrolling from any page
        // past 1 leaves the translation unchanged.
        if (position == 0) {
            fragment.binding.fab.setTranslationX(0.0f);
        }
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedTabIndex = position;

        Fragment currentFragment = fragment.tabsAdapter.getItem(position);
        if (currentFragment instanceof ContactListReceiver) {
            List<Contact> listedContacts;
            // The page at position 2 gets only the starred contacts. Other receiver pages get the
            // contacts as they are.
            if (position == 2) {
                listedContacts = fragment.filterStarred(fragment.contacts);
            } else {
                listedContacts = fragment.contacts;
            }
            ((ContactListReceiver) currentFragment).setFilteredContacts(listedContacts);
        }

        fragment.clearSearchAndRefresh();
        fragment.updateFab(position);
    }
}
