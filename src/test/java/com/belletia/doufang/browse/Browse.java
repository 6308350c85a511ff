/*
 * Shared helpers for the browse tests: they create listings on the backend over plain HTTP, read
 * backend endpoints as JSON, and confirm the app's call popup. listing posts a listing with an
 * uploaded video, then reads it back through goods, so tests get a GoodsEntity shaped the way the
 * app's lists deliver it.
 */
package com.belletia.doufang.browse;

import static com.belletia.doufang.TestAccounts.id;

import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Listings and backend reads for the browse tests. */
public abstract class Browse extends BackendTestBase {
    /** The envelope of a GET backend call. */
    static JsonObject call(String path) throws IOException {
        // The URL is the app's base_url plus "api/" plus the path exactly as given, query
        // included. The reply's envelope is returned as a JSON object.
        try (Reader r = new InputStreamReader(new URL(App.getInstance().getString(R.string.base_url) + "api/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** Confirms the call popup. */
    static void confirm() {
        // Waits until the latest dialog has a confirm button, since the popup only shows after a
        // main-looper pass.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
    }

    /** A listing of the owner with a video stored on the backend, as the app's lists hand it over. */
    GoodsEntity listing(LoginEntity owner, String name) throws IOException {
        JsonObject g = new JsonObject();
        g.addProperty("Goods_UserID", id(owner));
        g.addProperty("Goods_Name", name);
        g.addProperty("Goods_XiaoQu", name);
        g.addProperty("Goods_Price", "20000");
        // The video bytes stored here are compared later, when a test saves the video to the
        // album.
        g.addProperty("Goods_Video", backend.storeFile("v.mp4", "video/mp4", "video bytes".getBytes(StandardCharsets.UTF_8)));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(App.getInstance().getString(R.string.base_url) + "api/PostAddOrUpdateGoods").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(g.toString().getBytes(StandardCharsets.UTF_8));
        String goodsId;
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The reply's Result holds the new listing's id.
            goodsId = new JsonParser().parse(r).getAsJsonObject().get("Result").getAsString();
        }
        // Reading the listing back as its owner gives the server-filled fields the app expects.
        return goods(goodsId, owner);
    }

    static GoodsEntity goods(String goodsId, LoginEntity viewer) throws IOException {
        // With no viewer an empty UserID is sent, so the listing is read as a guest would see it.
        JsonObject info = call("GetGoodsInformation?GoodsID=" + goodsId + "&UserID=" + (viewer == null ? "" : id(viewer)));
        // A Status other than 1 yields null, which tests use to tell that a listing is gone.
        // Otherwise the Goods object is parsed with GSON's date format.
        return info.get("Status").getAsInt() != 1 ? null : GSON.fromJson(info.getAsJsonObject("Result").get("Goods"), GoodsEntity.class);
    }
}
