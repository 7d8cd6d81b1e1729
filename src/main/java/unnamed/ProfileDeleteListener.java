package unnamed;

import android.content.DialogInterface;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ProfileDeleteListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;
    private final ProfileManager profileManager;
    private final String profileName;

    public ProfileDeleteListener(OpenVPNClient client, ProfileManager profileManager, String profileName) {
        this.client = client;
        this.profileManager = profileManager;
        this.profileName = profileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes. The removal is saved before the list is refreshed. A
        // null profile manager makes the click do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (profileManager != null) {
                    profileManager.removeProfile(profileName);
                    profileManager.save();
                    client.updateProfileList(false);
                }
                break;
        }
    }

}
