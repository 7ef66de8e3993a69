package place.where.isofh.exceptions;

import java.io.IOException;

/**
 * A request refused because the same request is still in flight.
 */
public class SameRequestException extends IOException {
    public SameRequestException(String message) {
        super(message);
    }
}
