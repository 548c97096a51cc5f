// Stand-in for the app's backend server: a plain HTTP server on localhost (MockWebServer) that answers
// each path from the data it is given for the run and records what it received, headers included.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {

    /** A request as received: its path (no leading '/', no query), its query and form fields and its headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;
        public final Headers headers;

        Request(String path, Map<String, String> fields, Headers headers) {
            this.path = path;
            this.fields = fields;
            this.headers = headers;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, LinkedList<MockResponse>> answers = new HashMap<>();
    private final List<Request> received = new ArrayList<>();

    public BackendServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The base URL, ending in '/'. */
    public String url() {
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Queues a JSON answer for a path; the last answer queued for a path keeps being given. */
    public BackendServer answer(String path, String json) {
        return answer(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Queues any answer (an HTTP error status, a file body) for a path. */
    public synchronized BackendServer answer(String path, MockResponse response) {
        answers.computeIfAbsent(path, k -> new LinkedList<>()).add(response);
        return this;
    }

    /** Loads answers from a JSON object: path → one answer object, or an array of answers in turn. */
    public BackendServer load(String json) {
        JSONObject data = JSON.parseObject(json);
        for (String path : data.keySet()) {
            Object value = data.get(path);
            for (Object each : value instanceof JSONArray ? (JSONArray) value : Collections.singletonList(value)) {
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

    private synchronized MockResponse handle(RecordedRequest recorded) {
        String target = recorded.getPath().substring(1);
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        Map<String, String> fields = new HashMap<>();
        if (query >= 0) {
            parse(target.substring(query + 1), fields);
        }
        String contentType = recorded.getHeader("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            Buffer body = recorded.getBody();
            parse(body.readUtf8(), fields);
        }
        received.add(new Request(path, fields, recorded.getHeaders()));
        LinkedList<MockResponse> queue = answers.get(path);
        if (queue == null || queue.isEmpty()) {
            return new MockResponse().setResponseCode(404);
        }
        return queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
    }

    private static void parse(String encoded, Map<String, String> fields) {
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
