/*
 * Shared stateless function that turns description markup into styled text with Html.fromHtml; its
 * output goes to DescriptionConsumer, which sets it on the row.
 */
package com.ixderia.securevoice.rss;

import android.text.Html;
import android.text.Spanned;

import java8.util.function.Function;

final class DescriptionHtmlFunction
        implements Function<String, Spanned>
{
    private static final DescriptionHtmlFunction INSTANCE = new DescriptionHtmlFunction();

    private DescriptionHtmlFunction() {}

    public static Function<String, Spanned> getInstance()
    {
        return INSTANCE;
    }

    public Spanned apply(String html)
    {
        return Html.fromHtml(html);
    }
}
