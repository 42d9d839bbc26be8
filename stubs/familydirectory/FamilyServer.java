// Stand-in for the family's web server, which can't be had here: a small HTTP server on the
// loopback address that keeps the members in memory, seeded from a JSON file (an array of members),
// and answers the app's list, total and registration pages.
package familydirectory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class FamilyServer {

    static final String PAGES = "/Application/SutariyaParivar/";
    static final String[] KEYS = {"name", "mobile", "curruntaddress", "image", "address", "birthdate",
            "fathername", "mothername", "brothername", "sistername", "maritalstatus", "wifename",
            "childboyname", "childgirlname", "business", "salary", "businessaddress", "maternal", "maternalvillage"};

    private final JSONArray members = new JSONArray();
    private final HttpServer http;

    // Port 0 picks a free one.
    public FamilyServer(int port, String seedFile) throws IOException, JSONException {
        JSONArray seed = new JSONArray(new String(Files.readAllBytes(Paths.get(seedFile)), UTF_8));
        for (int i = 0; i < seed.length(); i++) {
            add(seed.getJSONObject(i));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // Keeps every key, as an empty string where the member has none.
    private void add(JSONObject given) throws JSONException {
        JSONObject member = new JSONObject();
        for (String key : KEYS) {
            member.put(key, given.optString(key));
        }
        members.put(member);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath();
        String body = "not found";
        int status = 200;
        try {
            if (page.equals(PAGES + "SutariyaParivarList.php")) {
                body = members.toString();
            } else if (page.equals(PAGES + "TotalRecord.php")) {
                body = new JSONArray().put(new JSONObject().put("total", String.valueOf(members.length()))).toString();
            } else if (page.equals(PAGES + "Registration.php") && exchange.getRequestMethod().equals("POST")) {
                JSONObject member = new JSONObject();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    String[] field = pair.split("=", 2);
                    member.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
                }
                add(member);
                body = "success";
            } else {
                status = 404;
            }
        } catch (JSONException e) {
            status = 400;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
