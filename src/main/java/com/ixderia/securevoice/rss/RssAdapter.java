/*
 * Adapts a list of feed items to a list view and supports text filtering. setItems points both
 * allItems and visibleItems at the same list, and ItemFilter later replaces only visibleItems.
 * getView reuses a recycled row view, or inflates a new one, keeps a view holder in the view's
 * tag, and binds the title and description as parsed HTML.
 */
package com.ixderia.securevoice.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixderia.securevoice.R;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import nl.matshofman.saxrssreader.RssItem;

public class RssAdapter
    extends BaseAdapter
    implements Filterable
{
    /**
     * Unfiltered source for ItemFilter; the constructor assigns it again through setItems.
     */
    List<RssItem> allItems = new ArrayList<>();
    private Filter filter = new ItemFilter(this);
    private LayoutInflater mInflater;
    /**
     * Rows shown now; getCount, getItem and getRssItem all index into this list, not allItems.
     */
    List<RssItem> visibleItems = new ArrayList<>();

    public RssAdapter(Context ctx, List<RssItem> list)
    {
        mInflater = LayoutInflater.from(ctx);
        setItems(list);
    }

    private View obtainItemView(View convertView)
    {

        if (convertView == null) {
            // A null parent inflates the row without attaching it; the list view adds it itself.
            convertView = mInflater.inflate(R.layout.item_rss, null);
        }
        return convertView;
    }

    private RssAdapter$ViewHolder getViewHolder(View itemView)
    {
        // The tag caches the holder, so the view lookups happen only the first time a row view is
        // used.
        RssAdapter$ViewHolder holder = (RssAdapter$ViewHolder)itemView.getTag();
        if (holder == null)
        {
            holder = new RssAdapter$ViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    private void bindItem(int position, RssAdapter$ViewHolder holder)
    {
        // A null item or a null field falls back to "", and Optional.of keeps the chain non-empty.
        // So a recycled row always gets its text replaced, for example with empty text, and never
        // keeps the previous item's text.
        Optional optional = Optional.ofNullable(getRssItem(position));
        ((Optional)Optional.of(optional.map(TitleFunction.getInstance()).orElse(""))).map(TitleHtmlFunction.getInstance()).ifPresent(TitleConsumer.create(holder));
        ((Optional)Optional.of(optional.map(DescriptionFunction.getInstance()).orElse(""))).map(DescriptionHtmlFunction.getInstance()).ifPresent(DescriptionConsumer.create(holder));
    }

    public RssItem getRssItem(int index)
    {
        return visibleItems.get(index);
    }

    public int getCount()
    {
        // A null list, as from setItems(null), counts as zero rows instead of throwing.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    public Filter getFilter()
    {
        return filter;
    }

    public Object getItem(int index)
    {
        return getRssItem(index);
    }

    public long getItemId(int index)
    {
        // The position is used as the id, so ids are not stable across filtering or setItems.
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent)
    {
        convertView = obtainItemView(convertView);
        bindItem(index, getViewHolder(convertView));
        return convertView;
    }

    public void setItems(List<RssItem> list)
    {
        // Both fields share one list until a filter result replaces visibleItems; clearing any
        // filter must happen separately.
        allItems = list;
        visibleItems = list;
        notifyDataSetChanged();
    }
}
