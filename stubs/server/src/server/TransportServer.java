package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * A small working replacement of the transport service that the app calls (the real one can't be
 * had): the same protocol as the app's transactions. A request is a multipart POST whose part
 * "jdskuse" holds PackageUtils.encrypt("CODE@@#field@@#..."), with the headers no, APIVer and idval;
 * the reply is {"xyssdff": PackageUtils.encrypt(payload JSON)}. The state is seeded from the plain
 * data files in stubs/server/data and changed by the requests; it lives in memory.
 * Start: see README (it listens on 127.0.0.1); tests start it in-process on a free port.
 */
public class TransportServer {

    /** One request: its code's fields (after the code), its headers and the server's state. */
    public static class Call {
        public final String[] f;
        public final Map<String, String> headers;
        public final JsonObject data;

        Call(String[] f, Map<String, String> headers, JsonObject data) {
            this.f = f;
            this.headers = headers;
            this.data = data;
        }
    }

    /** Answers one request code with the payload object that is sent back as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Gson mGson = new Gson();
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final JsonObject mData;
    private HttpServer mServer;

    /** Seeds the state from every .json file of the folder (their top-level keys together). */
    public TransportServer(String dataDir) throws IOException {
        mData = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(dataDir), "*.json")) {
            for (Path file : files) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (String key : part.keySet()) {
                    mData.add(key, part.get(key));
                }
            }
        }
        Codes.register(this);
    }

    public void on(String code, Handler handler) {
        mHandlers.put(code, handler);
    }

    public JsonObject data() {
        return mData;
    }

    public TransportServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.createContext("/maps/api/place/", exchange -> PlaceSearch.serve(exchange, mData));
        mServer.start();
        return this;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String plain = PackageUtils.decrypt(null, part(exchange, "jdskuse"));
            String[] all = plain.split("@@#", -1);
            String[] fields = new String[all.length - 1];
            System.arraycopy(all, 1, fields, 0, fields.length);
            Map<String, String> headers = new HashMap<>();
            for (String name : new String[]{"no", "APIVer", "idval"}) {
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            Handler handler = mHandlers.get(all[0]);
            if (handler == null) {
                throw new IllegalArgumentException("unknown code " + all[0]);
            }
            Object payload;
            synchronized (mData) {
                payload = handler.handle(new Call(fields, headers, mData));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("xyssdff", PackageUtils.encrypt(null, mGson.toJson(payload)));
            body = reply.toString();
        } catch (Exception e) {
            e.printStackTrace();
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text of the multipart part with the given name. */
    private static String part(HttpExchange exchange, String name) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String text = buffer.toString("UTF-8");
        int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"" + name + "\"")) + 4;
        return text.substring(start, text.indexOf("\r\n--", start)).trim();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        TransportServer server = new TransportServer(args.length > 1 ? args[1] : "stubs/server/data").start(port);
        System.out.println("Transport service replacement on http://127.0.0.1:" + server.port());
    }
}
