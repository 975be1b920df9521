/*
 * Filters RssAdapter's full item list by a case-insensitive substring query. Android's Filter
 * calls performFiltering off the UI thread and then publishResults on it. The new list replaces
 * adapter.visibleItems, while adapter.allItems is left unchanged.
 */
package com.ixderia.securevoice.rss;

import android.widget.Filter;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import nl.matshofman.saxrssreader.RssItem;

class ItemFilter
    extends Filter
{
    final RssAdapter adapter;

    ItemFilter(RssAdapter adapter)
    {
        this.adapter = adapter;
    }

    private boolean containsQuery(RssItem item, String query)
    {
        // Title and description are joined with a newline, so a query cannot match text that spans
        // the end of the title and the start of the description.
        return (item.getTitle() + "\n" + item.getDescription())
                .toLowerCase()
                .contains(query);
    }

    boolean matches(String query, RssItem item)
    {
        return containsQuery(item, query);
    }

    protected Filter.FilterResults performFiltering(CharSequence constraint)
    {
        // The query is lower-cased here once, because containsQuery lower-cases only the item text
        // and expects a query that is already lower case.
        String query = constraint.toString().toLowerCase();

        Filter.FilterResults results = new Filter.FilterResults();


        List<RssItem> matches = StreamSupport.stream(adapter.allItems)
                .filter(ItemPredicate.create(this, query))
                .collect(Collectors.toList());

        results.values = matches;
        results.count = matches.size();

        return results;
    }

    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, Filter.FilterResults results)
    {
        // Swapping the list and then notifying makes the list view ask again for counts and rows
        // from the filtered items.
        adapter.visibleItems = ((List)results.values);
        adapter.notifyDataSetChanged();
    }
}
