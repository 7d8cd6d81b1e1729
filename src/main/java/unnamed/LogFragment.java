/*
 * Fragment that shows the VPN service's log as a list. When its view is created it builds an empty
 * list and adapter and then binds to OpenVPNService. After LogServiceConnection stores the bound
 * service, the fragment registers as a listener and copies the log history into the list. Later
 * entries arrive through onLogEntry, which also scrolls the list to the end. On destroy the
 * fragment removes itself as a listener and unbinds. The service field is shared with
 * LogServiceConnection, which sets it on connect and clears it on disconnect.
 */
package unnamed;

import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayDeque;
import java.util.ArrayList;

import renz.javacodez.vpn.service.OpenVPNService;

public class LogFragment
        extends Fragment implements VpnEventListener{
    /**
     * Null before the bind completes and after a disconnect. LogServiceConnection writes this
     * field directly.
     */
    OpenVPNService service;
    private ServiceConnection serviceConnection = new LogServiceConnection(this);

    private LogAdapter adapter;
    /**
     * The raw list behind the adapter. It is package-visible so that ScrollToBottom can read its
     * size.
     */
    ArrayList entries;
    ListView listView;

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running.
     */
    private void bindToService() {
        getActivity().bindService(
                new Intent(
                        getActivity(),
                        OpenVPNService.class
                ).
                        setAction("net.openvpn.openvpn.BIND"),
                serviceConnection,
                Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE
        );

    }

    /**
     * Needs service to be non-null, and LogServiceConnection calls this right after setting it.
     * The adapter is notified once for each copied entry, so a null or empty history leaves the
     * list as it was.
     */
    protected void loadEntries() {
        ArrayDeque<LogEntry> oldEntries = service.getLogHistory();
        if (oldEntries != null) {
            for (LogEntry e : oldEntries) {
                entries.add(e);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Inflates the log list and binds to the VPN service
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_log, container, false);

        listView = view.findViewById(R.id.history_list);

        // The list and adapter exist before the bind is requested, so the connection callback
        // always finds them.
        entries = new ArrayList();
        adapter = new LogAdapter(getActivity(), entries);
        listView.setAdapter(adapter);

        bindToService();

        return view;
    }

    @Override
    public void onStateChanged(VpnEvent state) {

    }

    @Override
    public void onLogEntry(LogEntry entry) {
        entries.add(entry);
        adapter.notifyDataSetChanged();
        // Scrolling is posted so that it runs after the list has handled the data change.
        listView.post(new ScrollToBottom(this));
    }

    @Override
    public PendingIntent getPendingIntent(int clickReason) {
        // No pending intent is offered for any click reason.
        return null;
    }

    // Stops listening and unbinds from the VPN service when the fragment goes away
    @Override
    public void onDestroy() {
        // The bind stands even if it never completed or the service disconnected, so unbinding
        // always runs. Errors from unbinding are ignored.
        if (service!=null) {
            service.removeListener(this);
        }
        try {
            getActivity().unbindService(serviceConnection);
            service = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
