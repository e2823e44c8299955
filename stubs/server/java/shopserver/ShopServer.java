/*
 * Stand-in for the shop's server, which can't be had here: a small working HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) that answers the app's calls from state kept in memory, seeded
 * from stubs/server/data.json. Compiled for the tests and the app's start only, never shipped.
 * Routes: /Api/<Controller>/<action>[/key/value...] (case-insensitive), /index.php?m=Api&c=X&a=y,
 * /img/<name> for the placeholder pictures in stubs/server/img (/img/<name>?upload=n: the n-th uploaded
 * picture), /qr?text=... for a QR picture of the text, and /app.apk for the update.
 */
package shopserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShopServer {

    /** One endpoint: computes the reply from the request and the stored state. */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer {"status":0,"message":...}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastAnswered;
    public final Store store;
    public static final File DIR = new File(System.getProperty("shop.dir", "stubs/server"));

    private ShopServer(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(new File(DIR, "data.json"), "http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", this::serve);
        MainApi.register(this);
        AccountApi.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static ShopServer start(int port) throws IOException, JSONException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for ConstantUtil.base (system property shop.base). */
    public String base() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for "Controller/action" (case-insensitive). */
    public void route(String controllerAction, Handler h) {
        routes.put(controllerAction.toLowerCase(Locale.ROOT), h);
    }

    /** Waits (10 s at most) until no request has been open or answered for quietMs. */
    public void awaitQuiet(long quietMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline
                && (open.get() > 0 || System.currentTimeMillis() - lastAnswered < quietMs)) {
            Thread.sleep(10);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = Req.parse(ex);
            if (path.equals("/qr")) {
                send(ex, 200, "image/png", qrPng(r.s("text")));
                return;
            }
            if (path.equals("/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile());
                return;
            }
            if (path.startsWith("/img/")) {
                byte[] upload = AccountApi.UPLOADS.get(r.s("upload"));
                if (upload != null) {
                    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(upload));
                    send(ex, 200, type == null ? "application/octet-stream" : type, upload);
                    return;
                }
                File f = new File(new File(DIR, "img"), new File(path.substring(5)).getName());
                send(ex, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            String key = null;
            String[] seg = path.split("/");
            if (path.endsWith("index.php")) {
                key = r.s("c") + "/" + r.s("a");
            } else if (seg.length >= 4 && seg[1].equalsIgnoreCase("Api")) {
                key = seg[2] + "/" + seg[3];
                for (int i = 4; i + 1 < seg.length; i += 2) {
                    r.params.put(seg[i], seg[i + 1]);
                }
            }
            Handler h = key == null ? null : routes.get(key.toLowerCase(Locale.ROOT));
            JSONObject reply;
            if (h == null) {
                reply = fail("无此接口: " + path);
            } else {
                try {
                    synchronized (store) {
                        reply = h.handle(r);
                    }
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of the QR code of text, black on white. */
    static byte[] qrPng(String text) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update that User/edition names: an archive that is not signed like the app (no signed build of it is here). */
    static byte[] updateFile() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("stand-in.txt");
            entry.setTime(0); // the same bytes on every request
            zip.putNextEntry(entry);
            zip.write(new byte[64 * 1024]);
        }
        return out.toByteArray();
    }

    /** An object of the given keys and values: obj("status", 1, "message", "ok"). */
    public static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** {"status":1} */
    public static JSONObject ok() {
        return obj("status", 1);
    }

    /** {"status":1,"message":message} */
    public static JSONObject ok(String message) {
        return obj("status", 1, "message", message);
    }

    /** {"status":0,"message":message} */
    public static JSONObject fail(String message) {
        return obj("status", 0, "message", message);
    }

    /** Runs the server alone: java shopserver.ShopServer [port]. */
    public static void main(String[] args) throws IOException, JSONException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server stand-in at " + s.base());
    }
}
