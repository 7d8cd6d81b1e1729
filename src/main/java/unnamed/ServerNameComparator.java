/*
 * Comparator that orders server JSON objects by their "Name" strings using String.compareTo, so
 * the order is case-sensitive. If either object has no string Name, the JSONException is swallowed
 * and the pair compares as equal (0).
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import renz.javacodez.vpn.activities.OpenVPNClient;

public class ServerNameComparator implements Comparator {

    private final OpenVPNClient client;

    public ServerNameComparator(OpenVPNClient client) {
        this.client = client;
    }

    public int compareByName(JSONObject o1, JSONObject o2) {
        int result = 0;
        try {
            result = o1.getString("Name").compareTo(
                    o2.getString("Name"));
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Arguments that are not JSONObject instances throw ClassCastException here.
        return compareByName((JSONObject) object1, (JSONObject) object2);
    }

}
