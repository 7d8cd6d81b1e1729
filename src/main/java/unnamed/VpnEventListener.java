/*
 * Receives service state changes and log entries once registered through addListener.
 */
package unnamed;

import android.app.PendingIntent;

public interface VpnEventListener {

    void onStateChanged(VpnEvent state);

    void onLogEntry(LogEntry entry);

    PendingIntent getPendingIntent(int clickReason);

}
