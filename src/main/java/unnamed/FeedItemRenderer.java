/*
 * Draws each FeedItem row of a list as one padded title label, reusing that label and this
 * container for every row, while a separately styled label serves as the focus view.
 */
package unnamed;

public final class FeedItemRenderer extends BaseList implements
		ListItemRenderer {
	private TextLabel titleLabel;

	private TextLabel focusLabel;

	public FeedItemRenderer() {
		setLayout(new ListLayout());
		titleLabel = AppContext.createLabel("");
		focusLabel = AppContext.createLabel("");
		titleLabel.getStyle().setPadding(5, 5, 5, 5);
		focusLabel.getStyle().setBorder(0xFF, false);
		addLayoutItem("Center", titleLabel);
		setStyle("ListRenderer");
		focusLabel.setStyle("ListRendererFocus");
		focusLabel.setVisible(true);
	}

	/**
	 * The shared label is restyled on each call: white text without a border when focused, black
	 * text with a border otherwise, and a grey background on even positions (0, 2, ...) and white
	 * on odd ones. The same container comes back every time, so each returned view only holds
	 * until the next call.
	 */
	public final Item getItemView(ItemList list, Object value, int position,
	                        boolean isFocused) {
		if (isFocused) {
			titleLabel.getStyle().setForeground(0xFFFFFF);
			titleLabel.getStyle().setBorder(0, false);
		} else {
			titleLabel.getStyle().setForeground(0x000000);
			titleLabel.getStyle().setBorder(0xFF, false);
		}

		if ((position % 2) == 0) {
			titleLabel.getStyle().setBackground(0xE6E6E6);
		} else {
			titleLabel.getStyle().setBackground(0xFFFFFF);
		}

		FeedItem item = (FeedItem) value;
		// String.valueOf shows a null title as the text "null".
		titleLabel.setText(String.valueOf(item.title));
		return this;
	}

	public final Item getFocusView() {
		return focusLabel;
	}
}
