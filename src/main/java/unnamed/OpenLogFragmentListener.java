package unnamed;

import android.view.View;

import renz.javacodez.vpn.activities.OpenVPNClient;

/**
 * Only the a(View drawerView) callback acts; the other overloads are empty.
 */
public class OpenLogFragmentListener implements ug {

    private final OpenVPNClient client;

    public OpenLogFragmentListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(View drawerView, float slideOffset) {

    }

    @Override
    public void a(View drawerView) {
        // Put a new log fragment into the container view
        client.getFragmentManager().beginTransaction()
                .add(R.id.container, new LogFragment())
                .commit();
    }

    @Override
    public void b(View drawerView) {

    }

}
