/*
 * Base for the home tests. It posts listings over HTTP to the backend at base_url, opens
 * MainActivity to reach its HomeFragment, and reads a tab's feed. listings must run before home()
 * so the first feed load sees the posted data. list finds a tab's RecyclerView by goods type, and
 * names reads the GoodsEntity names from its adapter.
 */
package com.belletia.doufang.home;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.enums.GoodsType;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.main.video.VideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The home tab as MainActivity opens it, and listings made through the backend. */
public abstract class Home extends BackendTestBase {

    /** Registers the owner and posts one listing each: {name, Goods_Type, Goods_QuYuID or null}. */
    static String listings(String phone, Object[]... rows) throws IOException {
        // Registers the owner with a fixed password. Its user id becomes Goods_UserID of every
        // row.
        String owner = TestAccounts.register(phone, "123456").Result.getUser().getUser_ID();
        for (Object[] row : rows) {
            JsonObject g = new JsonObject();
            g.addProperty("Goods_UserID", owner);
            g.addProperty("Goods_Name", (String) row[0]);
            // The casts require row[0] to be a String and row[1] an Integer. A row shorter than
            // three elements fails at row[2].
            g.addProperty("Goods_Type", (Integer) row[1]);
            if (row[2] != null) g.addProperty("Goods_QuYuID", (String) row[2]);
            // Price defaults to "20000" when the row has no fourth element.
            g.addProperty("Goods_Price", row.length > 3 ? (String) row[3] : "20000");
            // The video name is the listing name plus .mp4. Tests read it back, for example
            // 房3.mp4.
            g.addProperty("Goods_Video", row[0] + ".mp4");
            HttpURLConnection c = (HttpURLConnection) new URL(App.getInstance().getString(R.string.base_url) + "api/PostAddOrUpdateGoods").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(g.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the response makes the request complete before the next row is posted.
            // getInputStream throws IOException on an error status, which fails the test.
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        }
        return owner;
    }

    static HomeFragment home() {
        App.getInstance().agreePrivacy();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // The controller is recorded in opened before setup.
        opened.add(c);
        // After setup, the fragment in fl_content is the HomeFragment.
        return (HomeFragment) c.setup().get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    static RecyclerView list(HomeFragment h, int tab) {
        for (Fragment f : h.getChildFragmentManager().getFragments()) {
            // A tab index maps to the enum constant at that ordinal. Fragments without a view yet
            // are skipped, so a tab not yet shown gives null, and names passes that null on.
            if (f instanceof VideoListFragment && f.getArguments().getSerializable("goodsType") == GoodsType.values()[tab] && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_contentFastLib);
            }
        }
        return null;
    }

    /** The names the tab's feed holds, or null before it is shown. */
    static List<String> names(HomeFragment h, int tab) {
        RecyclerView list = list(h, tab);
        if (list == null) return null;
        List<String> names = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(((GoodsEntity) g).getGoods_Name());
        return names;
    }
}
