package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.FakingNewsMIDlet;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;

/** The program's jobs, through the MIDlet as it starts, with the stand-in feed host. */
public class JobsTest {
    static KeyMapper km;

    @BeforeClass
    public static void firstStartHasFinished() throws Exception {
        Phone.start();
        km = KeyMapper.getInstance();
        Phone.waitFor(() -> !FeedDownloader.busy && Feed.load(feed(4), false) != null);
    }

    static Feed feed(int index) {
        return (Feed) AppContext.feeds.elementAt(index);
    }

    static String firstTitle(FeedScreen screen) {
        return ((FeedItem) screen.list.getSelectedItem()).title;
    }

    static void press(int gameAction) throws Exception {
        // getKeyCode turns the game action back into a key code, so keyPressed goes through the
        // same mapKey path as a real key.
        Phone.onEventThread(() -> km.keyPressed(km.getKeyCode(gameAction)));
    }

    static void command(Command command) throws Exception {
        // The canvas itself is passed as the Displayable, the one the commands are added to.
        Phone.onEventThread(() -> km.commandAction(command, km));
    }

    /** Serves new content for a feed file and returns the old content. */
    static String serve(String file, String content) throws Exception {
        File f = new File(Phone.feeds, file);
        String old = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return old;
    }

    @Test
    public void firstStartDownloadsAndSavesEveryFeed() throws Exception {
        assertEquals("City opens new riverside park", firstTitle(FakingNewsMIDlet.popularScreen));
        // A null feed loads the popular channel, which must hold exactly 5 items.
        assertEquals(5, Feed.load(null, true).items.size());
        for (int i = 0; i < AppContext.feeds.size(); i++) {
            assertTrue(Feed.load(feed(i), true).items.size() >= 4);
        }
        assertFalse(FeedDownloader.busy);
    }

    @Test
    public void nextStartDownloadsOnlyTheChannelsDueForRefresh() throws Exception {
        Channel world = Feed.load(feed(0), true);
        // Moving the last fetch three hours back makes the world channel due again, which the wait
        // on its title relies on.
        world.lastFetchTime -= 3 * 3600000L;
        Feed.save(feed(0), world);
        // The inner serve blanks the file only to obtain its text. The outer serve writes the
        // retitled copy and returns the original for the finally block.
        String popular = serve("popular.xml", serve("popular.xml", "").replace("<title>Popular", "<title>Changed"));
        String worldXml = serve("world.xml", serve("world.xml", "").replace("<title>World", "<title>Changed"));
        try {
            // A new FeedLoader starts another pass, in which only the world channel picks up the
            // changed title; popular and business keep theirs.
            new FeedLoader();
            Phone.waitFor(() -> !FeedDownloader.busy && "Changed".equals(Feed.load(feed(0), false).title));
            assertEquals("Popular", Feed.load(null, false).title);
            assertEquals("Business", Feed.load(feed(1), false).title);
        } finally {
            serve("popular.xml", popular);
            serve("world.xml", worldXml);
        }
    }

    @Test
    public void categoriesOpenSavedAndDownloadingFeeds() throws Exception {
        Phone.onEventThread(FakingNewsMIDlet.popularScreen::show);
        command(AppContext.menuCommand);
        BaseScreen categories = km.current;
        assertTrue(categories instanceof MainScreen);
        // In the categories list, DOWN then FIRE opens feed 1 in the category screen.
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertSame(FakingNewsMIDlet.categoryScreen, km.current);
        assertEquals(((FeedItem) Feed.load(feed(1), true).items.elementAt(0)).title,
                firstTitle(FakingNewsMIDlet.categoryScreen));
        command(AppContext.backCommand);
        assertTrue(km.current instanceof MainScreen);

        // With its store deleted and marked for refresh, feed 0 opens showing the Loading... row
        // until a new FeedLoader has downloaded it.
        RecordStoreReader.deleteStores(Feed.storeName(feed(0)));
        feed(0).needsRefresh = true;
        press(Canvas.UP);
        press(Canvas.FIRE);
        assertEquals(0, AppContext.selectedCategory);
        assertEquals("Loading...", firstTitle(FakingNewsMIDlet.categoryScreen));
        new FeedLoader();
        Phone.waitFor(() -> !"Loading...".equals(firstTitle(FakingNewsMIDlet.categoryScreen)));
        assertEquals(((FeedItem) Feed.load(feed(0), true).items.elementAt(0)).title,
                firstTitle(FakingNewsMIDlet.categoryScreen));
        command(AppContext.mainCommand);
        assertSame(FakingNewsMIDlet.popularScreen, km.current);
        Phone.waitFor(() -> !FeedDownloader.busy);

        // Main with no popular screen yet builds one and fills it from storage.
        Phone.onEventThread(FakingNewsMIDlet.bookmarksScreen::show);
        // Clearing the field makes the main command build a new popular screen.
        FakingNewsMIDlet.popularScreen = null;
        command(AppContext.mainCommand);
        assertSame(FakingNewsMIDlet.popularScreen, km.current);
        Phone.waitFor(() -> !FeedDownloader.busy && !"Loading...".equals(firstTitle(FakingNewsMIDlet.popularScreen)));
    }

