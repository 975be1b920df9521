// Replacement for the SAX RSS reader library (not served here): reads the RSS 2.0 items of a URL with the platform SAX parser.
package nl.matshofman.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssReader extends DefaultHandler {
    private final RssFeed feed = new RssFeed();
    private final StringBuilder text = new StringBuilder();
    private RssItem item;

    public static RssFeed read(URL url) throws SAXException, IOException {
        RssReader reader = new RssReader();
        try (InputStream in = url.openStream()) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, reader);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return reader.feed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("item".equals(qName)) {
            item = new RssItem();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only an item's title, link, description and content:encoded are kept; the library also
        // reads the channel's own fields, which this stub ignores.
        if (item == null) {
            return;
        }
        String value = text.toString().trim();
        switch (qName) {
            case "item": feed.getRssItems().add(item); item = null; break;
            case "title": item.title = value; break;
            case "link": item.link = value; break;
            case "description": item.description = value; break;
            case "content:encoded": item.content = value; break;
        }
    }
}
