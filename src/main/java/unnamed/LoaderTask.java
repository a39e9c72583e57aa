/*
 * Startup sequence on the loader thread: shows the stored popular channel, sets each category
 * feed's needsRefresh from its stored channel, and loads bookmarks. It then either starts a
 * low-priority download of the popular feed or calls onFinish directly to walk the category feeds.
 */
package unnamed;

import java.util.Enumeration;

final class LoaderTask implements Runnable {
	final FeedLoader owner;

	LoaderTask(FeedLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		FeedLoader.startLoadFeeds(owner);
		try {
			Enumeration enumeration = AppContext.feeds.elements();
			while (enumeration.hasMoreElements()) {
				Feed feed = (Feed) enumeration.nextElement();
				try {
					Channel ch = Feed.load(feed, false);
					// A feed with no stored channel keeps its current needsRefresh.
					if (ch != null)
						feed.needsRefresh = ch.shouldRefresh(System
								.currentTimeMillis());
				} catch (Exception e) {
				}
			}
		} catch (Exception ex) {
		}
		FeedLoader.loadBookmarks();
		try {
			// A missing stored popular channel also triggers the download.
			if (owner.currentChannel == null
					|| owner.currentChannel
							.shouldRefresh(System.currentTimeMillis())) {
				Thread t = new ChannelRefreshThread(this);
				t.setPriority(Thread.MIN_PRIORITY);
				t.start();
			} else
				owner.onFinish();
		} catch (Throwable e) {
		}
	}
}
