package place.where.isofh.responses;

/**
 * Envelope of one page of a paged list, with the number of pages the whole list has.
 */
public class IsofhBasePageResponse<T> extends IsofhBaseResponse<T> {
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }
}
