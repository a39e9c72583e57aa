package unnamed;

/**
 * Something that moves on by time and draws its current state.
 */
public interface Animated {
    /**
     * Moves on; true when what is drawn changed.
     */
    boolean advance();

    void draw(Graphics graphics);
}
