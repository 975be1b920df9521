// Replacement for the SAX RSS reader library's feed (see RssReader).
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {
    private final ArrayList<RssItem> rssItems = new ArrayList<>();

    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }
}
