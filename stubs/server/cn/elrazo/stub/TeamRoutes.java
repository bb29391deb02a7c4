/*
 * Backend stand-in (see Backend): companies, members, managers and join requests.
 * State: "companies" (TeamBean fields), "staff" ({company_id, open_id, auth_type sup|admin|normal,
 * user_job?, company_join_time}), the users' company fields (apply_status, company_id, company_name),
 * and join requests: an "applys" entry plus a "join" message to the company's creator ("messages",
 * shaped as AccountRoutes reads them: open_id = recipient, business_id, company_id, applicant_open_id).
 */
package cn.elrazo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TeamRoutes implements Backend.Routes {

    @Override
    public void register(final Backend b) {
        // The seed's extra people are users like any other (searchable, addable, some can sign in).
        for (JsonElement p : b.array("people")) {
            if (b.where("users", "open_id", p.getAsJsonObject().get("open_id").getAsString()).isEmpty()) {
                b.array("users").add(p);
            }
        }
        b.on("getCompanyList", req -> {
            JsonObject me = req.user();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : b.where("companies", null, null)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "company_name", "company_logo", "company_address", "create_time"}) {
                    o.add(k, c.get(k));
                }
                JsonObject m = me == null ? null : member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
                if (m != null) {
                    o.add("company_join_time", m.get("company_join_time"));
                }
                items.add(o);
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
        b.on("getTeamDetails", req -> {
            JsonObject me = req.needUser();
            JsonObject c = company(b, req.param("company_id"));
            JsonObject o = c.deepCopy();
            o.addProperty("company_type_cn", label(b, "company_type", c, "company_type"));
            o.addProperty("compay_trade_cn", label(b, "trade_type", c, "compay_trade"));
            o.addProperty("compay_fincount_cn", label(b, "financing_type", c, "compay_fincount"));
            o.addProperty("company_status_cn", label(b, "company_status", c, "company_status"));
            JsonObject m = member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
            o.addProperty("auth_type", m == null ? "" : m.get("auth_type").getAsString());
            return o;
        });
        b.on("getTeamStaffList", req -> {
            JsonObject c = company(b, req.param("company_id"));
            boolean admins = "admin".equals(req.param("type"));
            List<JsonObject> items = new ArrayList<>();
            // Managers: the creator first, then the admins.
            for (String type : admins ? new String[]{"sup", "admin"} : new String[]{"normal"}) {
                for (JsonObject s : b.where("staff", "company_id", c.get("id").getAsString())) {
                    if (type.equals(s.get("auth_type").getAsString())) {
                        items.add(staffItem(b, s));
                    }
                }
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
        b.on("getExitTeam", req -> {
            JsonObject me = req.needUser();
            JsonObject c = company(b, req.param("company_id"));
            JsonObject m = member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
            if (m == null) {
                throw new Backend.Refused(400, "您不是该公司的成员");
            }
            if ("sup".equals(m.get("auth_type").getAsString())) {
                throw new Backend.Refused(400, "公司创建者不能退出公司");
            }
            b.array("staff").remove(m);
            setCompany(me, null, "cancelled");
            return new JsonObject();
        });
        b.on("setManager", req -> setAuth(b, req, "admin"));
        b.on("cancelManager", req -> setAuth(b, req, "normal"));
        b.on("addTeam", req -> {
            JsonObject me = req.needUser();
            if ("completed".equals(str(me, "apply_status"))) {
                throw new Backend.Refused(400, "您已加入公司，不能再创建公司");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId());
            copyForm(b, req.json(), c);
            c.addProperty("company_status", "operating");
            c.addProperty("create_time", now());
            if (!c.has("resources_list")) {
                c.add("resources_list", new JsonArray());
            }
            b.array("companies").add(c);
            addMember(b, c, me, "sup", null);
            return c;
        });
        b.on("modifyTeam", req -> {
            JsonObject me = req.needUser();
            JsonObject c = company(b, req.param("id"));
            JsonObject m = member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
            if (m == null || "normal".equals(m.get("auth_type").getAsString())) {
                throw new Backend.Refused(403, "只有公司管理员可以编辑公司");
            }
            copyForm(b, req.json(), c);
            // The members see the new name in their profile.
            for (JsonObject s : b.where("staff", "company_id", c.get("id").getAsString())) {
                for (JsonObject u : b.where("users", "open_id", s.get("open_id").getAsString())) {
                    u.add("company_name", c.get("company_name"));
                }
            }
            return c;
        });
        b.on("getSearchUserList", req -> {
            req.needUser();
            company(b, req.param("company_id"));
            String key = req.param("key") == null ? "" : req.param("key");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : b.where("users", null, null)) {
                // Only people not yet in a company can be added.
                if (!"completed".equals(str(u, "apply_status")) && (str(u, "name").contains(key) || str(u, "phone").contains(key))) {
                    items.add(person(u));
                }
            }
            return b.page(items, req.param("page"), req.param("page_size"));
        });
        b.on("addTeamBatch", req -> {
            JsonObject me = req.needUser();
            JsonObject c = company(b, req.param("company_id"));
            JsonObject m = member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
            if (m == null || "normal".equals(m.get("auth_type").getAsString())) {
                throw new Backend.Refused(403, "只有公司管理员可以添加成员");
            }
            List<JsonObject> people = new ArrayList<>();
            JsonElement list = req.json().get("open_list");
            for (JsonElement id : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
                JsonObject u = b.find("users", "open_id", id.getAsString());
                if ("completed".equals(str(u, "apply_status"))) {
                    throw new Backend.Refused(400, str(u, "name") + "已加入其他公司");
                }
                people.add(u);
            }
            List<JsonObject> added = new ArrayList<>();
            for (JsonObject u : people) {
                addMember(b, c, u, "normal", null);
                added.add(person(u));
            }
            return b.page(added, "0", String.valueOf(Math.max(1, added.size())));
        });
        // A request to join a company (buissed_id): kept in "applys" like other applications; the
        // user's application is pending and the company's creator gets a "join" message, which
        // AccountRoutes' messageComplete / messageCancelled settle.
        b.on("postApplys", "business_type", "join", req -> {
            JsonObject me = req.needUser();
            JsonObject c = company(b, req.param("buissed_id"));
            if ("completed".equals(str(me, "apply_status"))) {
                throw new Backend.Refused(400, "您已加入公司");
            }
            JsonObject a = req.json().deepCopy();
            a.addProperty("id", b.nextId());
            a.addProperty("user_id", str(me, "open_id"));
            a.addProperty("name", c.get("company_name").getAsString());
            a.addProperty("apply_status", "pending");
            a.addProperty("create_time", now());
            b.array("applys").add(a);
            me.addProperty("apply_status", "pending");
            for (JsonObject s : b.where("staff", "company_id", c.get("id").getAsString())) {
                if ("sup".equals(str(s, "auth_type"))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", b.nextId());
                    m.addProperty("open_id", str(s, "open_id"));
                    m.addProperty("message_type", "join");
                    m.addProperty("message_title", "加入申请");
                    m.addProperty("message_content", str(a, "user_name") + "（" + str(a, "user_job") + "）申请加入" + str(c, "company_name"));
                    m.addProperty("business_id", str(a, "id"));
                    m.addProperty("company_id", c.get("id").getAsString());
                    m.addProperty("applicant_open_id", str(me, "open_id"));
                    m.addProperty("name", str(a, "user_name"));
                    m.addProperty("phone", str(a, "user_phone"));
                    m.addProperty("is_reading", "no");
                    m.addProperty("create_time", now());
                    b.array("messages").add(m);
                }
            }
            return new JsonObject();
        });
    }

    private static Object setAuth(Backend b, Backend.Req req, String auth) {
        JsonObject me = req.needUser();
        JsonObject c = company(b, req.param("company_id"));
        JsonObject m = member(b, c.get("id").getAsInt(), me.get("open_id").getAsString());
        if (m == null || !"sup".equals(m.get("auth_type").getAsString())) {
            throw new Backend.Refused(403, "只有公司创建者可以设置管理员");
        }
        JsonObject target = member(b, c.get("id").getAsInt(), req.param("open_id"));
        if (target == null) {
            throw new Backend.Refused(400, "该成员已不在公司");
        }
        if ("sup".equals(target.get("auth_type").getAsString())) {
            throw new Backend.Refused(400, "不能更改创建者的权限");
        }
        target.addProperty("auth_type", auth);
        return new JsonObject();
    }

    private static void addMember(Backend b, JsonObject c, JsonObject user, String auth, String job) {
        JsonObject s = new JsonObject();
        s.addProperty("company_id", c.get("id").getAsInt());
        s.addProperty("open_id", user.get("open_id").getAsString());
        s.addProperty("auth_type", auth);
        if (job != null) {
            s.addProperty("user_job", job);
        }
        s.addProperty("company_join_time", now());
        b.array("staff").add(s);
        setCompany(user, c, "completed");
    }

    /** What getUserInfo shows of the user's company. */
    private static void setCompany(JsonObject user, JsonObject c, String status) {
        user.addProperty("company_id", c == null ? "0" : c.get("id").getAsString());
        user.addProperty("company_name", c == null ? "" : c.get("company_name").getAsString());
        user.addProperty("apply_status", status);
    }

    /** The company form's fields (TeamBean) as sent; id and times are the server's. */
    private static void copyForm(Backend b, JsonObject form, JsonObject c) {
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().endsWith("_time") && !e.getKey().equals("apply_status")) {
                c.add(e.getKey(), e.getValue());
            }
        }
        if (c.has("resources_list") && c.get("resources_list").isJsonArray()) {
            for (JsonElement r : c.get("resources_list").getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                if (!o.has("id")) {
                    o.addProperty("id", String.valueOf(b.nextId()));
                }
                o.addProperty("business_id", c.get("id").getAsString());
            }
        }
    }

    static JsonObject company(Backend b, String id) {
        List<JsonObject> l = b.where("companies", "id", id);
        if (l.isEmpty()) {
            throw new Backend.Refused(404, "公司不存在");
        }
        return l.get(0);
    }

    private static JsonObject member(Backend b, int companyId, String openId) {
        for (JsonObject s : b.where("staff", "company_id", String.valueOf(companyId))) {
            if (s.get("open_id").getAsString().equals(openId)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject staffItem(Backend b, JsonObject s) {
        JsonObject o = person(b.find("users", "open_id", s.get("open_id").getAsString()));
        if (s.has("user_job")) {
            o.add("user_job", s.get("user_job"));
        }
        o.add("auth_type", s.get("auth_type"));
        return o;
    }

    /** A user as the staff list beans read them. */
    private static JsonObject person(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("open_id", str(u, "open_id"));
        o.addProperty("user_name", str(u, "name"));
        o.addProperty("user_icon", str(u, "icon"));
        o.addProperty("user_job", str(u, "job"));
        o.addProperty("user_phone", str(u, "phone"));
        return o;
    }

    /** The code's Chinese label from the config lists. */
    private static String label(Backend b, String type, JsonObject c, String field) {
        for (JsonObject o : b.where("configs_team", "type", type)) {
            if (str(o, "code_en").equals(str(c, field))) {
                return str(o, "code_cn");
            }
        }
        return "";
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
