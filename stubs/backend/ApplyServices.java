// Stand-in for the servers' loan and POS application services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Applications: ecenter 100056 a personal loan, 100057 a POS terminal (both refused while the phone
 * has a pending one of the kind, as 100080 types 2 and 1 report), 100058 the applications the
 * account sent, newest first, as one row {Loan:[..], POS:[..]} (no row when there are none).
 * Records: "loanApplies" (PersonalApply's fields and CERT_ID), "posApplies" (EPOSApply's fields and
 * CERT_ID); STATUS "1" new, "2" accepted, "3" done.
 */
class ApplyServices {

	static void register(Backend b) {
		b.service("ecenter:100056", req -> {
			JsonObject a = apply(b, "loanApplies", req);
			if (a == null) {
				return Backend.fail("该手机号还有未完成的贷款申请");
			}
			a.addProperty("APPLY_MOUNT", Backend.str(req, "apply_mount"));
			a.addProperty("APPLY_PURPOSE", Backend.str(req, "apply_purpose"));
			return Backend.ok("申请已提交", null);
		});
		b.service("ecenter:100057", req -> {
			JsonObject a = apply(b, "posApplies", req);
			if (a == null) {
				return Backend.fail("该手机号还有未完成的POS申请");
			}
			a.addProperty("APPLY_UNIT", Backend.str(req, "apply_unit"));
			a.addProperty("BUSN_CODE_FILE", Backend.str(req, "busn_code_file"));
			return Backend.ok("申请已提交", null);
		});
		b.service("ecenter:100058", req -> {
			String account = Backend.str(req, "account_id");
			JsonObject row = new JsonObject();
			row.add("Loan", newestFirst(b.find("loanApplies", "ACCOUNT_ID", account)));
			row.add("POS", newestFirst(b.find("posApplies", "ACCOUNT_ID", account)));
			List<JsonObject> rows = new ArrayList<>();
			if (row.getAsJsonArray("Loan").size() + row.getAsJsonArray("POS").size() > 0) {
				rows.add(row);
			}
			return Backend.ok(Backend.page(req, rows));
		});
	}

	/** Whether the phone has an application of the kind that is new or accepted (STATUS "1" or "2"). */
	static boolean pending(Backend b, String kind, String phone) {
		for (JsonObject a : b.find(kind, "MBTELNO", phone)) {
			if ("1".equals(Backend.str(a, "STATUS")) || "2".equals(Backend.str(a, "STATUS"))) {
				return true;
			}
		}
		return false;
	}

	/** Stores a new application of the kind with the common fields, or returns null when the phone has a pending one. */
	private static JsonObject apply(Backend b, String kind, JsonObject req) {
		if (pending(b, kind, Backend.str(req, "mbtelno"))) {
			return null;
		}
		JsonObject a = new JsonObject();
		a.addProperty("ID", b.newId());
		a.addProperty("ACCOUNT_ID", Backend.str(req, "account_id"));
		a.addProperty("APPLY_NAME", Backend.str(req, "apply_name"));
		a.addProperty("NEED_TIME", Backend.str(req, "need_time"));
		a.addProperty("MBTELNO", Backend.str(req, "mbtelno"));
		a.addProperty("CERT_ID", Backend.str(req, "cert_id"));
		a.addProperty("APPLY_TIME", Backend.now());
		a.addProperty("STATUS", "1");
		a.addProperty("NOTE", "申请已受理，请等待客户经理联系");
		b.table(kind).add(a);
		return a;
	}

	private static JsonArray newestFirst(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		Backend.newest(rows).forEach(out::add);
		return out;
	}
}
