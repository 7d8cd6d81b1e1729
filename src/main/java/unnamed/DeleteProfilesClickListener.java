/*
 * Dialog click handler that deletes every file in the app's files directory whose path ends in
 * .ovpn. It then shows and selects the given profile name and refreshes the profiles. Any
 * exception gives one error message, including the one thrown when listFiles returns null.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class DeleteProfilesClickListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;
    private final String profileName;

    public DeleteProfilesClickListener(OpenVPNClient client, String profileName) {
        this.client = client;
        this.profileName = profileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            File[] toDelete = client.getFilesDir().listFiles();
            for (int j = 0; j < toDelete.length; j++) {
                File f = toDelete[j];
                // Only the path suffix is compared, and the boolean result of delete is not
                // checked.
                if (f.getAbsolutePath().endsWith(".ovpn")) {
                    f.delete();
                }
            }
            // The view and selector are updated only after the deletion loop has finished, and the
            // refresh comes last.
            OpenVPNClient.getProfileView(client).setText(profileName);
            OpenVPNClient.getProfileSelector(client).select(profileName);
            OpenVPNClient.refreshProfiles(client);
        } catch (Exception e) {
            client.showError("Error deleting old files");
        }
    }

}
