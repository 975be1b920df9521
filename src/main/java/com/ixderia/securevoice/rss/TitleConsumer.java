/*
 * Puts parsed title text into the title TextView of the view holder it was built with;
 * RssAdapter.bindItem makes one for each binding.
 */
package com.ixderia.securevoice.rss;

import android.text.Spanned;

import java8.util.function.Consumer;

final class TitleConsumer
    implements Consumer<Spanned>
{
    private final RssAdapter$ViewHolder holder;

    private TitleConsumer(RssAdapter$ViewHolder holder)
    {
        this.holder = holder;
    }

    public static Consumer<Spanned> create(RssAdapter$ViewHolder holder)
    {
        return new TitleConsumer(holder);
    }

    public void accept(Spanned title)
    {
        holder.title.setText(title);
    }
}
