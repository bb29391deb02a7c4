/*
 * Backend stand-in (see Backend): the four tabs' lists — information and activities, boosters,
 * notices and services.
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // Banner ("advertis") or activity cards, by setting type.
        b.on("getHomeList", req -> b.page(b.where("information", "setting_type", req.param("filter_params")), req.param("page"), req.param("page_size")));
        // Activities, of one booster when filter_name names it.
        b.on("getInformationList", req -> {
            String booster = req.param("filter_name");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : b.where("information", "setting_type", "activity")) {
                if (booster == null || booster.isEmpty() || booster.equals(o.get("booster_id").getAsString())) {
                    items.add(o);
                }
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
        b.on("getBoosterList", req -> b.array("boosters"));
        b.on("getNoticeList", req -> {
            List<JsonObject> items = b.where("notices", "booster_id", req.param("booster_id"));
            if ("newest".equals(req.param("type"))) {
                Backend.newestFirst(items);
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
        b.on("getServicesList", req -> {
            String type = req.param("type");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : b.where("services", "booster_id", req.param("booster_id"))) {
                if (type == null || type.isEmpty() || type.equals(o.get("service_type").getAsString())) {
                    items.add(o);
                }
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
    }
}
