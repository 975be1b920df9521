package com.ixderia.securevoice.rss;

import android.text.Spanned;

import java8.util.function.Consumer;

/**
 * Created anew on each bind because it captures one row's holder. It sets the rendered description
 * on that row.
 */
final class DescriptionConsumer
        implements Consumer<Spanned>
{
    private final RssAdapter$ViewHolder holder;

    private DescriptionConsumer(RssAdapter$ViewHolder paramViewHolder)
    {
        holder = paramViewHolder;
    }

    public static Consumer<Spanned> create(RssAdapter$ViewHolder paramViewHolder)
    {
        return new DescriptionConsumer(paramViewHolder);
    }

    public void accept(Spanned paramSpanned)
    {
        holder.description.setText(paramSpanned);
    }
}
