/*
 * Drives feed loading and fills the app's screens with the results. The constructor starts a
 * LoaderTask thread, which shows the stored popular channel and then either downloads the popular
 * feed or calls onFinish. Parse results come back through onChannelFinish, followed by onFinish.
 * currentIndex starts at -1 for the popular feed, and each onFinish call steps it through
 * AppContext.feeds, skipping feeds that do not need a refresh and fetching the rest one at a time.
 * When the walk passes the last feed, FeedDownloader.busy is cleared.
 */
package unnamed;

import a.FakingNewsMIDlet;

import java.util.Vector;

public final class FeedLoader implements ListItemRenderer {
	/**
	 * Address of the popular feed; ChannelRefreshThread reads it through LoaderTask.owner.
	 */
	String    baseUrl = "http://www.feedhost.example/feed/";

	/**
	 * Stored popular channel set by loadFeeds; LoaderTask checks it to decide whether to download.
	 */
	Channel   currentChannel;

	/**
	 * -1 while the popular feed is handled; after that, the index in AppContext.feeds of the feed
	 * being fetched.
	 */
	private int       currentIndex     = -1;

	/**
	 * While this is -2, onFinish walks the feeds and onChannelFinish saves under currentIndex. Any
	 * other value makes onChannelFinish save under this index and makes onFinish end the run.
	 */
	private byte      pendingFeedIndex = -2;

	private Vector    items            = new Vector();

	/**
	 * The instance is registered as FeedDownloader.loader before the thread starts, so it is in
	 * place before any download that the thread begins.
	 */
	public FeedLoader() {
		AppContext.trace();
		FeedDownloader.loader = this;
		Thread loaderThread = new Thread(new LoaderTask(this));
		loaderThread.start();
	}

	// screen: 1 popular, 2 category, 3 bookmarks
	private static void refreshScreen(byte screen) {
		// Each branch acts only when that screen already has a list: it invalidates and repaints
		// the list, scrolls it to the top, then refreshes the screen. Any other number does
		// nothing.
		if (screen == 1) {
			if (FakingNewsMIDlet.popularScreen.list != null) {
				FakingNewsMIDlet.popularScreen.list.invalidate();
				FakingNewsMIDlet.popularScreen.list.repaint();
				FakingNewsMIDlet.popularScreen.list.scrollToTop();
				FakingNewsMIDlet.popularScreen.refresh();
			}
		} else if (screen == 2) {
			if (FakingNewsMIDlet.categoryScreen.list != null) {
				FakingNewsMIDlet.categoryScreen.list.invalidate();
				FakingNewsMIDlet.categoryScreen.list.repaint();
				FakingNewsMIDlet.categoryScreen.list.scrollToTop();
				FakingNewsMIDlet.categoryScreen.refresh();
			}
		} else if (screen == 3) {
			if (FakingNewsMIDlet.bookmarksScreen.list != null) {
				FakingNewsMIDlet.bookmarksScreen.list.invalidate();
				FakingNewsMIDlet.bookmarksScreen.list.repaint();
				FakingNewsMIDlet.bookmarksScreen.list.scrollToTop();
				FakingNewsMIDlet.bookmarksScreen.refresh();
			}
		}
	}

	/**
	 * Rebuilds the popular screen from the stored channel (Feed.load with a null feed): a heading,
	 * then a FeedList drawn by FeedItemRenderer. Any exception is dropped and leaves the screen as
	 * it was.
	 */
	private void loadFeeds() {
		try {
			currentChannel = Feed.load(null, true);
			items = currentChannel.items;
			if (items != null && items.size() > 0) {
				FakingNewsMIDlet.popularScreen.clearItems();
				FakingNewsMIDlet.popularScreen.addItem(AppContext
						.textLabel("POPULAR"));
				// The screen's items and this loader's items are the same Vector.
				FakingNewsMIDlet.popularScreen.items = items;
				FakingNewsMIDlet.popularScreen.list = new FeedList(
						FakingNewsMIDlet.popularScreen.items,
						AppContext.selectCommand);
				FakingNewsMIDlet.popularScreen
						.list.setRenderer(new FeedItemRenderer());
				FakingNewsMIDlet.popularScreen.list.refresh();
				FakingNewsMIDlet.popularScreen.list.layout();
				FakingNewsMIDlet.popularScreen
						.addItem(FakingNewsMIDlet.popularScreen.list);
				FakingNewsMIDlet.popularScreen.repaint();
			}
			// Runs even when the channel has no items.
			refreshScreen((byte) 1);
		} catch (Exception e) {
		}
	}

