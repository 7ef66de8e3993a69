/*
 * Reports a venue's progress as an int value together with a long total byte count, and both can
 * be changed through setters.
 */
package place.where.common.data;

public class VenueProgressData {
    int progress;
    long totalBytes;

    /**
     * Takes totalBytes first and progress second, and checks neither value's range.
     */
    public VenueProgressData(long totalBytes, int progress) {
        this.totalBytes = totalBytes;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalBytes() {
        return totalBytes;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
