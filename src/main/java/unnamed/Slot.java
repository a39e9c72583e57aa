package unnamed;

/**
 * index and count default to -1 unless a constructor sets them. The "flags" argument goes into
 * index and "depth" into count.
 */
public final class Slot {
    public boolean used;
    public int count;
    public int index;
    public Object value;

    public Slot(Object item) {
        this.index = -1;
        this.count = -1;
        this.value = item;
    }

    public Slot(Object item, int flags) {
        this.index = -1;
        this.count = -1;
        this.value = item;
        this.index = flags;
    }

    public Slot(Object item, int flags, int depth) {
        this.index = -1;
        this.count = -1;
        this.value = item;
        this.index = flags;
        this.count = depth;
    }

    public Slot(Command cmd, int flags, int depth) {
        this.index = -1;
        this.count = -1;
        this.value = cmd;
        this.index = flags;
        this.count = depth;
    }

    /**
     * Returns null unless the stored value is a Command.
     */
    public final Command getTarget() {
        if (this.value instanceof Command) {
            return (Command) this.value;
        }
        return null;
    }
}
