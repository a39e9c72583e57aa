/*
 * Reads an RSS stream with the kXML pull parser into a Channel and its FeedItems. The listener is
 * then given onChannelFinish for a parsed channel and onFinish in every case, which makes
 * FeedLoader move on to its next feed. Only the first channel element is read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FeedParser {
	private ListItemRenderer listener;

	private InputStream      input;

	private Channel          channel;

	/**
	 * The whole parse runs in the constructor. Any Throwable is caught; after a failure no
	 * onChannelFinish follows, but onFinish still does, so the loader goes on to the next feed.
	 */
	public FeedParser(InputStream in,
			ListItemRenderer listener) {
		AppContext.trace();
		this.input = in;
		this.listener = listener;
		try {
			KXmlParser parser = new KXmlParser();
			// The input is decoded as UTF-8. The document must open with rss and then channel, or
			// require throws and only onFinish is sent.
			parser.setInput(input, "utf-8");
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "rss");
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "channel");
			// parseChannel returns on an end tag, which ends this loop.
			while (parser.getEventType() != XmlPullParser.END_TAG) {
				if (parser.getName().equals("channel")) {
					channel = parseChannel(parser);
				} else {
					parser.skipSubTree();
				}
			}
			System.gc();
			AppContext.trace();
			if (channel != null) {
				listener.onChannelFinish(channel);
			}
			// Exceptions from onFinish are caught here so the Throwable handler does not call
			// onFinish a second time.
			try {
				listener.onFinish();
			} catch (Exception ex) {
			}
		} catch (Throwable e) {
			AppContext.trace();
			listener.onFinish();
		} finally {
			this.listener = null;
			this.channel = null;
			System.gc();
		}
	}

	/**
	 * Each pass handles one child element, and nextTag then moves to the next start tag or to an
	 * end tag. Unknown elements are skipped whole.
	 */
	private static Channel parseChannel(KXmlParser parser)
			throws IOException, XmlPullParserException {
		Channel channel = new Channel();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if (name.equals("title")) {
				channel.title = parser.nextText();
				AppContext.trace();

				System.out.println("--- title: " + channel.title);
			} else if (name.equals("lastBuildDate")) {
				// DateParser.parse gives milliseconds for the Date.
				channel.lastBuildDateText = parser.nextText();
				channel.lastBuildDate = new Date(DateParser
						.parse(channel.lastBuildDateText));
			} else if (name.equals("sy:updatePeriod")) {
				// Mapping: hourly 0, daily 1, weekly 2, monthly 3, yearly 4. Unknown text gives 0,
				// and any failure leaves the field unchanged.
				try {
					int n = 0;
					String term = parser.nextText();
					if (term.equals("hourly"))
						n = 0;
					else if (term.equals("daily"))
						n = 1;
					else if (term.equals("weekly"))
						n = 2;
					else if (term.equals("monthly"))
						n = 3;
					else if (term.equals("yearly"))
						n = 4;
					channel.updatePeriod = (byte) n;
				} catch (Exception e) {
				}
			} else if (name.equals("sy:updateFrequency")) {
				// Non-numeric text throws NumberFormatException, which makes the whole parse fail
				// with no channel reported.
				channel.updateFrequency = Integer.parseInt(parser.nextText());
			} else if (name.equals("item")) {
				// From the first item on, this loop takes every following sibling up to the
				// channel's end tag, parsing items and skipping everything else. Channel fields
				// placed after the first item are therefore not read.
				while (parser.getEventType() != XmlPullParser.END_TAG) {
					if (parser.getName().equals("item")) {
						channel.items.addElement(parseItem(parser));
					} else {
						parser.skipSubTree();
					}
					parser.nextTag();
				}
			} else {
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		return channel;
	}

	/**
	 * Reads only title, pubDate and content:encoded. A missing pubDate leaves it null.
	 */
	private static FeedItem parseItem(KXmlParser parser)
			throws IOException, XmlPullParserException {
		FeedItem item = new FeedItem();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String name = parser.getName();
			if (name.equals("title")) {
				item.title = parser.nextText();
			} else if (name.equals("pubDate")) {
				item.pubDateText = parser.nextText();
				item.pubDate = new Date(DateParser.parse(item.pubDateText));
			} else if (name.equals("content:encoded")) {
				item.content = parser.nextText();
				System.gc();
			} else {
				parser.skipSubTree();
			}
			parser.nextTag();
			System.gc();
		}
		return item;
	}
}
