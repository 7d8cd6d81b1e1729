/*
 * State-change event whose name is compared against the CONNECTED and DISCONNECTED constants.
 */
package unnamed;

public class VpnEvent {

    public static final String CONNECTED = "CONNECTED";
    public static final String DISCONNECTED = "DISCONNECTED";

    public final String name;

    public VpnEvent(String name) {
        this.name = name;
    }

}
