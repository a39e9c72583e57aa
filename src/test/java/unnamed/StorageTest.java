/*
 * Round-trips data through persistent storage. The first test saves a Channel for a Feed and loads
 * it back, checking every field, the item order and null values. Loading with false returns no
 * items, and a second save replaces the first one. The second test writes records through
 * RecordStoreReader, moves to the next numbered store part way, and checks that reading returns
 * all records in the order written. Phone.start runs once before the tests, before any storage is
 * touched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    /**
     * Every item gets the same date, so the tests compare by title and content only.
     */
    static FeedItem item(String title, String content) {
        FeedItem item = new FeedItem();
        item.title = title;
        item.pubDate = new Date(1797409800000L);
        item.pubDateText = "Wed, 16 Dec 2026 08:30:00 +0000";
        item.content = content;
        return item;
    }

    /**
     * Reduces items to their titles so two item lists can be compared with a single assertEquals.
     */
    static List<String> titles(Vector items) {
        List<String> titles = new ArrayList<>();
        for (Object o : items) {
            titles.add(((FeedItem) o).title);
        }
        return titles;
    }

    @Test
    public void aSavedChannelLoadsBackWithItsItemsInOrder() throws Exception {
        Feed feed = new Feed("T", "http://www.feedhost.example/feed/test/");
        // Before any save, load returns null, which also shows no earlier run left data for this
        // feed.
        assertNull(Feed.load(feed, true));
        StringBuilder big = new StringBuilder();
        // Builds a description of more than 70000 characters that mixes two-byte and three-byte
        // UTF-8 characters, so its encoded size is well past the 65535-byte limit of one
        // DataOutput.writeUTF string.
        while (big.length() < 70000) {
            big.append("long \u00e9\u4e2d ");
        }
        Channel c = new Channel();
        c.title = "Test channel";
        c.link = null;
        c.description = big.toString();
        c.lastBuildDateText = "Wed, 16 Dec 2026 08:30:00 +0000";
        c.lastBuildDate = new Date(1797409800000L);
        c.updatePeriod = 2;
        c.updateFrequency = 3;
        c.lastFetchTime = 123456789L;
        for (int i = 1; i <= 6; i++) {
            // Item 2 gets null content, so the test checks that a null survives the round trip as
            // a null and not as text.
            c.items.addElement(item("item " + i, i == 2 ? null : "<p>" + i + "</p>"));
        }
        Feed.save(feed, c);

        Channel back = Feed.load(feed, true);
        assertEquals("Test channel", back.title);
        assertNull(back.link);
        assertEquals(big.toString(), back.description);
        assertEquals(c.lastBuildDateText, back.lastBuildDateText);
        assertEquals(c.lastBuildDate, back.lastBuildDate);
        assertEquals(2, back.updatePeriod);
        assertEquals(3, back.updateFrequency);
        assertEquals(123456789L, back.lastFetchTime);
        assertEquals(titles(c.items), titles(back.items));
        FeedItem second = (FeedItem) back.items.elementAt(1);
        assertNull(second.content);
        assertEquals("<p>1</p>", ((FeedItem) back.items.elementAt(0)).content);
        assertEquals(1797409800000L, second.pubDate.getTime());
        // With false the channel comes back without its items.
        assertTrue(Feed.load(feed, false).items.isEmpty());

        // A new save replaces the old one, also for a channel without lastBuildDate.
        c.items.removeAllElements();
        c.items.addElement(item("only", "x"));
        // A null lastBuildDate checks that a channel without that field can still be saved over an
        // existing one.
        c.lastBuildDate = null;
        Feed.save(feed, c);
        assertEquals(titles(c.items), titles(Feed.load(feed, true).items));
    }

    @Test
    public void recordsReadBackInWrittenOrderAcrossTheNumberedStores() throws Exception {
        // Deletes stores left by an earlier run, so that their records don't show up in the
        // read-back list.
        RecordStoreReader.deleteStores("chaintest");
        RecordStoreReader store = RecordStoreReader.open("chaintest", true);
        RecordDataOutput out = store.newRecordWriter();
        for (int i = 1; i <= 7; i++) {
            if (i == 6) {
                // what writeRecord does when a store is full
                store.storeIndex++;
                store.openStore(true);
            }
            out.writeInt(i);
            out.writeRecord();
        }
        store.close();

        RecordStoreReader reader = RecordStoreReader.open("chaintest", false);
        List<Integer> read = new ArrayList<>();
        RecordDataInput in;
        // readRecord returns null at the end of the last store, which ends the loop.
        while ((in = reader.readRecord()) != null) {
            read.add(in.readInt());
        }
        reader.close();
        assertEquals(java.util.Arrays.asList(1, 2, 3, 4, 5, 6, 7), read);
    }
}
