package place.where.isofh.responses;

/**
 * Envelope of every hospital API answer; the payload is in data.
 */
public class IsofhBaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
