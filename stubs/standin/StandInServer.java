/*
 * Stand-in for the servers the app talks to (the config server and the school platform), which
 * can't be reached from here. A small local HTTP server, reached as the JVM's proxy; it answers
 * from the data file beside it (platform.json):
 *   - the config address (path /config): {"data": config};
 *   - a template: the login address with code=<code>, or a template url: {"res":"1","data": template};
 *   - a query url: the rows of that url whose "keys" hold every value sent (the filter's parameter
 *     and the month): {"res":"1","data":[rows]};
 *   - an option url: the option map for the id sent: {"res":"1","data":{id: label}}.
 * Anything else gets HTTP 404; an https tunnel (CONNECT), which it can't open, has its connection
 * closed. Either way the app's request fails and the app's error path runs.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    private final JSONObject data;
    private final HttpServer server;

    public StandInServer(Path dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> params = form(uri.getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object reply = answer(uri, params);
        byte[] body = reply == null ? new byte[0] : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(URI uri, Map<String, String> params) {
        String path = uri.getPath();
        if ("/config".equals(path)) {
            return reply("data", data.get("config"));
        }
        String url = uri.getScheme() == null ? path : uri.getScheme() + "://" + uri.getAuthority() + path;
        Object template = data.getJSONObject("templates").get(url.equals(data.getString("loginUrl")) ? params.get("code") : url);
        if (template != null) {
            return reply("res", "1", "data", template);
        }
        JSONArray rows = data.getJSONObject("queries").getJSONArray(url);
        if (rows != null) {
            JSONArray found = new JSONArray();
            for (Object row : rows) {
                if (((JSONObject) row).getJSONArray("keys").containsAll(params.values())) {
                    found.add(row);
                }
            }
            return reply("res", "1", "data", found);
        }
        JSONObject options = data.getJSONObject("options").getJSONObject(url);
        if (options != null) {
            for (String value : params.values()) {
                if (options.containsKey(value)) {
                    return reply("res", "1", "data", options.get(value));
                }
            }
        }
        return null;
    }

    private static JSONObject reply(Object... pairs) {
        JSONObject reply = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            reply.put((String) pairs[i], pairs[i + 1]);
        }
        return reply;
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }
}
