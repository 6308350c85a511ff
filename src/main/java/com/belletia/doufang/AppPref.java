/*
 * Reads and writes the stored login and chosen location. Values are written asynchronously with
 * apply, and the user is saved as a single Gson JSON string under "user".
 */
package com.belletia.doufang;

import android.content.Context;
import android.content.SharedPreferences;

import com.aries.library.common.util.SPUtil;
import com.belletia.doufang.entity.UserEntity;
import com.google.gson.Gson;

/**
 * The app's preferences: the logged-in user and the chosen city, in the store that
 * SPUtil.clearAll clears on logout.
 */
public class AppPref {
    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    AppPref(Context context) {
        // This is SPUtil's file, so clearing it removes everything stored here.
        preferences = context.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    String get(String key) {
        // A missing key gives null, unlike the location, which gives "".
        return preferences.getString(key, null);
    }

    public UserEntity getUserInfo() {
        String json = preferences.getString("user", null);
        // When no user has been saved this returns null, which isLogin treats as logged out.
        return json == null ? null : GSON.fromJson(json, UserEntity.class);
    }

    public void saveUserInfo(UserEntity userEntity) {
        put("user", GSON.toJson(userEntity));
    }

    public String getUserLocation() {
        // An empty string means no location has been chosen yet.
        return preferences.getString("location", "");
    }

    public void saveUserLocation(String location) {
        put("location", location);
    }
}
