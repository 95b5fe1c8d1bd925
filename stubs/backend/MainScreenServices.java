// Stand-in for the servers' main-screen services: business areas, categories, show state, daily check-in.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Main-screen services: ecenter 100017 business areas of the request's city, 100018 merchant
 * categories (ACOUNT: the listed products of each in the request's area, street), 100072 daily
 * check-in; ewac 100014 the show state.
 * Records: "businessAreas" (ID, NAME, CITY), "businessKinds" (BussinessKind's fields),
 * "showState" (IS_SHOW, APPLE_UPDATE), "checkins" (aid, DATE of the last check-in, DAYS in a row);
 * the points of a check-in go to the user's SCORE_BAL and AMOUNT_SCORE in "users".
 */
class MainScreenServices {

	static void register(Backend b) {
		b.service("ecenter:100017", req -> Backend.ok(Backend.page(req, b.find("businessAreas", "CITY", Backend.str(req, "city")))));
		b.service("ecenter:100018", req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject k : b.all("businessKinds")) {
				JsonObject row = count(b, k.deepCopy(), Backend.str(req, "street"));
				if (row.has("childList")) {
					for (JsonElement c : row.getAsJsonArray("childList")) {
						count(b, c.getAsJsonObject(), Backend.str(req, "street"));
					}
				}
				rows.add(row);
			}
			return Backend.ok(Backend.page(req, rows));
		});
		b.service("ewac:100014", req -> Backend.ok(Backend.page(req, b.all("showState"))));
		b.service("ecenter:100072", req -> {
			String aid = Backend.str(req, "aid");
			JsonObject u = b.first("users", "ID", aid);
			if (u == null) {
				return Backend.fail("用户不存在");
			}
			JsonObject c = b.first("checkins", "aid", aid);
			if (c == null) {
				c = new JsonObject();
				c.addProperty("aid", aid);
				c.addProperty("DAYS", 0);
				b.table("checkins").add(c);
			}
			LocalDate today = LocalDate.now();
			JsonObject row = new JsonObject();
			if (today.toString().equals(Backend.str(c, "DATE"))) {
				row.addProperty("result", -1);
				row.addProperty("nowScore", Integer.parseInt(Backend.str(u, "SCORE_BAL")));
				return Backend.okRow(row);
			}
			// days in a row: 5 points the first day, one more each further day, at most 10
			int days = today.minusDays(1).toString().equals(Backend.str(c, "DATE")) ? c.get("DAYS").getAsInt() + 1 : 1;
			c.addProperty("DATE", today.toString());
			c.addProperty("DAYS", days);
			int score = AccountServices.addScore(u, points(days));
			row.addProperty("result", 0);
			row.addProperty("today", points(days));
			row.addProperty("tomorrow", points(days + 1));
			row.addProperty("nowScore", score);
			return Backend.okRow(row);
		});
	}

	/** Sets the kind's ACOUNT: its listed products (class ID or under it) in the area street ("-1" or none = all). */
	private static JsonObject count(Backend b, JsonObject kind, String street) {
		kind.addProperty("ACOUNT", String.valueOf(ShopServices.listed(b, Backend.str(kind, "ID"), street).size()));
		return kind;
	}

	static int points(int days) {
		return Math.min(4 + days, 10);
	}
}
