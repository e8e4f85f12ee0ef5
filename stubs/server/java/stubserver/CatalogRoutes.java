/*
 * Server stand-in (not part of the app): the catalogue paths of the jjyp shop and the product page
 * of both shops. Categories and sub-categories (ClassificationFragment), the goods list by category
 * or keyword, sorted and paged (SearchActivity), a product's page: its data with the tier prices,
 * the price of a chosen spec, the description (CommodityFragment, ParticularsFragment), its reviews
 * filtered all/good/medium/bad (CommentFragment, DetailCommentActivity), and the member's
 * favourite and add-to-cart (DetailsActivity).
 *
 * Rules: a review with score 4-5 is good, 3 medium, 1-2 bad. A member's tier (the member's
 * groupid: 1 普通, 2 团购, 3 批发, 4 销售) pays the goods' memberprices entry of that tier, and a
 * spec the same rate (Rules.tierPrice); the product page's freight is 0 outside a section with its
 * own, and kys goods show their service fee (Rules.serviceFee). With the app's actiontype, the goods list and the product page
 * answer that section's goods, price and stock (Rules.section). Viewing a product while logged
 * in puts it at the top of the member's "history"; "favourites" and "cartlines" hold the member's
 * favourite goods and cart lines.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CatalogRoutes {
	/** The review filters of the comment paths: all, good, medium, bad. */
	private static final int ALL = 0, GOOD = 1, MEDIUM = 2, BAD = 3;

	private CatalogRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// ClassificationFragment's left list: the shop's top categories.
		s.route("jjyp/classify/classify_a", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.findAll("categories", "shop", "jjyp")) {
				if (State.same(c.get("parentid"), 0)) {
					list.add(State.row("catid", c.get("catid"), "subname", c.get("name")));
				}
			}
			return Reply.ok().with("list", list);
		});

		// The right list for category fid: one row for it, whose grid holds its sub-categories
		// (or the category itself when it has none), each opening its goods list.
		s.route("jjyp/classify/classify_b", req -> {
			Map<String, Object> c = req.blank("fid") ? null : st.find("categories", "catid", req.str("fid"));
			if (c == null || !"jjyp".equals(c.get("shop"))) {
				return Reply.fail("分类不存在");
			}
			List<Map<String, Object>> grid = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sub : st.findAll("categories", "parentid", c.get("catid"))) {
				grid.add(State.row("catid", sub.get("catid"), "subname", sub.get("name"), "thumb1", s.img(State.text(sub.get("img")))));
			}
			if (grid.isEmpty()) {
				grid.add(State.row("catid", c.get("catid"), "subname", c.get("name"), "thumb1", s.img(State.text(c.get("img")))));
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add(State.row("catid", c.get("catid"), "subname", c.get("name"), "thumbl", s.img(State.text(c.get("img"))), "listb", grid));
			return Reply.ok().with("list", list);
		});

		// GetSearchDataFactory: catid (a category or sub-category) or keyval (in the name),
		// sortfiled, order, pageindex, pagesize (Rules.sortAndPage). actiontype "5" or "6" (the
		// zero-price or group-buy section) answers that section's list, as its own path does.
		s.route("jjyp/product/productlist", req -> {
			String section = Rules.sectionTable(req.str("actiontype"));
			if (section != null) {
				return SectionRoutes.sectionList(s, req, section);
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : st.findAll("goods", "shop", "jjyp")) {
				if (Rules.matches(req, g)) {
					list.add(Rules.listItem(s, g, num(g.get("price"))));
				}
			}
			return Reply.ok().with("list", Rules.sortAndPage(req, list));
		});

		for (final String shop : new String[] { "jjyp", "kys" }) {
			final String idName = "jjyp".equals(shop) ? "productid" : "keyousiid";

			// The product page (CommodityFragment): GetShoppingCommodDataFactory sends memberid
			// ("0" for a guest), the product's id and, for jjyp, the section (actiontype).
			s.route("jjyp".equals(shop) ? "jjyp/product/productinfo" : "kys/product/keyousiinfo",
					req -> productPage(s, req, shop, req.str("actiontype")));

			// The price of the chosen spec (CommodityFragment's spec buttons): valid holds the
			// chosen option ids; itemid answers the spec they name.
			s.route("jjyp".equals(shop) ? "jjyp/product/productprice" : "kys/product/keyousiprice", req -> {
				if (st.loggedInElsewhere(req)) {
					return Reply.relogin();
				}
				Map<String, Object> g = goods(st, shop, req.str(idName));
				if (g == null) {
					return Reply.fail("商品不存在");
				}
				Map<String, Object> spec = null;
				for (String v : req.list("valid")) {
					spec = spec != null ? spec : spec(g, v);
				}
				if (spec == null) {
					return Reply.fail("请选择商品规格");
				}
				double price = num(spec.get("price"));
				double memberPrice = Rules.tierPrice(g, price, Rules.tierOf(st.memberOf(req)));
				return Reply.ok().with("itemid", spec.get("specid"))
						.with("memberprice", Rules.tierPrice(g, price, "1")).with("groupprice", Rules.tierPrice(g, price, "2"))
						.with("tradeprice", Rules.tierPrice(g, price, "3")).with("sellingprice", Rules.tierPrice(g, price, "4"))
						.with("price", memberPrice)
						.with("mkprice", Rules.money(num(g.get("marketprice")) * price / num(g.get("price"))))
						.with("inventory", g.get("stock")).with("sales", g.get("sales")).with("freight", "0.00")
						.with("expressfee", "kys".equals(shop) ? Rules.serviceFee(st, memberPrice) : 0.0);
			});

			// The description page (ParticularsFragment), its HTML escaped as the app un-escapes it.
			s.route("jjyp".equals(shop) ? "jjyp/product/productdetails" : "kys/product/keyousidetails", req -> {
				Map<String, Object> g = goods(st, shop, req.str(idName));
				if (g == null) {
					return Reply.fail("商品不存在");
				}
				String html = State.text(g.get("details"));
				return Reply.ok().with("details", html.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
			});

			// The reviews of a product, newest first, paged; every row carries the four counts.
			// A page with no rows is a failure, as the screens then keep what they show.
			String[] paths = "jjyp".equals(shop)
					? new String[] { "jjyp/comment/productcomment", "jjyp/comment/commenthighopinion", "jjyp/comment/commentamong", "jjyp/comment/commentdiffer" }
					: new String[] { "kys/comment/keyousicomment", "kys/comment/commenthighopinion", "kys/comment/commentamong", "kys/comment/commentdiffer" };
			for (int f = ALL; f <= BAD; f++) {
				final int filter = f;
				s.route(paths[f], req -> {
					Map<String, Object> g = goods(st, shop, req.str(idName));
					if (g == null) {
						return Reply.fail("商品不存在");
					}
					List<Map<String, Object>> all = reviewsOf(st, g);
					int[] n = reviewCounts(all);
					List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> r : all) {
						if (filter == ALL || level(r) == filter) {
							chosen.add(r);
						}
					}
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> r : Rules.page(req, chosen, 10)) {
						Map<String, Object> m = st.member(r.get("memberid"));
						list.add(State.row("commentid", r.get("commentid"), "nickname", nickname(st, r),
								"avatar", m == null ? "" : s.img(State.text(m.get("avatar"))), "content", r.get("content"),
								"score", r.get("score"), "commenttime", r.get("addtime"),
								"ordertime", State.text(r.get("ordertime")), "spec", State.text(r.get("spec")),
								"allnumber", n[ALL], "honumber", n[GOOD], "anumber", n[MEDIUM], "dnumber", n[BAD]));
					}
					if (list.isEmpty()) {
						return Reply.fail(chosen.isEmpty() ? "暂无评价" : "没有更多评价");
					}
					return Reply.ok().with("list", list);
				});
			}

			// Favourite goods (type 1; GetFavoriteDataFactory): action add or del; following a
			// shop (type 2) from its page is SectionRoutes.followShop.
			s.route(shop + "/collect/collection", req -> {
				if ("2".equals(req.str("type"))) {
					return SectionRoutes.followShop(st, req, shop);
				}
				if (st.loggedInElsewhere(req)) {
					return Reply.relogin();
				}
				Map<String, Object> m = st.memberOf(req);
				if (m == null) {
					return Reply.fail("请先登录");
				}
				if (!"1".equals(req.str("type"))) {
					return Reply.fail("不支持的收藏类型：" + req.str("type"));
				}
				Map<String, Object> g = goods(st, shop, req.str(idName));
				if (g == null) {
					return Reply.fail("商品不存在");
				}
				Map<String, Object> f = favourite(st, m, g);
				if ("add".equals(req.str("action"))) {
					if (f != null) {
						return Reply.fail("您已收藏过该商品");
					}
					st.table("favourites").add(State.row("memberid", m.get("memberid"), "shop", shop, "productid", g.get("productid"), "addtime", now()));
					return Reply.ok().with("errmsg", "收藏成功");
				}
				if ("del".equals(req.str("action"))) {
					if (f == null) {
						return Reply.fail("您还没有收藏该商品");
					}
					st.table("favourites").remove(f);
					return Reply.ok().with("errmsg", "已取消收藏");
				}
				return Reply.fail("未知操作：" + req.str("action"));
			});

			// Add to cart (AddCartFactory): itemid the chosen spec ("0" before any price answer:
			// the first, pre-selected spec), num; the same spec again adds to its line.
			s.route(shop + "/cart/addcart", req -> {
				if (st.loggedInElsewhere(req)) {
					return Reply.relogin();
				}
				Map<String, Object> m = st.memberOf(req);
				if (m == null) {
					return Reply.fail("请先登录");
				}
				Map<String, Object> g = goods(st, shop, req.str(idName));
				if (g == null) {
					return Reply.fail("商品不存在");
				}
				String itemid = req.str("itemid", "0");
				Map<String, Object> spec = "0".equals(itemid) || itemid.isEmpty() ? (specs(g).isEmpty() ? null : specs(g).get(0)) : spec(g, itemid);
				if (spec == null) {
					return Reply.fail("商品规格不存在");
				}
				int num = req.integer("num", 0);
				if (num < 1) {
					return Reply.fail("购买数量有误");
				}
				Map<String, Object> line = null;
				for (Map<String, Object> l : st.findAll("cartlines", "memberid", m.get("memberid"))) {
					if (State.same(l.get("shop"), shop) && State.same(l.get("productid"), g.get("productid")) && State.same(l.get("specid"), spec.get("specid"))) {
						line = l;
					}
				}
				int total = num + (line == null ? 0 : (int) num(line.get("num")));
				if (total > num(g.get("stock"))) {
					return Reply.fail("库存不足，当前库存" + State.text(g.get("stock")) + "件");
				}
				if (line == null) {
					st.table("cartlines").add(State.row("cartid", st.nextId("cartlines", "cartid"), "memberid", m.get("memberid"), "shop", shop,
							"productid", g.get("productid"), "specid", spec.get("specid"), "num", total));
				} else {
					line.put("num", total);
				}
				return Reply.ok().with("errmsg", "加入购物车成功");
			});
		}
	}

	/**
	 * A product's page: its data with the member's and every tier's price. In a section the
	 * actiontype names (jjyp only), the goods sell at the section's one price, for every tier and
	 * with no spec to choose, with its stock where it keeps one, and its freight.
	 */
	static Reply productPage(StubServer s, Req req, String shop, String actiontype) {
		State st = s.state();
		if (st.loggedInElsewhere(req)) {
			return Reply.relogin();
		}
		Map<String, Object> g = goods(st, shop, req.str("jjyp".equals(shop) ? "productid" : "keyousiid"));
		if (g == null) {
			return Reply.fail("商品不存在");
		}
		Map<String, Object> m = st.memberOf(req);
		if (m != null) {
			viewed(st, m, g);
		}
		Map<String, Object> b = st.find("businesses", "businessid", g.get("businessid"));
		Map<String, Object> section = "jjyp".equals(shop) ? Rules.section(st, actiontype, g.get("productid")) : null;
		List<Object> imgs = new ArrayList<Object>();
		imgs.add(s.img(State.text(g.get("img"))));
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> spec : specs(g)) {
			imgs.add(s.img(g.get("img") + "-" + State.text(spec.get("specid"))));
			options.add(State.row("self", spec.get("name"), "valid", State.text(spec.get("specid"))));
		}
		List<Map<String, Object>> specRows = new ArrayList<Map<String, Object>>();
		if (!options.isEmpty() && section == null) {
			specRows.add(State.row("spectype", "1", "stylespec", "规格", "specdata", options));
		}
		List<Map<String, Object>> preview = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : reviewsOf(st, g)) {
			if (preview.size() < 3) {
				preview.add(State.row("score", r.get("score"), "uname", nickname(st, r), "content", r.get("content")));
			}
		}
		double price = num(g.get("price"));
		String[] tiers = { "1", "2", "3", "4", Rules.tierOf(m) };
		double[] prices = new double[tiers.length];
		for (int i = 0; i < tiers.length; i++) {
			prices[i] = section != null ? num(section.get("price")) : Rules.tierPrice(g, price, tiers[i]);
		}
		Object stock = Rules.stockRow(section, g).get("stock");
		double freight = section != null && section.get("freight") != null ? num(section.get("freight")) : 0;
		return Reply.ok().with("jjyp".equals(shop) ? "productid" : "keyousiid", g.get("productid"))
				.with("name", g.get("name")).with("imgs", imgs).with("spec", specRows).with("comment", preview)
				.with("follow", m != null && favourite(st, m, g) != null ? 1 : 0)
				.with("price", prices[0]).with("groupprice", prices[1]).with("tradeprice", prices[2])
				.with("sellingprice", prices[3]).with("memberprice", prices[4]).with("mkprice", num(g.get("marketprice")))
				.with("inventory", stock).with("sales", g.get("sales"))
				.with("freight", String.format(Locale.ROOT, "%.2f", freight))
				.with("expressfee", "kys".equals(shop) ? Rules.serviceFee(st, prices[4]) : 0.0).with("address", "").with("addressid", 0)
				.with("businessid", g.get("businessid")).with("bname", b == null ? "" : b.get("name"))
				.with("logo", b == null ? "" : s.img(State.text(b.get("img"))))
				.with("follownumber", st.findAll("follows", "businessid", g.get("businessid")).size())
				.with("commoditynumber", st.findAll("goods", "businessid", g.get("businessid")).size());
	}

	private static Map<String, Object> goods(State st, String shop, String id) {
		for (Map<String, Object> g : st.findAll("goods", "productid", id)) {
			if (shop.equals(g.get("shop"))) {
				return g;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> specs(Map<String, Object> g) {
		Object specs = g.get("specs");
		return specs instanceof List ? (List<Map<String, Object>>) specs : Collections.<Map<String, Object>>emptyList();
	}

	private static Map<String, Object> spec(Map<String, Object> g, String specid) {
		for (Map<String, Object> spec : specs(g)) {
			if (State.same(spec.get("specid"), specid)) {
				return spec;
			}
		}
		return null;
	}

	private static double num(Object v) {
		return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(State.text(v));
	}

	/** The goods' reviews, newest first. */
	private static List<Map<String, Object>> reviewsOf(State st, Map<String, Object> g) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : st.findAll("reviews", "productid", g.get("productid"))) {
			if (State.same(r.get("shop"), g.get("shop"))) {
				out.add(r);
			}
		}
		Collections.sort(out, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return String.valueOf(b.get("addtime")).compareTo(String.valueOf(a.get("addtime")));
			}
		});
		return out;
	}

	private static int level(Map<String, Object> review) {
		double score = num(review.get("score"));
		return score >= 4 ? GOOD : score >= 3 ? MEDIUM : BAD;
	}

	/** Counts by filter: all, good, medium, bad. */
	private static int[] reviewCounts(List<Map<String, Object>> reviews) {
		int[] n = new int[4];
		for (Map<String, Object> r : reviews) {
			n[ALL]++;
			n[level(r)]++;
		}
		return n;
	}

	private static String nickname(State st, Map<String, Object> review) {
		Map<String, Object> m = st.member(review.get("memberid"));
		return m == null ? "" : State.text(m.get("nickname"));
	}

	private static Map<String, Object> favourite(State st, Map<String, Object> m, Map<String, Object> g) {
		for (Map<String, Object> f : st.findAll("favourites", "memberid", m.get("memberid"))) {
			if (State.same(f.get("shop"), g.get("shop")) && State.same(f.get("productid"), g.get("productid"))) {
				return f;
			}
		}
		return null;
	}

	/** The member's history: this product moves to the top with the time of this view. */
	private static void viewed(State st, Map<String, Object> m, Map<String, Object> g) {
		for (Iterator<Map<String, Object>> it = st.table("history").iterator(); it.hasNext();) {
			Map<String, Object> h = it.next();
			if (State.same(h.get("memberid"), m.get("memberid")) && State.same(h.get("shop"), g.get("shop"))
					&& State.same(h.get("productid"), g.get("productid"))) {
				it.remove();
			}
		}
		st.table("history").add(0, State.row("memberid", m.get("memberid"), "shop", g.get("shop"), "productid", g.get("productid"), "addtime", now()));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
