/*
 * Holds one account's id, API key, email, username, password, login flag and authentication type
 * as a plain mutable record with no behavior beyond its accessors. Every field is an object type,
 * so each one reads null until it is passed to the full constructor or set.
 */
package place.where.common.databasemodels;

public class DBAccount {

    private Long id;
    private String apiKey;
    private String email;
    private String username;
    private String password;
    /**
     * This is a boxed Boolean, so getIsLogin returns null when it was never set, and unboxing that
     * result to a primitive boolean throws NullPointerException.
     */
    private Boolean isLogin;
    private String authenticationType;

    public DBAccount() {
    }

    public DBAccount(Long id) {
        this.id = id;
    }

    /**
     * Stores each argument exactly as given, with no validation, so the argument order must follow
     * the parameter list.
     */
    public DBAccount(Long id, String apiKey, String email, String username, String password, Boolean isLogin, String authenticationType) {
        this.id = id;
        this.apiKey = apiKey;
        this.email = email;
        this.username = username;
        this.password = password;
        this.isLogin = isLogin;
        this.authenticationType = authenticationType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
