/*
 * Service connection for LogFragment that stores the bound service in the fragment, registers the
 * fragment as a listener and loads the log history. That order is needed because loadEntries reads
 * the stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LogServiceConnection implements ServiceConnection {

    private final LogFragment fragment;

    LogServiceConnection(LogFragment fragment) {
        this.fragment = fragment;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is cast to ServiceBinder, so a binder of any other type throws here.
        fragment.service = ((ServiceBinder) service).getService();
        fragment.service.addListener(fragment);
        fragment.loadEntries();
    }

    /**
     * With service cleared, the fragment has no listener to remove later.
     */
    public void onServiceDisconnected(ComponentName name) {
        fragment.service = null;
    }

}
