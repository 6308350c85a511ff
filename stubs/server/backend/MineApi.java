// Stand-in for the app's backend server (the real one is not served): one's own page, profile edits, follow lists, feedback, cancellation.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edits of the own profile (GetUpdate..., the phone with its SMS code), whom a user follows and who follows them
 * (entity.FansItemEntity), feedback, cancelling an account, and a staff user's counters of
 * customers, houses and viewings on GetUserInformation.
 */
public class MineApi {
    private final BackendServer server;
    private final Map<String, BackendServer.Handler> handlers;
    private final List<String[]> feedback = new ArrayList<>();   // {UserID, content, time}, oldest first

    private MineApi(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        this.server = server;
        this.handlers = handlers;
    }

    public static MineApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        MineApi api = new MineApi(server, handlers);
        for (String key : new String[]{"HeadImg", "Area", "Age", "NikeName", "WeChat"}) {
            handlers.put("GetUpdate" + key, r -> api.update(r, key));
        }
        handlers.put("GetUpdatePhone", api::updatePhone);
        handlers.put("GetFollowOrFansList", api::followOrFans);
        handlers.put("PostAddFeedback", api::addFeedback);
        handlers.put("GetCancellationUser", api::cancel);
        BackendServer.Handler userInfo = handlers.get("GetUserInformation");
        handlers.put("GetUserInformation", r -> api.counters(r, (JsonObject) userInfo.handle(r)));
        return api;
    }

    public static MineApi of(BackendServer server) {
        return server.mineApi;
    }

    /** The kept feedback: {UserID, content, time}, oldest first. */
    public List<String[]> feedback() {
        return feedback;
    }

    /** UserID and the new value under the key (Age: a whole number of up to 3 digits). */
    private Object update(BackendServer.Request r, String key) {
        BackendServer.Account a = server.requireUser(r.require("UserID", "缺少用户ID"));
        String v = r.require(key, "请输入内容");
        if (key.equals("Age")) {
            if (!v.matches("\\d{1,3}")) throw new BackendServer.ApiError("年龄格式不正确");
            a.age = Integer.parseInt(v);
        } else if (key.equals("Area")) {
            a.area = v;
        } else if (key.equals("NikeName")) {
            a.nickName = v;
        } else if (key.equals("WeChat")) {
            a.weChat = v;
        } else {
            a.headImg = v;
        }
        r.message = "修改成功";
        return true;
    }

    /** UserID, Phone (the new phone, not another account's) and Code (the code sent to that phone). */
    private Object updatePhone(BackendServer.Request r) {
        BackendServer.Account a = server.requireUser(r.require("UserID", "缺少用户ID"));
        String phone = server.checkPhone(r.get("Phone"));
        BackendServer.Account holder = server.accountsByPhone.get(phone);
        if (holder != null && holder != a) throw new BackendServer.ApiError("该手机号已注册");
        server.consumeCode(phone, r.require("Code", "请输入验证码"));
        server.accountsByPhone.remove(a.phone);
        a.phone = phone;
        server.accountsByPhone.put(phone, a);
        r.message = "修改成功";
        return true;
    }

    /** UserID, Type (0 whom the user follows, 1 the user's fans), Page, Rows -> [FansItemEntity]. */
    private Object followOrFans(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "缺少用户ID"));
        int type = r.getInt("Type", -1);
        if (type != 0 && type != 1) throw new BackendServer.ApiError("未知类型: " + r.get("Type"));
        boolean fans = type == 1;
        List<JsonObject> list = new ArrayList<>();
        for (BackendServer.Account a : server.accounts.values()) {
            BackendServer.Account from = fans ? a : user;
            BackendServer.Account to = fans ? user : a;
            if (!server.isFollowing(from.id, to.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("FollowLike_ID", from.id + "-" + to.id);
            o.addProperty("FollowLike_UserID", from.id);
            o.addProperty("FollowLike_OtherID", to.id);
            String prefix = fans ? "FS" : "GZ";
            o.addProperty(prefix + "HeadImg", a.headImg);
            o.addProperty(prefix + "NikeName", a.nickName);
            o.addProperty(prefix + "Phone", a.phone);
            list.add(o);
        }
        r.message = "获取成功";
        return BackendServer.page(list, r);
    }

    /** JSON body: userID, content (kept as sent: the app sends it as typed, empty too). */
    private Object addFeedback(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("userID", "请先登录"));
        feedback.add(new String[]{user.id, r.params.getOrDefault("content", ""), BackendServer.now()});
        r.message = "提交成功";
        return true;
    }

    /** UserID -> the account is gone: its phone no longer logs in (it may register anew), its follows end. */
    private Object cancel(BackendServer.Request r) {
        BackendServer.Account a = server.requireUser(r.require("UserID", "缺少用户ID"));
        server.accounts.remove(a.id);
        server.accountsByPhone.remove(a.phone);
        server.tokens.values().removeIf(a.id::equals);
        server.follows.remove(a.id);
        server.follows.values().forEach(s -> s.remove(a.id));
        r.message = "注销成功";
        return true;
    }

    /** A staff user's KeHu, FangYuan and DaiKan: their customers, houses and viewing records. */
    private Object counters(BackendServer.Request r, JsonObject info) {
        BackendServer.Account a = server.accounts.get(r.get("UserID"));
        if (a.type != 1) return info;
        String[][] counts = {{"KeHu", "GetMyCustomer"}, {"FangYuan", "GetHouseList"}, {"DaiKan", "GetSeeHouseList"}};
        for (String[] c : counts) {
            BackendServer.Request q = new BackendServer.Request(c[1], "GET");
            q.params.put("UserID", a.id);
            q.params.put("Rows", String.valueOf(Integer.MAX_VALUE));
            info.addProperty(c[0], String.valueOf(((JsonArray) handlers.get(c[1]).handle(q)).size()));
        }
        return info;
    }
}
