/*
 * Runnable that finishes the given activity only when the client's finish mode is neither DEFERRED
 * nor NONE. It then resets the mode to NONE in every case.
 */
package unnamed;

import android.app.Activity;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class FinishActivityTask implements Runnable {

    private final OpenVPNClient client;
    private final Activity activity;

    public FinishActivityTask(OpenVPNClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((OpenVPNClient.getFinishMode(client) != FinishMode.DEFERRED)
                && (OpenVPNClient.getFinishMode(client) != FinishMode.NONE)) {
            activity.finish();
        }
        // Because of the reset, a later run does nothing until the finish mode is set again.
        OpenVPNClient.setFinishMode(client, FinishMode.NONE);
    }

}
