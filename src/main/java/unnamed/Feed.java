package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/**
 * A feed of the categories list, and the storage of channels and bookmarks. A channel is kept as
 * a chain of record stores: the channel record first, then one record per item.
 */
public final class Feed {
	public String  title, url;

	public boolean needsRefresh = true;

	public Feed(String title, String url) {
		this.title = title;
		this.url = url;
	}

	/**
	 * "popular" for the null feed, else a name made from the url's hash. It stays well inside the
	 * 32 characters a record store name may have, with the "_N" suffix.
	 */
	static String storeName(Feed feed) {
		return feed == null ? "popular" : "feed" + Integer.toHexString(feed.url.hashCode());
	}

	/**
	 * Returns null when nothing is saved. Without items, only the channel record is read.
	 */
	public static Channel load(Feed feed, boolean withItems)
			throws IOException, RecordStoreException {
		RecordStoreReader store = RecordStoreReader.open(storeName(feed), false);
		try {
			RecordDataInput in = store.readRecord();
			if (in == null)
				return null;
			Channel channel = new Channel();
			channel.read(in);
			while (withItems && (in = store.readRecord()) != null) {
				FeedItem item = new FeedItem();
				item.read(in);
				channel.items.addElement(item);
			}
			return channel;
		} finally {
			store.close();
		}
	}

	public static void save(Feed feed, Channel channel) throws IOException, RecordStoreException {
		String name = storeName(feed);
		RecordStoreReader.deleteStores(name);
		RecordStoreReader store = RecordStoreReader.open(name, true);
		try {
			RecordDataOutput out = store.newRecordWriter();
			channel.write(out);
			out.writeRecord();
			Enumeration e = channel.items.elements();
			while (e.hasMoreElements()) {
				((FeedItem) e.nextElement()).write(out);
				out.writeRecord();
			}
		} finally {
			store.close();
		}
	}

	/**
	 * The bookmarked items in the order they were added; empty when there are none.
	 */
	public static Vector loadSaved() throws IOException, RecordStoreException {
		Vector items = new Vector();
		RecordStoreReader store = RecordStoreReader.open("bookmarks", false);
		try {
			RecordDataInput in;
			while ((in = store.readRecord()) != null) {
				FeedItem item = new FeedItem();
				item.read(in);
				items.addElement(item);
			}
		} finally {
			store.close();
		}
		return items;
	}

	/**
	 * Appends the item to the bookmarks unless an equal one (same title) is there already. A
	 * failure leaves the bookmarks as they were.
	 */
	public static void addSaved(FeedItem item) {
		try {
			if (loadSaved().contains(item))
				return;
			RecordStoreReader store = RecordStoreReader.open("bookmarks", true);
			try {
				RecordDataOutput out = store.newRecordWriter();
				item.write(out);
				out.writeRecord();
			} finally {
				store.close();
			}
		} catch (Exception e) {
		}
	}
}
