/*
 * Backend stand-in (see Backend): notices, activity sign-ups and "my activities", leases.
 * Sign-ups (postApplys with business_type "sing_up") are kept per user in the state array "sign_ups";
 * getBookDetail and cancelApply answer for them and hand other apply ids to the bookings' handlers.
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NoticeRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // One notice; each read counts.
        b.on("getNoticeInfo", req -> {
            JsonObject notice = b.find("notices", "id", req.param("id"));
            notice.addProperty("read_number", notice.get("read_number").getAsInt() + 1);
            return notice;
        });

        // Signing up for an activity: the form's required fields must be filled, once per user.
        b.on("postApplys", "business_type", "sing_up", req -> {
            JsonObject user = req.needUser();
            List<JsonObject> activity = b.where("information", "id", req.param("buissed_id"));
            if (activity.isEmpty()) {
                throw new Backend.Refused(400, "活动不存在");
            }
            for (JsonElement e : b.array("signup_fields")) {
                JsonObject field = e.getAsJsonObject();
                String value = req.param(field.get("name_en").getAsString());
                if (field.get("required").getAsBoolean() && (value == null || value.trim().isEmpty())) {
                    throw new Backend.Refused(400, "请填写" + field.get("name").getAsString());
                }
            }
            if (signUpOf(b, user, req.param("buissed_id")) != null) {
                throw new Backend.Refused(400, "您已报名该活动");
            }
            JsonObject signUp = req.json().deepCopy();
            signUp.addProperty("id", b.nextId());
            signUp.addProperty("open_id", user.get("open_id").getAsString());
            signUp.addProperty("apply_status", "completed");
            signUp.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.array("sign_ups").add(signUp);
            return Backend.ok();
        });

        // The user's sign-ups with their activities, by status ("" = all), newest first, paged.
        b.on("getActivityList", req -> {
            JsonObject user = req.needUser();
            String status = req.param("activity_status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : mine(b, user)) {
                if (status != null && !status.isEmpty() && !status.equals(s.get("apply_status").getAsString())) {
                    continue;
                }
                List<JsonObject> found = b.where("information", "id", s.get("buissed_id").getAsString());
                if (found.isEmpty()) {
                    continue;
                }
                JsonObject activity = found.get(0);
                JsonObject row = new JsonObject();
                row.addProperty("apply_id", s.get("id").getAsInt());
                for (String key : new String[]{"activity_name", "activity_begtime", "activity_endtime", "activity_address"}) {
                    row.add(key, activity.get(key));
                }
                row.addProperty("activity_status", s.get("apply_status").getAsString());
                row.add("resources_list", activity.get("resources_list"));
                rows.add(0, row);
            }
            return b.page(rows, req.param("page"), req.param("page_size"));
        });

        // One sign-up of the user (other apply ids are the bookings').
        b.on("getBookDetail", req -> isSignUp(b, req.param("apply_id")), req -> signUp(b, req));
        b.on("cancelApply", req -> isSignUp(b, req.param("apply_id")), req -> {
            JsonObject s = signUp(b, req);
            if ("cancelled".equals(s.get("apply_status").getAsString())) {
                throw new Backend.Refused(400, "该报名已取消");
            }
            s.addProperty("apply_status", "cancelled");
            return Backend.ok();
        });

        // The user's leases; each contract's over_day is the days left until its end date.
        b.on("getLeaseList", req -> {
            JsonObject user = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject lease : b.where("leases", "open_id", user.get("open_id").getAsString())) {
                JsonObject o = lease.deepCopy();
                for (JsonElement c : o.getAsJsonArray("contracts_list")) {
                    long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.getAsJsonObject().get("end_date").getAsString()));
                    c.getAsJsonObject().addProperty("over_day", Math.max(0, days));
                }
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list_data", list);
            return out;
        });
    }

    /** The user's sign-up (still signed up) for the activity, or null. */
    static JsonObject signUpOf(Backend b, JsonObject user, String activityId) {
        for (JsonObject s : mine(b, user)) {
            if (s.get("buissed_id").getAsString().equals(activityId) && "completed".equals(s.get("apply_status").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private static List<JsonObject> mine(Backend b, JsonObject user) {
        return b.where("sign_ups", "open_id", user.get("open_id").getAsString());
    }

    private static boolean isSignUp(Backend b, String applyId) {
        return applyId != null && !b.where("sign_ups", "id", applyId).isEmpty();
    }

    private static JsonObject signUp(Backend b, Backend.Req req) {
        JsonObject user = req.needUser();
        for (JsonObject s : mine(b, user)) {
            if (s.get("id").getAsString().equals(req.param("apply_id"))) {
                return s;
            }
        }
        throw new Backend.Refused(404, "报名不存在");
    }
}