    @Test
    public void aBrokenOrMissingFeedChangesNothingSavedAndEndsTheChain() throws Exception {
        Feed feed = feed(2);
        Channel before = Feed.load(feed, true);
        String good = serve("technology.xml", "<html><body>not a feed</body></html>");
        try {
            for (String bad : new String[] {"<html><body>not a feed</body></html>",
                    good.replace("<title>Technology", "<title>Changed").replaceFirst(
                            "<sy:updateFrequency>\\d+", "<sy:updateFrequency>often"), null}) {
                serve("technology.xml", bad == null ? "" : bad);
                // download returns only when it is finished, since busy is checked straight after
                // the call.
                FeedDownloader.download(bad == null ? feed.url.replace("technology", "missing") : feed.url);
                assertFalse(FeedDownloader.busy);
                Channel after = Feed.load(feed, true);
                assertEquals(before.title, after.title);
                assertEquals(before.items.size(), after.items.size());
            }
        } finally {
            serve("technology.xml", good);
        }
    }

    @Test
    public void anArticleOpensFromAListAndBackKeepsTheRow() throws Exception {
        FeedScreen popular = FakingNewsMIDlet.popularScreen;
        Phone.onEventThread(popular::show);
        // Starting from the top, DOWN selects row 1, and back must restore that row.
        popular.list.scrollToTop();
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertTrue(km.current instanceof ItemDetailScreen);
        assertSame(popular, ((ItemDetailScreen) km.current).parent);
        command(AppContext.backCommand);
        assertSame(popular, km.current);
        assertEquals(1, popular.list.getSelectedIndex());
    }

    @Test
    public void aBookmarkIsSavedOnceAndListed() throws Exception {
        FeedScreen none = new FeedScreen(3, 0); // no bookmarks loaded: no list
        Phone.onEventThread(none::show);
        // With no list, FIRE leaves the same screen shown.
        press(Canvas.FIRE);
        assertSame(none, km.current);
        FeedItem item = (FeedItem) Feed.load(feed(3), true).items.elementAt(2);
        ItemDetailScreen article = new ItemDetailScreen(item);
        article.parent = FakingNewsMIDlet.popularScreen;
        Phone.onEventThread(article::show);
        command(ItemDetailScreen.bookmarkCommand);
        // Bookmarking twice must still store the item only once.
        command(ItemDetailScreen.bookmarkCommand);
        int count = 0;
        for (Object saved : Feed.loadSaved()) {
            count += item.equals(saved) ? 1 : 0;
        }
        assertEquals(1, count);
        command(AppContext.backCommand);
        command(AppContext.bookmarksCommand);
        assertSame(FakingNewsMIDlet.bookmarksScreen, km.current);
        assertTrue(FakingNewsMIDlet.bookmarksScreen.items.contains(item));
        FakingNewsMIDlet.bookmarksScreen = null; // the first use builds the screen
        command(AppContext.bookmarksCommand);
        assertTrue(FakingNewsMIDlet.bookmarksScreen.items.contains(item));
    }
}
