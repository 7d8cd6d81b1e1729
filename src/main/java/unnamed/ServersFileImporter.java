/*
 * File selection callback that imports server lists. Each chosen path ending in .js is read,
 * passed through the client's decodeStream and written as Servers.js in the app's files directory.
 * After each write the client reloads its servers, updates the server list and refreshes the
 * profiles. Paths are handled one at a time, so a failure on one shows an error but does not stop
 * the others.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ServersFileImporter implements FileSelectListener {

    private final OpenVPNClient client;

    public ServersFileImporter(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void importFiles(String[] inputFiles) {
        for (int i = 0; i < inputFiles.length; i++) {
            String input = inputFiles[i];
            // The check is case-sensitive, so a path ending in .JS is rejected.
            if (input.endsWith(".js")) {
                try {
                    File inputFile = new File(input);
                    try {
                        // The decoded text is turned back into bytes with getBytes, which uses the
                        // platform default charset.
                        String content = IoUtils.readText(client.decodeStream(new FileInputStream(inputFile)));
                        File serverList = new File(client.getFilesDir(), "Servers.js");
                        // Opening the stream replaces any existing Servers.js, so with several .js
                        // inputs only the last one remains.
                        FileOutputStream fos = new FileOutputStream(serverList);
                        try {
                            fos.write(content.getBytes());
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // These calls run only after the stream is closed, so they read the new
                        // file.
                        client.reloadServers();
                        client.updateServerList();
                        OpenVPNClient.refreshProfiles(client);
                    } catch (Exception e) {
                        client.showError(String.format("Update Error: %s - %s", e.getClass().getName(), e.getMessage()));
                    }
                } catch (Exception e) {
                    client.showError("Error deleting old files");
                }
            } else {
                // Each path without .js gets its own error message.
                client.showError("The file extension must end with .js");
            }
        }
    }

}
