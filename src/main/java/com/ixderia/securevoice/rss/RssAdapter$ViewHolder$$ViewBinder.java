/*
 * Fills a view holder's title and description fields by looking up their ids in the source view
 * and casting the results to TextView. bind is used when a row view is first wrapped, and unbind
 * nulls both fields so the holder no longer holds on to the views.
 */
package com.ixderia.securevoice.rss;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

public class RssAdapter$ViewHolder$$ViewBinder<T extends RssAdapter$ViewHolder>
    implements ButterKnife.ViewBinder<T>
{
    public void bind(ButterKnife.Finder finder, T holder, Object source)
    {
        // The "field 'title'" text names the target field in ButterKnife's error message if the
        // view is missing or is the wrong type.
        holder.title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textview_rss_title, "field 'title'"), R.id.textview_rss_title, "field 'title'"));
        holder.description = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textview_rss_description, "field 'description'"), R.id.textview_rss_description, "field 'description'"));
    }

    public void unbind(T target)
    {
        target.title = null;
        target.description = null;
    }
}
