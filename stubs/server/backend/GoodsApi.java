// Stand-in for the app's backend server (the real one is not served): listings, uploads, option types.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Listings (entity.GoodsEntity field names), uploads, the upload signature and the option types
 * (entity.QueryTypeListEntity) of data.json. Other Api files read the listings through
 * {@link #of(BackendServer)}.
 */
public class GoodsApi {
    static final long SIGNATURE_LIFETIME_MS = 60 * 60 * 1000L;
    /** Fields the server sets: a client never writes these. */
    private static final String[] SERVER_FIELDS = {"Goods_ID", "Goods_UserID", "Goods_UserName", "Goods_CreateTime",
            "Goods_PlayNum", "User_HeadImg", "User_Phone", "IsGuanZhu", "IsDianZan", "DianZanNum", "GoodsBanner_Img", "goodsBanner"};

    private final BackendServer server;
    /** Listings by Goods_ID, oldest first: the stored GoodsEntity fields (Goods_... and names). */
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Banner paths of each listing (images or videos), by Goods_ID. */
    private final Map<String, List<String>> banners = new HashMap<>();
    /** Issued upload signatures -> expiry. */
    private final Map<String, Long> signatures = new HashMap<>();
    private int nextGoodsId = 500001;

    private GoodsApi(BackendServer server) {
        this.server = server;
    }

    public static GoodsApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        GoodsApi api = new GoodsApi(server);
        handlers.put("GetQueryTypeList", api::getQueryTypeList);
        handlers.put("uploadfiles/uploadfile", api::uploadFile);
        handlers.put("GetSignature", api::getSignature);
        handlers.put("PostAddOrUpdateGoods", api::addOrUpdateGoods);
        handlers.put("GetGoodsInformation", api::getGoodsInformation);
        handlers.put("PostSearchGoodsList", api::searchGoods);
        handlers.put("GetMyGoods", api::getMyGoods);
        return api;
    }

    /** The listing store of a running server (for other Api files; call under the server's handler lock). */
    public static GoodsApi of(BackendServer server) {
        return server.goodsApi;
    }

    /** All stored listings by Goods_ID, oldest first (the stored records themselves). */
    public Map<String, JsonObject> listings() {
        return goods;
    }

    /** The stored listing, or an ApiError when there is none. */
    public JsonObject requireListing(String goodsId) {
        JsonObject g = goodsId == null ? null : goods.get(goodsId);
        if (g == null) throw new BackendServer.ApiError("房源不存在" + (goodsId == null ? "" : ": " + goodsId));
        return g;
    }

    public List<String> bannersOf(String goodsId) {
        List<String> b = banners.get(goodsId);
        return b == null ? new ArrayList<>() : b;
    }

    /** A listing as the app reads it (GoodsEntity), with the owner's live data and the viewer's flags. */
    public JsonObject goodsJson(JsonObject stored, BackendServer.Account viewer) {
        JsonObject g = stored.deepCopy();
        BackendServer.Account owner = server.accounts.get(str(stored, "Goods_UserID"));
        if (owner != null) {
            g.addProperty("Goods_UserName", owner.nickName);
            g.addProperty("User_HeadImg", owner.headImg);
            g.addProperty("User_Phone", owner.phone);
            g.addProperty("IsGuanZhu", viewer != null && server.isFollowing(viewer.id, owner.id) ? 1 : 0);
        }
        g.addProperty("IsDianZan", CommentApi.of(server).likes(viewer, str(stored, "Goods_ID")) ? 1 : 0);
        g.addProperty("DianZanNum", String.valueOf(CommentApi.of(server).likeCount(str(stored, "Goods_ID"))));
        for (String b : bannersOf(str(stored, "Goods_ID"))) {
            if (!isVideo(b)) {
                g.addProperty("GoodsBanner_Img", b);
                break;
            }
        }
        return g;
    }

    // ------------------------------------------------------------------ option types

    /**
     * Type (0 region tab, 1 store tab), IsIndex (1: the home filters of that tab; anything else:
     * every type, as the listing editor asks) -> [QueryTypeListEntity].
     */
    private Object getQueryTypeList(BackendServer.Request r) {
        int type = r.getInt("Type", 0);
        boolean index = r.getInt("IsIndex", 0) == 1;
        JsonArray result = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("queryTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (index && (!t.get("IsIndex").getAsBoolean() || !inGroup(t, type))) continue;
            JsonObject queryType = new JsonObject();
            queryType.addProperty("QueryType_ID", t.get("Num").getAsString());
            queryType.addProperty("QueryType_Name", t.get("Name").getAsString());
            queryType.addProperty("QueryType_Type", t.get("Kind").getAsInt());
            queryType.addProperty("QueryType_IsIndex", t.get("IsIndex").getAsBoolean() ? 1 : 0);
            queryType.addProperty("RelationID", t.get("RelationID").getAsString());
            JsonArray sons = new JsonArray();
            List<String> names = optionNames(t);
            for (int i = 0; i < names.size(); i++) {
                JsonObject son = new JsonObject();
                son.addProperty("Query_ID", optionId(t, i));
                son.addProperty("Query_Name", names.get(i));
                son.addProperty("Query_TypeID", t.get("Num").getAsString());
                son.addProperty("Query_TypeName", t.get("Name").getAsString());
                son.addProperty("Query_Sort", i + 1);
                son.addProperty("RelationID", t.get("RelationID").getAsString());
                sons.add(son);
            }
            JsonObject item = new JsonObject();
            item.add("QueryType", queryType);
            item.add("SonList", sons);
            result.add(item);
        }
        r.message = "获取成功";
        return result;
    }

    private static boolean inGroup(JsonObject type, int group) {
        for (JsonElement g : type.getAsJsonArray("Groups")) if (g.getAsInt() == group) return true;
        return false;
    }

    private List<String> optionNames(JsonObject type) {
        List<String> names = new ArrayList<>();
        if (type.has("OptionsFromAreas") && type.get("OptionsFromAreas").getAsBoolean()) {
            for (JsonElement p : server.data.getAsJsonArray("areas")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Cities")) {
                    names.add(c.getAsJsonObject().get("AreaName").getAsString());
                }
            }
        } else {
            for (JsonElement o : type.getAsJsonArray("Options")) names.add(o.getAsString());
        }
        return names;
    }

    private static String optionId(JsonObject type, int index) {
        return String.valueOf(type.get("Num").getAsInt() * 100 + index + 1);
    }

    /** The option name of an id under a RelationID (e.g. Goods_FangXingID "501" -> "一室"), or null. */
    private String optionName(String relationId, String id) {
        for (JsonElement e : server.data.getAsJsonArray("queryTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("RelationID").getAsString().equals(relationId)) continue;
            List<String> names = optionNames(t);
            for (int i = 0; i < names.size(); i++) {
                if (optionId(t, i).equals(id)) return names.get(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ uploads

    /** GetSignature -> a signature that an upload may carry ("signature"), valid for an hour. */
    private Object getSignature(BackendServer.Request r) {
        signatures.values().removeIf(exp -> exp < System.currentTimeMillis());
        String signature = BackendServer.sha256(UUID.randomUUID() + ":" + System.nanoTime());
        signatures.put(signature, System.currentTimeMillis() + SIGNATURE_LIFETIME_MS);
        r.message = "获取成功";
        return signature;
    }

    /** Multipart "files" (foldername, optional signature) -> [ResourceEntity {shortPath, fileName}]. */
    private Object uploadFile(BackendServer.Request r) {
        String signature = r.get("signature");
        if (signature != null) {
            Long exp = signatures.get(signature);
            if (exp == null || exp < System.currentTimeMillis()) throw new BackendServer.ApiError("签名无效或已过期");
        }
        if (r.files.isEmpty()) throw new BackendServer.ApiError("请选择要上传的文件");
        JsonArray result = new JsonArray();
        for (BackendServer.Part p : r.files) {
            if (p.bytes.length == 0) throw new BackendServer.ApiError("文件为空: " + p.fileName);
            JsonObject res = new JsonObject();
            res.addProperty("shortPath", server.storeFile(p.fileName, p.contentType, p.bytes));
            res.addProperty("fileName", p.fileName);
            result.add(res);
        }
        r.message = "上传成功";
        return result;
    }

    // ------------------------------------------------------------------ listings

    /**
     * A GoodsEntity body. Without Goods_ID: a new listing of Goods_UserID. With Goods_ID: its
     * owner replaces the editable fields. goodsBanner is a JSON array of uploaded paths.
     * Result: the Goods_ID.
     */
    private Object addOrUpdateGoods(BackendServer.Request r) {
        JsonObject body = r.body;
        if (body == null) throw new BackendServer.ApiError("缺少房源信息");
        BackendServer.Account owner = server.requireUser(str(body, "Goods_UserID"));
        if (str(body, "Goods_Name") == null) throw new BackendServer.ApiError("请输入标题");
        String id = str(body, "Goods_ID");
        JsonObject g;
        if (id == null) {
            g = new JsonObject();
            id = String.valueOf(nextGoodsId++);
            g.addProperty("Goods_ID", id);
            g.addProperty("Goods_UserID", owner.id);
            g.addProperty("Goods_CreateTime", BackendServer.now());
            g.addProperty("Goods_PlayNum", 0);
            r.message = "发布成功";
        } else {
            g = requireListing(id);
            if (!owner.id.equals(str(g, "Goods_UserID"))) throw new BackendServer.ApiError("只能修改自己发布的房源");
            for (String k : new ArrayList<>(g.keySet())) {
                if (!isServerField(k)) g.remove(k);
            }
            r.message = "修改成功";
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            if (isServerField(k) || e.getValue().isJsonNull() || !e.getValue().isJsonPrimitive()) continue;
            g.add(k, e.getValue());
        }
        // A listing always carries a price, empty when none was given.
        if (!g.has("Goods_Price")) g.addProperty("Goods_Price", "");
        // Option names follow their ids (Goods_FangXingID -> Goods_FangXing).
        for (String k : new ArrayList<>(g.keySet())) {
            if (k.startsWith("Goods_") && k.endsWith("ID") && !isServerField(k)) {
                String name = optionName(k, str(g, k));
                if (name != null) g.addProperty(k.substring(0, k.length() - 2), name);
            }
        }
        List<String> paths = new ArrayList<>();
        String bannerJson = str(body, "goodsBanner");
        if (bannerJson != null) {
            try {
                for (JsonElement b : new JsonParser().parse(bannerJson).getAsJsonArray()) {
                    if (!b.isJsonNull() && !b.getAsString().trim().isEmpty()) paths.add(b.getAsString());
                }
            } catch (RuntimeException ex) {
                throw new BackendServer.ApiError("图片格式错误");
            }
        }
        goods.put(id, g);
        banners.put(id, paths);
        return id;
    }

    /** GoodsID, UserID (who looks, optional) -> GoodsInfoResultEntity; CommentApi adds its likes and comments. */
    private Object getGoodsInformation(BackendServer.Request r) {
        JsonObject stored = requireListing(r.require("GoodsID", "缺少房源ID"));
        BackendServer.Account viewer = server.accounts.get(r.get("UserID"));
        JsonObject result = new JsonObject();
        result.add("Goods", goodsJson(stored, viewer));
        JsonArray bannerArray = new JsonArray();
        for (String b : bannersOf(str(stored, "Goods_ID"))) {
            JsonObject banner = new JsonObject();
            banner.addProperty("GoodsBanner_Img", b);
            if (isVideo(b)) banner.addProperty("GoodsBanner_Video", b);
            bannerArray.add(banner);
        }
        result.add("Banner", bannerArray);
        BackendServer.Account owner = server.accounts.get(str(stored, "Goods_UserID"));
        if (owner != null) result.add("User", server.userJson(owner, viewer));
        r.message = "获取成功";
        return result;
    }

    /**
     * {pagerInfo {pageIndex, pageSize}, queryJson {field: value or "small|big"}, sortInfo} ->
     * SearchGoodsEntity {data, pager}, newest first. SeeUserID is the viewer; Goods_Type (the feed's
     * tab) keeps that type's listings (a listing without one is of type 0), except 2 (推荐: all).
     */
    private Object searchGoods(BackendServer.Request r) {
        JsonObject body = r.body == null ? new JsonObject() : r.body;
        JsonObject pager = body.has("pagerInfo") && body.get("pagerInfo").isJsonObject() ? body.getAsJsonObject("pagerInfo") : new JsonObject();
        int page = pager.has("pageIndex") ? Math.max(1, pager.get("pageIndex").getAsInt()) : 1;
        int size = pager.has("pageSize") && pager.get("pageSize").getAsInt() > 0 ? pager.get("pageSize").getAsInt() : 10;
        JsonObject query = body.has("queryJson") && body.get("queryJson").isJsonObject() ? body.getAsJsonObject("queryJson") : new JsonObject();
        BackendServer.Account viewer = server.accounts.get(str(query, "SeeUserID"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : newestFirst()) {
            if (matches(g, query)) hits.add(g);
        }
        JsonObject result = new JsonObject();
        result.add("data", page(hits, page, size, viewer));
        JsonObject p = new JsonObject();
        p.addProperty("pageIndex", page);
        p.addProperty("pageSize", size);
        result.add("pager", p);
        r.message = "获取成功";
        return result;
    }

    private boolean matches(JsonObject g, JsonObject query) {
        for (Map.Entry<String, JsonElement> e : query.entrySet()) {
            String k = e.getKey();
            if (k.equalsIgnoreCase("SeeUserID") || k.equalsIgnoreCase("UserID")) continue;
            if (k.equals("Goods_Type")) {
                String type = e.getValue().getAsString();
                if (!type.equals("2") && !type.equals(g.has(k) ? str(g, k) : "0")) return false;
                continue;
            }
            String want = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim() : "";
            if (want.isEmpty()) continue;
            String have = str(g, k);
            int bar = want.indexOf('|');
            if (bar >= 0) {
                try {
                    double v = Double.parseDouble(have == null ? "" : have);
                    if (v < Double.parseDouble(want.substring(0, bar)) || v > Double.parseDouble(want.substring(bar + 1))) return false;
                } catch (NumberFormatException ex) {
                    return false;
                }
            } else if (!want.equals(have)) {
                return false;
            }
        }
        return true;
    }

    /**
     * UserID, Page, Rows, Type (0 works, 1 listings the user liked, 2 all own houses),
     * keyword (optional) -> [GoodsEntity] of that user, newest first.
     */
    private Object getMyGoods(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "缺少用户ID"));
        String keyword = r.get("keyword");
        List<JsonObject> hits = new ArrayList<>();
        boolean liked = r.getInt("Type", 0) == 1;
        for (JsonObject g : newestFirst()) {
            if (liked ? !CommentApi.of(server).likes(user, str(g, "Goods_ID")) : !user.id.equals(str(g, "Goods_UserID"))) continue;
            if (keyword != null && !(contains(g, "Goods_Name", keyword) || contains(g, "Goods_XiaoQu", keyword)
                    || contains(g, "Goods_Address", keyword))) continue;
            hits.add(g);
        }
        r.message = "获取成功";
        return page(hits, Math.max(1, r.getInt("Page", 1)), Math.max(1, r.getInt("Rows", 10)), user);
    }

    // ------------------------------------------------------------------ helpers

    List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(goods.values());
        Collections.reverse(list);
        return list;
    }

    private JsonArray page(List<JsonObject> list, int page, int size, BackendServer.Account viewer) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(goodsJson(list.get(i), viewer));
        return out;
    }

    private static boolean isServerField(String key) {
        for (String f : SERVER_FIELDS) if (f.equals(key)) return true;
        return false;
    }

    static boolean isVideo(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".mp4") || p.endsWith(".mov") || p.endsWith(".3gp") || p.endsWith(".webm");
    }

    static boolean contains(JsonObject g, String key, String word) {
        String v = str(g, key);
        return v != null && v.contains(word);
    }

    /** The trimmed string value of a member, or null when absent, null or blank. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }
}
