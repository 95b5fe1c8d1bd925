// Stand-in for the app's servers: the HTTPS/HTTP host, the SOAP dispatch and the helpers the service areas share.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.zalrenex.ecenter.util.EncodeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's servers (the ecenter and ewac SOAP dispatchers, the image hosts, the
 * upload host and the SMS gateway), on ports 443 (HTTPS) and 80 (HTTP) of the address that
 * www.service.example resolves to (-Djdk.net.hosts.file). State lives in memory, seeded from
 * /backend/data.json. Each area of services is one class with a static register(Backend).
 */
public class Backend {

	/** One SOAP service: the request JSON (inStrParams) in, the reply JSON out. */
	public interface Service {
		JsonObject call(JsonObject req) throws Exception;
	}

	public static final String PASSWORD = "KEYSTORE_PASSWORD";

	private static Backend running;

	/** Seed data and later writes, one top-level array per kind of record. */
	public final JsonObject data;
	private final Map<String, Service> services = new HashMap<>();
	private final Map<String, HttpHandler> pages = new LinkedHashMap<>();
	/** Uploaded files by id. */
	public final Map<String, byte[]> files = new HashMap<>();
	/** SMS texts the gateway would send, by phone number. */
	public final Map<String, List<String>> outbox = new HashMap<>();
	private int seq = 1000;
	/** While true the web-service paths answer a maintenance page (HTML, not SOAP): /admin/maintenance?on=true|false */
	private volatile boolean maintenance;

	Backend() {
		data = JsonParser.parseReader(new InputStreamReader(
				Backend.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		Web.register(this);
		AccountServices.register(this);
		ApplyServices.register(this);
		BankInfoServices.register(this);
		MainScreenServices.register(this);
		BannerServices.register(this);
		MarketingServices.register(this);
		ShopServices.register(this);
		OrderServices.register(this);
		MessageServices.register(this);
	}

	/** Starts the stand-in once per JVM; a second call (or a bound port) leaves the running one. */
	public static synchronized Backend start() throws Exception {
		if (running != null) {
			return running;
		}
		Backend b = new Backend();
		InetAddress ip = InetAddress.getByName("www.service.example");
		HttpsServer https;
		try {
			https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
		} catch (BindException e) {
			System.out.println("backend: " + ip + ":443 in use, taking it as already running");
			return running = b;
		}
		SSLContext ctx = sslContext();
		https.setHttpsConfigurator(new HttpsConfigurator(ctx) {
			@Override
			public void configure(HttpsParameters p) {
				// two-way: the app must show the client key of its assets (client.p12)
				SSLParameters sp = ctx.getDefaultSSLParameters();
				sp.setNeedClientAuth(true);
				p.setSSLParameters(sp);
			}
		});
		HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
		for (HttpServer s : new HttpServer[] { https, http }) {
			s.createContext("/", b::handle);
			s.start();
		}
		System.out.println("backend: listening on " + ip.getHostAddress() + ":443 (https) and :80 (http)");
		return running = b;
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Backend.class.getResourceAsStream("/backend/server.p12")) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ctx;
	}

	// ---------------------------------------------------------------- registration

	/** Adds a SOAP service under "ecenter:100001" or "ewac:100006". */
	public void service(String key, Service s) {
		services.put(key, s);
	}

	/** Adds an HTTP page for every path that starts with prefix (longest prefix wins). */
	public void page(String prefix, HttpHandler h) {
		pages.put(prefix, h);
	}

	// ---------------------------------------------------------------- helpers for services

	/** The records of one kind (a top-level key of data.json); an absent kind is an empty list. */
	public JsonArray table(String kind) {
		if (!data.has(kind)) {
			data.add(kind, new JsonArray());
		}
		return data.getAsJsonArray(kind);
	}

	/** The records of a kind as a new list (of the live records). */
	public List<JsonObject> all(String kind) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : table(kind)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** Records of a kind whose field equals value. */
	public List<JsonObject> find(String kind, String field, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(kind)) {
			if (value != null && value.equals(str(o, field))) {
				out.add(o);
			}
		}
		return out;
	}

