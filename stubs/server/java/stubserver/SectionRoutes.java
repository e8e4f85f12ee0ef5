/*
 * Server stand-in (not part of the app): the paths of the shop's sections and of the second shop.
 * Special offers (jjyp/product/preferential), a shop's page and following it (jjyp/productbusiness,
 * kys/keyousibusiness; followShop answers type 2 of CatalogRoutes' collect/collection), the flash
 * sale (jjyp/product/seckill), the section home pages (jjyp/importexport, jjyp/zero, jjyp/diy,
 * kys/kysindex), the zero-price and group-buy goods (zero/product/productlist, diy/productlist,
 * diy/productinfo) and the second shop's categories and goods lists (kys/classify/*,
 * kys/product/keyousilist, kys/product/kysproducthome). Their figures follow Rules.
 *
 * Data: "sections" holds the image slots of each section page (categories or goods by imgtype),
 * "offers", "seckill", "zero" and "diy" the goods of those sections with their own prices, stock
 * and deadlines; followed shops go to "follows" {memberid, shop, businessid, addtime}.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SectionRoutes {

	private SectionRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// MerchantFragment: no parameters. The banner of the "offers" section and the offer
		// goods in the data file's order, each at its offer price beside its usual price.
		s.route("jjyp/product/preferential", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> offer : st.table("offers")) {
				Map<String, Object> g = goods(st, "jjyp", offer.get("productid"));
				if (g != null) {
					list.add(State.row("img", s.img(State.text(g.get("img"))), "name", g.get("name"),
							"price", offer.get("price"), "mkprice", g.get("price"), "productid", g.get("productid")));
				}
			}
			return Reply.ok().with("banner", slots(s, "offers", "1")).with("list", list);
		});

		// RushShopActivity: no parameters. Flash-sale goods whose deadline is still ahead,
		// soonest deadline first, with their own stock (sold-out ones included) and the
		// stand-in's time, from which the app counts down.
		s.route("jjyp/product/seckill", req -> {
			String now = format(new Date());
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sale : st.table("seckill")) {
				if (Rules.running(sale) && goods(st, "jjyp", sale.get("productid")) != null) {
					rows.add(sale);
				}
			}
			Collections.sort(rows, Comparator.comparing(r -> State.text(r.get("bydate"))));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sale : rows) {
				Map<String, Object> g = goods(st, "jjyp", sale.get("productid"));
				double price = Rules.num(sale.get("price"));
				list.add(State.row("img", s.img(State.text(g.get("img"))), "name", g.get("name"), "price", price,
						"mkprice", g.get("price"), "productid", g.get("productid"),
						"discount", String.format(Locale.ROOT, "%.1f", price * 10 / Rules.num(g.get("price"))),
						"inventory", sale.get("stock"), "Bydate", sale.get("bydate"), "CurrentTime", now));
			}
			return Reply.ok().with("list", list);
		});

		// The section pages: one imgtype per request, its slots in the data file's order, the
		// requested imgtype echoed in every item (the pages route the reply by it).
		sectionPage(s, "jjyp/importexport", "import");
		sectionPage(s, "jjyp/zero", "zero");
		sectionPage(s, "jjyp/diy", "diy");
		sectionPage(s, "kys/kysindex", "kys");

		// ZeroItemActivcity: the zero-price goods, by keyword, sorted and paged.
		s.route("zero/product/productlist", req -> sectionList(s, req, "zero"));

		// SearchActivity and ZeroItemActivcity in the group-buy section: group-buys running now,
		// by category and keyword, sorted and paged, at the group price.
		s.route("diy/productlist", req -> sectionList(s, req, "diy"));

		// CommodityFragment in the group-buy section: the product page as productinfo answers it
		// for the group-buy section, with the group-buy's time window.
		s.route("diy/productinfo", req -> {
			Map<String, Object> d = Rules.section(st, "6", req.str("productid"));
			if (d == null && !st.loggedInElsewhere(req)) {
				return Reply.fail("该商品没有参加拼团");
			}
			Reply page = CatalogRoutes.productPage(s, req, "jjyp", "6");
			return d == null || !State.same(page.get("status"), 1) ? page
					: page.with("begintime", d.get("begintime")).with("endtime", d.get("endtime"));
		});

		// MerchantDetailsActivity: a shop's header, whether this member follows it (favs), and a
		// page of its goods, newest first.
		shopPage(s, "jjyp/productbusiness", "jjyp");
		shopPage(s, "kys/keyousibusiness", "kys");

		// KysClassificationFragment: the second shop's top categories, then one of them (fid)
		// with its sub-categories.
		s.route("kys/classify/kysclassify_a", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.findAll("categories", "parentid", 0)) {
				if ("kys".equals(c.get("shop"))) {
					list.add(State.row("catid", c.get("catid"), "subname", c.get("name")));
				}
			}
			return Reply.ok().with("list", list);
		});
		s.route("kys/classify/kysclassify_b", req -> {
			Map<String, Object> c = st.find("categories", "catid", req.str("fid"));
			if (c == null || !"kys".equals(c.get("shop"))) {
				return Reply.fail("分类不存在");
			}
			List<Map<String, Object>> listb = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sub : st.findAll("categories", "parentid", c.get("catid"))) {
				listb.add(State.row("catid", sub.get("catid"), "subname", sub.get("name"),
						"thumb1", s.img(State.text(sub.get("img")))));
			}
			return Reply.ok().with("list", Collections.singletonList(State.row("catid", c.get("catid"),
					"subname", c.get("name"), "thumbl", s.img(State.text(c.get("img"))), "listb", listb)));
		});

		// KysIteamSearchActivity (by catid or keyword) and KysSearchActivity (by keyword): the
		// second shop's goods, sorted and paged.
		s.route("kys/product/keyousilist", req -> kysList(s, st, req));
		s.route("kys/product/kysproducthome", req -> kysList(s, st, req));
	}

	/** A section page path: the slots of one imgtype, or a failure when the section has none. */
	private static void sectionPage(final StubServer s, String path, final String section) {
		s.route(path, req -> {
			if (req.blank("imgtype")) {
				return Reply.fail("缺少参数imgtype");
			}
			List<Map<String, Object>> list = slots(s, section, req.str("imgtype"));
			return list.isEmpty() ? Reply.fail("暂无数据") : Reply.ok().with("list", list);
		});
	}

	/**
	 * The slots of a section's imgtype, as {catid, imgtype, imgurl}: a category tile carries its
	 * catid, a goods slot the goods' id (the pages open it as a productid or keyousiid), an image
	 * only slot an empty catid.
	 */
	private static List<Map<String, Object>> slots(StubServer s, String section, String imgtype) {
		State st = s.state();
		String shop = "kys".equals(section) ? "kys" : "jjyp";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> slot : st.findAll("sections", "section", section)) {
			if (!State.same(slot.get("imgtype"), imgtype)) {
				continue;
			}
			for (Object id : list(slot.get("catids"))) {
				Map<String, Object> c = st.find("categories", "catid", id);
				if (c != null && shop.equals(c.get("shop"))) {
					list.add(State.row("catid", State.text(id), "imgtype", imgtype, "imgurl", s.img(State.text(c.get("img")))));
				}
			}
			for (Object id : list(slot.get("productids"))) {
				Map<String, Object> g = goods(st, shop, id);
				if (g != null) {
					list.add(State.row("catid", State.text(id), "imgtype", imgtype, "imgurl", s.img(State.text(g.get("img")))));
				}
			}
			for (Object img : list(slot.get("imgs"))) {
				list.add(State.row("catid", "", "imgtype", imgtype, "imgurl", s.img(State.text(img))));
			}
		}
		return list;
	}

	private static void shopPage(final StubServer s, String path, final String shop) {
		final State st = s.state();
		s.route(path, req -> {
			if (st.loggedInElsewhere(req)) {
				return Reply.relogin();
			}
			Map<String, Object> b = st.find("businesses", "businessid", req.str("businessid"));
			if (b == null || !shop.equals(b.get("shop"))) {
				return Reply.fail("商家不存在");
			}
			List<Map<String, Object>> shopGoods = new ArrayList<Map<String, Object>>();
			int scores = 0;
			int reviewCount = 0;
			for (Map<String, Object> g : st.findAll("goods", "businessid", b.get("businessid"))) {
				if (shop.equals(g.get("shop"))) {
					shopGoods.add(g);
					for (Map<String, Object> r : reviews(st, shop, g.get("productid"))) {
						scores += (int) Rules.num(r.get("score"));
						reviewCount++;
					}
				}
			}
			Collections.sort(shopGoods, Comparator.comparing((Map<String, Object> g) -> State.text(g.get("addtime"))).reversed());
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : Rules.page(req, shopGoods, 20)) {
				Map<String, Object> item = Rules.listItem(s, g, g.get("price"));
				item.remove("sales");
				item.remove("reviews");
				item.remove("productid");
				item.put("kys".equals(shop) ? "keyousiid" : "productid", g.get("productid"));
				all.add(item);
			}
			Map<String, Object> member = st.memberOf(req);
			boolean followed = member != null && following(st, member, shop, b.get("businessid")) != null;
			return Reply.ok().with("businessid", b.get("businessid")).with("bname", b.get("name"))
					.with("logo", s.img(State.text(b.get("img"))))
					.with("pingfen", reviewCount == 0 ? 5 : Math.round((float) scores / reviewCount))
					.with("favs", followed ? 1 : 0).with("all", all);
		});
	}

	/**
	 * Type 2 of the collect paths: action "add" follows the shop for the logged-in member,
	 * "del" unfollows it. Other types are the product page's favourites.
	 */
	static Object followShop(State st, Req req, String shop) {
		Map<String, Object> member = st.memberOf(req);
		if (member == null) {
			return st.loggedInElsewhere(req) ? Reply.relogin() : Reply.fail("请先登录");
		}
		Map<String, Object> b = st.find("businesses", "businessid", req.str("businessid"));
		if (b == null || !shop.equals(b.get("shop"))) {
			return Reply.fail("商家不存在");
		}
		Map<String, Object> row = following(st, member, shop, b.get("businessid"));
		if ("add".equals(req.str("action"))) {
			if (row != null) {
				return Reply.fail("您已关注过该店铺");
			}
			st.table("follows").add(State.row("memberid", member.get("memberid"), "shop", shop,
					"businessid", b.get("businessid"), "addtime", format(new Date())));
			return Reply.ok().with("errmsg", "关注成功");
		}
		if ("del".equals(req.str("action"))) {
			if (row == null) {
				return Reply.fail("您还没有关注该店铺");
			}
			st.table("follows").remove(row);
			return Reply.ok().with("errmsg", "已取消关注");
		}
		return Reply.fail("缺少参数action");
	}

	private static Map<String, Object> following(State st, Map<String, Object> member, String shop, Object businessid) {
		for (Map<String, Object> f : st.findAll("follows", "memberid", member.get("memberid"))) {
			if (shop.equals(f.get("shop")) && State.same(f.get("businessid"), businessid)) {
				return f;
			}
		}
		return null;
	}

	/** The second shop's goods by catid (its category or sub-category) and keyval. */
	private static Object kysList(StubServer s, State st, Req req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : st.findAll("goods", "shop", "kys")) {
			if (Rules.matches(req, g)) {
				Map<String, Object> item = Rules.listItem(s, g, g.get("price"));
				item.remove("productid");
				item.put("keyousiid", g.get("productid"));
				item.put("expressfee", Rules.serviceFee(st, Rules.num(g.get("price"))));
				list.add(item);
			}
		}
		return Reply.ok().with("list", Rules.sortAndPage(req, list));
	}

	/** A section's goods running now (zero, diy), by catid and keyval, at the section's price. */
	static Object sectionList(StubServer s, Req req, String table) {
		State st = s.state();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : st.table(table)) {
			Map<String, Object> g = goods(st, "jjyp", row.get("productid"));
			if (g != null && Rules.running(row) && Rules.matches(req, g)) {
				list.add(Rules.listItem(s, g, row.get("price")));
			}
		}
		return Reply.ok().with("list", Rules.sortAndPage(req, list));
	}

	private static List<Map<String, Object>> reviews(State st, String shop, Object productid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : st.findAll("reviews", "productid", productid)) {
			if (shop.equals(r.get("shop"))) {
				out.add(r);
			}
		}
		return out;
	}

	private static Map<String, Object> goods(State st, String shop, Object productid) {
		Map<String, Object> g = productid == null ? null : st.find("goods", "productid", productid);
		return g != null && shop.equals(g.get("shop")) ? g : null;
	}

	private static List<?> list(Object v) {
		return v instanceof List ? (List<?>) v : Collections.emptyList();
	}

	private static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(d);
	}
}
