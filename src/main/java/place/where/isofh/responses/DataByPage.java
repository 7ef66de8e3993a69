package place.where.isofh.responses;

import java.util.List;

/**
 * One loaded page: its index, its items and whether a next page exists.
 */
public class DataByPage<T> {
    private final int pageIndex;
    private final List<T> items;
    private final boolean nextLoad;

    public DataByPage(int pageIndex, List<T> items, boolean nextLoad) {
        this.pageIndex = pageIndex;
        this.items = items;
        this.nextLoad = nextLoad;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isNextLoad() {
        return nextLoad;
    }
}
