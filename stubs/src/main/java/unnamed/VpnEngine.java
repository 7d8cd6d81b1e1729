// Stand-in for the VPN engine and its server: no tunnel; it connects to the config's remote line.
package unnamed;

public class VpnEngine {

    public void connect(String config, MessageListener messages, ResultListener results) {
        for (String line : config.split("\n")) {
            if (line.startsWith("remote ")) {
                messages.onMessage("Connecting to " + line.substring(7));
                results.onResult(true, "Connected to " + line.substring(7));
                return;
            }
        }
        results.onResult(false, "No remote in config");
    }

    public void disconnect() {
    }

}
