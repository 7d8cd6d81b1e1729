/*
 * Dialog click handler that renames a profile when the positive button is clicked. It passes the
 * stored profile name and the input field's text to the client's renameProfile, and other buttons
 * do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ProfileRenameListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;
    private final String profileName;
    private final EditText input;

    public ProfileRenameListener(OpenVPNClient client, String profileName, EditText input) {
        this.client = client;
        this.profileName = profileName;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The new name is read at click time, so it is whatever the field holds when the
                // user confirms.
                client.renameProfile(profileName, input.getText().toString());
                break;
        }
    }

}
