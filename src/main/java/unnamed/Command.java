package unnamed;

/**
 * A labelled command. It is an lcdui Command, so the display can offer it on the soft keys.
 */
public class Command extends javax.microedition.lcdui.Command {
    public Command(String label, int type, int priority) {
        super(label, type, priority);
    }
}
