package com.ixderia.securevoice.rss;

import android.widget.Filter;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import nl.matshofman.saxrssreader.RssItem;

/**
 * Filters the adapter by a case-insensitive substring match over each item's title and
 * description.
 */
class ItemFilter
    extends Filter
{
    final RssAdapter adapter;

    ItemFilter(RssAdapter paramRssAdapter)
    {
        adapter = paramRssAdapter;
    }

    private boolean containsQuery(RssItem paramRssItem, String paramStr)
    {
        // The newline between the fields means a query can match across them only if it contains a
        // newline itself.
        return (paramRssItem.getTitle() + "\n" + paramRssItem.getDescription())
                .toLowerCase()
                .contains(paramStr);
    }

    boolean matches(String query, RssItem paramModel)
    {
        return containsQuery(paramModel, query);
    }

    protected Filter.FilterResults performFiltering(CharSequence paramCharSequence)
    {
        // Lowercasing here and in containsQuery makes matching case-insensitive. An empty query
        // matches every item.
        String str = paramCharSequence.toString().toLowerCase();

        Filter.FilterResults results = new Filter.FilterResults();


        List<RssItem> matches = StreamSupport.stream(adapter.allItems)
                .filter(ItemPredicate.create(this, str))
                .collect(Collectors.toList());

        results.values = matches;
        results.count = matches.size();

        return results;
    }

    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence paramCharSequence, Filter.FilterResults results)
    {
        // Runs on the UI thread. It replaces only the visible list.
        adapter.visibleItems = ((List)results.values);
        adapter.notifyDataSetChanged();
    }
}
