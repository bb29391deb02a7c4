/*
 * Backend stand-in (see Backend): authorised doors, areas, projects, door lists, remote opening, open reports.
 * State: door_areas, door_projects, doors (seed/door.json) and door_opens (every open reported or done remotely).
 * EGS requests carry no user token here, so the user is the open id the app sends in filter_params;
 * an empty filter value filters nothing.
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DoorRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // Doors the user may open by Bluetooth: filter user_open_id_eq.
        b.on("getAuthDeviceList", req -> {
            Map<String, String> f = filters(req);
            JsonArray items = new JsonArray();
            for (JsonObject d : b.where("doors", null, null)) {
                if (member(d, "users", f.get("user_open_id"))) {
                    items.add(door(d));
                }
            }
            return items(items);
        });
        // Areas where the user holds the role in the app: user_open_id_eq_application_id_eq_roles_in.
        b.on("getCommunityList", req -> {
            Map<String, String> f = filters(req);
            JsonArray items = new JsonArray();
            for (JsonObject a : b.where("door_areas", "application_id", empty(f.get("application_id")) ? null : f.get("application_id"))) {
                boolean role = empty(f.get("roles"));
                for (String r : list(f.get("roles"))) {
                    role |= member(a, "roles", r);
                }
                if (role && member(a, "users", f.get("user_open_id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("areaId", a.get("areaId").getAsString());
                    o.addProperty("areaName", a.get("areaName").getAsString());
                    items.add(o);
                }
            }
            return items(items);
        });
        // Projects of an area: community_id_eq_user_open_id_eq.
        b.on("getCommunityListPersonal", req -> {
            Map<String, String> f = filters(req);
            JsonArray items = new JsonArray();
            for (JsonObject p : b.where("door_projects", "community_id", f.get("community_id"))) {
                JsonObject o = new JsonObject();
                o.add("project_id", p.get("project_id"));
                o.add("project_name", p.get("project_name"));
                o.add("type", p.get("type"));
                items.add(o);
            }
            return items(items);
        });
        // Doors of a project whose region type is remotely controlled there, grouped for the index bar:
        // community_id_eq_project_id_eq_control_region_type_in_user_open_id_eq.
        b.on("getDoorListPersonal", req -> {
            Map<String, String> f = filters(req);
            List<String> types = list(f.get("control_region_type"));
            Map<String, JsonObject> groups = new TreeMap<>();
            for (JsonObject d : b.where("doors", "community_id", f.get("community_id"))) {
                if (!empty(f.get("project_id")) && !d.get("project_id").getAsString().equals(f.get("project_id"))
                        || !types.isEmpty() && !types.contains(d.get("region_type").getAsString())
                        || !member(d, "users", f.get("user_open_id"))) {
                    continue;
                }
                String index = d.get("group_index").getAsString();
                JsonObject g = groups.get(index + d.get("group").getAsString());
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("title", d.get("group").getAsString());
                    g.addProperty("title_index", index);
                    g.add("items", new JsonArray());
                    groups.put(index + d.get("group").getAsString(), g);
                }
                g.getAsJsonArray("items").add(door(d));
            }
            JsonArray items = new JsonArray();
            for (JsonObject g : groups.values()) {
                items.add(g);
            }
            return items(items);
        });
        // Opening through the door's own network link: only a door that is online opens.
        b.on("get2GOpenDoor", req -> {
            JsonObject d = b.find("doors", "device_serial_number", req.param("device_serial_number"));
            boolean online = d.get("online").getAsBoolean();
            if (online) {
                b.array("door_opens").add(open(d.get("device_serial_number").getAsString(), "SUCCESS", null, "2G"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("data", online);
            return o;
        });
        // Reports of Bluetooth opens, one or a batch.
        b.on("saveOpenDoorInfo", req -> {
            b.array("door_opens").add(report(req.json()));
            return new JsonObject();
        });
        b.on("saveOpenDoorInfoBatch", req -> {
            if (req.body == null || !req.body.isJsonArray()) {
                throw new Backend.Refused(400, "no records");
            }
            for (JsonElement e : req.body.getAsJsonArray()) {
                b.array("door_opens").add(report(e.getAsJsonObject()));
            }
            return new JsonObject();
        });
    }

    private static JsonObject report(JsonObject r) {
        if (!r.has("deviceSerialNumber") || !r.has("openStatus")) {
            throw new Backend.Refused(400, "deviceSerialNumber and openStatus are required");
        }
        return open(r.get("deviceSerialNumber").getAsString(), r.get("openStatus").getAsString(),
                r.has("openAt") ? r.get("openAt").getAsString() : null, "BLE");
    }

    private static JsonObject open(String serial, String status, String at, String way) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceSerialNumber", serial);
        o.addProperty("openStatus", status);
        o.addProperty("openAt", at);
        o.addProperty("way", way);
        return o;
    }

    private static JsonObject door(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("device_serial_number", d.get("device_serial_number"));
        o.add("name", d.get("name"));
        o.add("region_type", d.get("region_type"));
        return o;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** True if the value is empty (no filter) or listed in the object's array field. */
    private static boolean member(JsonObject o, String field, String value) {
        if (empty(value)) {
            return true;
        }
        for (JsonElement e : o.getAsJsonArray(field)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** "[A, B]" or ["x"] as a list. */
    private static List<String> list(String value) {
        List<String> out = new ArrayList<>();
        if (empty(value)) {
            return out;
        }
        for (String s : value.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static final Pattern CONDITION = Pattern.compile("(.+?)_(eq|in)(?:_|$)");

    /** filter_name (field_eq_field_in...) paired with filter_params (comma-separated, [..] kept whole). */
    static Map<String, String> filters(Backend.Req req) {
        List<String> fields = new ArrayList<>();
        String name = req.param("filter_name") == null ? "" : req.param("filter_name");
        Matcher m = CONDITION.matcher(name);
        while (m.find()) {
            fields.add(m.group(1));
        }
        List<String> values = new ArrayList<>();
        String params = req.param("filter_params") == null ? "" : req.param("filter_params");
        StringBuilder cur = new StringBuilder();
        int depth = 0;
        for (char c : params.toCharArray()) {
            if (c == ',' && depth == 0) {
                values.add(cur.toString().trim());
                cur.setLength(0);
                continue;
            }
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
            cur.append(c);
        }
        values.add(cur.toString().trim());
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < fields.size(); i++) {
            out.put(fields.get(i), i < values.size() ? values.get(i) : "");
        }
        return out;
    }
}
