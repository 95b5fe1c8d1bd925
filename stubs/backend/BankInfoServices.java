// Stand-in for the ecenter dispatcher's bank information services: branches, ATMs, POS merchants and notices.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bank information services of the ecenter dispatcher: 100006 branches, 100007 ATMs, 100055 POS
 * merchants (each nearest first from the request's latitude and longitude, with RANGE the distance
 * as text) and 100063 notices, all paged.
 * Records: "bankBranches" (ID, FULLNAME, ADDR, DEPT_TEL, DISTANCE), "atmBranches" (ID, ADDR, DISTANCE),
 * "eposMerchants" (ID, NAME, ADDR, MBTELNO, DISTANCE), "announcements" (TITLE, N_DATE, CONTENT);
 * DISTANCE is the place as "longitude,latitude", empty where it is not known.
 */
class BankInfoServices {

	static void register(Backend b) {
		b.service("ecenter:100006", req -> Backend.ok(Backend.page(req, nearest(b, "bankBranches", req))));
		b.service("ecenter:100007", req -> Backend.ok(Backend.page(req, nearest(b, "atmBranches", req))));
		b.service("ecenter:100055", req -> Backend.ok(Backend.page(req, nearest(b, "eposMerchants", req))));
		b.service("ecenter:100063", req -> Backend.ok(Backend.page(req, b.all("announcements"))));
	}

	/** Copies of the records with RANGE set, nearest first; places not known go last. */
	static List<JsonObject> nearest(Backend b, String kind, JsonObject req) {
		double[] from = point(Backend.str(req, "longitude") + "," + Backend.str(req, "latitude"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : b.all(kind)) {
			JsonObject r = o.deepCopy();
			double[] at = point(Backend.str(r, "DISTANCE"));
			double km = from == null || at == null ? Double.MAX_VALUE : km(from, at);
			r.addProperty("RANGE", km == Double.MAX_VALUE ? "" : km < 1 ? Math.round(km * 1000) + "米" : String.format(Locale.ROOT, "%.1f公里", km));
			r.addProperty("km", km);
			rows.add(r);
		}
		rows.sort((x, y) -> Double.compare(x.get("km").getAsDouble(), y.get("km").getAsDouble()));
		for (JsonObject r : rows) {
			r.remove("km");
		}
		return rows;
	}

	/** "longitude,latitude" as {lat, lng}, or null. */
	private static double[] point(String lnglat) {
		try {
			String[] p = lnglat.split(",");
			return new double[] { Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	private static double km(double[] a, double[] b) {
		double dlat = Math.toRadians(b[0] - a[0]), dlng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dlat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dlng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
