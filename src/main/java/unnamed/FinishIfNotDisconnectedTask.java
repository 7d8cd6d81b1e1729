/*
 * Runnable that finishes the client activity when its pending finish mode is anything other than
 * NONE, without changing that mode.
 */
package unnamed;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class FinishIfNotDisconnectedTask implements Runnable {

    private final OpenVPNClient client;

    public FinishIfNotDisconnectedTask(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (OpenVPNClient.getPendingFinishMode(client) != FinishMode.NONE) {
            client.finish();
        }
    }

}
