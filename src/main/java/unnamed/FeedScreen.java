/*
 * Screen listing feed items in one of three modes (popular, one category, bookmarks). Each mode
 * gets its own heading and commands, and the list shows either the given items or a single
 * placeholder. Commands and the FIRE key switch between the shared screens held in
 * FakingNewsMIDlet, start a FeedLoader, or open the selected item in an ItemDetailScreen.
 * FeedLoader may later replace this screen's list and items.
 */
package unnamed;

import a.FakingNewsMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class FeedScreen extends BaseScreen implements CommandListener {
	private int           mode  = 0;

	/**
	 * Position in AppContext.feeds whose title heads a mode 2 screen.
	 */
	private int           index = 0;

	public FeedList       list;

	protected Vector      items = null;

	/**
	 * Given items produce a list over them. Null items in modes 1 and 2 produce a one-item
	 * "Loading..." list. Null items in mode 3 leave list null.
	 */
	public FeedScreen(Vector items, int mode, int index) {
		this.mode = mode;
		this.index = index;
		this.items = items;
		setLayout(new ScreenLayout(2));
		cyclic = false;
		setTitleVisible(false);
		setTitleBar(AppContext.appTitle());
		// modes: 1 popular, 2 category, 3 bookmarks
		switch (this.mode) {
			case 1:
				addCommand(AppContext.exitCommand);
				addItem(AppContext.textLabel("POPULAR"));
				addCommand(AppContext.bookmarksCommand);
				addCommand(AppContext.menuCommand);
				break;
			case 2:
				addCommand(AppContext.backCommand);
				Feed f = (Feed) AppContext.feeds.elementAt(index);
				addItem(AppContext.textLabel(f.title));
				addCommand(AppContext.bookmarksCommand);
				addCommand(AppContext.mainCommand);
				break;
			case 3:
				addCommand(AppContext.exitCommand);
				addItem(AppContext.textLabel("BOOKMARKS"));
				addCommand(AppContext.menuCommand);
				addCommand(AppContext.mainCommand);
				break;
			default:
				break;
		}
		if (this.items != null) {
			list = new FeedList(items, AppContext.selectCommand);
			list.setRenderer(new FeedItemRenderer());
			list.layout();
			list.refresh();
			addItem(list);
		} else if (this.mode != 3) {
			// The placeholder is recognised by this exact title, and selecting it opens nothing.
			FeedItem loading = new FeedItem();
			loading.title = "Loading...";
			Vector ldItems = new Vector();
			ldItems.addElement(loading);
			list = new FeedList(ldItems, AppContext.selectCommand);
			list.setRenderer(new FeedItemRenderer());
			list.layout();
			list.refresh();
			addItem(list);
		}
		setCommandListener(this);
	}

	public FeedScreen(int mode, int index) {
		this(null, mode, index);
	}

	public final void onCommand(Slot slot) {
		Command target = slot.getTarget();
		if (target == AppContext.exitCommand) {
			FakingNewsMIDlet.instance.exit();
		} else if (target == AppContext.mainCommand) {
			if (FakingNewsMIDlet.popularScreen != null)
				FakingNewsMIDlet.popularScreen.show();
			else {
				// The new FeedLoader fills this popular screen once its stored channel loads.
				FakingNewsMIDlet.popularScreen = new FeedScreen(1, 0);
				new FeedLoader();
				FakingNewsMIDlet.popularScreen.show();
			}
		} else if (target == AppContext.menuCommand
				|| target == AppContext.backCommand) {
			// Clearing categoryScreen and setting selectedCategory to -1 stops
			// FeedLoader.onChannelFinish from rebuilding a category screen that has been left.
			items = null;
			FakingNewsMIDlet.categoryScreen = null;
			AppContext.selectedCategory = -1;
			new MainScreen().show();
		} else if (target == AppContext.bookmarksCommand) {
			// Bookmarks are reloaded from the store each time. When the screen is new,
			// loadBookmarks runs again once it exists.
			FeedLoader.loadBookmarks();
			if (FakingNewsMIDlet.bookmarksScreen != null)
				FakingNewsMIDlet.bookmarksScreen.show();
			else {
				FakingNewsMIDlet.bookmarksScreen = new FeedScreen(3, 0);
				FeedLoader.loadBookmarks();
				FakingNewsMIDlet.bookmarksScreen.show();
			}
		} else if (target == AppContext.selectCommand) {
			// The detail screen gets this screen as its parent.
			FeedItem item = (FeedItem) list.getSelectedItem();
			if (!item.title.equals("Loading...")) {
				ItemDetailScreen screen = new ItemDetailScreen(item);
				screen.parent = this;
				screen.show();
			}
		}
	}

	/**
	 * FIRE repeats the select path, but first checks for a null list or a null item.
	 */
	public final void onKeyPressed(int key) {
		int action = KeyMapper.getInstance().mapKey(key);
		// RIGHT and LEFT are ignored, FIRE opens the selected item
		if (action == Canvas.RIGHT
				|| action == Canvas.LEFT) {
		} else if (action == Canvas.FIRE) {
			FeedItem item = list == null ? null : (FeedItem) list.getSelectedItem();
			if (item != null && !item.title.equals("Loading...")) {
				ItemDetailScreen screen = new ItemDetailScreen(item);
				screen.parent = this;
				screen.show();
			}
		} else {
			super.onKeyPressed(key);
		}
	}

}
