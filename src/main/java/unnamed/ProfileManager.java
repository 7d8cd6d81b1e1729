/*
 * Lists profile names, taken from the .ovpn files in one directory and sorted, and lets callers
 * mark names for removal. The directory is read once, in the constructor. Files are deleted only
 * in save, so removeProfile alone changes just the in-memory list.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileManager {

    private final File dir;
    private final List<String> names = new ArrayList<String>();
    private final List<String> removed = new ArrayList<String>();

    public ProfileManager(File dir) {
        this.dir = dir;
        for (String file : dir.list()) {
            if (file.endsWith(".ovpn")) {
                names.add(file.substring(0, file.length() - ".ovpn".length()));
            }
        }
        Collections.sort(names);
    }

    public List<String> getNames() {
        return names;
    }

    public void removeProfile(String name) {
        // Names that are not listed are never queued, and removing the same name twice queues it
        // once.
        if (names.remove(name)) {
            removed.add(name);
        }
    }

    public void save() {
        for (String name : removed) {
            new File(dir, name + ".ovpn").delete();
        }
        removed.clear();
    }

}
