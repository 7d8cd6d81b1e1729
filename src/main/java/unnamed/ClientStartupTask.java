/*
 * Runnable that calls OpenVPNClient.prepare and then launch on the same client, always in that
 * order.
 */
package unnamed;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ClientStartupTask implements Runnable {

    private final OpenVPNClient client;

    public ClientStartupTask(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        OpenVPNClient.prepare(client);
        OpenVPNClient.launch(client);
    }

}
