// Stand-in for the app's backend server (the real one is not served): staff customers, follow-up records, call logs, matching.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Customers of staff users (entity.CustomersItemEntity field names), their follow-up records
 * (entity.RecordItemEntity), call logs and the listings matched to each customer. Only a staff
 * user (User_Type 1: a phone listed under "staffPhones" in data.json) keeps customers.
 */
public class CustomerApi {
    /** Customer wish (JSON array of option ids) -> the listing field it is compared with. */
    private static final String[][] WISHES = {{"Customer_HouseTypeID", "Goods_ChanQuanID"}, {"Customer_RenovationID", "Goods_ZhuangXiuID"},
            {"Customer_HuXingID", "Goods_FangXingID"}, {"Customer_FloorID", "Goods_LouCengID"},
            {"Customer_ElevatorID", "Goods_DianTiID"}, {"Customer_OrientationID", "Goods_ChaoXiangID"}};

    private final BackendServer server;
    private final Map<String, BackendServer.Handler> handlers;
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();   // by Customer_ID, oldest first
    private final List<JsonObject> records = new ArrayList<>();                // oldest first
    private final List<String[]> calls = new ArrayList<>();                    // {UserID, CalledID, time}
    /** Customer_ID -> matched Goods_IDs, latest match first. */
    private final Map<String, List<String>> matches = new HashMap<>();
    private int nextCustomerId = 700001;
    private int nextRecordId = 800001;

    private CustomerApi(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        this.server = server;
        this.handlers = handlers;
    }

