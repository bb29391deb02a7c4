/*
 * Backend stand-in (see Backend): users, sign-in, codes, passwords, profile and messages.
 */
package cn.elrazo.stub;

import com.google.gson.JsonObject;

import java.util.UUID;


class AccountRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // Password sign-in: the token comes back in the x-user-token header.
        b.on("signIn", req -> {
            JsonObject user = b.where("users", "phone", req.param("username")).stream().findFirst()
                    .orElseThrow(() -> new Backend.Refused(400, "用户不存在"));
            if (!user.get("password").getAsString().equals(req.param("password"))) {
                throw new Backend.Refused(400, "密码错误");
            }
            String token = UUID.randomUUID().toString();
            user.addProperty("token", token);
            JsonObject entity = new JsonObject();
            entity.addProperty("username", user.get("phone").getAsString());
            entity.addProperty("phone_number", user.get("phone").getAsString());
            entity.addProperty("open_id", user.get("open_id").getAsString());
            entity.addProperty("name", user.get("name").getAsString());
            entity.addProperty("disabled", false);
            return b.json(200, entity).setHeader("x-user-token", token);
        });
        // Sessions of the apps asked for: the user's token under each app key.
        b.on("getRulesWithoutPremission", req -> {
            JsonObject user = req.needUser();
            JsonObject out = new JsonObject();
            for (String app : req.raw.getRequestUrl().queryParameterValues("app_keys")) {
                JsonObject session = new JsonObject();
                session.addProperty("token_type", "Bearer");
                session.addProperty("access_token", user.get("token").getAsString());
                out.add(app, session);
            }
            return out;
        });
        b.on("getUserInfo", req -> profile(req.needUser()));
    }

    /** The user as the app's UserBean reads it (no password, no token). */
    static JsonObject profile(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("token");
        return o;
    }
}
