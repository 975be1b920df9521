// Replacement for the SAX RSS reader library's item (see RssReader).
package nl.matshofman.saxrssreader;

public class RssItem {
    String title;
    String link;
    String description;
    String content;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}
