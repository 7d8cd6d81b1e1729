// Stand-in for the support library's DrawerLayout: the second child is the drawer.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private ug listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(ug listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        return getChildAt(1).getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        getChildAt(1).setVisibility(VISIBLE);
        listener.a(getChildAt(1));
    }

    public void closeDrawer() {
        getChildAt(1).setVisibility(GONE);
        listener.b(getChildAt(1));
    }

}
