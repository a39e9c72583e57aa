package unnamed;

/**
 * Receives the commands of a screen. The Slot's target is the command.
 */
public interface CommandListener {
    void onCommand(Slot slot);
}
