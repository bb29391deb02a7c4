/*
 * Backend stand-in (see Backend): the enterprise library and local policies; config lists by type.
 */
package cn.elrazo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EnterpriseRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // Config lists by type: the entries {type, id, code_cn, code_en} of the seed key "configs"
        // and of any key "configs_<area>" (each area seeds its own), plus a whole "confic_<type>"
        // array.
        b.on("getConficList", req -> {
            String type = req.param("type") == null ? "" : req.param("type");
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : new ArrayList<>(b.data.entrySet())) {
                if (e.getKey().equals("configs") || e.getKey().startsWith("configs_")) {
                    items.addAll(b.where(e.getKey(), "type", type));
                }
            }
            items.addAll(b.where("confic_" + type, null, null));
            return b.page(items, "0", null);
        });
        // The library's front page: counts of policies and enterprises.
        b.on("getEnterPriseData", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("policy_count", String.valueOf(b.array("policies").size()));
            o.addProperty("enterprise_count", String.valueOf(b.array("enterprises").size()));
            return o;
        });
        // Enterprises of a city and a category (code_cn labels; empty = all), paged.
        b.on("getEnterpiseListData", req -> b.page(filter(b, "enterprises", "enterprise_city", req.param("enterprise_city"),
                "enterprise_type", req.param("enterprise_type")), req.param("page"), req.param("page_size")));
        b.on("getEnterPriseDetail", req -> one(b, "enterprises", req.param("enterprise_id"), "该企业不存在"));
        // Policies of a type and a city, newest first as seeded, paged.
        b.on("getEnterpiseList", req -> b.page(filter(b, "policies", "policy_type", req.param("policy_type"),
                "policy_city", req.param("policy_city")), req.param("page"), req.param("page_size")));
        b.on("getPolicyDetail", req -> one(b, "policies", req.param("id"), "该政策不存在"));
    }

    /** Items whose two fields match the values; an empty or missing value matches all. */
    private static List<JsonObject> filter(Backend b, String key, String f1, String v1, String f2, String v2) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where(key, null, null)) {
            if (matches(o, f1, v1) && matches(o, f2, v2)) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || (o.has(field) && value.equals(o.get(field).getAsString()));
    }

    private static JsonObject one(Backend b, String key, String id, String missing) {
        List<JsonObject> l = b.where(key, "id", id == null ? "" : id);
        if (l.isEmpty()) {
            throw new Backend.Refused(400, missing);
        }
        return l.get(0);
    }
}
