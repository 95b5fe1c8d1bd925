// Stands in for the ecenter dispatcher's order, voucher and merchant-shop services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 100044 my orders (recently "-1" all, "0" ordered in the last 30 days, "1" to be rated: consumed and
 * not rated), each with its product as productList; 100047 my vouchers (useFlag "0" unused, grouped by
 * shop; "9" used); 100048 rating a consumed order (once; the rating also becomes a review of the
 * product); 100050 activating a voucher; 100054 merchant login (the shop's counts); 100066 a voucher of
 * the shop looked up by its number (none: no rows); 100051 the shop verifies an activated voucher,
 * which consumes its order; 100059 the shop's vouchers (ispay "0" not verified, "1" verified).
 * Records: "orders" and "vouchers" as ShopServices makes them (order STATUS "1" placed, "9" consumed,
 * ISCOM "1" rated; voucher STATUS "0" not activated, "1" activated, "9" used), "merchants" (USERNAME,
 * PWD), "reviews".
 */
class OrderServices {

	static void register(Backend b) {
		b.service("ecenter:100044", req -> {
			String recently = Backend.str(req, "recently");
			String since = LocalDateTime.now().minusDays(30).format(Backend.TIME);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : b.find("orders", "USERID", Backend.str(req, "userid"))) {
				if ("0".equals(recently) && since.compareTo(Backend.text(o, "ORDER_TIME")) > 0
						|| "1".equals(recently) && (!"9".equals(Backend.str(o, "STATUS")) || "1".equals(Backend.str(o, "ISCOM")))) {
					continue;
				}
				JsonObject row = o.deepCopy();
				JsonArray products = new JsonArray();
				JsonObject p = b.first("products", "ID", Backend.str(o, "PRODUCT_ID"));
				if (p != null) {
					products.add(ShopServices.view(b, p, req));
				}
				row.add("productList", products);
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JsonObject o) -> Backend.text(o, "ORDER_TIME")).reversed());
			return Backend.ok(Backend.page(req, rows));
		});
		b.service("ecenter:100047", req -> {
			List<JsonObject> mine = b.find("vouchers", "USERID", Backend.str(req, "userid"));
			if ("9".equals(Backend.str(req, "useFlag"))) {
				List<JsonObject> used = new ArrayList<>();
				for (JsonObject v : mine) {
					if ("9".equals(Backend.str(v, "STATUS"))) {
						used.add(v);
					}
				}
				used.sort(Comparator.comparing((JsonObject v) -> Backend.text(v, "DEAL_TIME")).reversed());
				return Backend.ok(Backend.page(req, used));
			}
			Map<String, JsonObject> shops = new LinkedHashMap<>();
			for (JsonObject v : mine) {
				if (!"9".equals(Backend.str(v, "STATUS"))) {
					JsonObject shop = shops.computeIfAbsent(Backend.str(v, "SHOP_ID"), id -> {
						JsonObject s = new JsonObject();
						s.addProperty("ID", id);
						s.addProperty("SHOP_NAME", Backend.str(v, "SHOP_NAME"));
						s.add("ticketsList", new JsonArray());
						return s;
					});
					shop.getAsJsonArray("ticketsList").add(v);
				}
			}
			return Backend.ok(Backend.page(req, new ArrayList<>(shops.values())));
		});
		b.service("ecenter:100048", req -> {
			JsonObject o = b.first("orders", "ID", Backend.str(req, "order_id"));
			if (o == null || !Backend.str(o, "USERID").equals(Backend.str(req, "account_id"))) {
				return Backend.fail("订单不存在");
			}
			if (!"9".equals(Backend.str(o, "STATUS"))) {
				return Backend.fail("请到店消费后评论!");
			}
			if ("1".equals(Backend.str(o, "ISCOM"))) {
				return Backend.fail("该订单已评价");
			}
			o.addProperty("ISCOM", "1");
			JsonObject u = b.first("users", "ID", Backend.str(o, "USERID"));
			JsonObject r = new JsonObject();
			r.addProperty("ID", b.newId());
			r.addProperty("PID", Backend.str(o, "PRODUCT_ID"));
			r.addProperty("NICKNAME", Backend.str(u, "USERNAME"));
			r.addProperty("COM_STAR", Backend.str(req, "com_star"));
			r.addProperty("COM_TEXT", Backend.str(req, "com_text"));
			r.addProperty("COM_STAR_SERVE", Backend.str(req, "com_star_serve"));
			r.addProperty("COM_STAR_MATCH", Backend.str(req, "com_star_match"));
			r.addProperty("EVALUATE_STATUS", Backend.str(req, "evaluate_stauts"));
			r.addProperty("COM_DATE", LocalDate.now().toString());
			b.table("reviews").add(r);
			return Backend.ok("评价成功", null);
		});
		b.service("ecenter:100050", req -> {
			JsonObject v = b.first("vouchers", "TICKET_ID", Backend.str(req, "ticketId"));
			if (v == null) {
				return Backend.fail("此券号不存在");
			}
			if (!"0".equals(Backend.str(v, "STATUS"))) {
				return Backend.fail("9".equals(Backend.str(v, "STATUS")) ? "该券已使用" : "该券已激活");
			}
			v.addProperty("STATUS", "1");
			return Backend.ok(Backend.page(req, List.of()));
		});
		b.service("ecenter:100054", req -> {
			JsonObject m = b.first("merchants", "USERNAME", Backend.str(req, "username"));
			if (m == null || !Backend.text(m, "PWD").equals(Backend.str(req, "password"))) {
				return Backend.fail("帐号或密码错误");
			}
			return Backend.ok(Backend.page(req, List.of(counts(b, m))));
		});
		b.service("ecenter:100066", req -> ticket(b, req, false));
		b.service("ecenter:100051", req -> ticket(b, req, true));
		b.service("ecenter:100059", req -> {
			boolean verified = "1".equals(Backend.str(req, "ispay"));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject v : b.find("vouchers", "SHOP_ID", Backend.str(req, "shopid"))) {
				if (verified == "9".equals(Backend.str(v, "STATUS"))) {
					rows.add(v);
				}
			}
			rows.sort(Comparator.comparing((JsonObject v) -> Backend.text(v, verified ? "DEAL_TIME" : "VALUE_DATE")).reversed());
			return Backend.ok(Backend.page(req, rows));
		});
	}

	/**
	 * 100066 / 100051: the shop's voucher by number as an ActivateProduct row (no rows when the shop has
	 * no such voucher); verify uses it up and consumes its order.
	 */
	private static JsonObject ticket(Backend b, JsonObject req, boolean verify) {
		List<JsonObject> rows = new ArrayList<>();
		JsonObject v = b.first("vouchers", "TICKET_ID", Backend.str(req, "ticketId"));
		if (v == null || !Backend.str(v, "SHOP_ID").equals(Backend.str(req, "shopId"))) {
			return Backend.ok(Backend.page(req, rows));
		}
		if ("9".equals(Backend.str(v, "STATUS"))) {
			return Backend.fail("该券已使用");
		}
		if ("0".equals(Backend.str(v, "STATUS"))) {
			return Backend.fail("该券未激活，请顾客先激活");
		}
		JsonObject o = b.first("orders", "ID", Backend.str(v, "ORDER_ID"));
		if (verify) {
			String time = Backend.now();
			v.addProperty("STATUS", "9");
			v.addProperty("DEAL_TIME", time);
			if (o != null) {
				o.addProperty("STATUS", "9");
				o.addProperty("DEAL_TIME", time);
			}
		}
		JsonObject row = counts(b, b.first("merchants", "SHOP_ID", Backend.str(v, "SHOP_ID")));
		row.addProperty("TYPE", "积分兑换");
		row.addProperty("PRODUCT_NAME", Backend.str(v, "PRODUCT_NAME"));
		row.addProperty("ORDER_COUNT", o == null ? "1" : Backend.str(o, "ORDER_COUNT"));
		row.addProperty("AMOUNT", Backend.str(v, "AMOUNT"));
		rows.add(row);
		return Backend.ok(Backend.page(req, rows));
	}

	/** The shop with its vouchers not yet / already verified and the amounts verified today and this month. */
	private static JsonObject counts(Backend b, JsonObject m) {
		String today = LocalDate.now().toString();
		int not = 0;
		int is = 0;
		double day = 0;
		double month = 0;
		for (JsonObject v : b.find("vouchers", "SHOP_ID", Backend.str(m, "SHOP_ID"))) {
			if (!"9".equals(Backend.str(v, "STATUS"))) {
				not++;
				continue;
			}
			is++;
			double amount = Backend.num(Backend.str(v, "AMOUNT"), 0);
			if (Backend.text(v, "DEAL_TIME").startsWith(today)) {
				day += amount;
			}
			if (Backend.text(v, "DEAL_TIME").startsWith(today.substring(0, 7))) {
				month += amount;
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("SHOP_ID", Backend.str(m, "SHOP_ID"));
		row.addProperty("SHOP_NAME", Backend.str(m, "SHOP_NAME"));
		row.addProperty("NOTCOUNT", String.valueOf(not));
		row.addProperty("ISCOUNT", String.valueOf(is));
		row.addProperty("DAYTATOL", String.format("%.2f", day));
		row.addProperty("MONTHTATOL", String.format("%.2f", month));
		return row;
	}
}
