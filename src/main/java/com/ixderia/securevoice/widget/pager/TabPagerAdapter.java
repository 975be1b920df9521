/*
 * Pager adapter over a fixed fragment list with optional tab titles; the page count and items come
 * straight from the fragment list.
 */
package com.ixderia.securevoice.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import java8.util.Optional;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // Without a titles list every tab gets an empty title.
        this(fragmentManager, fragments, null);
    }

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The titles list may be shorter than the fragment list; the count follows fragments only.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when titles is null or too short: with two titles, position
        // 2 fails the size check and yields "" instead of throwing.
        return (CharSequence) Optional.ofNullable(titles)
                .filter(SizeBoundPredicate.forIndex(position))
                .map(ItemAtIndexFunction.forIndex(position))
                .orElse("");

    }

}
