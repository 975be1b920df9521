/*
 * Shared stateless function that turns title markup into styled text with Html.fromHtml; its
 * output goes to TitleConsumer for display.
 */
package com.ixderia.securevoice.rss;

import android.text.Html;
import android.text.Spanned;

import java8.util.function.Function;

final class TitleHtmlFunction
      implements Function<String, Spanned>
{
    private static final TitleHtmlFunction INSTANCE = new TitleHtmlFunction();

    private TitleHtmlFunction() {}

    public static Function<String, Spanned> getInstance()
    {
        return INSTANCE;
    }

    public Spanned apply(String html)
    {
        return Html.fromHtml(html);
    }
}
