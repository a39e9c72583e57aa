/*
 * Holds a value together with an index, a count and a used flag. getTarget returns the value only
 * when it is a Command and returns null otherwise.
 */
package unnamed;

/**
 * index and count default to -1 unless a constructor sets them.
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

    public Slot(Object item, int index) {
        this.count = -1;
        this.value = item;
        this.index = index;
    }

    public Slot(Object item, int index, int count) {
        this.value = item;
        this.index = index;
        this.count = count;
    }

    /**
     * Java picks this overload over the Object one when the argument's static type is Command; the
     * value is stored the same way.
     */
    public Slot(Command cmd, int index, int count) {
        this.value = cmd;
        this.index = index;
        this.count = count;
    }

    public final Command getTarget() {
        if (this.value instanceof Command) {
            return (Command) this.value;
        }
        return null;
    }
}
