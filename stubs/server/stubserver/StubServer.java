/*
 * A small working replacement of the app's JSON server (JsonDataOutput.php?mode=...), for runs and
 * tests here. It loads one plain data file (stubs/server/data.json) and answers every other path
 * by its query parameter "mode": the rows of a table of that file, filtered by the parameters the
 * screen sends and paged by page/pagesize, as {"num","totalpage","data"} ("num" and "totalpage"
 * as strings). It also serves solid-colour placeholder PNGs under /img/, a few bytes under
 * /files/ and plain web pages under /page/. "{base}" in the data becomes http://127.0.0.1:<port>.
 * Written from the app's callers; JDK (com.sun.net.httpserver) and org.json only.
 */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	public static final String DATA = "stubs/server/data.json";

	// mode, its tables (joined by +), then filters: param=field (equal, when the parameter is not
	// empty), param~field (contains, ignoring case, when not empty), param@field (one of a comma
	// list, whenever the parameter is sent); field a|b matches either. A last word "*": not paged.
	private static final String[] MODES = {
		"MainList bang",
		"BangList bang+webbang cate_uid=cate_uid cate=cate_uid bsk_uid=bsk_uid uid@uid",
		"BskList bsk",
		"ItemList item list_uid=list_uid s_word~nm",
		"CatePop link uid=item_uid",
		"CatePop2 link uid=item_uid",
		"Search item+torrent list_uid=list_uid s_word~nm",
		"Live live",
		"NaverCast navercast",
		"Webbangsong webbang cate=cate bsk_uid=bsk_uid",
		"WebBangItemList webitem bang_uid=bang_uid s_word~item_nm",
		"CateList catelist list_uid=list_uid s_word~nm",
		"YoAdView yoad uid=uid",
		"MainNotice main_notice",
		"CateTop menu",
		"NoticeList notice uid=board",
		"TorrentList torrent uid=cate_uid",
		"Allplay item+webitem uid=list_uid|uid s_word~nm *",
	};

	// table, field, counted table, its field holding this row's uid, optional condition key=value:
	// the field (when the row has none) is the number of such rows.
	private static final String[] COUNTS = {
		"bang item_cnt item list_uid",
		"bsk bang_item_cnt bang bsk_uid",
		"item link_cnt link item_uid foption=link",
		"item torrent_cnt link item_uid foption=torrent",
		"webbang item_cnt webitem bang_uid",
		"catelist item_count item list_uid",
	};

	// table, key field, referenced table (its row whose uid is the key), then target=source (or
	// one name for both): copies into the row the keys it lacks. Applied in this order.
	private static final String[] JOINS = {
		"bang bsk_uid bsk bsk_nm=nm bsk_img=img",
		"bang cate_uid cate cate_nm=nm",
		"item list_uid bang bang_nm=nm cate_uid cate_nm bsk_uid bsk_nm bsk_img",
		"item uid item write_wdate=wdate str1=wdate_msg url=msg_01 cate_top_msg=cate_nm",
		"torrent cate_uid menu cate_nm=nm",
		"torrent list_uid bang bang_uid=uid bang_nm=nm list_nm=nm bsk_uid bsk_nm bsk_img bang_wdate=wdate",
		"webbang cate cate cate_msg=nm cate_nm=nm",
		"webbang uid webbang nm=bang_nm file_01=bang_img wdate=item_wdate write_wdate=item_wdate",
		"webitem bang_uid webbang bang_nm cate_msg cate_uid=cate onair bsk_uid bsk_nm bsk_img",
		"webitem uid webitem url=video_id list_uid=bang_uid nm=item_nm msg_01=video_id wdate_msg=bang_wdate_msg"
			+ " wdate=bang_wdate write_wdate=bang_wdate"
			+ " cate_nm=cate_msg file_01=img str1=wdate_msg cate_top_msg=cate_nm",
		"catelist uid bang nm file_01 cate_b_nm=cate_nm",
	};

	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JSONObject data;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();

	private StubServer(int port, String file) throws IOException, JSONException {
		String text = new String(Files.readAllBytes(Paths.get(file)), UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		data = new JSONObject(text.replace("{base}", "http://127.0.0.1:" + port()));
		JSONObject defaults = data.optJSONObject("base");
		for (Iterator<String> it = data.keys(); it.hasNext();) {
			String name = it.next();
			JSONArray arr = data.optJSONArray(name);
			if (arr == null) continue;
			List<JSONObject> rows = new ArrayList<>();
			JSONObject def = defaults == null ? null : defaults.optJSONObject(name);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject row = arr.getJSONObject(i);
				for (Iterator<String> k = def == null ? null : def.keys(); k != null && k.hasNext();) {
					String key = k.next();
					if (!row.has(key)) row.put(key, def.getString(key).replace("{uid}", row.optString("uid")));
				}
				rows.add(row);
			}
			tables.put(name, rows);
		}
		for (String c : COUNTS) {
			String[] w = c.split(" ");
			for (JSONObject row : rows(w[0])) {
				int n = 0;
				for (JSONObject o : rows(w[2]))
					if (o.optString(w[3]).equals(row.optString("uid")) && (w.length < 5 || has(o, w[4]))) n++;
				if (!row.has(w[1])) row.put(w[1], String.valueOf(n));
			}
		}
		for (String j : JOINS) {
			String[] w = j.split(" ");
			for (JSONObject row : rows(w[0])) {
				JSONObject ref = find(w[2], row.optString(w[1]));
				for (int i = 3; ref != null && i < w.length; i++) {
					String[] m = (w[i] + "=" + w[i]).split("=");
					if (!row.has(m[0]) && ref.has(m[1])) row.put(m[0], ref.get(m[1]));
				}
			}
		}
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	/** Starts on 127.0.0.1 (port 0: any free port) with the data file stubs/server/data.json. */
	public static StubServer start(int port) {
		return start(port, DATA);
	}

	public static StubServer start(int port, String dataFile) {
		try {
			return new StubServer(port, dataFile);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA);
		System.out.println("http://127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	private List<JSONObject> rows(String table) {
		List<JSONObject> rows = tables.get(table);
		return rows == null ? new ArrayList<JSONObject>() : rows;
	}

	private JSONObject find(String table, String uid) {
		for (JSONObject row : rows(table)) if (row.optString("uid").equals(uid)) return row;
		return null;
	}

	private static boolean has(JSONObject row, String cond) {
		String[] kv = cond.split("=", 2);
		return row.optString(kv[0]).equals(kv[1]);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.indexOf('/', 1) + 1);
			if (path.startsWith("/img/")) {
				send(ex, "image/png", png(name));
			} else if (path.startsWith("/files/")) {
				ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
				send(ex, "application/octet-stream", ("stub file " + name + "\n").getBytes(UTF_8));
			} else if (path.startsWith("/page/")) {
				send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
						+ "</title></head><body><h1>" + name + "</h1><p>방송 안내 페이지입니다. (" + name
						+ ")</p><p><a href=\"/files/" + name + ".txt\">파일 받기</a></p></body></html>").getBytes(UTF_8));
			} else {
				send(ex, "application/json; charset=utf-8", answer(query(ex.getRequestURI().getRawQuery())).toString().getBytes(UTF_8));
			}
		} catch (Exception e) {
			byte[] b = String.valueOf(e).getBytes(UTF_8);
			ex.sendResponseHeaders(500, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
	}

	/** A repeated parameter keeps its last value, as PHP does. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) for (String p : raw.split("&")) {
			String[] kv = p.split("=", 2);
			q.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private JSONObject answer(Map<String, String> q) throws JSONException {
		String mode = q.get("mode");
		if ("Intro".equals(mode)) return data.getJSONObject("config");
		if ("BskPop".equals(mode)) return page(bskPop(q.get("bsk_uid")), q, false);
		// ItemList opened on a web broadcast's uid (a favourite in BangList) lists its episodes.
		if ("ItemList".equals(mode) && find("webbang", q.get("list_uid")) != null) {
			mode = "WebBangItemList";
			q.put("bang_uid", q.get("list_uid"));
		}
		for (String m : MODES) {
			String[] w = m.split(" ");
			if (!w[0].equals(mode)) continue;
			List<JSONObject> out = new ArrayList<>();
			for (String t : w[1].split("\\+")) for (JSONObject row : rows(t)) if (keep(row, w, q)) out.add(row);
			return page(out, q, w[w.length - 1].equals("*"));
		}
		return page(new ArrayList<JSONObject>(), q, false);
	}

	private static boolean keep(JSONObject row, String[] w, Map<String, String> q) {
		for (int i = 2; i < w.length; i++) {
			int k = w[i].replaceAll("[~@]", "=").indexOf('=');
			if (k < 0) continue;
			char op = w[i].charAt(k);
			String v = q.get(w[i].substring(0, k));
			if (v == null || (v.isEmpty() && op != '@')) continue;
			boolean ok = false;
			for (String f : w[i].substring(k + 1).split("\\|")) {
				String x = row.optString(f);
				ok |= op == '=' ? x.equals(v) : op == '~' ? x.toLowerCase().contains(v.toLowerCase())
						: Arrays.asList(v.split(",")).contains(x);
			}
			if (!ok) return false;
		}
		return true;
	}

	/** One broadcaster's categories with the number of its programmes in each. */
	private List<JSONObject> bskPop(String bsk) throws JSONException {
		Map<String, JSONObject> groups = new LinkedHashMap<>();
		for (JSONObject p : rows("bang")) {
			if (!p.optString("bsk_uid").equals(bsk)) continue;
			JSONObject g = groups.get(p.optString("cate_uid"));
			if (g == null) groups.put(p.optString("cate_uid"), g = new JSONObject()
					.put("cate_uid", p.optString("cate_uid")).put("cate_nm", p.optString("cate_nm")).put("bang_cnt", "0"));
			g.put("bang_cnt", String.valueOf(Integer.parseInt(g.getString("bang_cnt")) + 1));
		}
		return new ArrayList<>(groups.values());
	}

	private static JSONObject page(List<JSONObject> rows, Map<String, String> q, boolean all) throws JSONException {
		int n = rows.size();
		int size = all ? Math.max(n, 1) : number(q.get("pagesize"), 10);
		int page = all ? 1 : number(q.get("page"), 1);
		JSONArray arr = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(n, page * size); i++) arr.put(rows.get(i));
		return new JSONObject().put("num", String.valueOf(n)).put("totalpage", String.valueOf((n + size - 1) / size)).put("data", arr);
	}

	private static int number(String s, int def) {
		try {
			int v = Integer.parseInt(s.trim());
			return v > 0 ? v : def;
		} catch (Exception e) {
			return def;
		}
	}

	/** A small PNG of one colour, taken from the name's hash. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, name.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
