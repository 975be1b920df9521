/*
 * Puts a parsed description into the description TextView of the view holder it was built with;
 * RssAdapter.bindItem makes one for each binding and hands it to ifPresent.
 */
package com.ixderia.securevoice.rss;

import android.text.Spanned;

import java8.util.function.Consumer;

final class DescriptionConsumer
        implements Consumer<Spanned>
{
    private final RssAdapter$ViewHolder holder;

    private DescriptionConsumer(RssAdapter$ViewHolder holder)
    {
        this.holder = holder;
    }

    public static Consumer<Spanned> create(RssAdapter$ViewHolder holder)
    {
        return new DescriptionConsumer(holder);
    }

    public void accept(Spanned description)
    {
        holder.description.setText(description);
    }
}
