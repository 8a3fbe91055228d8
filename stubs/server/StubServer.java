// Stand-in for the app's content servers (the catalogue host, the TMDB-style movie and details APIs, the
// video host and the resolver pages), which need their makers' machines: one HTTP server on 127.0.0.1
// that answers from the data files in stubs/server/data, and the settings that point the native-lib
// keys at it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL layout (BASE = the URL start() returns, "http://127.0.0.1:PORT/"):
 * <pre>
 * BASE catalogue.json                     data/catalogue.json ({{BASE}} and {{DAYS_AGO:n}} filled in)   key 1
 * BASE movie-api/movie/ID/videos|credits  "videos" / "credits" of data/movies/ID.json, ?api_key=key 2      key 5
 * BASE details-api/movie/ID               "details" of data/movies/ID.json, ?api_key=key 4                 key 6
 * BASE videos/NAME                        data/videos/NAME, else data/videos/sample.mp4 (Range supported)  key 3
 * BASE watch/NAME                         a resolver page whose video element loads BASE videos/NAME
 * BASE NAME                               data/site/NAME (index.html for BASE itself)
 * </pre>
 * Key 7, the web-key node name, is "webKeys".
 */
public final class StubServer {
    public static final String MOVIE_API_KEY = "stub-movie-api-key";
    public static final String DETAILS_API_KEY = "stub-details-api-key";
    public static final String WEB_KEY_NODE = "webKeys";

    private static final Pattern DAYS_AGO = Pattern.compile("\\{\\{DAYS_AGO:(\\d+)}}");
    /**
     * Only videos and credits are served under movie-api; other TMDB movie paths such as images or
     * similar fall through to the site files and get a plain-text 404 here, while TMDB answers
     * them with JSON.
     */
    private static final Pattern MOVIE_API = Pattern.compile("/movie-api/movie/(\\d+)/(videos|credits)");
    private static final Pattern DETAILS_API = Pattern.compile("/details-api/movie/(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static HttpServer server;
    private static String baseUrl;

    private final File data;

    private StubServer(File data) {
        this.data = data;
    }

    /** Starts on the data in the "stubserver.data" property, else stubs/server/data under the working directory. */
    public static String start() throws IOException {
        return start(new File(System.getProperty("stubserver.data", "stubs/server/data")));
    }

    /**
     * Starts the server once per class loader (later calls return the running one), sets
     * native-lib.key.1 to .7 to point at it, and returns its base URL.
     */
    public static synchronized String start(File dataDir) throws IOException {
        if (server == null) {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            StubServer stub = new StubServer(dataDir);
            httpServer.createContext("/", stub::handle);
            httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            httpServer.start();
            server = httpServer;
            baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
        }
        System.setProperty("native-lib.key.1", baseUrl + "catalogue.json");
        System.setProperty("native-lib.key.2", MOVIE_API_KEY);
        System.setProperty("native-lib.key.3", baseUrl + "videos/");
        System.setProperty("native-lib.key.4", DETAILS_API_KEY);
        System.setProperty("native-lib.key.5", baseUrl + "movie-api/");
        System.setProperty("native-lib.key.6", baseUrl + "details-api/");
        System.setProperty("native-lib.key.7", WEB_KEY_NODE);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /** Runs the server alone: java -cp CLASSES:GSON server.StubServer [DATA_DIR] */
    public static void main(String[] args) throws Exception {
        String base = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println("Stub server at " + base);
        for (int key = 1; key <= 7; key++) {
            System.out.println("-Dnative-lib.key." + key + "=" + System.getProperty("native-lib.key." + key));
        }
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Matcher movieApi = MOVIE_API.matcher(path);
            Matcher detailsApi = DETAILS_API.matcher(path);
            if (path.equals("/catalogue.json")) {
                send(exchange, 200, "application/json; charset=utf-8", catalogue());
            } else if (movieApi.matches()) {
                movieJson(exchange, uri, MOVIE_API_KEY, movieApi.group(1), movieApi.group(2));
            } else if (detailsApi.matches()) {
                movieJson(exchange, uri, DETAILS_API_KEY, detailsApi.group(1), "details");
            } else if (path.startsWith("/videos/")) {
                video(exchange, path.substring("/videos/".length()));
            } else if (path.startsWith("/watch/")) {
                String page = "<!DOCTYPE html>\n<html><body><video src=\"" + baseUrl + "videos/"
                        + path.substring("/watch/".length()) + "\" autoplay></video></body></html>\n";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(data, "site/" + (path.equals("/") ? "index.html" : path.substring(1)));
                if (file.isFile() && !path.contains("..")) {
                    send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] catalogue() throws IOException {
        String text = new String(Files.readAllBytes(new File(data, "catalogue.json").toPath()), StandardCharsets.UTF_8)
                .replace("{{BASE}}", baseUrl);
        Matcher matcher = DAYS_AGO.matcher(text);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(filled, LocalDate.now().minusDays(Long.parseLong(matcher.group(1))).toString());
        }
        matcher.appendTail(filled);
        return filled.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Answers like TMDB: 401 for a wrong api_key, 404 for an unknown id. */
    private void movieJson(HttpExchange exchange, URI uri, String apiKey, String id, String part) throws IOException {
        String query = uri.getQuery() == null ? "" : "&" + uri.getQuery() + "&";
        File file = new File(data, "movies/" + id + ".json");
        // Only an api_key query parameter is accepted; TMDB also takes a bearer token in the
        // Authorization header, which gets a 401 here.
        if (!query.contains("&api_key=" + apiKey + "&")) {
            send(exchange, 401, "application/json; charset=utf-8", ("{\"status_code\":7,\"status_message\":"
                    + "\"Invalid API key: You must be granted a valid key.\",\"success\":false}").getBytes(StandardCharsets.UTF_8));
        } else if (!file.isFile()) {
            send(exchange, 404, "application/json; charset=utf-8", ("{\"status_code\":34,\"status_message\":"
                    + "\"The resource you requested could not be found.\",\"success\":false}").getBytes(StandardCharsets.UTF_8));
        } else {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonElement answer = JsonParser.parseString(text).getAsJsonObject().get(part);
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void video(HttpExchange exchange, String name) throws IOException {
        File file = new File(data, "videos/" + name);
        if (!file.isFile() || name.contains("..")) {
            file = new File(data, "videos/sample.mp4");
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        // HTTP allows a suffix range such as bytes=-500 or a list of ranges, but neither matches
        // RANGE, so such a request gets the whole file with status 200.
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        if (matcher == null || !matcher.matches()) {
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(exchange, 200, "video/mp4", bytes);
            return;
        }
        int start = Integer.parseInt(matcher.group(1));
        int end = matcher.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(matcher.group(2)), bytes.length - 1);
        if (start >= bytes.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, "video/mp4", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(bytes, start, part, 0, part.length);
        send(exchange, 206, "video/mp4", part);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
