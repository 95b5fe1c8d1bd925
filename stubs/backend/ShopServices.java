// Stands in for the shopping services of the ecenter dispatcher (merchants, products, favourites, orders, hot activities).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shopping services: 100022 merchants (orderBy "0" default, "1" nearest) or products (orderBy "2"
 * best rated, "3" newest, "4" most sold, "5" cheapest, "6" dearest) of a category (classID) and
 * business area (areaID), "-1" = all, a parent ID takes its children (ID prefix); 100024 reviews;
 * 100027 order paid with points (makes the order and its voucher); 100045 favourite on ("0") / off
 * ("9"); 100046 search by keyword, or by a product ID the other products of its merchant; 100049
 * product detail; 100052 my favourites; 100064 product notice; 100068 questionnaire answers; 100069
 * bank organisations; 100070 hot categories; 100071 products of a hot category. Page /portal/product
 * is the product detail page the app's WebView shows.
 * Records: "products" (ProductRecommend's fields plus SHOP_ID, CLASS_ID, AREA_ID, HOT_ID, CREATE_TIME;
 * PRODUCT_FAV and FCOUNT are worked out per user), "merchants" (SHOP_ID, SHOP_NAME, DISTANCE
 * "lng,lat"), "reviews" (PID, ID, NICKNAME, COM_STAR, COM_TEXT, COM_DATE), "favourites" (USERID,
 * PRODUCT_ID), "orders" and "vouchers" (see OrderServices), "hotCategories" (HotCategory's
 * fields), "bankOrganizations" (ID, DEPTNAME), "activityAnswers" (the request as sent), "productNotices"
 * (pid, aid, TIME).
 */
class ShopServices {

