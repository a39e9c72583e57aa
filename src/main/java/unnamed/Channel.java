/*
 * Holds one feed channel's metadata and its items, writes and reads the metadata (not the items)
 * through record streams in one fixed field order, and decides from the stored update period and
 * frequency whether a refetch is due.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

public final class Channel {
	public String            title;

	public String            link;

	public String            description;

	public Vector            items = new Vector();

	public Date              lastBuildDate;

	public String            lastBuildDateText;

	public byte              updatePeriod;

	public int               updateFrequency;

	public long              lastFetchTime;

	/**
	 * This field order is the stored layout, and a reader must use the same order. A channel
	 * without lastBuildDate stores 0 for it.
	 */
	public final void write(RecordDataOutput os) throws IOException {
		os.writeString(this.lastBuildDateText);
		os.writeString(this.title);
		os.writeString(this.link);
		os.writeString(this.description);
		os.writeLong(this.lastBuildDate == null ? 0 : this.lastBuildDate.getTime());
		os.writeByte(this.updatePeriod);
		os.writeInt(this.updateFrequency);
		os.writeLong(this.lastFetchTime);
	}

	/**
	 * Fields must be read in the same order write used. lastBuildDate always comes back as a Date,
	 * so a stored 0 becomes the epoch date rather than null.
	 */
	public final void read(RecordDataInput in) throws IOException {
		this.lastBuildDateText = in.readString();
		this.title = in.readString();
		this.link = in.readString();
		this.description = in.readString();
		this.lastBuildDate = new Date(in.readLong());
		this.updatePeriod = in.readByte();
		this.updateFrequency = in.readInt();
		this.lastFetchTime = in.readLong();
	}

	/**
	 * A fetch time at or after currentTime counts as due. Period by updatePeriod: 0 one hour, 1 a
	 * day, 2 a week, 3 thirty days, 4 or more 360 days. Example: period 1, frequency 2, 50 hours
	 * since the fetch gives n = 50 / 24 = 2, so it returns true.
	 */
	public final boolean shouldRefresh(long currentTime) {
		if (currentTime <= lastFetchTime)
			return true;
		long period = 3600000;//1 hour
		if (this.updatePeriod > 0)
			period *= 24;
		if (this.updatePeriod == 2)
			period *= 7;
		if (this.updatePeriod > 2)
			period *= 30;
		if (this.updatePeriod > 3)
			period *= 12;
		int n = (int) ((currentTime - this.lastFetchTime) / period);
		return n >= this.updateFrequency;
	}

}
