// Stand-in for the servers' plain HTTP pages: image hosts, file upload and the SMS gateway's outbox.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in's plain HTTP pages: images (/ecenter_hm/action/image/get?id=..., /ewac/action/image/get?id=...),
 * the upload (/ewac/action/file/upload, multipart) and the SMS gateway's outbox (/sms/outbox?phone=...).
 */
class Web {

	static void register(Backend b) {
		b.page("/ecenter_hm/action/image/get", ex -> image(b, ex));
		b.page("/ewac/action/image/get", ex -> image(b, ex));
		b.page("/ewac/action/file/upload", ex -> {
			byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), Backend.readAll(ex.getRequestBody()));
			JsonObject r = new JsonObject();
			if (file == null) {
				r.addProperty("code", -1);
				r.addProperty("msg", "没有文件");
			} else {
				String id = b.newId();
				synchronized (b) {
					b.files.put(id, file);
				}
				JsonArray ids = new JsonArray();
				ids.add(id);
				r.addProperty("code", 1);
				r.add("ids", ids);
			}
			Backend.send(ex, 200, "application/json;charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
		});
		b.page("/sms/outbox", ex -> {
			String phone = Backend.query(ex).get("phone");
			StringBuilder sb = new StringBuilder();
			synchronized (b) {
				for (String p : b.outbox.keySet()) {
					if (phone == null || phone.equals(p)) {
						for (String text : b.outbox.get(p)) {
							sb.append(p).append('\t').append(text).append('\n');
						}
					}
				}
			}
			Backend.send(ex, 200, "text/plain;charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
		});
	}

	/** An uploaded file by id, else the plain placeholder. */
	private static void image(Backend b, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
		byte[] img;
		synchronized (b) {
			img = b.files.get(Backend.query(ex).get("id"));
		}
		if (img == null) {
			try (InputStream in = Web.class.getResourceAsStream("/backend/placeholder.png")) {
				img = Backend.readAll(in);
			}
		}
		Backend.send(ex, 200, "image/png", img);
	}

	/** The content of the first part of a multipart body that carries a filename. */
	static byte[] filePart(String type, byte[] body) {
		if (type == null || !type.contains("boundary=")) {
			return null;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end > 0 && part.substring(0, end).contains("filename=")) {
				String content = part.substring(end + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				return content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
