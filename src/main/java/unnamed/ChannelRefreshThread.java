/*
 * Background thread that downloads the feed at the owning loader's base URL.
 */
package unnamed;

final class ChannelRefreshThread extends Thread {
	private final LoaderTask owner;

	ChannelRefreshThread(LoaderTask o) {
		owner = o;
	}

	public final void run() {
		FeedDownloader.download(owner.owner.baseUrl);
	}
}
