package place.where.isofh.requests;

import com.google.gson.Gson;

/**
 * Body of a login request.
 */
public class LoginBody {

    public String gson() {
        return new Gson().toJson(this);
    }
}
