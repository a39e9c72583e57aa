package unnamed;

import java.util.Vector;

/**
 * What the whole program shares: the category feeds, the selected category, the commands and the
 * labels the screens are built from.
 */
public final class AppContext {
	public static Vector feeds;

	/** The category whose screen waits for its download; -1 when none does. */
	public static int selectedCategory = -1;

	public static final Command selectCommand = new Command("Select", Command.ITEM, 1);

	public static final Command exitCommand = new Command("Exit", Command.EXIT, 1);

	public static final Command bookmarksCommand = new Command("Bookmarks", Command.SCREEN, 2);

	public static final Command menuCommand = new Command("Menu", Command.SCREEN, 3);

	public static final Command backCommand = new Command("Back", Command.BACK, 1);

	public static final Command mainCommand = new Command("Main", Command.SCREEN, 4);

	/** Tracing is off. */
	static void trace() {
	}

	public static void initFeeds() {
		String host = "http://www.feedhost.example/feed/";
		String[] names = { "world", "business", "technology", "science", "sports" };
		feeds = new Vector();
		for (int i = 0; i < names.length; i++) {
			feeds.addElement(new Feed(names[i].toUpperCase(), host + names[i] + "/"));
		}
	}

	/** A screen's header. */
	static Item textLabel(String text) {
		TextLabel label = createLabel(text);
		label.setStyle("Header");
		return label;
	}

	static TextLabel createLabel(String text) {
		TextLabel label = new TextLabel();
		label.setText(text);
		return label;
	}

	/** The title bar at the top of every screen. */
	static Item appTitle() {
		TextLabel label = createLabel("News");
		label.setStyle("Title");
		return label;
	}
}
