// Stand-in for the app's backend server (the real one is not served): likes, follows and comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Likes of listings, follows of users (GetFollowLike), comments on listings with replies
 * (entity.CommentItemEntity, CommentResult) and comment likes. GetGoodsInformation of GoodsApi is
 * wrapped to add the viewer's like, the first comments and their count.
 */
public class CommentApi {
    /** AttentionType codes. */
    static final int FOLLOW_USER = 0;
    static final int LIKE_LISTING = 1;
    /** How many comments GetGoodsInformation shows. */
    static final int FIRST_COMMENTS = 3;

    static class Comment {
        String id;
        String goodsId;
        String parentId;          // null: a comment on the listing; else the comment replied to
        String userId;
        String content;
        String imgs;              // the app's JSON list of CommentImgs, or null
        int stars;
        int niMing;
        String createTime;
        final Set<String> likes = new LinkedHashSet<>();
    }

    private final BackendServer server;
    /** User ids that like each listing, by Goods_ID. */
    private final Map<String, Set<String>> listingLikes = new HashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();   // by id, oldest first
    private int nextCommentId = 700001;

    private CommentApi(BackendServer server) {
        this.server = server;
    }

    public static CommentApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        CommentApi api = new CommentApi(server);
        handlers.put("GetFollowLike", api::followLike);
        handlers.put("PostAddGoodsComment", api::addComment);
        handlers.put("GetGoodsCommentList", api::commentList);
        handlers.put("GetCommentInformation", api::commentInformation);
        handlers.put("GetCommentLike", api::commentLike);
        BackendServer.Handler goodsInformation = handlers.get("GetGoodsInformation");
        handlers.put("GetGoodsInformation", r -> api.withComments(r, (JsonObject) goodsInformation.handle(r)));
        return api;
    }

    public static CommentApi of(BackendServer server) {
        return server.commentApi;
    }

    /** Whether the user likes the listing. */
    public boolean likes(BackendServer.Account user, String goodsId) {
        Set<String> s = listingLikes.get(goodsId);
        return user != null && s != null && s.contains(user.id);
    }

    public int likeCount(String goodsId) {
        Set<String> s = listingLikes.get(goodsId);
        return s == null ? 0 : s.size();
    }

    /** Likes on all listings of the user. */
    int likesReceived(String userId) {
        int n = 0;
        for (JsonObject g : GoodsApi.of(server).listings().values()) {
            if (userId.equals(GoodsApi.str(g, "Goods_UserID"))) n += likeCount(GoodsApi.str(g, "Goods_ID"));
        }
        return n;
    }

    /** The average stars of the comments on the user's listings, "0" without any. */
    String rating(String userId) {
        int sum = 0;
        int n = 0;
        for (Comment c : comments.values()) {
            JsonObject g = GoodsApi.of(server).listings().get(c.goodsId);
            if (c.parentId == null && g != null && userId.equals(GoodsApi.str(g, "Goods_UserID"))) {
                sum += c.stars;
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / (double) n);
    }

    /** UserID (who), OtherID (a Goods_ID or a user id), Type (AttentionType) -> the new state (1 on, 0 off). */
    private Object followLike(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        String other = r.require("OtherID", "缺少对象ID");
        int type = r.getInt("Type", -1);
        if (type == LIKE_LISTING) {
            GoodsApi.of(server).requireListing(other);
            if (!toggle(listingLikes.computeIfAbsent(other, k -> new LinkedHashSet<>()), user.id)) {
                MessageApi.of(server).unlike(user.id, other);
                r.message = "已取消点赞";
                return 0;
            }
            MessageApi.of(server).notify(MessageApi.LIKES, user.id, other, other, "赞了你的房源");
            r.message = "点赞成功";
            return 1;
        }
        if (type != FOLLOW_USER) throw new BackendServer.ApiError("未知类型: " + r.get("Type"));
        server.requireUser(other);
        if (other.equals(user.id)) throw new BackendServer.ApiError("不能关注自己");
        if (!toggle(server.follows.computeIfAbsent(user.id, k -> new LinkedHashSet<>()), other)) {
            r.message = "已取消关注";
            return 0;
        }
        r.message = "关注成功";
        return 1;
    }

    /** Adds the value, or removes it when it was there. True: now in the set. */
    private static boolean toggle(Set<String> set, String value) {
        if (set.add(value)) return true;
        set.remove(value);
        return false;
    }

    /**
     * JSON body: goodsID, userID, conent (the text), stars (1-5), isNiMing (1 anonymous), commentID
     * (the comment replied to, or null), imgs (JSON list) -> the new comment's id.
     */
    private Object addComment(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("userID", "请先登录"));
        String goodsId = GoodsApi.str(GoodsApi.of(server).requireListing(r.require("goodsID", "缺少房源ID")), "Goods_ID");
        String content = r.require("conent", "请输入评论内容");
        String parentId = r.get("commentID");
        if (parentId != null) {
            Comment parent = comments.get(parentId);
            if (parent == null || !parent.goodsId.equals(goodsId)) throw new BackendServer.ApiError("评论不存在: " + parentId);
        }
        int stars = r.getInt("stars", 5);
        if (stars < 1 || stars > 5) throw new BackendServer.ApiError("评分须为1到5星");
        Comment c = new Comment();
        c.id = String.valueOf(nextCommentId++);
        c.goodsId = goodsId;
        c.parentId = parentId;
        c.userId = user.id;
        c.content = content;
        c.imgs = r.get("imgs");
        c.stars = stars;
        c.niMing = r.getInt("isNiMing", 0) == 1 ? 1 : 0;
        c.createTime = BackendServer.now();
        comments.put(c.id, c);
        MessageApi.of(server).notify(MessageApi.COMMENTS, user.id, goodsId, goodsId + "|" + c.id, content);
        r.message = parentId == null ? "评论成功" : "回复成功";
        return c.id;
    }

    /** UserID (who looks, may be empty), GoodsID, Page, Rows -> [CommentResult] of its comments, newest first. */
    private Object commentList(BackendServer.Request r) {
        String goodsId = GoodsApi.str(GoodsApi.of(server).requireListing(r.require("GoodsID", "缺少房源ID")), "Goods_ID");
        String viewer = r.get("UserID");
        List<Comment> list = BackendServer.slice(newestFirst(goodsId), r);
        JsonArray result = new JsonArray();
        for (Comment c : list) {
            JsonObject item = new JsonObject();
            item.add("Entity", commentJson(c));
            JsonArray replies = new JsonArray();
            for (Comment reply : repliesOf(c.id)) replies.add(commentJson(reply));
            item.add("CommentList", replies);
            item.addProperty("ZanNum", c.likes.size());
            item.addProperty("CommentNum", replies.size());
            item.addProperty("IsZan", viewer != null && c.likes.contains(viewer) ? 1 : 0);
            result.add(item);
        }
        r.message = "获取成功";
        return result;
    }

    /**
     * UserID, CommentID, Page, Rows -> [the comment, then that page of its replies (oldest first)];
     * the Message is the viewer's like of the comment ("1" or "0"), as the app reads it.
     */
    private Object commentInformation(BackendServer.Request r) {
        Comment c = requireComment(r.require("CommentID", "缺少评论ID"));
        String viewer = r.get("UserID");
        JsonArray result = new JsonArray();
        result.add(commentJson(c));
        for (Comment reply : BackendServer.slice(repliesOf(c.id), r)) result.add(commentJson(reply));
        r.message = viewer != null && c.likes.contains(viewer) ? "1" : "0";
        return result;
    }

    /** UserID, CommentID -> toggles the user's like of the comment; the new state (1 on, 0 off). */
    private Object commentLike(BackendServer.Request r) {
        BackendServer.Account user = server.requireUser(r.require("UserID", "请先登录"));
        Comment c = requireComment(r.require("CommentID", "缺少评论ID"));
        if (!toggle(c.likes, user.id)) {
            r.message = "已取消点赞";
            return 0;
        }
        r.message = "点赞成功";
        return 1;
    }

    /** Adds to a GoodsInfoResultEntity the viewer's like, the newest comments and their count. */
    private Object withComments(BackendServer.Request r, JsonObject info) {
        String goodsId = GoodsApi.str(info.getAsJsonObject("Goods"), "Goods_ID");
        BackendServer.Account viewer = server.accounts.get(r.get("UserID"));
        info.addProperty("IsZan", likes(viewer, goodsId) ? 1 : 0);
        List<Comment> all = newestFirst(goodsId);
        JsonArray first = new JsonArray();
        for (Comment c : all.subList(0, Math.min(FIRST_COMMENTS, all.size()))) first.add(commentJson(c));
        info.add("Comment", first);
        info.addProperty("CommentNum", all.size());
        return info;
    }

    private Comment requireComment(String id) {
        Comment c = comments.get(id);
        if (c == null) throw new BackendServer.ApiError("评论不存在: " + id);
        return c;
    }

    /** The listing's comments (not replies), newest first. */
    private List<Comment> newestFirst(String goodsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.parentId == null && c.goodsId.equals(goodsId)) list.add(0, c);
        }
        return list;
    }

    private List<Comment> repliesOf(String commentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (commentId.equals(c.parentId)) list.add(c);
        }
        return list;
    }

    /** entity.CommentItemEntity; an anonymous comment (or a cancelled author's) shows no name or picture of its author. */
    private JsonObject commentJson(Comment c) {
        BackendServer.Account author = server.accounts.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("Comment_ID", c.id);
        o.addProperty("Comment_GoodsID", c.goodsId);
        o.addProperty("Comment_UserID", c.userId);
        o.addProperty("Comment_UserName", c.niMing == 1 || author == null ? "匿名用户" : author.nickName);
        o.addProperty("Comment_UserHeadImg", c.niMing == 1 || author == null ? "" : author.headImg);
        o.addProperty("Comment_Content", c.content);
        if (c.imgs != null) o.addProperty("Comment_Imgs", c.imgs);
        o.addProperty("Comment_Stars", c.stars);
        o.addProperty("Comment_IsNiMing", c.niMing);
        o.addProperty("Comment_CreateTime", c.createTime);
        return o;
    }
}
