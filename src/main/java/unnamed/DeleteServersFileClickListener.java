/*
 * Dialog click handler that deletes Servers.js from the app's files directory whatever button is
 * clicked. The result of delete is ignored, so a file that is missing is not reported.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class DeleteServersFileClickListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;

    public DeleteServersFileClickListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(client.getFilesDir(), "Servers.js")
                .delete();
    }

}
