package com.ixderia.securevoice.rss;

/**
 * Receives one item's title, description and link to show, or just a title to set.
 */
public interface RssDisplay
{
    void showItem(String title, String description, String link);

    void setTitle(String title);
}
