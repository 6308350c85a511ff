// Stand-in for the app's backend server (the real one is not served): like and comment notifications.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notifications (entity.MessageItemEntity) made when another user likes or comments on a user's
 * listing; GetMessageList pages them, newest first.
 */
public class MessageApi {
    /** GetMessageList's Type: 1 likes, 0 comments. */
    static final int LIKES = 1;
    static final int COMMENTS = 0;
    private final BackendServer server;
    private final List<JsonObject> messages = new ArrayList<>();   // oldest first
    private int nextId = 900001;

    private MessageApi(BackendServer server) {
        this.server = server;
    }

    public static MessageApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        MessageApi api = new MessageApi(server);
        handlers.put("GetMessageList", api::messageList);
        return api;
    }

    public static MessageApi of(BackendServer server) {
        return server.messageApi;
    }

    /**
     * Tells the listing's owner (unless the sender is the owner). otherId: the Goods_ID for a like,
     * "Goods_ID|Comment_ID" for a comment.
     */
    void notify(int type, String senderId, String goodsId, String otherId, String content) {
        JsonObject g = GoodsApi.of(server).goodsJson(GoodsApi.of(server).requireListing(goodsId), null);
        BackendServer.Account owner = server.accounts.get(GoodsApi.str(g, "Goods_UserID"));
        BackendServer.Account sender = server.accounts.get(senderId);
        if (owner == null || owner.id.equals(senderId)) return;
        JsonObject m = new JsonObject();
        m.addProperty("Message_ID", String.valueOf(nextId++));
        m.addProperty("Message_SendUserID", sender.id);
        m.addProperty("Message_SendUserName", sender.nickName);
        m.addProperty("Message_SendUserHeadImg", sender.headImg);
        m.addProperty("Message_Con", content);
        m.addProperty("Message_OtherID", otherId);
        m.addProperty("Message_Img", GoodsApi.str(g, "GoodsBanner_Img"));
        m.addProperty("Message_UserID", owner.id);
        m.addProperty("Message_UserName", owner.nickName);
        m.addProperty("Message_State", 0);
        m.addProperty("Message_CreateTime", BackendServer.now());
        m.addProperty("Message_Type", type);
        messages.add(m);
    }

    /** Drops the like notification of the sender on the listing (the like was taken back). */
    void unlike(String senderId, String goodsId) {
        messages.removeIf(m -> m.get("Message_Type").getAsInt() == LIKES
                && senderId.equals(GoodsApi.str(m, "Message_SendUserID")) && goodsId.equals(GoodsApi.str(m, "Message_OtherID")));
    }

    /** UserID, Type (1 likes, 0 comments), Page, Rows -> [MessageItemEntity] of the user, newest first. */
    private Object messageList(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        int type = r.getInt("Type", COMMENTS) == LIKES ? LIKES : COMMENTS;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : messages) {
            if (user.id.equals(GoodsApi.str(m, "Message_UserID")) && m.get("Message_Type").getAsInt() == type) mine.add(0, m);
        }
        r.message = "获取成功";
        return BackendServer.page(mine, r);
    }
}
