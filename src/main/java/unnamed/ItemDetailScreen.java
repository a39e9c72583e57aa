package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The article screen: the item's title as its header, then its date and its content as plain
 * text (the HTML markup dropped), wrapped to the screen and scrolled a line at a time with UP and
 * DOWN. Back shows the list that opened it; Bookmark saves the item among the bookmarks.
 */
public final class ItemDetailScreen extends BaseScreen implements CommandListener {
	static final Command bookmarkCommand = new Command("Bookmark", Command.SCREEN, 2);

	private static final String[][] entities = { { "amp", "&" }, { "lt", "<" }, { "gt", ">" },
			{ "quot", "\"" }, { "#39", "'" }, { "apos", "'" }, { "nbsp", " " } };

	public FeedScreen parent;

	private final FeedItem item;

	private final TextLabel body;

	public ItemDetailScreen(FeedItem item) {
		this.item = item;
		setLayout(new ScreenLayout(2));
		cyclic = false;
		setTitleVisible(false);
		setTitleBar(AppContext.appTitle());
		addItem(AppContext.textLabel(String.valueOf(item.title)));
		String date = item.pubDateText == null ? "" : item.pubDateText + "\n\n";
		body = AppContext.createLabel(date + plainText(item.content));
		body.getStyle().setPadding(4, 4, 4, 4);
		addItem(body);
		addCommand(AppContext.backCommand);
		addCommand(bookmarkCommand);
		setCommandListener(this);
	}

	public final void onCommand(Slot slot) {
		Command target = slot.getTarget();
		if (target == AppContext.backCommand) {
			parent.show();
		} else if (target == bookmarkCommand) {
			Feed.addSaved(item);
			FeedLoader.loadBookmarks();
		}
	}

	public final void onKeyPressed(int key) {
		int action = KeyMapper.getInstance().mapKey(key);
		if (action == Canvas.UP && body.firstLine > 0) {
			body.firstLine--;
		} else if (action == Canvas.DOWN && body.firstLine < body.lines(body.getWidth()).size() - 1) {
			body.firstLine++;
		}
		repaint();
	}

	/**
	 * Drops the tags, ends a line at each paragraph and line break, and turns the common entities
	 * back into their characters.
	 */
	static String plainText(String html) {
		if (html == null)
			return "";
		StringBuffer text = new StringBuffer();
		int i = 0;
		while (i < html.length()) {
			char c = html.charAt(i);
			if (c == '<') {
				int end = html.indexOf('>', i);
				if (end < 0)
					break;
				String tag = html.substring(i + 1, end).toLowerCase();
				if ((tag.startsWith("/p") || tag.startsWith("br")) && text.length() > 0)
					text.append('\n');
				i = end + 1;
			} else if (c == '&' && html.indexOf(';', i) > i) {
				int end = html.indexOf(';', i);
				String name = html.substring(i + 1, end);
				String value = null;
				for (int e = 0; e < entities.length; e++) {
					if (entities[e][0].equals(name))
						value = entities[e][1];
				}
				text.append(value == null ? html.substring(i, end + 1) : value);
				i = end + 1;
			} else {
				text.append(c);
				i++;
			}
		}
		return text.toString().trim();
	}
}
