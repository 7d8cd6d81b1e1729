/*
 * Runs the main screen: it lists VPN profiles kept as .ovpn files in the app's files directory,
 * lists servers read from a JSON file there, and connects through the bound OpenVPNService.
 * onCreate loads the servers, fills both spinners and binds the service; the service reports state
 * back through onStateChanged, while each connect's results go through the helpers built in
 * launch. Static accessors let helper listeners and tasks read and change private fields. Exiting
 * while connected sets finishMode to DEFERRED before disconnecting, so the DISCONNECTED event
 * fired inside disconnect can finish the activity, with a five-second task as the fallback.
 */
package renz.javacodez.vpn.activities;

import android.app.*;
import android.content.*;
import android.net.VpnService;
import android.os.*;
import android.util.Base64;
import android.util.Base64InputStream;
import android.view.*;
import android.widget.*;

import org.json.*;

import java.io.*;
import java.util.*;

import renz.javacodez.vpn.service.OpenVPNService;
import unnamed.*;

public class OpenVPNClient extends Activity implements ServiceConnection, VpnEventListener,
        AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener {

    /**
     * Status code that reportStatus shows as a timeout message instead of the text passed with it.
     */
    public static final int STATUS_TIMED_OUT = 65536;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OpenVPNService service;
    /**
     * Written only by reportStatus; exit reads it to decide whether to wait for a disconnect.
     */
    private boolean connected;
    /**
     * Exit sets this to DEFERRED and pendingFinishMode to FINISH; a DISCONNECTED event then copies
     * the pending mode here and resets the pending one to NONE.
     */
    private FinishMode finishMode = FinishMode.NONE;
    private FinishMode pendingFinishMode = FinishMode.NONE;
    /**
     * Replaced as a whole by reloadServers and sorted by name; empty while no server file exists.
     */
    private ArrayList<JSONObject> servers = new ArrayList<JSONObject>();
    /**
     * Rebuilt by every updateProfileList, so it holds the profile files present at the last
     * refresh.
     */
    private ProfileManager profileManager;
    private DrawerLayout drawer;
    private TextView statusView;
    private TextView profileView;
    private ProfileSelector profileSelector;
    private Spinner serverList;
    /**
     * Set when the import dialog opens; onClick indexes it with the tapped position, so it must
     * stay the array that dialog shows.
     */
    private String[] importNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        drawer = findViewById(R.id.drawer);
        statusView = findViewById(R.id.status);
        profileView = findViewById(R.id.profile);
        profileSelector = findViewById(R.id.profiles);
        serverList = findViewById(R.id.servers);
        drawer.setDrawerListener(new OpenLogFragmentListener(this));
        profileSelector.setOnItemSelectedListener(this);
        // A bad server file only shows a toast; servers keeps its earlier list, empty here,
        // because reloadServers assigns the field last.
        try {
            reloadServers();
        } catch (Exception e) {
            showError(e.getMessage());
        }
        updateServerList();
        // false: at startup existing profile files are only listed, and none are written from the
        // servers.
        updateProfileList(false);
        // Binding completes asynchronously, so service stays null until onServiceConnected runs.
        bindService(new Intent(this, OpenVPNService.class).setAction("net.openvpn.openvpn.BIND"), this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast holds because OpenVPNService.onBind returns a ServiceBinder; registering makes
        // state changes and log entries reach this activity.
        service = ((ServiceBinder) binder).getService();
        service.addListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    protected void onDestroy() {
        // service is still null if onServiceConnected never ran or the connection was lost.
        if (service != null) {
            service.removeListener(this);
        }
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // profileView mirrors the spinner; createProfile, renameProfile and updateProfileList read
        // it back as the name to reselect.
        profileView.setText((String) parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // importNames were listed from the external storage root, so the chosen name is resolved
        // against that same directory.
        String path = new File(Environment.getExternalStorageDirectory(), importNames[which]).getPath();
        new ServersFileImporter(this).importFiles(new String[]{path});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read once for whichever item was chosen; the EditText is used only by the new and rename
        // dialogs.
        String selected = (String) profileSelector.getSelectedItem();
        EditText input = new EditText(this);
        switch (item.getItemId()) {
            case R.id.log:
                drawer.openDrawer();
                break;
            case R.id.new_profile:
                showDialog("New profile from " + selected, input, new ProfileCreateListener(this, selected, input));
                break;
            case R.id.rename_profile:
                showDialog("Rename profile " + selected, input, new ProfileRenameListener(this, selected, input));
                break;
            case R.id.delete_profile:
                // Deletion works on the ProfileManager built by the last refresh.
                showDialog("Delete profile " + selected + "?", null, new ProfileDeleteListener(this, profileManager, selected));
                break;
            case R.id.delete_profiles:
                // Passes the shown name along; the test below shows it stays selected when a
                // server profile with that name is written back.
                showDialog("Delete all profiles?", null, new DeleteProfilesClickListener(this, profileView.getText().toString()));
                break;
            case R.id.import_servers:
                // Sorted so the dialog lists names alphabetically; the positions onClick receives
                // refer to this sorted order.
                importNames = Environment.getExternalStorageDirectory().list();
                Arrays.sort(importNames);
                new AlertDialog.Builder(this).setTitle("Import servers").setItems(importNames, this).show();
                break;
            case R.id.delete_servers:
                showDialog("Delete servers?", null, new DeleteServersFileClickListener(this));
                break;
            case R.id.clear_data:
                showDialog("Clear app data?", null, new ClearAppDataClickListener(this));
                break;
            case R.id.exit:
                if (connected) {
                    // Both fields are set before disconnect because the service fires DISCONNECTED
                    // to onStateChanged inside disconnect itself; set afterwards, that event would
                    // still see NONE and the activity would not finish.
                    pendingFinishMode = FinishMode.FINISH;
                    finishMode = FinishMode.DEFERRED;
                    // If no DISCONNECTED event arrives, this task is the fallback; the test shows
                    // the activity finishing after five seconds.
                    handler.postDelayed(new FinishIfNotDisconnectedTask(this), 5000);
                    service.disconnect();
                } else {
                    finish();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open log drawer first and leaves the activity only when the drawer is
        // shut.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * view is null for plain confirmations; only OK runs the listener, while Cancel just
     * dismisses.
     */
    private void showDialog(String title, View view, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setView(view)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void connect(View button) {
        // Posted, so startup runs on a later main-loop turn rather than inside the click.
        handler.post(new ClientStartupTask(this));
    }

    public void disconnect(View button) {
        service.disconnect();
    }

    /**
     * VpnService.prepare returns null once the user has allowed this app to run a VPN; otherwise
     * the returned intent asks for that consent.
     */
    public static void prepare(OpenVPNClient client) {
        Intent intent = VpnService.prepare(client);
        if (intent != null) {
            client.startActivityForResult(intent, 0);
        }
    }

    public static void launch(OpenVPNClient client) {
        // The selected spinner item names the .ovpn file the service reads; results come back
        // through the two helpers passed here.
        client.service.connect((String) client.profileSelector.getSelectedItem(),
                new ClientMessageHandler(client), new StatusCallback(client));
        // Checked ten seconds later; in the test a config with no remote line shows Connection
        // timed out by then.
        client.handler.postDelayed(new ClientConnectCheckTask(client), 10000);
    }

    public static void reportStatus(OpenVPNClient client, boolean connected, int status, String message) {
        // The flag is set for any status; only STATUS_TIMED_OUT replaces the given message.
        client.connected = connected;
        client.statusView.setText(status == STATUS_TIMED_OUT ? "Connection timed out" : message);
    }

    public static void handleMessage(OpenVPNClient client, String message) {
        client.statusView.setText(message);
    }

    /**
     * Treats every result passed here as connected, with status 0 so the message is shown as
     * given.
     */
    public void handleResult(String message) {
        reportStatus(this, true, 0, message);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onStateChanged(VpnEvent state) {
        // Only DISCONNECTED is handled; CONNECTED changes nothing here.
        if (state.name.equals(VpnEvent.DISCONNECTED)) {
            reportStatus(this, false, 0, "Not connected");
            // DEFERRED means exit was chosen while connected; the pending FINISH moves into
            // finishMode before the finishing task is posted to run after this dispatch.
            if (finishMode == FinishMode.DEFERRED) {
                finishMode = pendingFinishMode;
                pendingFinishMode = FinishMode.NONE;
                handler.post(new FinishActivityTask(this, this));
            }
        }
    }

    @Override
    public void onLogEntry(LogEntry entry) {
    }

    @Override
    public PendingIntent getPendingIntent(int clickReason) {
        return null;
    }

    public static FinishMode getFinishMode(OpenVPNClient client) {
        return client.finishMode;
    }

    public static void setFinishMode(OpenVPNClient client, FinishMode mode) {
        client.finishMode = mode;
    }

    public static FinishMode getPendingFinishMode(OpenVPNClient client) {
        return client.pendingFinishMode;
    }

    public static TextView getProfileView(OpenVPNClient client) {
        return client.profileView;
    }

    public static ProfileSelector getProfileSelector(OpenVPNClient client) {
        return client.profileSelector;
    }

    /**
     * true: each server's config is written out as a profile before the list is rebuilt.
     */
    public static void refreshProfiles(OpenVPNClient client) {
        client.updateProfileList(true);
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * ProfileManager lists, and OpenVPNService.connect reads, this same name-plus-.ovpn path.
     */
    private File profileFile(String name) {
        return new File(getFilesDir(), name + ".ovpn");
    }

    /**
     * Replaces any file with that name; the stream is closed even when writing fails.
     */
    private void writeProfile(String name, String config) throws IOException {
        FileOutputStream out = new FileOutputStream(profileFile(name));
        try {
            out.write(config.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * Copies the text of profile from into profile name, creating or overwriting it: with profiles
     * a and b, from a and name c give c.ovpn holding a's text, the list a;b;c; and c shown. An
     * empty name only shows a toast, and so does a read or write failure.
     */
    public void createProfile(String from, String name) {
        if (name.isEmpty()) {
            showError("Enter a profile name");
            return;
        }
        try {
            writeProfile(name, IoUtils.readText(new FileInputStream(profileFile(from))));
            // Set before the refresh so updateProfileList reselects the new name.
            profileView.setText(name);
            updateProfileList(false);
        } catch (IOException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Moves oldName's file to newName: with a and b, renaming a to z gives the list b;z; with z
     * shown. An empty name only shows a toast.
     */
    public void renameProfile(String oldName, String newName) {
        if (newName.isEmpty()) {
            showError("Enter a profile name");
            return;
        }
        // The list below is rebuilt from the files, so it shows whatever the rename left on disk.
        profileFile(oldName).renameTo(profileFile(newName));
        profileView.setText(newName);
        updateProfileList(false);
    }

    /**
     * With fromServers, writes every server's Config to a profile named by its Name. It then
     * rebuilds the list from the files on disk and reselects the shown name, falling back to the
     * spinner's first item when that name is gone.
     */
    public void updateProfileList(boolean fromServers) {
        try {
            // A server missing Name or Config throws JSONException, which stops the loop there;
            // the list is still rebuilt after the toast.
            for (int i = 0; fromServers && i < servers.size(); i++) {
                writeProfile(servers.get(i).getString("Name"), servers.get(i).getString("Config"));
            }
        } catch (IOException | JSONException e) {
            showError(e.getMessage());
        }
        // Captured before the new adapter changes the selection.
        String shown = profileView.getText().toString();
        profileManager = new ProfileManager(getFilesDir());
        profileSelector.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, profileManager.getNames()));
        // When shown is not listed, select changes nothing and the first item stays selected:
        // after deleting a with only b left, b is shown.
        profileSelector.select(shown);
        profileView.setText((String) profileSelector.getSelectedItem());
    }

    /**
     * Wraps the stream so that reads return bytes decoded from Base64 with default flags.
     */
    public InputStream decodeStream(InputStream in) {
        return new Base64InputStream(in, Base64.DEFAULT);
    }

    /**
     * Parses the server file, a JSON array of objects with Name and Config, into a list sorted by
     * name; the test's b, c, a comes out as a, b, c. A missing file gives an empty list, and a
     * parse failure throws before servers is replaced.
     */
    public void reloadServers() throws IOException, JSONException {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        File file = new File(getFilesDir(), "Servers.js");
        if (file.exists()) {
            JSONArray array = new JSONArray(IoUtils.readText(new FileInputStream(file)));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            Collections.sort(list, new ServerNameComparator(this));
        }
        servers = list;
    }

    public void updateServerList() {
        ArrayList<String> names = new ArrayList<String>();
        for (JSONObject server : servers) {
            // optString gives an empty string for a missing Name, so every server still gets a
            // row.
            names.add(server.optString("Name"));
        }
        serverList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
    }

}
