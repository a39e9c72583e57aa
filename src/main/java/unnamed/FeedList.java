package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class FeedList extends ItemList {
	private Command selectCommand;

	private long    createdTime;

	public FeedList(Vector list, Command selectCommand) {
		super(list);
		this.selectCommand = selectCommand;
		this.createdTime = System.currentTimeMillis();
		// Selection does not wrap from the last row to the first.
		this.wrapAround = false;
	}

	/**
	 * Fires the select command once more than 500 ms have passed since the list was built.
	 */
	protected final void maybeRefresh() {
		if (selectCommand != null
				&& System.currentTimeMillis() - createdTime > 500) {
			getHandler().handle(selectCommand, new Slot(selectCommand));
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