    public static CustomerApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        CustomerApi api = new CustomerApi(server, handlers);
        handlers.put("GetQueryListByTypeNum", api::getQueryListByTypeNum);
        handlers.put("PostEditCustomer", api::postEditCustomer);
        handlers.put("GetMyCustomer", api::getMyCustomer);
        handlers.put("GetCustomerInformation", api::getCustomerInformation);
        handlers.put("GetCustomerSustainList", api::getSustainList);
        handlers.put("PostAddCustomerSustain", api::postAddSustain);
        handlers.put("GetAddCallLog", api::addCallLog);
        handlers.put("GetMatchingUserListByCustomerID", api::getMatchingList);
        handlers.put("GetAutomaticMatching", api::automaticMatching);
        handlers.put("GetAddSearchNum", api::addSearchNum);
        return api;
    }

    /** Type (an option type's Num in data.json) -> [QueryTypeEntity] options, as GetQueryTypeList gives them. */
    private Object getQueryListByTypeNum(BackendServer.Request r) {
        String type = r.require("Type", "缺少类型");
        JsonArray all = (JsonArray) handlers.get("GetQueryTypeList").handle(new BackendServer.Request("GetQueryTypeList", "GET"));
        for (JsonElement e : all) {
            if (type.equals(e.getAsJsonObject().getAsJsonObject("QueryType").get("QueryType_ID").getAsString())) {
                r.message = "获取成功";
                return e.getAsJsonObject().get("SonList");
            }
        }
        throw new BackendServer.ApiError("类型不存在: " + type);
    }

    /** A CustomersItemEntity body of Customer_UserID (staff): new without Customer_ID, else its owner's edit. */
    private Object postEditCustomer(BackendServer.Request r) {
        JsonObject body = r.body;
        if (body == null) throw new BackendServer.ApiError("缺少客户信息");
        BackendServer.Account owner = requireStaff(GoodsApi.str(body, "Customer_UserID"));
        if (GoodsApi.str(body, "Customer_Name") == null) throw new BackendServer.ApiError("请输入姓名");
        if (GoodsApi.str(body, "Customer_Phone") == null) throw new BackendServer.ApiError("请输入电话");
        String id = GoodsApi.str(body, "Customer_ID");
        JsonObject c;
        if (id == null) {
            c = new JsonObject();
            id = String.valueOf(nextCustomerId++);
            c.addProperty("Customer_CreateTime", BackendServer.now());
            r.message = "添加成功";
        } else {
            c = requireCustomer(id);
            if (!owner.id.equals(GoodsApi.str(c, "Customer_UserID"))) throw new BackendServer.ApiError("只能修改自己的客户");
            r.message = "修改成功";
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("Customer_CreateTime")) c.add(e.getKey(), e.getValue());
        }
        c.addProperty("Customer_ID", id);
        customers.put(id, c);
        return id;
    }

    /** UserID (staff), Page, Rows, keyword (in name or phone; optional) -> [CustomersItemEntity], newest first. */
    private Object getMyCustomer(BackendServer.Request r) {
        BackendServer.Account user = requireStaff(r.get("UserID"));
        String keyword = r.get("keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : customers.values()) {
            if (!user.id.equals(GoodsApi.str(c, "Customer_UserID"))) continue;
            if (keyword != null && !(GoodsApi.contains(c, "Customer_Name", keyword) || GoodsApi.contains(c, "Customer_Phone", keyword))) continue;
            hits.add(0, customerJson(c));
        }
        r.message = "获取成功";
        return BackendServer.page(hits, r);
    }

    private Object getCustomerInformation(BackendServer.Request r) {
        r.message = "获取成功";
        return customerJson(requireCustomer(r.require("CustomerID", "缺少客户ID")));
    }

    /** CustomerID, Page, Rows -> [RecordItemEntity], newest first. */
    private Object getSustainList(BackendServer.Request r) {
        String customerId = requireCustomer(r.require("CustomerID", "缺少客户ID")).get("Customer_ID").getAsString();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject rec : records) {
            if (customerId.equals(GoodsApi.str(rec, "Sustain_CustomerID"))) hits.add(0, rec);
        }
        r.message = "获取成功";
        return BackendServer.page(hits, r);
    }

    /** A RecordItemEntity body: the customer's owner adds a follow-up record. */
    private Object postAddSustain(BackendServer.Request r) {
        JsonObject body = r.body;
        if (body == null) throw new BackendServer.ApiError("缺少维系信息");
        JsonObject c = requireCustomer(GoodsApi.str(body, "Sustain_CustomerID"));
        BackendServer.Account user = server.requireUser(GoodsApi.str(body, "Sustain_UserID"));
        if (!user.id.equals(GoodsApi.str(c, "Customer_UserID"))) throw new BackendServer.ApiError("只能维系自己的客户");
        if (GoodsApi.str(body, "Sustain_Con") == null) throw new BackendServer.ApiError("请输入内容");
        if (GoodsApi.str(body, "Sustain_CreateTime") == null) throw new BackendServer.ApiError("请选择时间");
        if (GoodsApi.str(body, "Sustain_Type") == null) throw new BackendServer.ApiError("请选择维系方式");
        JsonObject rec = new JsonObject();
        for (String k : new String[]{"Sustain_CustomerID", "Sustain_UserID", "Sustain_Con", "Sustain_CreateTime", "Sustain_Type"}) {
            rec.addProperty(k, GoodsApi.str(body, k));
        }
        String imgs = GoodsApi.str(body, "Sustain_Imgs");
        rec.addProperty("Sustain_Imgs", imgs == null || imgs.equals("null") ? "[]" : imgs);
        rec.addProperty("Sustain_ID", String.valueOf(nextRecordId++));
        rec.addProperty("Sustain_UserName", user.nickName);
        rec.addProperty("Sustain_CustomerName", GoodsApi.str(c, "Customer_Name"));
        records.add(rec);
        r.message = "添加成功";
        return rec.get("Sustain_ID");
    }

    /** UserID (who calls), CalledID -> the call is logged. */
    private Object addCallLog(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.get("UserID"));
        calls.add(new String[]{user.id, r.require("CalledID", "缺少被呼叫人"), BackendServer.now()});
        return true;
    }

    /** UserID (staff, the owner), CustomerID, Page, Rows -> [GoodsEntity] matched to the customer, latest match first. */
    private Object getMatchingList(BackendServer.Request r) {
        JsonObject c = ownCustomer(r);
        GoodsApi goods = GoodsApi.of(server);
        List<JsonObject> hits = new ArrayList<>();
        for (String goodsId : matchesOf(c)) hits.add(goods.goodsJson(goods.requireListing(goodsId), server.accounts.get(r.get("UserID"))));
        r.message = "获取成功";
        return BackendServer.page(hits, r);
    }

    /** UserID, CustomerID -> matches every listing that fits the customer's wishes; Result: how many. */
    private Object automaticMatching(BackendServer.Request r) {
        JsonObject c = ownCustomer(r);
        List<String> found = new ArrayList<>();
        for (JsonObject g : GoodsApi.of(server).listings().values()) {
            if (fits(c, g)) found.add(0, GoodsApi.str(g, "Goods_ID"));
        }
        List<String> list = matchesOf(c);
        list.removeAll(found);
        list.addAll(0, found);
        r.message = found.isEmpty() ? "没有符合条件的房源" : "匹配到" + found.size() + "套房源";
        return found.size();
    }

    /** UserID, CustomerID, GoodsID -> the listing is matched to the customer (again); Result: its number of matched customers. */
    private Object addSearchNum(BackendServer.Request r) {
        JsonObject c = ownCustomer(r);
        String goodsId = GoodsApi.of(server).requireListing(r.require("GoodsID", "缺少房源ID")).get("Goods_ID").getAsString();
        List<String> list = matchesOf(c);
        list.remove(goodsId);
        list.add(0, goodsId);
        int n = 0;
        for (List<String> l : matches.values()) if (l.contains(goodsId)) n++;
        r.message = "匹配成功";
        return n;
    }

    // ------------------------------------------------------------------ matching

    private boolean fits(JsonObject c, JsonObject g) {
        boolean rent = c.has("Customer_Type") && c.get("Customer_Type").getAsInt() == 1;
        String category = GoodsApi.str(g, "Goods_FangZiLeiBie");
        if (category != null && rent != category.equals("出租房")) return false;
        if (!inRange(GoodsApi.str(g, "Goods_AllMoney"), GoodsApi.str(c, "Customer_StartMoney"), GoodsApi.str(c, "Customer_EndMoney"))) return false;
        if (!inRange(GoodsApi.str(g, "Goods_MianJi"), GoodsApi.str(c, "Customer_StartArea"), GoodsApi.str(c, "Customer_EndArea"))) return false;
        String place = GoodsApi.str(g, "Goods_QuYu") + " " + GoodsApi.str(g, "Goods_Address") + " " + GoodsApi.str(g, "Goods_XiaoQu") + " " + GoodsApi.str(g, "Goods_Name");
        for (String k : new String[]{"Customer_ExpectRegion", "Customer_RegionName"}) {
            if (GoodsApi.str(c, k) != null && !place.contains(GoodsApi.str(c, k))) return false;
        }
        for (String[] w : WISHES) {
            String ids = GoodsApi.str(c, w[0]);
            if (ids == null) continue;
            JsonArray wanted = new JsonParser().parse(ids).getAsJsonArray();
            String have = GoodsApi.str(g, w[1]);
            if (wanted.size() > 0 && (have == null || !wanted.contains(new JsonPrimitive(have)))) return false;
        }
        return true;
    }

    /** Open bounds are no limit; a listing without the value does not fit a bound. */
    private static boolean inRange(String value, String min, String max) {
        if (min == null && max == null) return true;
        try {
            double v = Double.parseDouble(value == null ? "" : value);
            return (min == null || v >= Double.parseDouble(min)) && (max == null || v <= Double.parseDouble(max));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ helpers

    private BackendServer.Account requireStaff(String userId) {
        BackendServer.Account a = server.requireUser(userId);
        if (a.type != 1) throw new BackendServer.ApiError("仅业务员可以管理客户");
        return a;
    }

    private JsonObject requireCustomer(String id) {
        JsonObject c = id == null ? null : customers.get(id);
        if (c == null) throw new BackendServer.ApiError("客户不存在" + (id == null ? "" : ": " + id));
        return c;
    }

    /** The CustomerID of the request, which must belong to UserID. */
    private JsonObject ownCustomer(BackendServer.Request r) {
        BackendServer.Account user = requireStaff(r.get("UserID"));
        JsonObject c = requireCustomer(r.require("CustomerID", "缺少客户ID"));
        if (!user.id.equals(GoodsApi.str(c, "Customer_UserID"))) throw new BackendServer.ApiError("只能匹配自己的客户");
        return c;
    }

    private List<String> matchesOf(JsonObject c) {
        return matches.computeIfAbsent(c.get("Customer_ID").getAsString(), k -> new ArrayList<>());
    }

    private JsonObject customerJson(JsonObject c) {
        JsonObject out = c.deepCopy();
        BackendServer.Account owner = server.accounts.get(GoodsApi.str(c, "Customer_UserID"));
        if (owner != null) out.addProperty("Customer_UserName", owner.nickName);
        return out;
    }
}
