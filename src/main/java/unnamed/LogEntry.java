/*
 * Log line stamped with its creation time, printed as HH:MM:SS followed by the text.
 */
package unnamed;

public class LogEntry {

    private final long time = System.currentTimeMillis();
    private final String text;

    public LogEntry(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return String.format("%tT %s", time, text);
    }

}
