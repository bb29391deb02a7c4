/*
 * Backend stand-in (see Backend): park services: lists, detail, applications, cities.
 * The lists are getServicesList (HomeRoutes); applications go through postApplys (BookingRoutes).
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ServiceRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        b.on("getServicesInfo", req -> b.find("services", "id", req.param("service_id")));
        // Cities of one level, in the order of their first letters (the A-Z side bar expects it).
        b.on("getCityList", req -> {
            List<JsonObject> cities = new ArrayList<>(b.where("cities", "level", req.param("level")));
            cities.sort((x, y) -> x.get("first").getAsString().compareTo(y.get("first").getAsString()));
            JsonArray list = new JsonArray();
            int size = req.param("page_size") == null || req.param("page_size").isEmpty() ? cities.size() : Integer.parseInt(req.param("page_size"));
            for (int i = 0; i < Math.min(size, cities.size()); i++) {
                list.add(cities.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list_data", list);
            return o;
        });
    }
}
