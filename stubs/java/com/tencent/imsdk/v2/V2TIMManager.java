// Stand-in for Tencent IM SDK's V2TIMManager (its native libraries can't load here): written from the app's callers.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the IM service as well: keeps the messages of each pair of users for the process;
 * the conversation list and chats are the logged-in user's. Each call's callback is answered at once.
 */
public class V2TIMManager {
    private static V2TIMManager instance = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo;
    /** The logged-in user's IM id, or null. */
    private String loginUser;
    /** Sent text messages by the pair of users, oldest first. */
    private final Map<String, List<String>> c2cMessages = new HashMap<>();
    /** Each user's peers by the latest message, newest first. */
    private final Map<String, List<String>> recent = new HashMap<>();
    /** Users' names, as the chats were opened with them. */
    private final Map<String, String> names = new HashMap<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(70001, "userSig is empty");
            return;
        }
        loginUser = userID;
        callback.onSuccess();
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        selfInfo = null;
        loginUser = null;
        callback.onSuccess();
    }

    /** Sends from the logged-in user; false when nobody is logged in. */
    public boolean sendC2CTextMessage(String text, String userID) {
        if (loginUser == null) return false;
        getC2CMessages(userID).add(text);
        for (String[] pair : new String[][]{{loginUser, userID}, {userID, loginUser}}) {
            List<String> peers = recent.computeIfAbsent(pair[0], k -> new ArrayList<>());
            peers.remove(pair[1]);
            peers.add(0, pair[1]);
        }
        return true;
    }

    /** The logged-in user's conversation with the user (the kept list itself); empty when nobody is logged in. */
    public List<String> getC2CMessages(String userID) {
        if (loginUser == null) return new ArrayList<>();
        String pair = loginUser.compareTo(userID) < 0 ? loginUser + "|" + userID : userID + "|" + loginUser;
        return c2cMessages.computeIfAbsent(pair, k -> new ArrayList<>());
    }

    /** The ids of the users that the logged-in user has a conversation with, the latest first. */
    public List<String> getConversationList() {
        List<String> peers = loginUser == null ? null : recent.get(loginUser);
        return peers == null ? new ArrayList<>() : new ArrayList<>(peers);
    }

    public void setConversationName(String userID, String name) {
        names.put(userID, name);
    }

    public String getConversationName(String userID) {
        return names.containsKey(userID) ? names.get(userID) : userID;
    }
}
