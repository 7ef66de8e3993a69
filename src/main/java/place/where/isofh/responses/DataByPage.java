package place.where.isofh.responses;

import java.util.List;

/**
 * One loaded page: its index, its items and whether a next page exists.
 */
public class DataByPage<T> {
    private final int pageIndex;
    private final List<T> roomInfoDataList;
    private final boolean nextLoad;

    public DataByPage(int pageIndex, List<T> roomInfoDataList, boolean nextLoad) {
        this.pageIndex = pageIndex;
        this.roomInfoDataList = roomInfoDataList;
        this.nextLoad = nextLoad;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<T> getRoomInfoDataList() {
        return roomInfoDataList;
    }

    public boolean isNextLoad() {
        return nextLoad;
    }
}
