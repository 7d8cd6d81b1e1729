/*
 * Robolectric tests that run the launcher activity against a hand-bound OpenVPNService, drive it
 * through menu items, dialogs and buttons, and check spinner contents, status text, toasts and
 * files. Each action is followed by idleMainLooper so posted tasks run; delayed tasks run only
 * once idleMainLooper is given a duration that moves the clock far enough.
 */
package renz.javacodez.vpn;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.util.Base64;
import android.widget.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import renz.javacodez.vpn.activities.OpenVPNClient;
import renz.javacodez.vpn.service.OpenVPNService;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNClientTest {

    /**
     * Servers out of name order, b, c, a, so that sorting is visible; only b's Config has a remote
     * line.
     */
    static final String SERVERS = "[{\"Name\":\"b\",\"Config\":\"remote b\"},{\"Name\":\"c\",\"Config\":\"x\"},{\"Name\":\"a\",\"Config\":\"x\"}]";
    /**
     * The directory where the activity keeps its profile files and the server file.
     */
    final File files = RuntimeEnvironment.getApplication().getFilesDir();
    OpenVPNService service;
    OpenVPNClient client;

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes());
    }

    /** Starts the app as its host does. */
    void start(String... profiles) throws Exception {
        // Each profile a gets the text remote a.example, so connecting to it reports a.example.
        for (String profile : profiles) {
            write(new File(files, profile + ".ovpn"), "remote " + profile + ".example");
        }
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(OpenVPNService.class);
        // Registers the service's binder for bindService; this must happen before the activity is
        // built, because onCreate binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));
        // The launcher intent from the manifest picks the activity class, so these tests also
        // require OpenVPNClient to be the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        client = (OpenVPNClient) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets the bind callback and any posted tasks run before the test checks anything.
        idleMainLooper();
    }

    /**
     * Joins adapter items, each followed by a semicolon: a and b give a;b;.
     */
    String items(int id) {
        Adapter adapter = ((AdapterView<?>) client.findViewById(id)).getAdapter();
        String text = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            text += adapter.getItem(i) + ";";
        }
        return text;
    }

    String text(int id) {
        return ((TextView) client.findViewById(id)).getText().toString();
    }

    /**
     * Shown name and selected item joined by =, so home=home means both agree.
     */
    String shown() {
        return text(R.id.profile) + "=" + OpenVPNClient.getProfileSelector(client).getSelectedItem();
    }

    AlertDialog menu(int item) {
        shadowOf(client).clickMenuItem(item);
        idleMainLooper();
        // For items that open no dialog this is whichever dialog came last, and callers ignore it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    void ok(int item, String input) {
        AlertDialog dialog = menu(item);
        // null for confirmations, which carry no input view.
        if (input != null) {
            ((EditText) shadowOf(dialog).getView()).setText(input);
        }
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    void click(int button) {
        client.findViewById(button).performClick();
        idleMainLooper();
    }

    void importFile(String name, String content) throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), name), content);
        // Picks item 0 of the sorted root listing; in importErrors the second call sees bad.js
        // ahead of list.txt, so bad.js is chosen.
        shadowOf(menu(R.id.import_servers)).clickOnItem(0);
    }

    @Test
    public void launcherStartsClientWithProfilesAndServers() throws Exception {
        write(new File(files, "Servers.js"), SERVERS);
        start("home", "work");
        // home comes first in sorted order, so it is selected and shown.
        assertEquals("home=home", shown());
        assertEquals("a;b;c;", items(R.id.servers));
        assertTrue(client.findViewById(R.id.connect).isShown());
    }

    @Test
    public void createProfileCopiesSelected() throws Exception {
        start("a", "b");
        ok(R.id.new_profile, "c");
        // c gets the text of a, the selected profile.
        assertEquals("remote a.example", IoUtils.readText(new java.io.FileInputStream(new File(files, "c.ovpn"))));
        assertEquals("c=c", shown());
    }

    @Test
    public void renameProfileRenamesFile() throws Exception {
        start("a", "b");
        ok(R.id.rename_profile, "z");
        // a became z, and the list is resorted as b;z;.
        assertEquals("b;z;", items(R.id.profiles));
        assertEquals("z=z", shown());
    }

    @Test
    public void emptyNameShowsErrorAndChangesNothing() throws Exception {
        start("a", "b");
        ok(R.id.new_profile, "");
        ok(R.id.rename_profile, "");
        // One toast per empty name, and neither dialog changed the files.
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("a;b;", items(R.id.profiles));
    }

    @Test
    public void deleteProfileRemovesSelected() throws Exception {
        start("a", "b");
        ok(R.id.delete_profile, null);
        assertFalse(new File(files, "a.ovpn").exists());
        // a was selected and deleted, so the first remaining profile, b, is shown.
        assertEquals("b=b", shown());
    }

    @Test
    public void deleteAllProfilesKeepsShownServerProfile() throws Exception {
        write(new File(files, "Servers.js"), SERVERS);
        start("aa", "b");
        // Selects b, which is also a server name.
        OpenVPNClient.getProfileSelector(client).setSelection(1);
        idleMainLooper();
        assertEquals("b=b", shown());
        ok(R.id.delete_profiles, null);
        // aa is gone and a, b and c were written again from the servers; b stays shown because it
        // exists again.
        assertEquals("a;b;c;", items(R.id.profiles));
        assertEquals("b=b", shown());
    }

    @Test
    public void importServersSortsAndWritesProfiles() throws Exception {
        start();
        // Imported files hold the JSON array as Base64 text.
        importFile("list.js", Base64.encodeToString(SERVERS.getBytes(), Base64.DEFAULT));
        assertEquals("a;b;c;", items(R.id.servers));
        assertEquals("a;b;c;", items(R.id.profiles));
    }

    @Test
    public void importErrors() throws Exception {
        start();
        importFile("list.txt", SERVERS);
        assertEquals("The file extension must end with .js", getTextOfLatestToast());
        importFile("bad.js", "not base64!");
        // Text that is not Base64 fails the import with an Update Error toast.
        assertTrue(getTextOfLatestToast().startsWith("Update Error: "));
    }

    @Test
    public void deleteServersRemovesFile() throws Exception {
        write(new File(files, "Servers.js"), SERVERS);
        start();
        ok(R.id.delete_servers, null);
        assertFalse(new File(files, "Servers.js").exists());
    }

    @Test
    public void connectShowsConnected() throws Exception {
        start("a");
        click(R.id.connect);
        // The engine takes the host from the profile's remote line.
        assertEquals("Connected to a.example", text(R.id.status));
    }

    @Test
    public void connectWithoutRemoteTimesOut() throws Exception {
        start("a");
        // Overwritten after start, so the config has no remote line and the connect fails.
        write(new File(files, "a.ovpn"), "client");
        click(R.id.connect);
        assertFalse(client.isConnected());
        // The ten-second check runs only once the clock has moved this far.
        idleMainLooper(10, SECONDS);
        assertEquals("Connection timed out", text(R.id.status));
    }

    @Test
    public void disconnectShowsNotConnected() throws Exception {
        start("a");
        click(R.id.connect);
        click(R.id.disconnect);
        assertFalse(client.isConnected());
        // disconnect notifies DISCONNECTED at once, which resets the flag and the status text.
        assertEquals("Not connected", text(R.id.status));
    }

    @Test
    public void exitWhileConnectedFinishesOnceDisconnected() throws Exception {
        start("a");
        click(R.id.connect);
        menu(R.id.exit);
        // Finishes without waiting, because disconnect delivers DISCONNECTED inside the exit
        // handler.
        assertTrue(client.isFinishing());
    }

    @Test
    public void exitFinishesWhenDisconnectNeverCame() throws Exception {
        start("a");
        // Marks the activity connected while the service is not, so disconnect sends no event.
        new StatusCallback(client).onResult(true, "Connected");
        menu(R.id.exit);
        assertFalse(client.isFinishing());
        // Only the five-second fallback finishes the activity.
        idleMainLooper(5, SECONDS);
        assertTrue(client.isFinishing());
    }

    @Test
    public void logShowsHistoryThenLiveEntries() throws Exception {
        start("a");
        click(R.id.connect);
        menu(R.id.log);
        Adapter log = ((ListView) client.findViewById(R.id.history_list)).getAdapter();
        // Two entries: the connecting message and the connected result.
        assertEquals(2, log.getCount());
        click(R.id.disconnect);
        assertTrue(items(R.id.history_list).endsWith(" Disconnected;"));
        client.onBackPressed();
        assertFalse(client.findViewById(R.id.container).isShown());
        client.recreate();
        idleMainLooper();
        service.onMessage("late");
        // Three means the old adapter gained Disconnected but not late, which arrives after
        // recreate.
        assertEquals(3, log.getCount());
    }

    @Test
    public void clearAppDataReachesActivityManager() throws Exception {
        start();
        ok(R.id.clear_data, null);
        // Confirming the dialog must clear the app's user data through ActivityManager.
        assertTrue(shadowOf((ActivityManager) client.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

}