	public static void loadBookmarks() {
		try {
			// Replaces the global bookmarks with the saved list, and rebuilds the bookmarks screen
			// only when that list is non-empty.
			FakingNewsMIDlet.bookmarks = Feed.loadSaved();
			if (FakingNewsMIDlet.bookmarks != null
					&& FakingNewsMIDlet.bookmarks.size() > 0) {
				FakingNewsMIDlet.bookmarksScreen.clearItems();
				FakingNewsMIDlet.bookmarksScreen.addItem(AppContext
						.textLabel("BOOKMARKS"));
				FakingNewsMIDlet.bookmarksScreen.items = FakingNewsMIDlet.bookmarks;
				FakingNewsMIDlet.bookmarksScreen.list = new FeedList(
						FakingNewsMIDlet.bookmarksScreen.items,
						AppContext.selectCommand);
				FakingNewsMIDlet.bookmarksScreen
						.list.setRenderer(new FeedItemRenderer());
				FakingNewsMIDlet.bookmarksScreen.list.refresh();
				FakingNewsMIDlet.bookmarksScreen.list.layout();
				FakingNewsMIDlet.bookmarksScreen
						.addItem(FakingNewsMIDlet.bookmarksScreen.list);
				FakingNewsMIDlet.bookmarksScreen.repaint();
			}
			refreshScreen((byte) 3);
		} catch (Exception e) {
		}
	}

	/**
	 * lastFetchTime is stamped before saving, so the next shouldRefresh measures from this fetch.
	 * Save failures are ignored.
	 */
	public final void onChannelFinish(Channel channel) {
		AppContext.trace();
		System.out.println("--- onChannelFinish: " + currentIndex);

		if (channel != null)
			channel.lastFetchTime = System.currentTimeMillis();
		// For the popular feed, the channel is saved with a null feed and the popular screen is
		// then rebuilt from the store.
		if (currentIndex == -1) {
			try {
				Feed.save(null, channel);
			} catch (Exception e) {

			}
			loadFeeds();
		} else if (channel != null) {
			Feed feed = (Feed) AppContext.feeds
					.elementAt(pendingFeedIndex == -2 ? currentIndex
							: pendingFeedIndex);
			try {
				Feed.save(feed, channel);
			} catch (Exception e) {

			}
			// Only the category being shown is rebuilt. Example: with selectedCategory 3, a
			// finished fetch for index 3 replaces that screen's list, while one for index 2 is
			// only saved.
			if (FakingNewsMIDlet.categoryScreen != null
					&& AppContext.selectedCategory >= 0
					&& currentIndex == AppContext.selectedCategory) {

				FakingNewsMIDlet.categoryScreen.clearItems();
				Feed f = (Feed) AppContext.feeds
						.elementAt(currentIndex);
				FakingNewsMIDlet.categoryScreen.addItem(AppContext
						.textLabel(f.title));
				FakingNewsMIDlet.categoryScreen.items = channel.items;
				FakingNewsMIDlet.categoryScreen.list = new FeedList(
						FakingNewsMIDlet.categoryScreen.items,
						AppContext.selectCommand);
				FakingNewsMIDlet.categoryScreen
						.list.setRenderer(new FeedItemRenderer());
				FakingNewsMIDlet.categoryScreen.list.refresh();
				FakingNewsMIDlet.categoryScreen.list.layout();
				FakingNewsMIDlet.categoryScreen
						.addItem(FakingNewsMIDlet.categoryScreen.list);
				FakingNewsMIDlet.categoryScreen.repaint();
				refreshScreen((byte) 2);
			}
			System.gc();
		}
		System.gc();
	}

	/**
	 * Example with three feeds: -1 becomes 0. If feed 0 needs no refresh, a recursive call moves
	 * on to 1, where a fetch thread starts. The next onFinish moves to 2, and reaching 3 clears
	 * busy. Each run of skipped feeds adds one level of recursion.
	 */
	public final void onFinish() {
		AppContext.trace();
		System.out.println("--- onFinish: " + currentIndex);
		if (pendingFeedIndex == -2) {
			++currentIndex;
			if (currentIndex < AppContext.feeds.size()) {
				Feed feed = (Feed) AppContext.feeds
						.elementAt(currentIndex);
				if (!feed.needsRefresh)
					onFinish();
				else {
					// The fetch runs on its own thread. The walk continues when FeedParser calls
					// onFinish at the end of that parse.
					Thread t = new Thread(new ItemFetchThread(feed));
					t.start();
				}
				System.gc();
			} else {
				FeedDownloader.busy = false;
			}
		} else {
			FeedDownloader.busy = false;
		}
	}

	/**
	 * Lets LoaderTask run the private loadFeeds on the loader thread.
	 */
	static void startLoadFeeds(FeedLoader instance) {
		instance.loadFeeds();
	}

}
