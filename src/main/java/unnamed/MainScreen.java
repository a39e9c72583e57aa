/*
 * Category menu screen that lists AppContext.feeds, creating them first if needed. Commands switch
 * to the popular or bookmarks screen or exit. Selecting a category shows its stored items at once,
 * or a "Loading..." category screen that FeedLoader fills when that feed's fetch finishes.
 */
package unnamed;

import a.FakingNewsMIDlet;

import javax.microedition.lcdui.Canvas;

public final class MainScreen extends BaseScreen implements CommandListener {

	private FeedList list;

	public MainScreen() {
		setLayout(new ScreenLayout(2));
		cyclic = false;
		setTitleVisible(false);
		setTitleBar(AppContext.appTitle());
		addItem(AppContext.textLabel("CATEGORIES"));
		if (AppContext.feeds != null)
			list = new FeedList(AppContext.feeds, AppContext.selectCommand);
		else {
			// initFeeds must fill AppContext.feeds before the list is built over it.
			AppContext.initFeeds();
			list = new FeedList(AppContext.feeds, AppContext.selectCommand);
		}
		// Rows here are Feed objects, so the channel renderer is used.
		list.setRenderer(new ChannelRenderer());
		list.refresh();
		list.layout();
		addItem(list);
		addCommand(AppContext.exitCommand);
		addCommand(AppContext.bookmarksCommand);
		addCommand(AppContext.mainCommand);
		setCommandListener(this);
	}

	public final void onCommand(Slot slot) {
		Command target = slot.getTarget();
		if (target == AppContext.mainCommand) {
			if (FakingNewsMIDlet.popularScreen != null)
				FakingNewsMIDlet.popularScreen.show();
			else {
				new FeedLoader();
				FakingNewsMIDlet.popularScreen.show();
			}
		} else if (target == AppContext.bookmarksCommand) {
			if (FakingNewsMIDlet.bookmarksScreen != null)
				FakingNewsMIDlet.bookmarksScreen.show();
			else {
				// 3: bookmarks screen
				FakingNewsMIDlet.bookmarksScreen = new FeedScreen(3, 0);
				FakingNewsMIDlet.bookmarksScreen.show();
			}
		} else if (target == AppContext.exitCommand) {
			FakingNewsMIDlet.instance.exit();
		} else if (target == AppContext.selectCommand) {
			// Shows the category from its stored channel. When loading fails or yields null, the
			// catch shows a placeholder category screen instead.
			Feed item = (Feed) list.getSelectedItem();
			try {
				Channel ch = Feed.load(item, true);
				if (ch.items != null) {
					// 2: category screen
					FakingNewsMIDlet.categoryScreen = new FeedScreen(
							ch.items,
							2, list
									.getSelectedIndex());
					FakingNewsMIDlet.categoryScreen.show();
				}
				System.gc();
			} catch (Exception e) {
				// Recording selectedCategory lets FeedLoader.onChannelFinish fill this placeholder
				// when the feed at that index finishes downloading. The path that succeeds does
				// not set it.
				AppContext.selectedCategory = list.getSelectedIndex();
				FakingNewsMIDlet.categoryScreen = new FeedScreen(
						2, list
								.getSelectedIndex());
				FakingNewsMIDlet.categoryScreen.show();
			}
		}
	}

	public final void onKeyPressed(int key) {
		int action = KeyMapper.getInstance().mapKey(key);
		// RIGHT and LEFT are ignored, FIRE selects the current entry
		if (action == Canvas.RIGHT
				|| action == Canvas.LEFT) {
		} else if (action == Canvas.FIRE) {
			// FIRE repeats the selectCommand path exactly. Both branches must change
			// together.
			Feed item = (Feed) list.getSelectedItem();
			try {
				Channel ch = Feed.load(item, true);
				if (ch.items != null) {
					FakingNewsMIDlet.categoryScreen = new FeedScreen(
							ch.items,
							2, list
									.getSelectedIndex());
					FakingNewsMIDlet.categoryScreen.show();
				}
				System.gc();
			} catch (Exception e) {
				// Same reason as the selectCommand path: selectedCategory marks the placeholder
				// that FeedLoader will fill.
				AppContext.selectedCategory = list.getSelectedIndex();
				FakingNewsMIDlet.categoryScreen = new FeedScreen(
						2, list
								.getSelectedIndex());
				FakingNewsMIDlet.categoryScreen.show();
			}
		} else {
			super.onKeyPressed(key);
		}
	}
}
