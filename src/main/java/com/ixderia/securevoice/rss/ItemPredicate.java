package com.ixderia.securevoice.rss;

import java8.util.function.Predicate;

import nl.matshofman.saxrssreader.RssItem;

/**
 * Carries one query, already lowercased by ItemFilter, so a stream can test each item against it.
 */
final class ItemPredicate
        implements Predicate<RssItem>
{
    private final ItemFilter filter;
    private final String query;

    private ItemPredicate(ItemFilter paramModelFilter, String paramStr)
    {
        filter = paramModelFilter;
        query = paramStr;
    }

    public static Predicate<RssItem> create(ItemFilter paramModelFilter, String paramStr)
    {
        return new ItemPredicate(paramModelFilter, paramStr);
    }

    public boolean test(RssItem paramRssItem)
    {
        return filter.matches(query, paramRssItem);
    }
}
