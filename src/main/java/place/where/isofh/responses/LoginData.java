package place.where.isofh.responses;

/**
 * Payload of a login answer.
 */
public class LoginData {
}
