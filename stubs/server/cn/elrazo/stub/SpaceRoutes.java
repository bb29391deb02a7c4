/*
 * Backend stand-in (see Backend): the Space tab: space details, visit appointments, settling in.
 * Appointments and applications are kept by postApplys (BookingRoutes); a settling-in application
 * must carry the SMS code last sent to its phone for type "apply" (AccountRoutes keeps "sms_codes").
 */
package cn.elrazo.stub;

import com.google.gson.JsonObject;

class SpaceRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // One booster's details, pictures and price (seed "booster_infos", by id).
        b.on("getBoosterInfoList", req -> b.where("booster_infos", "id", String.valueOf(req.param("booster_id"))).stream()
                .findFirst().orElseThrow(() -> new Backend.Refused(400, "该空间不存在")));
        final Backend.Handler apply = b.handler("postApplys");
        b.on("postApplys", "business_type", "settle_in", req -> {
            req.needUser();
            String phone = req.param("user_phone") == null ? "" : req.param("user_phone").trim();
            JsonObject sent = b.where("sms_codes", "phone", phone).stream()
                    .filter(o -> "apply".equals(o.get("type").getAsString())).findFirst()
                    .orElseThrow(() -> new Backend.Refused(400, "请先获取验证码"));
            if (!sent.get("code").getAsString().equals(req.param("ver_code"))) {
                throw new Backend.Refused(400, "验证码错误");
            }
            b.array("sms_codes").remove(sent);
            return apply.handle(req);
        });
    }
}
