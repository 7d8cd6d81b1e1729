/*
 * Shows log entries as single-line rows, each rendered through LogEntry.toString.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class LogAdapter extends ArrayAdapter<LogEntry> {

    public LogAdapter(Context context, List<LogEntry> entries) {
        super(context, android.R.layout.simple_list_item_1, entries);
    }

}
