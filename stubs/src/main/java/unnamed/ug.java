// Stand-in for the support library's DrawerListener (obfuscated): a(int) state, a(View, float)
// slide, a(View) opened, b(View) closed.
package unnamed;

import android.view.View;

public interface ug {

    void a(int state);

    void a(View drawerView, float slideOffset);

    void a(View drawerView);

    void b(View drawerView);

}
