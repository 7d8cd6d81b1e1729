package unnamed;

import android.view.View;

import renz.javacodez.vpn.activities.OpenVPNClient;

/**
 * Only the onDrawerOpened callback acts; the other callbacks are empty.
 */
public class OpenLogFragmentListener implements DrawerLayout.DrawerListener {

    private final OpenVPNClient client;

    public OpenLogFragmentListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onDrawerStateChanged(int state) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Put a new log fragment into the container view
        client.getFragmentManager().beginTransaction()
                .add(R.id.container, new LogFragment())
                .commit();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

}
