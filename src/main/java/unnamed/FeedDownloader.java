package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a feed over HTTP and parses it with the FeedLoader as the listener.
 */
public final class FeedDownloader {
	/** True while the download chain runs; FeedLoader clears it. */
	static boolean    busy;

	/** Set by the FeedLoader before its thread starts. */
	static FeedLoader loader;

	static void download(String url) {
		busy = true;
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			in = connection.openInputStream();
			new FeedParser(in, loader);
		} catch (IOException e) {
			loader.onFinish();
		} finally {
			try {
				if (in != null)
					in.close();
				if (connection != null)
					connection.close();
			} catch (IOException e) {
			}
		}
	}
}
