package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class FeedList extends ItemList {
	private Command listener;

	private long    lastPaintTime;

	public FeedList(Vector list, Command listener) {
		super(list);
		this.listener = listener;
		this.lastPaintTime = System.currentTimeMillis();
		// Selection does not wrap from the last row to the first.
		this.wrapAround = false;
	}

	/**
	 * Fires the listener command once more than 500 ms have passed since the list was built.
	 */
	protected final void maybeRefresh() {
		if (listener != null
				&& System.currentTimeMillis() - lastPaintTime > 500) {
			getHandler().handle(listener, new Slot(listener));
		}
	}

	public final void onKeyPressed(int key) {
		int action = KeyMapper.getInstance().mapKey(key);
		// RIGHT and LEFT are ignored by the list
		if (action == Canvas.RIGHT
				|| action == Canvas.LEFT) {
		} else {
			super.onKeyPressed(key);
		}
	}

}
