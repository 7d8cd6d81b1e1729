/*
 * Dialog click handler that creates a profile when the positive button is clicked. It calls the
 * client's createProfile with the stored profile name and the text in the input field, and other
 * buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ProfileCreateListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;
    private final String profileName;
    private final EditText input;

    public ProfileCreateListener(OpenVPNClient client, String profileName, EditText input) {
        this.client = client;
        this.profileName = profileName;
        this.input = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The text is read at click time, not when the listener is built, so any edits
                // made before confirming are used.
                client.createProfile(profileName, input.getText().toString());
                break;
        }
    }

}