	public JsonObject first(String kind, String field, String value) {
		List<JsonObject> l = find(kind, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** A new unique id (numeric text). */
	public synchronized String newId() {
		return String.valueOf(++seq);
	}

	/** The records' time format. */
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** The time now as the records keep it, yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** The SMS gateway: keeps the text that would go to phone; tests read /sms/outbox?phone=... */
	public synchronized void sms(String phone, String text) {
		outbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
	}

	/** The string value of a field, or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The string value of a field, or "". */
	static String text(JsonObject o, String key) {
		String s = str(o, key);
		return s == null ? "" : s;
	}

	/** The records in the order they were added, newest first (the list itself, reversed). */
	static List<JsonObject> newest(List<JsonObject> l) {
		Collections.reverse(l);
		return l;
	}

	public static JsonObject ok(String msg, JsonElement dataset) {
		JsonObject r = new JsonObject();
		r.addProperty("code", 1);
		r.addProperty("msg", msg);
		if (dataset != null) {
			r.add("dataset", dataset);
		}
		return r;
	}

	public static JsonObject ok(JsonElement dataset) {
		return ok("成功", dataset);
	}

	/** {"code":1,"dataset":{"row":row}}, the shape of BaseResult&lt;T&gt;. */
	public static JsonObject okRow(JsonElement row) {
		JsonObject ds = new JsonObject();
		ds.add("row", row);
		return ok(ds);
	}

	public static JsonObject fail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("code", -1);
		r.addProperty("msg", msg);
		return r;
	}

	/** A dataset of one page of rows by the request's currentPageNo and pageSize (default 1 and 20). */
	public static JsonObject page(JsonObject req, List<? extends JsonElement> rows) {
		int no = (int) num(str(req, "currentPageNo"), 1);
		int size = (int) num(str(req, "pageSize"), 20);
		JsonArray part = new JsonArray();
		for (int i = (no - 1) * size; i >= 0 && i < rows.size() && i < no * size; i++) {
			part.add(rows.get(i));
		}
		JsonObject ds = new JsonObject();
		ds.addProperty("currentPageNo", no);
		ds.addProperty("pageSize", size);
		ds.addProperty("totalCount", rows.size());
		ds.addProperty("total", rows.size());
		ds.add("rows", part);
		return ds;
	}

	/** The number in s, or def when there is none. */
	static double num(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String best = null;
			for (String p : pages.keySet()) {
				if (path.startsWith(p) && (best == null || p.length() > best.length())) {
					best = p;
				}
			}
			if (path.equals("/admin/maintenance")) {
				maintenance = "true".equals(query(ex).get("on"));
				send(ex, 200, "text/plain;charset=utf-8", ("maintenance " + maintenance).getBytes(StandardCharsets.UTF_8));
			} else if (maintenance && path.contains("/ws/")) {
				send(ex, 200, "text/html;charset=utf-8", "<html><body>系统维护中，请稍后再试</body></html>".getBytes(StandardCharsets.UTF_8));
			} else if (path.matches("/(ecenter|ewac)/ws/dispatcher")) {
				soap(ex, path.substring(1, path.indexOf('/', 1)));
			} else if (best != null) {
				pages.get(best).handle(ex);
			} else {
				send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		in.transferTo(bo);
		return bo.toByteArray();
	}

	/** The query parameters of a request, decoded. */
	public static Map<String, String> query(HttpExchange ex) {
		Map<String, String> m = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	// ---------------------------------------------------------------- SOAP

	private void soap(HttpExchange ex, String backend) throws Exception {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
		} catch (Exception e) {
			send(ex, 500, "text/xml;charset=utf-8", fault("bad SOAP request").getBytes(StandardCharsets.UTF_8));
			return;
		}
		Element body = child(doc.getDocumentElement(), "Body");
		Element op = body == null ? null : child(body, null);
		String ns = op == null ? "" : op.getNamespaceURI();
		String name = op == null ? "invoke" : op.getLocalName();
		JsonObject reply = op == null ? fail("缺少请求体") : dispatch(backend, doc, op);
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null || !cookie.contains("JSESSIONID=")) {
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:" + name + "Response xmlns:ns2=\"" + esc(ns) + "\"><return>"
				+ esc(new Gson().toJson(reply)) + "</return></ns2:" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject dispatch(String backend, Document doc, Element op) {
		Element header = child(doc.getDocumentElement(), "Header");
		Element nm = header == null ? null : child(header, "nm");
		if (nm == null || !"dispatcher/invoke".equals(EncodeUtil.decode(nm.getTextContent().trim()))) {
			return fail("非法请求：nm 头无效");
		}
		Element params = child(op, "inStrParams");
		JsonObject req;
		try {
			req = JsonParser.parseString(params.getTextContent()).getAsJsonObject();
		} catch (Exception e) {
			return fail("请求参数格式错误");
		}
		String key = backend + ":" + str(req, "serviceId");
		Service s = services.get(key);
		if (s == null) {
			return fail("未知服务 " + key);
		}
		try {
			synchronized (this) {
				JsonObject r = s.call(req);
				System.out.println("backend: " + key + " " + req + " -> " + r);
				return r;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return fail("服务异常：" + e);
		}
	}

	/** The first child element with that local name (any namespace), or the first child element when name is null. */
	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String fault(String msg) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Client</faultcode><faultstring>" + esc(msg) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
