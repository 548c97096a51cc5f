// Stand-in for the app's backend server: a plain HTTP server on localhost that answers each path from
// the data it is given for the run and records what it received.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** A request as received: its path (no leading '/', no query) and its query and form fields. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;

        Request(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    private static class Answer {
        final int status;
        final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private final Map<String, LinkedList<Answer>> answers = new HashMap<>();
    private final List<Request> received = new ArrayList<>();
    private HttpServer server;

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The base URL, ending in '/'. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Queues a JSON answer for a path; the last answer queued for a path keeps being given. */
    public BackendServer answer(String path, String json) {
        return answer(path, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized BackendServer answer(String path, int status, byte[] body) {
        answers.computeIfAbsent(path, k -> new LinkedList<>()).add(new Answer(status, body));
        return this;
    }

    /** Loads answers from a JSON object: path → one answer object, or an array of answers in turn. */
    public BackendServer load(String json) {
        JSONObject data = JSON.parseObject(json);
        for (String path : data.keySet()) {
            Object value = data.get(path);
            for (Object each : value instanceof JSONArray ? (JSONArray) value : java.util.Collections.singletonList(value)) {
                answer(path, JSON.toJSONString(each));
            }
        }
        return this;
    }

    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The fields of the last request to a path, or null if none came. */
    public synchronized Map<String, String> last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1).fields;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        }
        Answer answer;
        synchronized (this) {
            received.add(new Request(path, fields));
            LinkedList<Answer> queue = answers.get(path);
            answer = queue == null || queue.isEmpty() ? new Answer(404, new byte[0])
                    : queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static void parse(String encoded, Map<String, String> fields) {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
