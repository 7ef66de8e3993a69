package place.where.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Server configuration. Every API domain comes from one setting, the Java system property
 * aeon.server.url (default http://127.0.0.1:8421, where the start command runs the venue server).
 */
public class ConfigOfData {
    public static final String SERVER_URL_PROPERTY = "aeon.server.url";
    /** The API's basic-auth account, also a setting, so that no build holds it (default empty). */
    public static final String API_USER_PROPERTY = "aeon.api.user";
    public static final String API_PASSWORD_PROPERTY = "aeon.api.password";
    public static final String COMPANY_TOKEN = "aeon";

    public static class Server {
        public static final String LIST_VENUES = "/venues";
        public static final String GET_VOUCHER_LIST = "/loyalty/%s/vouchers";
        public static final Map<String, String> SERVER_MAP = new HashMap<>();

        static {
            String url = System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8421");
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            SERVER_MAP.put("API_DOMAIN", url);
            SERVER_MAP.put("API_DOMAIN_2", url);
            // A format template: getKiosksInVenue puts the venue id into it.
            SERVER_MAP.put("API_DOMAIN_3", url + "/venue/%s/kiosks");
            SERVER_MAP.put("API_DOMAIN_ROUTING", url);
        }
    }
}