	static void register(Backend b) {
		b.service("ecenter:100022", req -> {
			String order = Backend.text(req, "orderBy");
			List<JsonObject> products = views(b, listed(b, Backend.str(req, "classID"), Backend.str(req, "areaID")), req);
			if ("0".equals(order) || "1".equals(order) || order.isEmpty()) {
				List<JsonObject> rows = new ArrayList<>();
				for (JsonObject m : BankInfoServices.nearest(b, "merchants", req)) {
					JsonArray list = new JsonArray();
					for (JsonObject p : products) {
						if (Backend.str(m, "SHOP_ID").equals(Backend.str(p, "SHOP_ID"))) {
							list.add(p);
						}
					}
					if (list.size() > 0) {
						JsonObject row = new JsonObject();
						row.addProperty("SHOP_ID", Backend.str(m, "SHOP_ID"));
						row.addProperty("SHOP_NAME", Backend.str(m, "SHOP_NAME"));
						row.addProperty("RANGE", Backend.str(m, "RANGE"));
						row.add("productList", list);
						rows.add(row);
					}
				}
				if (!"1".equals(order)) {
					rows.sort(Comparator.comparing(r -> Backend.str(r, "SHOP_ID")));
				}
				return Backend.ok(Backend.page(req, rows));
			}
			Comparator<JsonObject> by;
			switch (order) {
			case "2":
				by = Comparator.comparing((JsonObject p) -> Backend.num(Backend.str(p, "COM_DEGREE"), 0)).reversed();
				break;
			case "3":
				by = Comparator.comparing((JsonObject p) -> Backend.text(p, "CREATE_TIME")).reversed();
				break;
			case "4":
				by = Comparator.comparing((JsonObject p) -> Backend.num(Backend.str(p, "SELLCOUNT"), 0)).reversed();
				break;
			case "5":
				by = Comparator.comparing(ShopServices::price);
				break;
			case "6":
				by = Comparator.comparing(ShopServices::price).reversed();
				break;
			default:
				return Backend.fail("排序方式有误");
			}
			products.sort(by);
			return Backend.ok(Backend.page(req, products));
		});
		b.service("ecenter:100024", req -> Backend.ok(Backend.page(req, b.find("reviews", "PID", Backend.str(req, "PID")))));
		b.service("ecenter:100027", req -> order(b, req));
		b.service("ecenter:100045", req -> {
			String user = Backend.str(req, "userid");
			String pid = Backend.str(req, "productId");
			if (b.first("users", "ID", user) == null || b.first("products", "ID", pid) == null) {
				return Backend.fail("用户或商品不存在");
			}
			JsonObject fav = favourite(b, user, pid);
			if ("0".equals(Backend.str(req, "collectFlag"))) {
				if (fav == null) {
					fav = new JsonObject();
					fav.addProperty("USERID", user);
					fav.addProperty("PRODUCT_ID", pid);
					b.table("favourites").add(fav);
				}
			} else if (fav != null) {
				b.table("favourites").remove(fav);
			}
			JsonObject row = new JsonObject();
			row.addProperty("FCOUNT", String.valueOf(b.find("favourites", "PRODUCT_ID", pid).size()));
			return Backend.ok(Backend.page(req, List.of(row)));
		});
		b.service("ecenter:100046", req -> {
			String id = Backend.str(req, "ID");
			String keyword = Backend.str(req, "keyword");
			List<JsonObject> rows = new ArrayList<>();
			if (id != null) {
				JsonObject p = b.first("products", "ID", id);
				rows.addAll(views(b, b.find("products", "SHOP_ID", p == null ? null : Backend.str(p, "SHOP_ID")), req));
			} else if (keyword != null && !keyword.trim().isEmpty()) {
				for (JsonObject p : b.all("products")) {
					if (Backend.text(p, "PRODUCT_NAME").contains(keyword.trim()) || Backend.text(p, "INTRODUCE").contains(keyword.trim())) {
						rows.add(view(b, p, req));
					}
				}
			} else {
				return Backend.fail("请输入搜索关键字！");
			}
			return Backend.ok(Backend.page(req, rows));
		});
		b.service("ecenter:100049", req -> {
			JsonObject p = b.first("products", "ID", Backend.str(req, "productid"));
			return p == null ? Backend.fail("商品不存在") : Backend.okRow(view(b, p, req));
		});
		b.service("ecenter:100052", req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject f : b.find("favourites", "USERID", Backend.str(req, "userid"))) {
				JsonObject p = b.first("products", "ID", Backend.str(f, "PRODUCT_ID"));
				if (p != null) {
					rows.add(view(b, p, req));
				}
			}
			return Backend.ok(Backend.page(req, rows));
		});
		b.service("ecenter:100064", req -> {
			JsonObject n = new JsonObject();
			n.addProperty("pid", Backend.str(req, "pid"));
			n.addProperty("aid", Backend.str(req, "aid"));
			n.addProperty("TIME", Backend.now());
			b.table("productNotices").add(n);
			return Backend.ok(null);
		});
		b.service("ecenter:100068", req -> {
			if (b.first("bankOrganizations", "ID", Backend.str(req, "dept_id")) == null) {
				return Backend.fail("所属机构不存在");
			}
			b.table("activityAnswers").add(req);
			return Backend.ok("提交成功", null);
		});
		b.service("ecenter:100069", req -> Backend.ok(Backend.page(req, b.all("bankOrganizations"))));
		b.service("ecenter:100070", req -> Backend.ok(Backend.page(req, b.all("hotCategories"))));
		b.service("ecenter:100071", req -> Backend.ok(Backend.page(req, views(b, b.find("products", "HOT_ID", Backend.str(req, "id")), req))));
		b.page("/portal/product", ex -> {
			String path = ex.getRequestURI().getPath();
			JsonObject p = b.first("products", "PRODUCT_URL", path.substring("/portal".length()));
			String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + (p == null ? "商品不存在" : Backend.str(p, "PRODUCT_NAME"))
					+ "</h3><p>" + (p == null ? "" : Backend.str(p, "INTRODUCE")) + "</p></body></html>";
			Backend.send(ex, p == null ? 404 : 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		});
	}

	/**
	 * 100027: the user pays SCORE points per piece of the product; the stock goes down, an order
	 * (STATUS "1" placed) and its voucher (STATUS "0" unused) are made, and the new balance comes back.
	 */
	private static JsonObject order(Backend b, JsonObject req) {
		JsonObject u = b.first("users", "ID", Backend.str(req, "userid"));
		if (u == null) {
			return Backend.fail("请先登录");
		}
		JsonObject p = b.first("products", "ID", Backend.str(req, "productId"));
		if (p == null || !"1".equals(Backend.str(p, "LISTED"))) {
			return Backend.fail("该商品已下架");
		}
		int count = (int) Backend.num(Backend.str(req, "count"), 0);
		if (count < 1) {
			return Backend.fail("购买数量有误");
		}
		int stock = (int) Backend.num(Backend.str(p, "STOCK"), 0);
		if (count > stock) {
			return Backend.fail("库存不足");
		}
		int points = (int) Backend.num(Backend.str(p, "SCORE"), 0) * count;
		int balance = (int) Backend.num(Backend.str(u, "SCORE_BAL"), 0);
		if (points > balance) {
			return Backend.fail("积分不足，需要" + points + "积分");
		}
		AccountServices.addScore(u, -points);
		p.addProperty("STOCK", String.valueOf(stock - count));
		p.addProperty("SELLCOUNT", String.valueOf((int) Backend.num(Backend.str(p, "SELLCOUNT"), 0) + count));
		JsonObject shop = b.first("merchants", "SHOP_ID", Backend.str(p, "SHOP_ID"));
		String amount = String.format("%.2f", price(p) * count);
		JsonObject o = new JsonObject();
		o.addProperty("ID", b.newId());
		o.addProperty("USERID", Backend.str(u, "ID"));
		o.addProperty("SHOP_ID", Backend.str(p, "SHOP_ID"));
		o.addProperty("SHOP_NAME", Backend.str(shop, "SHOP_NAME"));
		o.addProperty("PRODUCT_ID", Backend.str(p, "ID"));
		o.addProperty("ORDER_TIME", Backend.now());
		o.addProperty("ORDER_TYPE", "1");
		o.addProperty("ORDER_COUNT", String.valueOf(count));
		o.addProperty("AMOUNT", amount);
		o.addProperty("SCORE", String.valueOf(points));
		o.addProperty("STATUS", "1");
		o.addProperty("PAY_TIME", Backend.now());
		o.addProperty("DEAL_TIME", "");
		o.addProperty("ISCOM", "0");
		b.table("orders").add(o);
		JsonObject v = new JsonObject();
		v.addProperty("TICKET_ID", b.newId() + String.format("%06d", (int) (Math.random() * 1000000)));
		v.addProperty("ORDER_ID", Backend.str(o, "ID"));
		v.addProperty("USERID", Backend.str(u, "ID"));
		v.addProperty("SHOP_ID", Backend.str(p, "SHOP_ID"));
		v.addProperty("SHOP_NAME", Backend.str(shop, "SHOP_NAME"));
		v.addProperty("PRODUCT_ID", Backend.str(p, "ID"));
		v.addProperty("PRODUCT_NAME", Backend.str(p, "PRODUCT_NAME"));
		v.addProperty("AMOUNT", amount);
		v.addProperty("VALUE_DATE", LocalDate.now().plusMonths(3).toString());
		v.addProperty("DEAL_TIME", "");
		v.addProperty("STATUS", "0");
		b.table("vouchers").add(v);
		JsonObject row = new JsonObject();
		row.addProperty("SCORE_BAL", Backend.str(u, "SCORE_BAL"));
		row.addProperty("AMOUNT_SCORE", Backend.str(u, "AMOUNT_SCORE"));
		return Backend.ok("下单成功", Backend.page(req, List.of(row)));
	}

	/** Listed products of a category and an area (each "-1" or none = all, see within). */
	static List<JsonObject> listed(Backend b, String kind, String area) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : b.find("products", "LISTED", "1")) {
			if (within(Backend.str(p, "CLASS_ID"), kind) && within(Backend.str(p, "AREA_ID"), area)) {
				out.add(p);
			}
		}
		return out;
	}

	/** "-1" or none = all; otherwise the ID itself or one under it. */
	private static boolean within(String id, String filter) {
		return filter == null || "-1".equals(filter) || (id != null && id.startsWith(filter));
	}

	/** A copy of the product with the favourite count and, for the request's user, "0" favourite / "9" not. */
	static JsonObject view(Backend b, JsonObject p, JsonObject req) {
		JsonObject v = p.deepCopy();
		String pid = Backend.str(p, "ID");
		v.addProperty("PRODUCT_FAV", favourite(b, Backend.str(req, "userid"), pid) == null ? "9" : "0");
		v.addProperty("FCOUNT", String.valueOf(b.find("favourites", "PRODUCT_ID", pid).size()));
		return v;
	}

	/** The products as the request's user sees them (view). */
	private static List<JsonObject> views(Backend b, List<JsonObject> products, JsonObject req) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : products) {
			out.add(view(b, p, req));
		}
		return out;
	}

	/** The user's favourite record of the product, or null. */
	private static JsonObject favourite(Backend b, String user, String pid) {
		for (JsonObject f : b.find("favourites", "USERID", user)) {
			if (pid.equals(Backend.str(f, "PRODUCT_ID"))) {
				return f;
			}
		}
		return null;
	}

	/** NOWPRICE is a promotion flag and the price ("129.90" = on promotion, 29.90). */
	private static double price(JsonObject p) {
		String s = Backend.text(p, "NOWPRICE");
		return s.length() > 1 ? Backend.num(s.substring(1), 0) : 0;
	}
}
