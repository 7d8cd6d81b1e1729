/*
 * Bound VPN service that reads a profile file and hands its text to the engine, acting as both of
 * the engine's listeners. Each message and result is then fanned out: into the log history, to
 * registered VpnEventListeners as log entries and state changes, and on to the message and result
 * listeners given to connect. connect must run before any message or result arrives, since those
 * forward to the listeners it stores.
 */
package renz.javacodez.vpn.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

import java.io.*;
import java.util.*;

import unnamed.*;

public class OpenVPNService extends VpnService implements MessageListener, ResultListener {

    /**
     * Every message, result and disconnect is appended; nothing here removes entries.
     */
    private final ArrayDeque<LogEntry> logHistory = new ArrayDeque<LogEntry>();
    private final ArrayList<VpnEventListener> listeners = new ArrayList<VpnEventListener>();
    private final VpnEngine engine = new VpnEngine();
    private MessageListener messageListener;
    private ResultListener resultListener;
    private boolean connected;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    public ArrayDeque<LogEntry> getLogHistory() {
        return logHistory;
    }

    public void addListener(VpnEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VpnEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the previous listeners; a missing or unreadable profile file is reported as a
     * failed result.
     */
    public void connect(String profile, MessageListener messages, ResultListener results) {
        messageListener = messages;
        resultListener = results;
        try {
            String config = IoUtils.readText(new FileInputStream(new File(getFilesDir(), profile + ".ovpn")));
            engine.connect(config, this, this);
        } catch (IOException e) {
            onResult(false, e.getMessage());
        }
    }

    public void disconnect() {
        // Does nothing unless a successful result set connected; otherwise it logs and notifies
        // DISCONNECTED before returning.
        if (connected) {
            engine.disconnect();
            connected = false;
            log("Disconnected");
            changeState(VpnEvent.DISCONNECTED);
        }
    }

    @Override
    public void onMessage(String message) {
        log(message);
        messageListener.onMessage(message);
    }

    @Override
    public void onResult(boolean success, String message) {
        // Logged first; a success then marks the service connected and notifies CONNECTED before
        // the caller's listener hears the result.
        log(message);
        if (success) {
            connected = true;
            changeState(VpnEvent.CONNECTED);
        }
        resultListener.onResult(success, message);
    }

    private void log(String text) {
        LogEntry entry = new LogEntry(text);
        logHistory.add(entry);
        for (VpnEventListener listener : listeners) {
            listener.onLogEntry(entry);
        }
    }

    private void changeState(String name) {
        VpnEvent event = new VpnEvent(name);
        for (VpnEventListener listener : listeners) {
            listener.onStateChanged(event);
        }
    }

}
