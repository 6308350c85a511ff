// Stand-in for the app's backend server (the real one is not served): browsing, search, plays, deletes.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Search of listings and users (GetSearchGoodsOrUserList), deleting one's own listing and play
 * counts.
 */
public class BrowseApi {
    private final BackendServer server;

    private BrowseApi(BackendServer server) {
        this.server = server;
    }

    public static BrowseApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        BrowseApi api = new BrowseApi(server);
        handlers.put("GetSearchGoodsOrUserList", api::search);
        handlers.put("GetDeleteGoods", api::deleteGoods);
        handlers.put("GetAddPlayNum", api::addPlayNum);
        BackendServer.Handler userInfo = handlers.get("GetUserInformation");
        handlers.put("GetUserInformation", r -> api.userInfo(r, (JsonObject) userInfo.handle(r)));
        return api;
    }

    /** A blank SeeUserID is a guest looking: the public record only. */
    private Object userInfo(BackendServer.Request r, JsonObject info) {
        if (r.params.containsKey("SeeUserID") && r.get("SeeUserID") == null) {
            info.getAsJsonObject("User").remove("User_Pwd");
            info.getAsJsonObject("User").remove("User_Money");
        }
        return info;
    }

    /**
     * UserID (who looks, optional), Page, Rows, Type (0 listings, 1 users), Content (optional
     * keyword) -> SearchResultEntity {GoodsList} or {UserList}, newest first.
     */
    private Object search(BackendServer.Request r) {
        BackendServer.Account viewer = server.accounts.get(r.get("UserID"));
        String word = r.get("Content");
        List<JsonObject> hits = new ArrayList<>();
        JsonObject result = new JsonObject();
        if (r.getInt("Type", 0) == 0) {
            for (JsonObject g : GoodsApi.of(server).newestFirst()) {
                if (word == null || GoodsApi.contains(g, "Goods_Name", word) || GoodsApi.contains(g, "Goods_XiaoQu", word) || GoodsApi.contains(g, "Goods_Remark", word)
                        || GoodsApi.contains(g, "Goods_Address", word)) hits.add(GoodsApi.of(server).goodsJson(g, viewer));
            }
            result.add("GoodsList", BackendServer.page(hits, r));
        } else {
            List<BackendServer.Account> list = new ArrayList<>(server.accounts.values());
            Collections.reverse(list);
            for (BackendServer.Account a : list) {
                if (word == null || a.nickName.contains(word) || a.phone.equals(word)) {
                    JsonObject u = server.userJson(a, viewer == null ? a : viewer);
                    if (viewer == null || !viewer.id.equals(a.id)) {
                        u.remove("User_Pwd");
                        u.remove("User_Money");
                    }
                    hits.add(u);
                }
            }
            result.add("UserList", BackendServer.page(hits, r));
        }
        r.message = "获取成功";
        return result;
    }

    /** UserID, GoodsID -> removes the user's own listing. */
    private Object deleteGoods(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        JsonObject g = GoodsApi.of(server).requireListing(r.require("GoodsID", "缺少房源ID"));
        if (!user.id.equals(GoodsApi.str(g, "Goods_UserID"))) throw new BackendServer.ApiError("只能删除自己发布的视频");
        GoodsApi.of(server).listings().remove(GoodsApi.str(g, "Goods_ID"));
        r.message = "删除成功";
        return null;
    }

    /** GoodsID -> one more play; the new count. */
    private Object addPlayNum(BackendServer.Request r) {
        JsonObject g = GoodsApi.of(server).requireListing(r.require("GoodsID", "缺少房源ID"));
        int n = g.has("Goods_PlayNum") ? g.get("Goods_PlayNum").getAsInt() + 1 : 1;
        g.addProperty("Goods_PlayNum", n);
        return n;
    }
}
