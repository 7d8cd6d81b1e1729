/*
 * Dialog click handler that wipes the app's user data. On KitKat (API 19) and later it calls
 * ActivityManager.clearApplicationUserData, and on older releases it runs a shell "pm clear"
 * command for the app's own package. Any exception is only printed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ClearAppDataClickListener implements DialogInterface.OnClickListener {

    private final OpenVPNClient client;

    public ClearAppDataClickListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            // The button id is never checked, so a click on any button of the dialog starts the
            // wipe.
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) client.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {
                String packageName = client.getApplicationContext().getPackageName();
                Runtime.getRuntime().exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
