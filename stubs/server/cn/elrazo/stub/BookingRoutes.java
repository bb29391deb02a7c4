/*
 * Backend stand-in (see Backend): booking meeting rooms, work positions and sites; my bookings.
 * postApplys / getApplyList / getBookDetail / cancelApply are generic over business_type (mett,
 * station, site, service, visit, settle_in, join, sing_up): every area's applications are kept in
 * "applys", one per signed-in user. Rooms are checked for what is still free: a meeting room or
 * site is not booked twice for overlapping times, work positions not beyond room_work_count a day.
 */
package cn.elrazo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class BookingRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        b.on("getRoomSettingList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : b.where("rooms", "room_type", req.param("room_type"))) {
                if (room.get("booster_id").getAsString().equals(req.param("booster_id"))) {
                    out.add(withFree(b, room, day(req.param("date"))));
                }
            }
            return b.page(out, req.param("page"), req.param("page_size"));
        });
        b.on("getRoomDetail", req -> withFree(b, b.find("rooms", "id", req.param("configs_id")), day(req.param("date"))));
        // Every kind of room of one booster.
        b.on("getBookList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : b.where("rooms", "booster_id", req.param("booster_id"))) {
                out.add(withFree(b, room, day(req.param("date"))));
            }
            return b.page(out, req.param("page"), req.param("page_size"));
        });

        b.on("postApplys", req -> {
            JsonObject user = req.needUser();
            JsonObject a = req.json().deepCopy();
            String type = str(a, "business_type");
            if (type.isEmpty()) {
                throw new Backend.Refused(400, "缺少预约类型");
            }
            if (type.equals("mett") || type.equals("site") || type.equals("station")) {
                JsonObject room = b.find("rooms", "id", str(a, "buissed_id"));
                String begin = str(a, "begin_time");
                if (begin.isEmpty()) {
                    throw new Backend.Refused(400, "请选择预约时间段");
                }
                if (type.equals("station")) {
                    int left = left(b, room, begin.substring(0, 10));
                    int count = a.has("count") ? a.get("count").getAsInt() : 0;
                    if (count < 1 || count > left) {
                        throw new Backend.Refused(400, "剩余工位不足，当天还可预订" + left + "个");
                    }
                } else {
                    String end = str(a, "end_time");
                    if (end.compareTo(begin) <= 0) {
                        throw new Backend.Refused(400, "结束时间应当晚于开始时间");
                    }
                    for (JsonObject o : live(b, room)) {
                        if (str(o, "begin_time").compareTo(end) < 0 && begin.compareTo(str(o, "end_time")) < 0) {
                            throw new Backend.Refused(400, "该时间段已被预约");
                        }
                    }
                }
                a.addProperty("address", str(room, "room_detail_adress"));
                a.addProperty("room_open_cycle", str(room, "room_open_cycle"));
                if (str(a, "name").isEmpty()) {
                    a.addProperty("name", str(room, "room_name"));
                }
            } else if (type.equals("service")) {
                JsonObject service = b.find("services", "id", str(a, "buissed_id"));
                a.addProperty("name", str(service, "service_title"));
                for (JsonElement city : b.array("boosters")) {
                    for (JsonElement booster : city.getAsJsonObject().getAsJsonArray("booster_list")) {
                        if (booster.getAsJsonObject().get("id").getAsString().equals(str(service, "booster_id"))) {
                            a.addProperty("address", str(booster.getAsJsonObject(), "booster_address"));
                        }
                    }
                }
            }
            a.addProperty("id", b.nextId());
            a.addProperty("user_id", str(user, "open_id"));
            a.addProperty("apply_status", "pending");
            a.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            b.array("applys").add(a);
            return new JsonObject();
        });
        // The signed-in user's applications, newest first; status and type "" mean all.
        b.on("getApplyList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : mine(b, req)) {
                if (matches(a, "apply_status", req.param("status")) && matches(a, "business_type", req.param("type"))) {
                    out.add(0, a);
                }
            }
            return b.page(out, req.param("page"), req.param("page_size"));
        });
        b.on("getBookDetail", req -> own(b, req));
        b.on("cancelApply", req -> {
            JsonObject a = own(b, req);
            if (!"pending".equals(str(a, "apply_status"))) {
                throw new Backend.Refused(400, "该预约不能取消");
            }
            a.addProperty("apply_status", "cancelled");
            return new JsonObject();
        });
    }

    /** The room with room_over_count: for work positions, how many are left on the day. */
    private static JsonObject withFree(Backend b, JsonObject room, String day) {
        JsonObject o = room.deepCopy();
        if ("station".equals(str(room, "room_type"))) {
            o.addProperty("room_over_count", String.valueOf(left(b, room, day)));
        }
        return o;
    }

    private static int left(Backend b, JsonObject room, String day) {
        int left = room.has("room_work_count") ? room.get("room_work_count").getAsInt() : 0;
        for (JsonObject a : live(b, room)) {
            if (str(a, "begin_time").startsWith(day)) {
                left -= a.get("count").getAsInt();
            }
        }
        return Math.max(0, left);
    }

    /** Bookings of a room that still hold it (not cancelled). */
    private static List<JsonObject> live(Backend b, JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : b.where("applys", "buissed_id", str(room, "id"))) {
            if (str(a, "business_type").equals(str(room, "room_type")) && !"cancelled".equals(str(a, "apply_status"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<JsonObject> mine(Backend b, Backend.Req req) {
        return b.where("applys", "user_id", str(req.needUser(), "open_id"));
    }

    private static JsonObject own(Backend b, Backend.Req req) {
        for (JsonObject a : mine(b, req)) {
            if (str(a, "id").equals(req.param("apply_id"))) {
                return a;
            }
        }
        throw new Backend.Refused(404, "没有这条预约");
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || value.equals(str(o, field));
    }

    /** "yyyy年MM月dd日" or "yyyy-MM-dd" as "yyyy-MM-dd". */
    private static String day(String date) {
        return date == null ? "" : date.replace('年', '-').replace('月', '-').replace("日", "");
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
