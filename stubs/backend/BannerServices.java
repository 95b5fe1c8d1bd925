// Stand-in for the server's home banner service (the carousel images).
package backend;

/**
 * ecenter 100060: the carousel's images, records "banners" (LOGO: the image path after the
 * image host's base, /action/image/get?id=...).
 */
class BannerServices {

	static void register(Backend b) {
		b.service("ecenter:100060", req -> Backend.ok(Backend.page(req, b.all("banners"))));
	}
}
