/*
 * Stand-in for the app's config server: answers api/queryConfigByKey (the config of the posted key) and
 * api/getPolicyInfo (the page of the posted umengid) from the data file stubs/servers/config.json, and serves
 * those pages. Reached through StandInServers.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

final class ConfigServer {
    private final JsonObject data;

    ConfigServer() {
        try {
            data = new Gson().fromJson(Files.readString(Paths.get("stubs/servers/config.json")), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/servers/config.json", e);
        }
    }

    boolean handle(HttpExchange ex, String path, Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.endsWith("/api/queryConfigByKey")) {
            JsonObject config = data.getAsJsonObject("configs").getAsJsonObject(String.valueOf(form.get("key")));
            if (config != null) {
                answer = config;
            } else {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "no config for this key");
            }
        } else if (path.endsWith("/api/getPolicyInfo")) {
            JsonObject pages = data.getAsJsonObject("policies");
            String umengId = String.valueOf(form.get("umengid"));
            if (pages.has(umengId)) {
                JsonObject obj = new JsonObject();
                obj.addProperty("privUid", umengId);
                obj.addProperty("channelId", form.get("channelId"));
                obj.addProperty("pageUrl", pages.get(umengId).getAsString());
                answer.addProperty("code", 200);
                answer.add("obj", obj);
            } else {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "no policy for this umengid");
            }
        } else {
            String page = path.substring(path.lastIndexOf('/') + 1);
            JsonObject pages = data.getAsJsonObject("pages");
            if (!pages.has(page)) {
                return false;
            }
            StandInServers.send(ex, 200, "text/html; charset=utf-8",
                    pages.get(page).getAsString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        StandInServers.send(ex, 200, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
