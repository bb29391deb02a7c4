/*
 * Backend stand-in (see Backend): users, sign-in, codes, passwords, profile, image upload and messages.
 * State: "users" (account.json), "sms_codes" {phone, type, code} (the codes sent, where a run reads
 * them), "uploads" {key, size}, "messages" {id, open_id (recipient), message_type, business_id, ...}.
 * A "join" message carries the request (company_id, applicant_open_id); accepting it puts the applicant
 * in that company's "staff" (the Teams area's data) and completes the applicant's apply_status.
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


class AccountRoutes implements Backend.Routes {

    private final Random random = new Random();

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
            // The tenant signed in to, and the device's push channel when the SDK sends it.
            user.addProperty("tenant_id", req.param("client_id"));
            if (req.param("device_token") != null) {
                user.addProperty("device_token", req.param("device_token"));
            }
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
        b.on("getUserInfo", req -> {
            JsonObject user = req.needUser();
            // The device (client_id header) is now this user's: calls that carry no token name it.
            if (req.raw.getHeader("client_id") != null) {
                user.addProperty("client_id", req.raw.getHeader("client_id"));
            }
            return profile(user);
        });

        // SMS codes: register ("regis") for a new phone, reset for a known one.
        b.on("getSmsCode", req -> sendCode(b, req.param("phone"), req.param("type")));
        b.on("getRestSmsCode", req -> sendCode(b, req.param("phone"), req.param("type")));
        b.on("getSecretCodes", req -> sendCode(b, req.param("phone_number"), req.param("flag")));
        b.on("getRegist", req -> {
            String phone = req.param("phone");
            checkCode(b, phone, "regis", req.param("code"));
            JsonObject user = new JsonObject();
            int id = b.nextId();
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", req.param("pawd"));
            user.addProperty("open_id", "u-" + id);
            user.addProperty("name", phone);
            user.addProperty("sex", "");
            user.addProperty("email", "");
            user.addProperty("job", "");
            user.addProperty("icon", "");
            user.addProperty("company_name", "");
            user.addProperty("company_id", "0");
            user.addProperty("apply_status", "cancelled");
            b.array("users").add(user);
            return new JsonObject();
        });
        b.on("forgetPassword", req -> {
            checkCode(b, req.param("username"), "RESET_PASSWORD", req.param("secret_code"));
            b.find("users", "phone", req.param("username")).addProperty("password", req.param("new_password"));
            return Backend.ok();
        });
        // The SDK's reset: a checked code gives a one-time secret_code for updatePassword (oauth/).
        b.on("checkSecretCodes", req -> {
            checkCode(b, req.param("phone_number"), req.param("flag"), req.param("code_value"));
            JsonObject user = b.find("users", "phone", req.param("phone_number"));
            user.addProperty("secret_code", UUID.randomUUID().toString());
            JsonObject o = new JsonObject();
            o.addProperty("secret_code", user.get("secret_code").getAsString());
            return o;
        });
        // Two endpoints share the name: oauth/ resets with a secret code, api/bbp/ changes the
        // signed-in user's password (its tag carries no session: the device names the user).
        b.on("updatePassword", req -> {
            if (req.path.contains("/oauth/")) {
                JsonObject user = b.find("users", "phone", req.param("username"));
                if (!user.has("secret_code") || !user.get("secret_code").getAsString().equals(req.param("secret_code"))) {
                    throw new Backend.Refused(400, "验证码错误");
                }
                user.remove("secret_code");
                user.addProperty("password", req.param("new_password"));
                return Backend.ok();
            }
            return changePassword(deviceUser(b, req), req.param("password"), req.param("new_password"));
        });
        b.on("modifyPassword", req -> changePassword(req.needUser(), req.param("password"), req.param("new_password")));

        // Profile: the fields of the UserBean sent; empty ones are left as they are.
        b.on("getUpdateUserInfo", req -> {
            JsonObject user = req.needUser();
            JsonObject sent = req.json();
            for (String f : new String[]{"name", "email", "job", "sex", "phone", "company_name", "icon"}) {
                if (sent.has(f) && !sent.get(f).isJsonNull() && !sent.get(f).getAsString().isEmpty()) {
                    user.add(f, sent.get(f));
                }
            }
            return new JsonObject();
        });
        b.on("updateUserInfoMe", req -> {
            JsonObject user = deviceUser(b, req);
            if (req.param("name") != null && !req.param("name").isEmpty()) {
                user.addProperty("name", req.param("name"));
            }
            if (req.param("gender") != null && !req.param("gender").isEmpty()) {
                user.addProperty("sex", req.param("gender"));
            }
            if (req.param("avatar") != null && !req.param("avatar").isEmpty()) {
                user.addProperty("icon", req.param("avatar"));
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("username", user.get("phone").getAsString());
            entity.addProperty("phone_number", user.get("phone").getAsString());
            entity.addProperty("open_id", user.get("open_id").getAsString());
            entity.addProperty("name", user.get("name").getAsString());
            entity.addProperty("gender", user.has("sex") ? user.get("sex").getAsString() : "");
            entity.addProperty("avatar", user.has("icon") ? user.get("icon").getAsString() : "");
            return entity;
        });

        // Image upload: the policy names this server as the OSS host ("https:" + host is the post
        // URL, which api.host points back here); the upload is kept under its key.
        b.on("getOssPolicies", req -> {
            JsonObject user = b.find("users", "token", req.raw.getHeader("x-user-token"));
            JsonObject o = new JsonObject();
            o.addProperty("accessid", "stand-in");
            o.addProperty("policy", UUID.randomUUID().toString());
            o.addProperty("signature", Integer.toHexString(user.get("open_id").getAsString().hashCode()));
            o.addProperty("dir", "img/upload/");
            o.addProperty("host", b.host().substring(b.host().indexOf("//")));
            return o;
        });
        b.on("postImages", req -> {
            String text = req.raw.getBody().clone().readString(StandardCharsets.ISO_8859_1);
            Matcher key = Pattern.compile("name=\"key\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(text);
            if (!key.find() || !text.contains("name=\"file\"")) {
                throw new Backend.Refused(400, "no file");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("key", new String(key.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            upload.addProperty("size", req.raw.getBodySize());
            b.array("uploads").add(upload);
            return Backend.ok();
        });

        // Messages of the signed-in user, newest first.
        b.on("getMessageList", req -> {
            JsonObject user = req.needUser();
            List<JsonObject> mine = b.where("messages", "open_id", user.get("open_id").getAsString());
            Backend.newestFirst(mine);
            return b.page(mine, req.param("page"), req.param("page_size"));
        });
        b.on("readAllMessage", req -> {
            for (JsonObject m : b.where("messages", "open_id", req.needUser().get("open_id").getAsString())) {
                m.addProperty("is_reading", "yes");
            }
            return new JsonObject();
        });
        b.on("messageComplete", req -> handleJoin(b, req, true));
        b.on("messageCancelled", req -> handleJoin(b, req, false));
        platform(b);
    }

    /**
     * The platform calls of the SDK's LoginEngine (none reached from the app's screens): tenants, rules,
     * page configs, and the organisation tree "sdk_nodes" {id, parent_id, type area|project|building|
     * unit|house, name} with its residents, departments and enterprise.
     */
    private void platform(final Backend b) {
        Backend.Handler tenants = req -> {
            String phone = req.param("phone_number") != null ? req.param("phone_number") : req.param("username");
            JsonArray out = new JsonArray();
            for (JsonObject t : b.where("sdk_tenants", null, null)) {
                if (t.getAsJsonArray("phones").contains(new com.google.gson.JsonPrimitive(phone == null ? "" : phone))) {
                    JsonObject o = t.deepCopy();
                    o.remove("phones");
                    out.add(o);
                }
            }
            return out;
        };
        b.on("getTenantList", tenants);
        b.on("getTenantByUsername", tenants);
        b.on("getRules", req -> {
            req.needUser();
            JsonObject out = new JsonObject();
            for (JsonObject r : b.where("sdk_rules", null, null)) {
                JsonObject app = new JsonObject();
                app.add("rules", r.get("rules"));
                app.add("menus", r.get("menus"));
                out.add(r.get("app").getAsString(), app);
            }
            return out;
        });
        b.on("getJsonResFile", req -> b.find("sdk_pages", "app_key", req.param("app_key")).get("views"));
        b.on("getManagerAreaBasics", req -> nodes(b, req, null, "area"));
        b.on("getManagerAreaBasicsByAppKey_RoleKey", req -> nodes(b, req, null, "area"));
        for (String[] kind : new String[][]{{"Project", "project"}, {"Building", "building"}, {"Unit", "unit"}}) {
            b.on("get" + kind[0] + "s", req -> nodes(b, req, req.param("manage_area_id"), kind[1]));
            b.on("get" + kind[0] + "List", req -> nodes(b, req, req.param("manage_area_id"), kind[1]));
            b.on("get" + kind[0] + "DetailsBy" + kind[0] + "Id", req -> byIds(b, req));
        }
        b.on("getManageAreaDetailsByManageAreaId", req -> byIds(b, req));
        b.on("getHouseList", req -> nodes(b, req, req.param("manage_area_id"), "house"));
        b.on("getHouseResidents", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement h : nodes(b, req, req.param("manage_area_id"), "house")) {
                for (JsonObject r : b.where("sdk_residents", "house_id", h.getAsJsonObject().get("id").getAsString())) {
                    out.add(r);
                }
            }
            return out;
        });
        b.on("getUserDetailsByAppKey_RoleKey_ManageAreaId", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement h : nodes(b, req, req.param("node_id"), "house")) {
                for (JsonObject r : b.where("sdk_residents", "house_id", h.getAsJsonObject().get("id").getAsString())) {
                    out.add(profile(b.find("users", "open_id", r.get("open_id").getAsString())));
                }
            }
            return out;
        });
        b.on("getAccountInfo", req -> {
            req.needUser();
            // The member named by unique_id: open id, phone or id.
            String id = req.param("unique_id");
            JsonObject member = null;
            for (JsonObject u : b.where("users", null, null)) {
                if (u.get("open_id").getAsString().equals(id) || u.get("phone").getAsString().equals(id) || u.get("id").getAsString().equals(id)) {
                    member = u;
                }
            }
            if (member == null) {
                throw new Backend.Refused(404, "用户不存在");
            }
            JsonObject o = profile(member);
            o.addProperty("app_type", req.param("app_type"));
            return o;
        });
        b.on("getDepartmentAndStaff", req -> {
            req.needUser();
            JsonObject d = b.find("sdk_departments", "id", req.param("department_id")).deepCopy();
            JsonArray staff = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("staff")) {
                staff.add(profile(b.find("users", "open_id", id.getAsString())));
            }
            d.add("staff", staff);
            JsonArray subs = new JsonArray();
            for (JsonObject sub : b.where("sdk_departments", "parent_id", d.get("id").getAsString())) {
                subs.add(sub.get("name"));
            }
            d.add("departments", subs);
            return d;
        });
        b.on("getEnterprise", req -> {
            return b.find("sdk_enterprise", "unique_code", req.needUser().get("tenant_id").getAsString());
        });
    }

    /** Nodes of the type under the node (every one when root is null). */
    private static JsonArray nodes(Backend b, Backend.Req req, String root, String type) {
        req.needUser();
        JsonArray out = new JsonArray();
        for (JsonObject n : b.where("sdk_nodes", "type", type)) {
            JsonObject up = n;
            while (root != null && up != null && !up.get("id").getAsString().equals(root)) {
                List<JsonObject> parent = b.where("sdk_nodes", "id", up.get("parent_id").getAsString());
                up = parent.isEmpty() ? null : parent.get(0);
            }
            if (up != null) {
                out.add(n);
            }
        }
        return out;
    }

    private static JsonArray byIds(Backend b, Backend.Req req) {
        req.needUser();
        JsonArray out = new JsonArray();
        for (String id : req.raw.getRequestUrl().queryParameterValues("ids")) {
            out.addAll(new com.google.gson.Gson().toJsonTree(b.where("sdk_nodes", "id", id)).getAsJsonArray());
        }
        return out;
    }

    private JsonObject sendCode(Backend b, String phone, String type) {
        if (phone == null || phone.length() != 11) {
            throw new Backend.Refused(400, "手机号有误");
        }
        boolean known = !b.where("users", "phone", phone).isEmpty();
        if ("regis".equals(type) && known) {
            throw new Backend.Refused(400, "该手机号已注册");
        }
        if (!"regis".equals(type) && !known) {
            throw new Backend.Refused(400, "该手机号未注册");
        }
        JsonArray codes = b.array("sms_codes");
        for (JsonObject old : b.where("sms_codes", "phone", phone)) {
            if (old.get("type").getAsString().equals(type)) {
                codes.remove(old);
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("type", type);
        code.addProperty("code", String.valueOf(100000 + random.nextInt(900000)));
        codes.add(code);
        return new JsonObject();
    }

    /** The code sent to the phone for this use; used up once it matches. */
    private static void checkCode(Backend b, String phone, String type, String code) {
        for (JsonObject sent : b.where("sms_codes", "phone", phone)) {
            if (sent.get("type").getAsString().equals(type)) {
                if (code == null || !sent.get("code").getAsString().equals(code.trim())) {
                    throw new Backend.Refused(400, "验证码错误");
                }
                b.array("sms_codes").remove(sent);
                return;
            }
        }
        throw new Backend.Refused(400, "请先获取验证码");
    }

    private static JsonObject changePassword(JsonObject user, String old, String fresh) {
        if (!user.get("password").getAsString().equals(old)) {
            throw new Backend.Refused(400, "旧密码错误");
        }
        user.addProperty("password", fresh);
        return Backend.ok();
    }

    /** The signed-in user, by token, else by the device it last signed in on. */
    private static JsonObject deviceUser(Backend b, Backend.Req req) {
        JsonObject user = req.user();
        String device = req.raw.getHeader("client_id");
        if (user == null && device != null && !b.where("users", "client_id", device).isEmpty()) {
            user = b.where("users", "client_id", device).get(0);
        }
        if (user == null) {
            throw new Backend.Refused(401, "请先登录");
        }
        return user;
    }

    /** Accepts or refuses a request to join the user's company, named by its business_id. */
    private static JsonObject handleJoin(Backend b, Backend.Req req, boolean accept) {
        JsonObject user = req.needUser();
        JsonObject message = null;
        for (JsonObject m : b.where("messages", "business_id", req.param("business_id"))) {
            if (m.get("open_id").getAsString().equals(user.get("open_id").getAsString()) && "join".equals(m.get("message_type").getAsString())) {
                message = m;
            }
        }
        if (message == null) {
            throw new Backend.Refused(400, "申请已处理");
        }
        JsonObject applicant = b.find("users", "open_id", message.get("applicant_open_id").getAsString());
        String companyId = message.get("company_id").getAsString();
        String name = TeamRoutes.company(b, companyId).get("company_name").getAsString();
        String now = now();
        // The request's application (TeamRoutes keeps it in "applys") follows.
        JsonObject apply = null;
        for (JsonObject a : b.where("applys", "id", req.param("business_id"))) {
            a.addProperty("apply_status", accept ? "completed" : "cancelled");
            apply = a;
        }
        if (accept) {
            JsonObject member = new JsonObject();
            member.addProperty("company_id", Integer.parseInt(companyId));
            member.addProperty("open_id", applicant.get("open_id").getAsString());
            member.addProperty("auth_type", "normal");
            if (apply != null && apply.has("user_job")) {
                member.add("user_job", apply.get("user_job"));
            }
            member.addProperty("company_join_time", now);
            b.array("staff").add(member);
            applicant.addProperty("company_id", companyId);
            applicant.addProperty("company_name", name);
            applicant.addProperty("apply_status", "completed");
        } else {
            applicant.addProperty("apply_status", "cancelled");
        }
        // The handled request becomes a plain notice, and the applicant is told.
        String verdict = accept ? "已同意" : "已拒绝";
        message.addProperty("message_type", "apply");
        message.addProperty("is_reading", "yes");
        message.addProperty("message_title", "加入申请" + verdict);
        message.addProperty("message_content", verdict + message.get("name").getAsString() + "加入" + name);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", b.nextId());
        notice.addProperty("open_id", applicant.get("open_id").getAsString());
        notice.addProperty("message_type", "apply");
        notice.addProperty("message_title", "加入申请" + (accept ? "已通过" : "未通过"));
        notice.addProperty("message_content", "您加入" + name + "的申请" + (accept ? "已通过" : "未通过"));
        notice.addProperty("business_id", req.param("business_id"));
        notice.addProperty("is_reading", "no");
        notice.addProperty("create_time", now);
        b.array("messages").add(notice);
        return new JsonObject();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user as the app's UserBean reads it (no password, token, device or secret). */
    static JsonObject profile(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("token");
        o.remove("client_id");
        o.remove("device_token");
        o.remove("secret_code");
        return o;
    }
}
