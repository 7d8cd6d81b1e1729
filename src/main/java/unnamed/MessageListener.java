/*
 * Callback for text messages; OpenVPNService both implements it and forwards to one.
 */
package unnamed;

public interface MessageListener {

    void onMessage(String message);

}
