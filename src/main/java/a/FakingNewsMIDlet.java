package a;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppContext;
import unnamed.FeedLoader;
import unnamed.FeedScreen;
import unnamed.KeyMapper;

/**
 * The MIDlet the phone starts: it builds the popular and bookmarks screens, starts the feed
 * loader and shows the popular screen.
 */
public final class FakingNewsMIDlet extends MIDlet {
	public static FakingNewsMIDlet instance;

	public static FeedScreen popularScreen;

	public static FeedScreen categoryScreen;

	public static FeedScreen bookmarksScreen;

	public static Vector bookmarks;

	protected final void startApp() {
		if (instance != null)
			return;
		instance = this;
		KeyMapper.getInstance().setDisplay(Display.getDisplay(this));
		AppContext.initFeeds();
		popularScreen = new FeedScreen(1, 0);
		// LoaderTask's FeedLoader.loadBookmarks fills this screen, so it must exist first.
		bookmarksScreen = new FeedScreen(3, 0);
		new FeedLoader();
		popularScreen.show();
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	public final void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
