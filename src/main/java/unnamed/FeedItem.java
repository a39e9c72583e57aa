/*
 * One feed entry, holding a title, a publication date, content, a link and an author. It is stored
 * and restored in a fixed field order and compared by title only.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

public final class FeedItem {
	public String title;

	public Date   pubDate;

	public String pubDateText;

	public String content;

	private String link;

	private String author;

	/**
	 * An item with a null title equals nothing, not even itself.
	 */
	public final boolean equals(Object o) {
		if (o == null || !(o instanceof FeedItem))
			return false;
		FeedItem item = (FeedItem) o;
		if (title == null || item.title == null)
			return false;
		return title.equals(item.title);
	}

	public final void write(RecordDataOutput os) throws IOException {
		os.writeString(this.title);
		os.writeString(this.link);
		// pubDate must be non-null here, because its millisecond value is what gets stored.
		os.writeLong(this.pubDate.getTime());
		os.writeString(this.pubDateText);
		os.writeString(this.author);
		os.writeString(this.content);
	}

	public final void read(RecordDataInput in) throws IOException {
		this.title = in.readString();
		this.link = in.readString();
		this.pubDate = new Date(in.readLong());
		this.pubDateText = in.readString();
		this.author = in.readString();
		this.content = in.readString();
	}

}
