// Stand-in for the servers' message and feedback services and for the wealth page ChartView links to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages and feedback: ecenter 100079 message types, 100076 messages of a type (messType, empty
 * for all) that the phone has read (isRead "2") or not ("1"), 100077 marks one read, 100061 leaves
 * a message, 100062 my messages with the bank's replies; ewac 100012 a complaint, 100013 my
 * complaints with the bank's replies. Lists are newest first and paged.
 * Records: "messageTypes" (CATA_NO, CATA_NAME, IMAGE_ID), "messages" (AllMessage's fields and
 * MESS_TYPE), "messageReads" (phoneNo, messageId), "leaveWords" (ConsultationReply's fields,
 * childList the replies, and ACCOUNT_ID), "complaints" (Complain's fields).
 * Page: http://store.gf.com.cn/im/mobile (ChartView's 广发财富).
 */
class MessageServices {

	static void register(Backend b) {
		b.service("ecenter:100079", req -> Backend.ok(Backend.page(req, b.all("messageTypes"))));
		b.service("ecenter:100076", req -> {
			String phone = Backend.str(req, "phoneNo");
			String type = Backend.str(req, "messType");
			boolean read = "2".equals(Backend.str(req, "isRead"));
			List<JsonObject> reads = b.find("messageReads", "phoneNo", phone);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject m : b.all("messages")) {
				boolean seen = false;
				for (JsonObject r : reads) {
					seen |= Backend.str(m, "ID").equals(Backend.str(r, "messageId"));
				}
				if ((type == null || type.isEmpty() || type.equals(Backend.str(m, "MESS_TYPE"))) && seen == read) {
					rows.add(m);
				}
			}
			return Backend.ok(Backend.page(req, Backend.newest(rows)));
		});
		b.service("ecenter:100077", req -> {
			JsonObject r = new JsonObject();
			r.addProperty("phoneNo", Backend.str(req, "phoneNo"));
			r.addProperty("messageId", Backend.str(req, "messageId"));
			b.table("messageReads").add(r);
			return Backend.ok(null);
		});
		b.service("ecenter:100061", req -> {
			JsonObject w = new JsonObject();
			w.addProperty("ID", b.newId());
			w.addProperty("ACCOUNT_ID", Backend.str(req, "account_id"));
			w.addProperty("MSG_DATE", now());
			w.addProperty("MSG_CONTENT", Backend.str(req, "msg_content"));
			w.addProperty("CONTACT", Backend.str(req, "contact"));
			w.addProperty("CONTACT_PHONE", Backend.str(req, "contact_phone"));
			w.add("childList", new JsonArray());
			b.table("leaveWords").add(w);
			return Backend.ok(null);
		});
		b.service("ecenter:100062", req -> Backend.ok(Backend.page(req, Backend.newest(b.find("leaveWords", "ACCOUNT_ID", Backend.str(req, "account_id"))))));
		b.service("ewac:100012", req -> {
			JsonObject c = new JsonObject();
			c.addProperty("ACCOUNT_ID", Backend.str(req, "account_id"));
			c.addProperty("CMP_DATE", now());
			c.addProperty("CMP_CONTENT", Backend.str(req, "cmp_content"));
			c.addProperty("CONTACT", Backend.str(req, "contact"));
			c.addProperty("CONTACT_PHONE", Backend.str(req, "contact_phone"));
			b.table("complaints").add(c);
			return Backend.ok(null);
		});
		b.service("ewac:100013", req -> Backend.ok(Backend.page(req, Backend.newest(b.find("complaints", "ACCOUNT_ID", Backend.str(req, "account_id"))))));
		b.page("/im/mobile", ex -> Backend.send(ex, 200, "text/html;charset=utf-8",
				"<html><body><h3>广发财富</h3><p>理财产品与基金服务</p></body></html>".getBytes(StandardCharsets.UTF_8)));
	}

	/** The records of this area keep minutes: yyyy-MM-dd HH:mm. */
	static String now() {
		return Backend.now().substring(0, 16);
	}
}
