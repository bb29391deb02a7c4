/*
 * Backend stand-in (see Backend): the Home tab's screens: the information/activity detail page (H5),
 * the sign-up form. The sign-ups themselves are kept with "my activities" in NoticeRoutes.
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class InfoRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // The H5 page of one information item (/apps-h5/ess/activity/detail and .../share/detail).
        // Its button calls the app's JS interface window.toast.signUpActivity().
        b.on("detail", req -> {
            List<JsonObject> found = b.where("information", "id", req.param("id"));
            if (found.isEmpty()) {
                return html(b, 404, "<p>内容不存在</p>");
            }
            JsonObject item = found.get(0);
            StringBuilder body = new StringBuilder();
            body.append("<h2>").append(text(item, "activity_name")).append("</h2>");
            for (JsonElement r : item.getAsJsonArray("resources_list")) {
                body.append("<img src=\"").append(r.getAsJsonObject().get("resource_url").getAsString()).append("\" width=\"100%\">");
            }
            body.append("<p>时间：").append(text(item, "activity_begtime")).append(" -- ").append(text(item, "activity_endtime")).append("</p>");
            body.append("<p>地点：").append(text(item, "activity_address")).append("</p>");
            if (!req.path.contains("/share/") && "activity".equals(text(item, "activity_type"))) {
                JsonObject user = userOfToken(b, req.param("token"));
                if (user != null && NoticeRoutes.signUpOf(b, user, item.get("id").getAsString()) != null) {
                    body.append("<p id=\"signed\">您已报名</p>");
                } else {
                    body.append("<button id=\"sign_up\" onclick=\"window.toast.signUpActivity()\">立即报名</button>");
                }
            }
            return html(b, 200, body.toString());
        });
        // The sign-up form of an activity: which fields to fill (the app decides how to show them).
        b.on("getSignUpList", req -> {
            b.find("information", "id", req.param("activity_id"));
            JsonArray fields = new JsonArray();
            for (JsonElement f : b.array("signup_fields")) {
                fields.add(f);
            }
            return fields;
        });
    }

    /** The user named by the page's token parameter ("Bearer <token>"), or null. */
    private static JsonObject userOfToken(Backend b, String token) {
        if (token == null || token.trim().isEmpty()) {
            return null;
        }
        String t = token.trim().substring(token.trim().lastIndexOf(' ') + 1);
        List<JsonObject> users = b.where("users", "token", t);
        return users.isEmpty() ? null : users.get(0);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static MockResponse html(Backend b, int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>";
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(page.replace("{host}", b.host()));
    }
}
