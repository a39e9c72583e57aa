/*
 * Runnable that downloads one feed from its url; FeedLoader.onFinish runs it on its own thread.
 */
package unnamed;

final class ItemFetchThread implements Runnable {
	private final Feed feed;

	ItemFetchThread(Feed feed) {
		this.feed = feed;
	}

	public final void run() {
		FeedDownloader.download(feed.url);
	}

}
