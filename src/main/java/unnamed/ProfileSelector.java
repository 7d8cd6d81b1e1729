/*
 * Spinner that selects an item by its text; with no match the selection stays as it was, and with
 * duplicates the last match wins.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class ProfileSelector extends Spinner {

    public ProfileSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void select(String name) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemAtPosition(i).equals(name)) {
                setSelection(i);
            }
        }
    }

}
