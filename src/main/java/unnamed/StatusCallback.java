/*
 * Result listener that passes the message to the client's handleResult only when success is true.
 * Failed results are dropped without any message.
 */
package unnamed;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class StatusCallback implements ResultListener {

    private final OpenVPNClient client;

    public StatusCallback(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onResult(final boolean success, final String msg) {
        if (success) {
            client.handleResult(msg);
        }
    }

}
