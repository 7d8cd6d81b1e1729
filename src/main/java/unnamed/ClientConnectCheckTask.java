/*
 * Runnable that reports a timed-out status through OpenVPNClient if the client is not connected
 * when it runs, and otherwise does nothing.
 */
package unnamed;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ClientConnectCheckTask implements Runnable {

    private final OpenVPNClient client;

    public ClientConnectCheckTask(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (!client.isConnected()) {
            OpenVPNClient.reportStatus(client, false, OpenVPNClient.STATUS_TIMED_OUT, null);
        }
    }

}
