package place.where.common.apimodels;

/**
 * The signed-in user, read by Gson from the "user" node of the account API responses.
 */
public class AccountModel {
    Long id;
    String username;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
