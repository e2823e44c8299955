/* Part of the shop server stand-in (see ShopServer): the state, kept in memory and seeded from
 * stubs/server/data.json, a JSON object of tables (arrays of row objects). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    public final JSONObject db;
    /** http://127.0.0.1:port */
    public final String base;

    private final File data;

    Store(File data, String base) throws IOException, JSONException {
        this.data = data;
        this.db = new JSONObject();
        this.base = base;
        reset();
    }

    /** Puts the state back to the seed of the data file. */
    public synchronized void reset() throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = db.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        for (String k : keys) {
            db.remove(k);
        }
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String k = it.next();
            db.put(k, seed.get(k));
        }
    }

    /** The table (created empty when the data file has none). */
    public JSONArray table(String name) {
        JSONArray t = db.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            try {
                db.put(name, t);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return t;
    }

    /** The rows of a table that match. */
    public List<JSONObject> rows(String table, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && match.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public JSONObject find(String table, String field, String value) {
        List<JSONObject> found = rows(table, row -> row.optString(field).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but answers status 0 with the message when there is no such row. */
    public JSONObject get(String table, String field, String value, String message) {
        JSONObject row = find(table, field, value);
        if (row == null) {
            throw new ShopServer.Fail(message);
        }
        return row;
    }

    public boolean remove(String table, JSONObject row) {
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            if (t.opt(i) == row) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Adds the row and gives it a new numeric id in field idField (one more than the largest). */
    public JSONObject insert(String table, String idField, JSONObject row) {
        long max = 0;
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject other = t.optJSONObject(i);
            max = Math.max(max, other == null ? 0 : other.optLong(idField));
        }
        try {
            row.put(idField, String.valueOf(max + 1));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        t.put(row);
        return row;
    }

    /** The member that the request's member_id names; status 0 "请先登录" when none. */
    public JSONObject member(Req r) {
        JSONObject m = r.has("member_id") ? find("members", "member_id", r.s("member_id")) : null;
        if (m == null) {
            throw new ShopServer.Fail("请先登录");
        }
        return m;
    }

    /** Absolute URL of a placeholder picture in stubs/server/img. */
    public String img(String file) {
        return base + "/img/" + file;
    }

    /** URL of a QR picture of text, made by the server when asked. */
    public String qr(String text) {
        return base + "/qr?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Puts the page p (1-based) of the rows into reply.info and the number of pages into reply.pagecount. */
    public static JSONObject page(JSONObject reply, List<JSONObject> rows, int p, int size) {
        JSONArray info = new JSONArray();
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) {
            info.put(rows.get(i));
        }
        try {
            return reply.put("info", info).put("pagecount", (rows.size() + size - 1) / size);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Lowercase 32-hex MD5, as the app's MD5Util compares the pay password. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Money as the app shows it: two decimals. */
    public static String money(double v) {
        return String.format("%.2f", v);
    }
}
