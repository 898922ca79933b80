// Stand-in for the app's server, which cannot be had here: its identification check and the
// verification page that the check points at. Not part of the app and not compiled into it.
// Run: java stubs/JianceServer.java [port]   (127.0.0.1, port 8080 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class JianceServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // GET /jiance?identification=X
        server.createContext("/jiance", exchange -> {
            String id = query(exchange, "identification");
            String json;
            if (id == null || id.isEmpty()) {
                json = "{\"code\":\"400\",\"message\":\"缺少参数 identification\"}";
            } else {
                String path = URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20");
                json = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"auth_url\":\"http://127.0.0.1:"
                        + port + "/auth/" + path + "\"}}";
            }
            send(exchange, "application/json; charset=utf-8", json);
        });
        // GET /auth/X: the verification page; its button closes the app's screen through App.backApp()
        server.createContext("/auth/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/auth/".length());
            send(exchange, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>认证</title></head><body><p>认证：" + id + "</p>"
                    + "<button onclick=\"App.backApp()\">完成</button></body></html>");
        });
        server.start();
        System.out.println("JianceServer on http://127.0.0.1:" + port + "/");
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
