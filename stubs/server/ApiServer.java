/*
 * Stand-in for the app's PHP server (the endpoints of communication/ApiInterface), which can't be had
 * here: a small HTTP server on loopback that keeps its customers in memory and answers each endpoint
 * in the JSON form the screens parse.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** The registered customers, in order, each with c_id, c_name, c_contact, c_budget, c_password, c_time. */
    public static final List<Map<String, String>> customers = new ArrayList<>();
    private static int lastId;
    /** While set, the server drops each request unanswered, as a server that can't be reached. */
    public static boolean down;

    /** Starts the server on a free loopback port and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (down) {
                exchange.close();
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String body = answer(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()));
            byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static synchronized String answer(String endpoint, Map<String, String> params) {
        switch (endpoint) {
            case "customer_register.php": {
                Map<String, String> customer = new LinkedHashMap<>();
                customer.put("c_id", String.valueOf(lastId + 1));
                for (String key : new String[]{"c_name", "c_contact", "c_budget", "c_password"}) {
                    String value = params.get(key);
                    if (value == null || value.isEmpty()) {
                        return "{\"message\":201}";
                    }
                    customer.put(key, value);
                }
                if (find(params.get("c_contact")) != null) {
                    return "{\"message\":202}";
                }
                customer.put("c_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                customers.add(customer);
                lastId++;
                return "{\"message\":200}";
            }
            case "customer_login.php": {
                Map<String, String> customer = find(params.get("c_contact"));
                return customer == null || !customer.get("c_password").equals(params.get("c_password"))
                        ? "{\"message\":301}" : "{\"message\":300,\"data\":[" + json(customer) + "]}";
            }
            case "get_all_customers_for_adim.php": {
                if (customers.isEmpty()) {
                    return "{\"message\":402}";
                }
                List<String> data = new ArrayList<>();
                for (Map<String, String> customer : customers) {
                    data.add(json(customer));
                }
                return "{\"message\":400,\"data\":[" + String.join(",", data) + "]}";
            }
            case "sq-leaderboard.php":
                return "{\"message\":\"" + customers.size() + " customers\"}";
            default:
                return null;
        }
    }

    private static Map<String, String> find(String contact) {
        for (Map<String, String> customer : customers) {
            if (customer.get("c_contact").equals(contact)) {
                return customer;
            }
        }
        return null;
    }

    private static String json(Map<String, String> customer) {
        StringBuilder json = new StringBuilder("{\"c_id\":").append(customer.get("c_id"));
        for (Map.Entry<String, String> field : customer.entrySet()) {
            if (!field.getKey().equals("c_id")) {
                json.append(",\"").append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        return json.append('}').toString();
    }
}
