// Stand-in for the app's backend server (the real one is not served): the home tab's reference data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/** The cities of data.json's "areas" for the city picker (GetAllAreasList). */
public class HomeApi {
    private final BackendServer server;

    private HomeApi(BackendServer server) {
        this.server = server;
    }

    public static HomeApi register(BackendServer server, Map<String, BackendServer.Handler> handlers) {
        HomeApi api = new HomeApi(server);
        handlers.put("GetAllAreasList", api::getAllAreasList);
        return api;
    }

    /**
     * Con (optional: part of a city name) -> AreasListEntity {List: every matching city, HotList: the
     * hot ones}; a city is AreasEntity {AreaName, SimpleSpelling: the capital initial of its spelling}.
     */
    private Object getAllAreasList(BackendServer.Request r) {
        String word = r.get("Con") == null ? "" : r.get("Con");
        JsonArray list = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement p : server.data.getAsJsonArray("areas")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("Cities")) {
                JsonObject c = e.getAsJsonObject();
                String name = c.get("AreaName").getAsString();
                if (!name.contains(word)) continue;
                JsonObject area = new JsonObject();
                area.addProperty("AreaName", name);
                area.addProperty("SimpleSpelling", c.get("Spelling").getAsString().substring(0, 1).toUpperCase(Locale.ROOT));
                list.add(area);
                if (c.get("Hot").getAsBoolean()) hot.add(area);
            }
        }
        JsonObject result = new JsonObject();
        result.add("List", list);
        result.add("HotList", hot);
        r.message = "获取成功";
        return result;
    }
}
