/*
 * Shared stateless function that reads the raw description text from a feed item;
 * RssAdapter.bindItem maps an item through it before HTML parsing.
 */
package com.ixderia.securevoice.rss;

import java8.util.function.Function;

import nl.matshofman.saxrssreader.RssItem;

final class DescriptionFunction
        implements Function<RssItem, String>
{
    private static final DescriptionFunction INSTANCE = new DescriptionFunction();

    private DescriptionFunction() {}

    public static Function<RssItem, String> getInstance()
    {
        return INSTANCE;
    }

    public String apply(RssItem item)
    {
        return item.getDescription();
    }
}
