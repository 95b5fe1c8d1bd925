// Stand-in for the ewac (ECRM) servers' staff marketing services: tasks, their status, and visit logs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ewac 100006 tasks of the user by type and tab (status "2" = open: STATUS 1 new or 2 accepted;
 * "3" = finished), 100011 the same filtered by key, 100007 accept (Status 2) or finish (Status 3,
 * only once a log names the task), 100008 the user's logs by Type, 100009 add a log (fileList =
 * upload ids, comma separated), 100010 one log with its files.
 * Records: "marketingTasks" (ID, USERID, TYPE = trail_type, STATUS and the fields of MarketingTask,
 * POSTask, PersonalApplyTask), "marketingLogs" (MyMarketingLog's fields, USERID, TRAIL_ID, fileList [{FILE}]).
 */
class MarketingServices {

	static void register(Backend b) {
		b.service("ewac:100006", req -> Backend.ok(Backend.page(req, tasks(b, req, null))));
		b.service("ewac:100011", req -> Backend.ok(Backend.page(req, tasks(b, req, Backend.str(req, "key")))));
		b.service("ewac:100007", req -> {
			JsonObject t = b.first("marketingTasks", "ID", Backend.str(req, "TrailId"));
			String status = Backend.str(req, "Status");
			if (t == null || !("2".equals(status) || "3".equals(status))) {
				return Backend.fail("任务不存在");
			}
			if ("3".equals(status) && b.first("marketingLogs", "TRAIL_ID", Backend.str(t, "ID")) == null) {
				return Backend.fail("请先上传该任务的日志");
			}
			t.addProperty("STATUS", status);
			return Backend.ok(null);
		});
		b.service("ewac:100008", req -> {
			String type = Backend.str(req, "Type");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject l : b.find("marketingLogs", "USERID", Backend.str(req, "Userid"))) {
				if (type == null || type.isEmpty() || type.equals(Backend.str(l, "TYPE"))) {
					rows.add(l);
				}
			}
			return Backend.ok(Backend.page(req, Backend.newest(rows)));
		});
		b.service("ewac:100009", req -> {
			JsonObject l = new JsonObject();
			l.addProperty("ID", b.newId());
			l.addProperty("USERID", Backend.str(req, "userid"));
			l.addProperty("TITLE", Backend.str(req, "title"));
			l.addProperty("CONTENT", Backend.str(req, "content"));
			l.addProperty("TYPE", Backend.str(req, "type"));
			l.addProperty("CUST_ID", Backend.str(req, "cust_id"));
			l.addProperty("TRAIL_ID", Backend.str(req, "trail_id"));
			l.addProperty("ADDRESS", Backend.str(req, "address"));
			l.addProperty("OPERDATE", Backend.now());
			JsonArray files = new JsonArray();
			for (String id : String.valueOf(Backend.str(req, "fileList")).split(",")) {
				JsonObject f = new JsonObject();
				f.addProperty("FILE", id);
				files.add(f);
			}
			l.add("fileList", files);
			b.table("marketingLogs").add(l);
			return Backend.ok(null);
		});
		b.service("ewac:100010", req -> {
			List<JsonObject> rows = b.find("marketingLogs", "ID", Backend.str(req, "log_id"));
			return Backend.ok(Backend.page(req, rows));
		});
	}

	/** The user's tasks of the request's type on its tab, whose texts hold key when key is given. */
	private static List<JsonObject> tasks(Backend b, JsonObject req, String key) {
		boolean finished = "3".equals(Backend.str(req, "status"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject t : b.find("marketingTasks", "USERID", Backend.str(req, "userid"))) {
			if (!String.valueOf(Backend.str(req, "type")).equals(Backend.str(t, "TYPE"))
					|| finished != "3".equals(Backend.str(t, "STATUS"))) {
				continue;
			}
			if (key == null || holds(t, key)) {
				rows.add(t);
			}
		}
		return rows;
	}

	/** Whether one of the task's texts holds key. */
	private static boolean holds(JsonObject t, String key) {
		for (String f : new String[] { "ESERNAME", "CONTENT", "ADDRESS", "MBTELNO", "APPLY_NAME", "APPLY_UNIT", "APPLY_PURPOSE" }) {
			String v = Backend.str(t, f);
			if (v != null && v.contains(key)) {
				return true;
			}
		}
		return false;
	}
}
