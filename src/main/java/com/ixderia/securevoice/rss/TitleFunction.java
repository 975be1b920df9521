/*
 * Shared stateless function that reads the raw title text from a feed item; RssAdapter.bindItem
 * maps each item through it.
 */
package com.ixderia.securevoice.rss;

import java8.util.function.Function;

import nl.matshofman.saxrssreader.RssItem;

final class TitleFunction
      implements Function<RssItem, String>
{
    private static final TitleFunction INSTANCE = new TitleFunction();

    private TitleFunction() {}

    public static Function<RssItem, String> getInstance()
    {
        return INSTANCE;
    }

    public String apply(RssItem item)
    {
        return item.getTitle();
    }
}
