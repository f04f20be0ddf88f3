package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web services, whose *.example hosts can't be had here: one small HTTP
 * server on 127.0.0.1 that answers, from its data folder (stubs/webservice/data), every address
 * the app calls, whatever the host:
 * - POST .../webservice/get_category, get_amozesh, get_library: the matching .json file;
 * - POST .../webservice/get_gallery: compares the posted gal_id[]/gal_code[] and img_id[]/img_code[]
 *   with gallery.txt and answers only the differences (galAdd/galUpdate/galDelete, imgAdd/...);
 * - GET /api/get_category_posts/: category_posts.json; a feed address (rss or feed in the query):
 *   feed.xml; /files/NAME: the book file; .../images/.../NAME: the image; any other GET: site.html.
 * Alone: mvn -q compile exec:java -Dexec.mainClass=webservice.WebServiceStub [-Dport=8080]
 */
public class WebServiceStub {

    private final File data;

    private WebServiceStub(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("port", 8080), new File("stubs/webservice/data"));
        System.out.println("web-service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 takes a free one) and returns it.
     */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WebServiceStub stub = new WebServiceStub(data);
        server.createContext("/", exchange -> {
            try {
                stub.answer(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/webservice/")) {
            if (name.equals("get_gallery"))
                send(exchange, 200, "application/json", gallery(body).getBytes(StandardCharsets.UTF_8));
            else
                file(exchange, name + ".json", "application/json");
        } else if (path.startsWith("/api/get_category_posts")) {
            file(exchange, "category_posts.json", "application/json");
        } else if (query.contains("rss") || query.contains("feed")) {
            file(exchange, "feed.xml", "application/rss+xml; charset=utf-8");
        } else if (path.startsWith("/files/")) {
            file(exchange, "files/" + name, "application/octet-stream");
        } else if (path.contains("/images/")) {
            file(exchange, "images/" + name, "image/png");
        } else {
            file(exchange, "site.html", "text/html; charset=utf-8");
        }
    }

    private void file(HttpExchange exchange, String name, String type) throws IOException {
        File f = new File(data, name);
        if (f.isFile())
            send(exchange, 200, type, Files.readAllBytes(f.toPath()));
        else
            send(exchange, 404, "text/plain", ("no " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The galleries and images of gallery.txt that the posted state lacks (Add), holds with
     * another code (Update) or holds though they are gone here (Delete).
     */
    private String gallery(String body) throws IOException {
        Map<String, String[]> gals = new LinkedHashMap<>();
        Map<String, String[]> imgs = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(data, "gallery.txt").toPath())) {
            String[] f = line.split("\\|");
            if (f[0].equals("gal"))
                gals.put(f[1], f);
            else if (f[0].equals("img"))
                imgs.put(f[1], f);
        }
        Map<String, List<String>> form = form(body);
        return "{" + diff("gal", gals, form.get("gal_id[]"), form.get("gal_code[]"), "\"id\":\"%s\",\"title\":\"%s\",\"code\":%s")
                + "," + diff("img", imgs, form.get("img_id[]"), form.get("img_code[]"), "\"id\":\"%s\",\"image\":\"%s\",\"code\":%s,\"galleryid\":\"%s\"")
                + "}";
    }

    private static String diff(String key, Map<String, String[]> own, List<String> ids, List<String> codes, String row) {
        Map<String, String> theirs = new HashMap<>();
        for (int i = 0; ids != null && i < ids.size(); i++)
            theirs.put(ids.get(i), codes.get(i));
        List<String> add = new ArrayList<>(), update = new ArrayList<>(), delete = new ArrayList<>();
        for (String[] f : own.values()) {
            String json = "{" + String.format(row, (Object[]) escape(f)) + "}";
            if (!theirs.containsKey(f[1]))
                add.add(json);
            else if (!theirs.get(f[1]).equals(f[3]))
                update.add(json);
        }
        for (String id : theirs.keySet())
            if (!own.containsKey(id))
                delete.add("{\"id\":\"" + id.replace("\"", "") + "\"}");
        return "\"" + key + "Add\":" + add + ",\"" + key + "Update\":" + update + ",\"" + key + "Delete\":" + delete;
    }

    /**
     * The fields after the kind, JSON-escaped.
     */
    private static String[] escape(String[] f) {
        String[] out = new String[f.length - 1];
        for (int i = 1; i < f.length; i++)
            out[i - 1] = f[i].replace("\\", "\\\\").replace("\"", "\\\"");
        return out;
    }

    private static Map<String, List<String>> form(String body) {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0)
                continue;
            String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
