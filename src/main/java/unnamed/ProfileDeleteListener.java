package unnamed;

import android.content.DialogInterface;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ProfileDeleteListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;
    private final ProfileManager profile;
    private final String profileName;

    public ProfileDeleteListener(OpenVPNClient client, ProfileManager profile, String profileName) {
        this.client = client;
        this.profile = profile;
        this.profileName = profileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes. The removal is saved before the list is refreshed. A
        // null profile makes the click do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (profile != null) {
                    profile.removeProfile(profileName);
                    profile.save();
                    client.updateProfileList(false);
                }
                break;
        }
    }

}
