// Stand-in for Tencent IM SDK's V2TIMManager (its native libraries can't load here): written from the app's callers.
package com.tencent.imsdk.v2;

/** Keeps the own IM profile in memory and answers each call's callback at once. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo;
    /** Sent text messages by the other user's id, oldest first. */
    private final java.util.Map<String, java.util.List<String>> c2cMessages = new java.util.HashMap<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        selfInfo = null;
        callback.onSuccess();
    }

    public void sendC2CTextMessage(String text, String userID) {
        getC2CMessages(userID).add(text);
    }

    /** The kept conversation with the user (the list itself). */
    public java.util.List<String> getC2CMessages(String userID) {
        return c2cMessages.computeIfAbsent(userID, k -> new java.util.ArrayList<>());
    }
}
