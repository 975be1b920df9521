package com.ixderia.securevoice.rss;

import android.text.Spanned;

import java8.util.function.Consumer;

/**
 * Created anew on each bind because it captures one row's holder. It sets the rendered title on
 * that row.
 */
final class TitleConsumer
    implements Consumer<Spanned>
{
    private final RssAdapter$ViewHolder holder;

    private TitleConsumer(RssAdapter$ViewHolder paramViewHolder)
    {
        holder = paramViewHolder;
    }

    public static Consumer<Spanned> create(RssAdapter$ViewHolder paramViewHolder)
    {
        return new TitleConsumer(paramViewHolder);
    }

    public void accept(Spanned paramSpanned)
    {
        holder.title.setText(paramSpanned);
    }
}
