/*
 * Adapts ItemFilter.matches to a stream Predicate by fixing one lower-cased query, so
 * performFiltering can pass it to filter for each item.
 */
package com.ixderia.securevoice.rss;

import java8.util.function.Predicate;

import nl.matshofman.saxrssreader.RssItem;

final class ItemPredicate
        implements Predicate<RssItem>
{
    private final ItemFilter filter;
    private final String query;

    private ItemPredicate(ItemFilter filter, String query)
    {
        this.filter = filter;
        this.query = query;
    }

    public static Predicate<RssItem> create(ItemFilter filter, String query)
    {
        return new ItemPredicate(filter, query);
    }

    public boolean test(RssItem item)
    {
        return filter.matches(query, item);
    }
}
