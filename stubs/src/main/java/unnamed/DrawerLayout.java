// Stand-in for the support library's DrawerLayout and DrawerListener. The second child is
// the drawer.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    /**
     * Opens at once with no slide or state callbacks, unlike the support library, which animates
     * and reports both.
     */
    public void openDrawer() {
        getChildAt(1).setVisibility(VISIBLE);
        listener.onDrawerOpened(getChildAt(1));
    }

    public void closeDrawer() {
        getChildAt(1).setVisibility(GONE);
        listener.onDrawerClosed(getChildAt(1));
    }

    public interface DrawerListener {

        void onDrawerStateChanged(int state);

        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

    }

}
