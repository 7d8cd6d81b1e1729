/*
 * Message listener that passes each message string, unchanged, to OpenVPNClient.handleMessage
 * along with the client it was built with.
 */
package unnamed;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ClientMessageHandler implements MessageListener {

    private final OpenVPNClient client;

    public ClientMessageHandler(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onMessage(String message) {
        OpenVPNClient.handleMessage(client, message);
    }

}
