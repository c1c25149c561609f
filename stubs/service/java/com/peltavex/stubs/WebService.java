// A stand-in for the site's JSON web service, which can't be had here. It serves the content
// of the JSON files in a data folder (options, menus, posts, filters, push categories) and
// computes every answer from the request path and that content. At the site's root it also
// answers the post gallery query with an HTML fragment, and it serves the site's copy of jQuery.
package com.peltavex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebService {
    static final int PAGE_SIZE = 5;
    /** Fields of posts.json that only this service reads; they are left out of answers. */
    static final List<String> EXTRA_FIELDS = List.of("categories", "tags", "attachments");
    /** Where a WordPress site keeps its copy of jQuery, and the jar resource served there. */
    static final String JQUERY_PATH = "wp-includes/js/jquery/jquery.min.js";
    static final String JQUERY_RESOURCE = "/META-INF/resources/webjars/jquery/3.7.1/jquery.min.js";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject options;
    private final JsonObject menus;
    private final JsonArray posts;
    private final JsonObject filters;
    private final JsonArray pushCategories;
    /** Device id -> ids of the push categories that device does not want. */
    private final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private WebService(File dataDir) throws IOException {
        options = read(dataDir, "options.json").getAsJsonObject();
        menus = read(dataDir, "menus.json").getAsJsonObject();
        posts = read(dataDir, "posts.json").getAsJsonArray();
        filters = read(dataDir, "filters.json").getAsJsonObject();
        pushCategories = read(dataDir, "push_categories.json").getAsJsonArray();
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath(), StandardCharsets.UTF_8));
    }

    public static WebService start(int port, File dataDir) throws IOException {
        WebService service = new WebService(dataDir);
        service.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        service.executor = Executors.newCachedThreadPool();
        service.server.setExecutor(service.executor);
        service.server.createContext("/", service::handle);
        service.server.start();
        return service;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? args[0] : System.getProperty("webservice.data", "stubs/service/data");
        String strings = Files.readString(new File("src/main/res/values/strings.xml").toPath(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"base_url\">([^<]*)</string>").matcher(strings);
        if (!m.find()) {
            throw new IllegalStateException("no base_url in src/main/res/values/strings.xml");
        }
        int port = portOf(m.group(1).trim());
        start(port, new File(data));
        System.out.println("Web service stand-in listening on http://localhost:" + port + "/ with data from " + data);
        Thread.currentThread().join();
    }

    /** The port of a URL such as http://localhost:8089/ . */
    public static int portOf(String baseUrl) {
        Matcher m = Pattern.compile("^\\w+://[^/:]+:(\\d+)(/.*)?$").matcher(baseUrl);
        if (!m.matches()) {
            throw new IllegalArgumentException("no port in " + baseUrl);
        }
        return Integer.parseInt(m.group(1));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        boolean get = exchange.getRequestMethod().equals("GET");
        if (get && path.equals("/" + JQUERY_PATH)) {
            try (InputStream in = WebService.class.getResourceAsStream(JQUERY_RESOURCE)) {
                send(exchange, 200, "application/javascript; charset=utf-8", in.readAllBytes());
            }
            return;
        }
        if (get && path.equals("/")) {
            String galleryOf = postGalleryId(exchange.getRequestURI().getRawQuery());
            if (galleryOf != null) {
                exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
                send(exchange, 200, "text/html; charset=utf-8", postGallery(galleryOf).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        JsonObject answer = null;
        try {
            Matcher m = Pattern.compile("^/api/[^/]+/(.*)$").matcher(path);
            if (get && m.matches()) {
                answer = route(m.group(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        int code = answer == null ? 404 : 200;
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.addProperty("error", "not found");
        }
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The id of a site-root query such as ?x=get_post_gallery&id=103, or null for any other query. */
    private static String postGalleryId(String query) {
        boolean gallery = false;
        String id = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            gallery |= value.equals("get_post_gallery");
            if (name.equals("id")) {
                id = value;
            }
        }
        return gallery ? id : null;
    }

    /** The post's attachments as photo links, numbered from 0 in their order; empty for none. */
    private String postGallery(String postId) {
        StringBuilder html = new StringBuilder();
        List<String> urls = attachmentsOf(postId);
        for (int i = 0; urls != null && i < urls.size(); i++) {
            String src = urls.get(i).replace("&", "&amp;").replace("\"", "&quot;");
            html.append("<a href=\"http://photo;").append(i).append("\"><img src=\"").append(src).append("\"/></a>\n");
        }
        return html.toString();
    }

    /** The attachment URLs of the post with that id, or null when no post has it. */
    private List<String> attachmentsOf(String postId) {
        for (JsonElement element : posts) {
            if (postId.equals(text(element.getAsJsonObject(), "ID"))) {
                return strings(element.getAsJsonObject(), "attachments");
            }
        }
        return null;
    }

    /** The answer for the path after /api/key/, or null when nothing serves that path. */
    private JsonObject route(String path) {
        Matcher m;
        if ((m = match("options/([^/]+)", path)) != null) {
            return options(decode(m.group(1)));
        } else if ((m = match("menu/([^/]+)", path)) != null) {
            return menu(decode(m.group(1)));
        } else if ((m = match("posts/([^/]+)/page/(\\d+)", path)) != null) {
            String type = decode(m.group(1));
            return postList(p -> type.equals("auto") || type.equals(text(p, "post_type")), m.group(2));
        } else if ((m = match("post/([^/]+)", path)) != null) {
            String id = decode(m.group(1));
            JsonObject list = postList(p -> id.equals(text(p, "ID")), "1");
            if (list.get("count_total").getAsInt() == 0) {
                list.addProperty("status", "error");
            }
            return list;
        } else if ((m = match("(category|tag)/([^/]+)/page/(\\d+)", path)) != null) {
            String field = m.group(1).equals("category") ? "categories" : "tags";
            String id = decode(m.group(2));
            return postList(p -> strings(p, field).contains(id), m.group(3));
        } else if ((m = match("search/(.*)", path)) != null) {
            String query = decode(m.group(1)).toLowerCase();
            return postList(p -> (text(p, "post_title") + "\n" + text(p, "post_content")).toLowerCase().contains(query), null);
        } else if (path.equals("filters")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ok");
            answer.add("post_type", filters.get("post_type"));
            answer.add("filter_name", filters.get("filter_name"));
            answer.addProperty("count", filters.getAsJsonArray("filter").size());
            answer.add("filter", filters.get("filter"));
            return answer;
        } else if ((m = match("filter/(.*)/page/(\\d+)", path)) != null) {
            return filterResults(m.group(1), m.group(2));
        } else if ((m = match("gallery/([^/]+)", path)) != null) {
            return gallery(decode(m.group(1)));
        } else if ((m = match("push/register/([^/]+)", path)) != null) {
            blacklists.putIfAbsent(decode(m.group(1)), ConcurrentHashMap.newKeySet());
            return ok();
        } else if ((m = match("push/categories/([^/]+)", path)) != null) {
            return pushCategories(decode(m.group(1)));
        } else if ((m = match("push/blacklist/([^/]+)(?:/([^/]*))?", path)) != null) {
            Set<String> ids = ConcurrentHashMap.newKeySet();
            for (String id : decode(m.group(2) == null ? "" : m.group(2)).split(",")) {
                if (!id.isBlank()) {
                    ids.add(id.trim());
                }
            }
            blacklists.put(decode(m.group(1)), ids);
            return ok();
        }
        return null;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    private JsonObject options(String names) {
        JsonObject answer = ok();
        for (String name : names.split(",")) {
            if (options.has(name.trim())) {
                answer.add(name.trim(), options.get(name.trim()));
            }
        }
        return answer;
    }

    private JsonObject menu(String id) {
        JsonArray items = menus.has(id) ? menus.getAsJsonArray(id) : new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", menus.has(id) ? "ok" : "error");
        answer.addProperty("count", items.size());
        answer.addProperty("menu_id", id);
        answer.add("menu", items);
        return answer;
    }

    /** One page (numbered from 1) of the posts that pass the test; a null page means all of them. */
    private JsonObject postList(Predicate<JsonObject> test, String page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement post : posts) {
            if (test.test(post.getAsJsonObject())) {
                found.add(post.getAsJsonObject());
            }
        }
        int total = found.size();
        int size = page == null ? Math.max(total, 1) : PAGE_SIZE;
        long number = page == null ? 1 : page.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(page);
        long first = (number - 1) * size;
        JsonArray slice = new JsonArray();
        for (long i = first; i >= 0 && i < Math.min(first + size, total); i++) {
            JsonObject post = found.get((int) i).deepCopy();
            EXTRA_FIELDS.forEach(post::remove);
            slice.add(post);
        }
        JsonObject answer = ok();
        answer.addProperty("count", slice.size());
        answer.addProperty("count_total", total);
        answer.addProperty("pages", Math.max(1, (total + size - 1) / size));
        answer.add("posts", slice);
        return answer;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static List<String> strings(JsonObject object, String field) {
        List<String> values = new ArrayList<>();
        JsonElement list = object.get(field);
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(e -> values.add(e.getAsString()));
        }
        return values;
    }

    /** query is "no=value&no=value..." (values form-encoded) or a bare post type. */
    private JsonObject filterResults(String query, String page) {
        if (!query.contains("=")) {
            String type = decode(query);
            return postList(p -> type.equals(text(p, "post_type")), page);
        }
        String type = text(filters, "post_type");
        List<String> pairs = Arrays.asList(query.split("&"));
        return postList(p -> type.equals(text(p, "post_type"))
                && pairs.stream().filter(s -> !s.isEmpty()).allMatch(s -> pairMatches(p, s)), page);
    }

    private boolean pairMatches(JsonObject post, String pair) {
        int eq = pair.indexOf('=');
        if (eq < 0) {
            return false;
        }
        String no = decode(pair.substring(0, eq));
        String wanted = decode(pair.substring(eq + 1)).trim();
        for (JsonElement element : filters.getAsJsonArray("filter")) {
            JsonObject filter = element.getAsJsonObject();
            if (no.equals(text(filter, "no"))) {
                JsonElement meta = post.has("postmeta") ? post.getAsJsonObject("postmeta").get(text(filter, "custom_field")) : null;
                if (meta == null || !meta.isJsonArray() || meta.getAsJsonArray().size() == 0) {
                    return false;
                }
                return valueMatches(text(filter, "type"), meta.getAsJsonArray().get(0).getAsString().trim(), wanted);
            }
        }
        return false;
    }

    static boolean valueMatches(String type, String value, String wanted) {
        switch (type) {
            case "existing":
                return value.equalsIgnoreCase(wanted);
            case "text":
                return value.toLowerCase().contains(wanted.toLowerCase());
            case "binary":
                return isYes(value) == isYes(wanted);
            case "numeric":
            case "numeric_min":
            case "numeric_max":
                try {
                    int order = Double.compare(Double.parseDouble(value), Double.parseDouble(wanted));
                    return type.equals("numeric") ? order == 0 : type.equals("numeric_min") ? order >= 0 : order <= 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return false;
        }
    }

    private static boolean isYes(String value) {
        return value.equals("1") || value.equalsIgnoreCase("yes");
    }

    private JsonObject gallery(String postId) {
        List<String> urls = attachmentsOf(postId);
        JsonArray attachments = new JsonArray();
        for (String url : urls == null ? List.<String>of() : urls) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("guid", url);
            attachments.add(attachment);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", urls != null ? "ok" : "error");
        answer.addProperty("count", attachments.size());
        answer.add("attachments", attachments);
        return answer;
    }

    private JsonObject pushCategories(String deviceId) {
        Set<String> blacklist = blacklists.getOrDefault(deviceId, Set.of());
        JsonArray categories = new JsonArray();
        for (JsonElement element : pushCategories) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("subscribed", blacklist.contains(text(category, "id")) ? "NO" : "YES");
            categories.add(category);
        }
        JsonObject answer = ok();
        answer.add("categories", categories);
        return answer;
    }
}
