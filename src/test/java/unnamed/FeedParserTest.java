/*
 * Runs RSS 2.0 text through FeedParser, which reports back through the listener methods
 * onChannelFinish and onFinish; Heard records both calls. The tests cover channel and item fields,
 * the mapping of the syndication updatePeriod terms, and inputs that give no channel but still
 * finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FeedParserTest {
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<rss version=\"2.0\" xmlns:sy=\"http://purl.org/rss/1.0/modules/syndication/\""
            + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>\n";

    /** What the parser hands its listener. */
    static final class Heard implements ListItemRenderer {
        final List<Channel> channels = new ArrayList<>();
        boolean finished;

        public void onChannelFinish(Channel channel) {
            channels.add(channel);
        }

        public void onFinish() {
            finished = true;
        }
    }

    static Heard parse(String xml) {
        Heard heard = new Heard();
        // The constructor alone runs the whole parse, because parse reads the recorded results
        // straight after it returns.
        new FeedParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), heard);
        return heard;
    }

    @Test
    public void readsChannelAndItemsSkippingUnknownElementsAndFieldsAfterTheItems() {
        Heard heard = parse(HEAD
                + "<title>Sample</title><image><url>x.png</url><title>logo</title></image>\n"
                + "<lastBuildDate>Wed, 16 Dec 2026 08:30:00 +0000</lastBuildDate>\n"
                + "<sy:updatePeriod>daily</sy:updatePeriod><sy:updateFrequency>3</sy:updateFrequency>\n"
                + "<item><guid>g1</guid><title>First</title><category><x>c</x></category>"
                + "<pubDate>Tue, 15 Dec 2026 10:00:00 GMT</pubDate>"
                + "<content:encoded><![CDATA[<p>One & two</p>]]></content:encoded></item>\n"
                + "<junk>between</junk>\n"
                + "<item><title>Second</title></item>\n"
                + "<description>after the items</description>\n"
                + "</channel></rss>");
        assertTrue(heard.finished);
        // The image's title, the category's child element and the junk element must not change the
        // channel's fields or add items.
        assertEquals(1, heard.channels.size());
        Channel c = heard.channels.get(0);
        assertEquals("Sample", c.title);
        assertEquals("Wed, 16 Dec 2026 08:30:00 +0000", c.lastBuildDateText);
        assertEquals(1797409800000L, c.lastBuildDate.getTime());
        // The term daily maps to step 1, as in the term table of the next test.
        assertEquals(1, c.updatePeriod);
        assertEquals(3, c.updateFrequency);
        // The description placed after the items is not read, so it stays null.
        assertNull(c.description);
        assertEquals(2, c.items.size());
        FeedItem first = (FeedItem) c.items.elementAt(0);
        assertEquals("First", first.title);
        assertEquals("Tue, 15 Dec 2026 10:00:00 GMT", first.pubDateText);
        assertEquals(1797328800000L, first.pubDate.getTime());
        // CDATA content is kept verbatim, with its markup and the bare ampersand.
        assertEquals("<p>One & two</p>", first.content);
        assertEquals("Second", ((FeedItem) c.items.elementAt(1)).title);
    }

    @Test
    public void updatePeriodTermsMapToTheirSteps() {
        String[] terms = {"hourly", "daily", "weekly", "monthly", "yearly", "fortnightly"};
        // An unknown term such as fortnightly falls back to step 0, the same as hourly.
        int[] steps = {0, 1, 2, 3, 4, 0};
        for (int i = 0; i < terms.length; i++) {
            Heard heard = parse(HEAD + "<sy:updatePeriod>" + terms[i] + "</sy:updatePeriod></channel></rss>");
            assertEquals(terms[i], steps[i], heard.channels.get(0).updatePeriod);
        }
    }

    @Test
    public void aBadFrequencyOrANonRssDocumentGivesNoChannelButFinishes() {
        for (String xml : new String[] {
                HEAD + "<title>T</title><sy:updateFrequency>often</sy:updateFrequency></channel></rss>",
                "<feed><title>Not RSS</title></feed>",
                "<rss><item><title>no channel</title></item></rss>"}) {
            Heard heard = parse(xml);
            // A frequency that is not a number drops the whole channel, as does a root other than
            // rss or an rss without a channel element; onFinish fires in each case.
            assertTrue(xml, heard.channels.isEmpty());
            assertTrue(xml, heard.finished);
        }
    }
}
