// Stand-in for the app's backend server (the real one is not served): VIP orders, distribution, QR code, money records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * VIP plans (data.json vipPlans) and unpaid orders for them, the user's invitees and theirs, the
 * QR image of the user's invite link, and money records (entity.RecordEntity) with withdrawals
 * taken from the balance. No endpoint marks an order paid: no payment service reaches this store.
 */
public class MoneyApi {
    private final BackendServer server;
    public final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();   // oldest first
    private int nextId = 700001;

    private MoneyApi(BackendServer server) {
        this.server = server;
    }

    public static MoneyApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        MoneyApi api = new MoneyApi(server);
        handlers.put("GetRechargeList", api::rechargeList);
        handlers.put("GetAddRechargeRecord", api::addRechargeRecord);
        handlers.put("GetMySon", api::mySon);
        handlers.put("GetMyQRCode", api::myQrCode);
        handlers.put("GetMoneyRecordList", api::moneyRecordList);
        handlers.put("PostAddMoneyRecord", api::addMoneyRecord);
        return api;
    }

    public static MoneyApi of(BackendServer server) {
        return server.moneyApi;
    }

    /** -> [VipItemEntity] by Recharge_Sort. */
    private Object rechargeList(BackendServer.Request r) {
        List<JsonElement> plans = new ArrayList<>();
        server.data.getAsJsonArray("vipPlans").forEach(plans::add);
        plans.sort((a, b) -> a.getAsJsonObject().get("Recharge_Sort").getAsInt() - b.getAsJsonObject().get("Recharge_Sort").getAsInt());
        JsonArray result = new JsonArray();
        plans.forEach(result::add);
        r.message = "获取成功";
        return result;
    }

    /** UserID, RechargeID, Type (0 WeChat, 1 Alipay) -> the new unpaid order's number. */
    private Object addRechargeRecord(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        String planId = r.require("RechargeID", "请选择会员类型");
        JsonObject plan = null;
        for (JsonElement e : server.data.getAsJsonArray("vipPlans")) {
            if (planId.equals(e.getAsJsonObject().get("Recharge_ID").getAsString())) plan = e.getAsJsonObject();
        }
        if (plan == null) throw new BackendServer.ApiError("会员类型不存在");
        int type = r.getInt("Type", 0);
        if (type != 0 && type != 1) throw new BackendServer.ApiError("支付方式不正确");
        JsonObject order = new JsonObject();
        order.addProperty("No", "VIP" + (nextId++));
        order.addProperty("UserID", user.id);
        order.addProperty("RechargeID", planId);
        order.addProperty("Money", plan.get("Recharge_XianJia").getAsString());
        order.addProperty("Type", type);
        order.addProperty("Paid", false);
        orders.add(order);
        r.message = "订单已创建";
        return order.get("No").getAsString();
    }

    /** UserID, Page, Rows -> [SonResult]: users who registered with the user's code, each with theirs. */
    private Object mySon(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        List<BackendServer.Account> sons = invitees(user);
        JsonArray result = new JsonArray();
        for (BackendServer.Account son : BackendServer.slice(sons, r)) {
            JsonObject s = new JsonObject();
            s.add("Son", server.userJson(son, user));
            JsonArray grandsons = new JsonArray();
            for (BackendServer.Account g : invitees(son)) grandsons.add(server.userJson(g, user));
            s.add("Grandson", grandsons);
            result.add(s);
        }
        r.message = "获取成功";
        return result;
    }

    private List<BackendServer.Account> invitees(BackendServer.Account parent) {
        List<BackendServer.Account> list = new ArrayList<>();
        for (BackendServer.Account a : server.accounts.values()) if (parent.id.equals(a.parentId)) list.add(a);
        return list;
    }

    /** UserID -> Base64 PNG of a QR code of the user's invite link. */
    private Object myQrCode(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        try {
            BitMatrix m = new QRCodeWriter().encode(inviteLink(user), BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            r.message = "获取成功";
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new BackendServer.ApiError("二维码生成失败");
        }
    }

    /** The link the QR code holds: registering through it fills in the user's invite code. */
    String inviteLink(BackendServer.Account user) {
        return "http://127.0.0.1:" + server.port() + "/register?parentCode=" + user.inviteCode;
    }

    /** UserID, Page, Rows, Type -> [RecordEntity] of the user, newest first. */
    private Object moneyRecordList(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : records) if (user.id.equals(o.get("MR_UserID").getAsString())) mine.add(0, o);
        r.message = "获取成功";
        return BackendServer.page(mine, r);
    }

    /** WithdrawEntity {UserID, RealName, Account, Money, Category 0 Alipay / 1 WeChat} -> takes Money from the balance. */
    private Object addMoneyRecord(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        String name = r.require("RealName", "请输入姓名");
        String account = r.require("Account", "请输入账号");
        long cents;
        try {
            cents = new BigDecimal(r.require("Money", "请输入提现金额")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new BackendServer.ApiError("提现金额格式不正确");
        }
        if (cents <= 0) throw new BackendServer.ApiError("提现金额必须大于0");
        if (cents > user.moneyCents) throw new BackendServer.ApiError("余额不足，可提现" + BackendServer.money(user.moneyCents) + "元");
        String channel = "1".equals(r.get("Category")) ? "微信" : "支付宝";
        user.moneyCents -= cents;
        JsonObject o = record(user, "0", "提现", "提现到" + channel + " " + BackendServer.money(cents) + "元", -cents);
        o.addProperty("MR_RealName", name);
        o.addProperty("MR_Account", account);
        o.addProperty("MR_Category", r.get("Category") == null ? "0" : r.get("Category"));
        r.message = "提现申请已提交";
        return o.get("MR_ID").getAsString();
    }

    /**
     * Puts money on a user's balance with an income record: the settlement of a commission, which
     * no app call makes (it follows a paid order, and no payment reaches this store).
     */
    public void credit(String userId, long cents, String content) {
        BackendServer.Account user = server.requireUser(userId);
        user.moneyCents += cents;
        record(user, "1", "佣金", content, cents);
    }

    private JsonObject record(BackendServer.Account user, String type, String category, String content, long cents) {
        JsonObject o = new JsonObject();
        o.addProperty("MR_ID", String.valueOf(nextId));
        o.addProperty("MR_No", "MR" + (nextId++));
        o.addProperty("MR_Type", type);
        o.addProperty("MR_Category", category);
        o.addProperty("MR_Content", content);
        o.addProperty("MR_UserID", user.id);
        o.addProperty("MR_UserName", user.nickName);
        o.addProperty("MR_State", "1".equals(type) ? 1 : 0);
        o.addProperty("MR_CreateTime", BackendServer.now());
        o.addProperty("MR_Money", BackendServer.money(cents));
        o.addProperty("MR_RealMoney", BackendServer.money(Math.abs(cents)));
        records.add(o);
        return o;
    }
}
