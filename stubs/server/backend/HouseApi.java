// Stand-in for the app's backend server (the real one is not served): staff houses and viewing records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Houses of staff users (entity.HouseItemEntity House_ fields) and their viewing records
 * (HouseItemEntity SeeHouse_ fields: a customer shown a listing).
 */
public class HouseApi {
    /** Option field -> the option type (QueryType_Name of GetQueryTypeList) whose Query_ID it stores. */
    private static final String[][] OPTIONS = {{"House_HuXing", "房型"}, {"House_ZhuangXiu", "装修"},
            {"House_DianTi", "电梯"}, {"House_LeiXing", "房子类别"}};
    private static final String[] FIELDS = {"House_Name", "House_Price", "House_AllMoney", "House_MianJi",
            "House_FangHao", "House_Img"};

    private final BackendServer server;
    private final Map<String, BackendServer.Handler> handlers;
    private final Map<String, JsonObject> houses = new LinkedHashMap<>();   // by House_ID, oldest first
    private final List<JsonObject> viewings = new ArrayList<>();            // oldest first
    private int nextHouseId = 900001;
    private int nextViewingId = 950001;

    private HouseApi(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        this.server = server;
        this.handlers = handlers;
    }

    public static HouseApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        HouseApi api = new HouseApi(server, handlers);
        handlers.put("PostEditHouse", api::postEditHouse);
        handlers.put("GetHouseList", api::getHouseList);
        handlers.put("PostAddSeeHouse", api::postAddSeeHouse);
        handlers.put("GetSeeHouseList", api::getSeeHouseList);
        return api;
    }

    /**
     * A HouseItemEntity body of House_UserIDs (staff): new without House_ID, else its owner's edit.
     * The option fields hold an option id; on an edit, the name that the list showed for the stored
     * option keeps it.
     * Result: the House_ID.
     */
    private Object postEditHouse(BackendServer.Request r) {
        JsonObject body = r.body;
        if (body == null) throw new BackendServer.ApiError("缺少房源信息");
        BackendServer.Account owner = requireStaff(GoodsApi.str(body, "House_UserIDs"));
        if (GoodsApi.str(body, "House_Name") == null) throw new BackendServer.ApiError("请输入标题");
        if (GoodsApi.str(body, "House_FangHao") == null) throw new BackendServer.ApiError("请输入房号");
        String id = GoodsApi.str(body, "House_ID");
        JsonObject h;
        if (id == null) {
            h = new JsonObject();
            id = String.valueOf(nextHouseId++);
            h.addProperty("House_CreateTime", BackendServer.now());
            r.message = "添加成功";
        } else {
            h = houses.get(id);
            if (h == null) throw new BackendServer.ApiError("房源不存在: " + id);
            if (!owner.id.equals(GoodsApi.str(h, "House_UserIDs"))) throw new BackendServer.ApiError("只能修改自己的房源");
            r.message = "修改成功";
        }
        JsonObject stored = new JsonObject();
        for (String f : FIELDS) stored.addProperty(f, GoodsApi.str(body, f));
        for (String[] o : OPTIONS) {
            String v = GoodsApi.str(body, o[0]);
            String old = GoodsApi.str(h, o[0]);
            if (v != null && old != null && v.equals(option(o[1], old).get("Query_Name").getAsString())) v = old;
            stored.add(o[0], v == null ? null : option(o[1], v).get("Query_ID"));
        }
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) h.add(e.getKey(), e.getValue());
        h.addProperty("House_ID", id);
        h.addProperty("House_UserIDs", owner.id);
        houses.put(id, h);
        return id;
    }

    /** UserID (staff), Page, Rows -> [HouseItemEntity] of that user, newest first, options by name. */
    private Object getHouseList(BackendServer.Request r) {
        BackendServer.Account user = requireStaff(r.get("UserID"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : houses.values()) {
            if (!user.id.equals(GoodsApi.str(h, "House_UserIDs"))) continue;
            JsonObject out = h.deepCopy();
            for (String[] o : OPTIONS) {
                String v = GoodsApi.str(h, o[0]);
                if (v != null) out.add(o[0], option(o[1], v).get("Query_Name"));
            }
            out.addProperty("House_UserNames", user.nickName);
            hits.add(0, out);
        }
        r.message = "获取成功";
        return BackendServer.page(hits, r);
    }

    /** UserID (staff), goodsID (a listing), customerID (the user's), seeHouse_CreateTime, remark -> the record's id. */
    private Object postAddSeeHouse(BackendServer.Request r) {
        BackendServer.Account user = requireStaff(r.get("UserID"));
        JsonObject c = customer(r.require("customerID", "请选择客户"));
        if (!user.id.equals(GoodsApi.str(c, "Customer_UserID"))) throw new BackendServer.ApiError("只能带看自己的客户");
        JsonObject g = GoodsApi.of(server).requireListing(r.require("goodsID", "请选择房源"));
        JsonObject v = new JsonObject();
        v.addProperty("SeeHouse_ID", String.valueOf(nextViewingId++));
        v.addProperty("SeeHouse_UserID", user.id);
        v.addProperty("SeeHouse_GoodsID", GoodsApi.str(g, "Goods_ID"));
        v.addProperty("SeeHouse_GoodsName", GoodsApi.str(g, "Goods_Name"));
        v.addProperty("SeeHouse_CustomerID", GoodsApi.str(c, "Customer_ID"));
        v.addProperty("SeeHouse_CustomerName", GoodsApi.str(c, "Customer_Name"));
        v.addProperty("SeeHouse_CreateTime", r.require("seeHouse_CreateTime", "请选择时间"));
        v.addProperty("SeeHouse_Remark", r.get("remark") == null ? "" : r.get("remark"));
        viewings.add(v);
        r.message = "添加成功";
        return v.get("SeeHouse_ID");
    }

    /** UserID (staff), Page, Rows -> [HouseItemEntity] viewing records of that user, newest first. */
    private Object getSeeHouseList(BackendServer.Request r) {
        BackendServer.Account user = requireStaff(r.get("UserID"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject v : viewings) {
            if (!user.id.equals(GoodsApi.str(v, "SeeHouse_UserID"))) continue;
            JsonObject out = v.deepCopy();
            out.addProperty("SeeHouse_UserName", user.nickName);
            out.addProperty("UserHeadImg", user.headImg);
            hits.add(0, out);
        }
        r.message = "获取成功";
        return BackendServer.page(hits, r);
    }

    // ------------------------------------------------------------------ helpers

    private BackendServer.Account requireStaff(String userId) {
        BackendServer.Account a = server.requireUser(userId);
        if (a.type != 1) throw new BackendServer.ApiError("仅业务员可以管理房源");
        return a;
    }

    /** The customer (CustomersItemEntity) as the customers' endpoint gives it. */
    private JsonObject customer(String id) {
        BackendServer.Request q = new BackendServer.Request("GetCustomerInformation", "GET");
        q.params.put("CustomerID", id);
        return (JsonObject) handlers.get("GetCustomerInformation").handle(q);
    }

    /** The option (QueryTypeSortEntity) of the type with that Query_ID. */
    private JsonObject option(String typeName, String id) {
        JsonArray all = (JsonArray) handlers.get("GetQueryTypeList").handle(new BackendServer.Request("GetQueryTypeList", "GET"));
        for (JsonElement e : all) {
            if (!typeName.equals(e.getAsJsonObject().getAsJsonObject("QueryType").get("QueryType_Name").getAsString())) continue;
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("SonList")) {
                JsonObject o = s.getAsJsonObject();
                if (id.equals(o.get("Query_ID").getAsString())) return o;
            }
        }
        throw new BackendServer.ApiError("选项无效: " + id);
    }
}
