// Stand-in for the ecenter dispatcher's account services: login, registration, passwords, SMS codes, card binding, phone checks.
package backend;

import com.google.gson.JsonObject;
import com.zalrenex.ecenter.util.security.Des3;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Account services of the ecenter dispatcher: 100001 login, 100002 register, 100003 change password,
 * 100004 forgotten password, 100005 SMS code, 100053 bind card, 100080 phone check.
 * Records: "users" (LoginResult's fields plus PASSWORD in clear and BANK_CARD), "vcodes" (MBTELNO, VCODE),
 * "posApplies" / "loanApplies" (application records with MBTELNO and STATUS "1" new, "2" accepted, "3" done).
 */
class AccountServices {

	/** Points a new customer gets when the card is bound. */
	static final String REGISTER_SCORE = "100";

	static void register(Backend b) {
		b.service("ecenter:100001", req -> {
			JsonObject u = b.first("users", "MBTELNO", Backend.str(req, "mobileNo"));
			if (u == null || !Backend.str(u, "PASSWORD").equals(password(req, "password"))) {
				return Backend.fail("手机号或密码错误");
			}
			return Backend.okRow(view(u));
		});
		b.service("ecenter:100005", req -> {
			String phone = Backend.str(req, "mobileNo");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return Backend.fail("手机号码格式有误");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			b.table("vcodes").remove(b.first("vcodes", "MBTELNO", phone));
			JsonObject v = new JsonObject();
			v.addProperty("MBTELNO", phone);
			v.addProperty("VCODE", code);
			b.table("vcodes").add(v);
			b.sms(phone, "您的验证码是" + code + "，请勿告诉他人。");
			return Backend.okRow(new JsonObject());
		});
		b.service("ecenter:100002", req -> {
			String phone = Backend.str(req, "mobileNo");
			if (!vcodeOk(b, req)) {
				return Backend.fail("验证码错误");
			}
			if (b.first("users", "MBTELNO", phone) != null) {
				return Backend.fail("该手机号已被注册");
			}
			JsonObject u = new JsonObject();
			u.addProperty("ID", b.newId());
			u.addProperty("MBTELNO", phone);
			u.addProperty("USERNAME", phone);
			u.addProperty("PASSWORD", password(req, "password"));
			u.addProperty("TYPE", "0");
			u.addProperty("STATUS", "1");
			u.addProperty("ACCOUNTTYPE", "2");
			u.addProperty("GRADE", "1");
			u.addProperty("SCORE_BAL", "0");
			u.addProperty("AMOUNT_SCORE", "0");
			u.addProperty("AMOUNT_MONEY", "0.00");
			u.addProperty("REGISTER_SCORE", "0");
			u.addProperty("CODE", UUID.randomUUID().toString());
			u.addProperty("INVITE_CODE", Backend.str(req, "code"));
			b.table("users").add(u);
			return Backend.okRow(view(u));
		});
		b.service("ecenter:100003", req -> {
			JsonObject u = b.first("users", "MBTELNO", Backend.str(req, "mobileNo"));
			if (u == null || !Backend.str(u, "PASSWORD").equals(password(req, "oldPassword"))) {
				return Backend.fail("原密码错误");
			}
			if (!vcodeOk(b, req)) {
				return Backend.fail("验证码错误");
			}
			u.addProperty("PASSWORD", password(req, "newPassword"));
			return Backend.ok("密码修改成功", null);
		});
		b.service("ecenter:100004", req -> {
			JsonObject u = b.first("users", "MBTELNO", Backend.str(req, "mobileNo"));
			if (u == null) {
				return Backend.fail("该手机号未注册");
			}
			if (!vcodeOk(b, req)) {
				return Backend.fail("验证码错误");
			}
			u.addProperty("PASSWORD", password(req, "newPassword"));
			return Backend.ok("密码重置成功", null);
		});
		b.service("ecenter:100053", req -> {
			JsonObject u = b.first("users", "MBTELNO", Backend.str(req, "mobileNo"));
			String card = Backend.str(req, "bankCard");
			if (u == null) {
				return Backend.fail("该手机号未注册");
			}
			if (card == null || !card.matches("\\d{16,19}")) {
				return Backend.fail("银行卡号有误");
			}
			if (Backend.str(u, "BANK_CARD") == null) {
				u.addProperty("REGISTER_SCORE", REGISTER_SCORE);
				addScore(u, Integer.parseInt(REGISTER_SCORE));
			} else {
				u.addProperty("REGISTER_SCORE", "0");
			}
			u.addProperty("BANK_CARD", card);
			u.addProperty("CERT_ID", Backend.str(req, "identityCode"));
			u.addProperty("ACCOUNTTYPE", "1");
			return Backend.ok(Backend.page(req, List.of(view(u))));
		});
		b.service("ecenter:100080", req -> {
			String phone = Backend.str(req, "mbtelno");
			String type = Backend.str(req, "type");
			boolean found;
			if ("3".equals(type)) {
				found = b.first("users", "MBTELNO", phone) != null;
			} else if ("1".equals(type) || "2".equals(type)) {
				found = ApplyServices.pending(b, "1".equals(type) ? "posApplies" : "loanApplies", phone);
			} else {
				return Backend.fail("类型有误");
			}
			JsonObject row = new JsonObject();
			row.addProperty("RESULT", found ? "1" : "0");
			return Backend.ok(Backend.page(req, List.of(row)));
		});
	}

	/** The clear password of a Des3-encoded field, or "" when it does not decode. */
	private static String password(JsonObject req, String field) {
		try {
			return Des3.decode(Backend.str(req, field));
		} catch (Exception e) {
			return "";
		}
	}

	/** The request's vcode is the last one texted to its mobileNo; a good code is used up. */
	private static boolean vcodeOk(Backend b, JsonObject req) {
		JsonObject v = b.first("vcodes", "MBTELNO", Backend.str(req, "mobileNo"));
		if (v == null || !Backend.str(v, "VCODE").equals(Backend.str(req, "vcode"))) {
			return false;
		}
		b.table("vcodes").remove(v);
		return true;
	}

	/** Adds points (taken when negative) to the user's SCORE_BAL, which AMOUNT_SCORE follows; returns the new balance. */
	static int addScore(JsonObject u, int points) {
		int score = Integer.parseInt(Backend.str(u, "SCORE_BAL")) + points;
		u.addProperty("SCORE_BAL", String.valueOf(score));
		u.addProperty("AMOUNT_SCORE", String.valueOf(score));
		return score;
	}

	/** A user as the app sees it (LoginResult), without the password and the card number. */
	static JsonObject view(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.remove("PASSWORD");
		r.remove("BANK_CARD");
		r.remove("INVITE_CODE");
		return r;
	}
}
