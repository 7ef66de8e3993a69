// Stand-in for the stickyheaders library (not served): lays the section rows out in a vertical list; headers scroll with their rows.
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {
    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context it is given.
        super(null, VERTICAL, false);
    }
}
