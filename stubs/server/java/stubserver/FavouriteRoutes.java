/*
 * Server stand-in (not part of the app): the member's own favourite goods, followed shops and
 * viewing history of both shops (MyCollectionActivity, FocusOnShopActivity, CookiesActivity).
 * The tables "favourites" {memberid, shop, productid, addtime}, "follows" {memberid, shop,
 * businessid, addtime} and "history" {memberid, shop, productid, addtime} are filled by the
 * product and shop pages; these paths list them, newest first, and empty them. A favourite or
 * follow is named in the lists and by cancelfollow with its record id "prodid", one numbering
 * over both tables (kept in the row as "collectid", given when the row is first listed), as both
 * kinds go to the same cancelfollow path.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class FavouriteRoutes {
	private FavouriteRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// MyCollectionActivity: jjyp goods {productid, prodid, name, img, price, actiontype}, kys
		// goods {keyousiid, prodid, name, img, price}.
		for (final String shop : new String[] { "jjyp", "kys" }) {
			s.route("jjyp".equals(shop) ? "jjyp/collect/commoditycollectionlist" : "kys/collect/kyscommoditycollectionlist", req -> {
				Object who = who(st, req);
				if (who instanceof Reply) {
					return who;
				}
				Map<?, ?> member = (Map<?, ?>) who;
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : newestFirst(st, "favourites", member, shop)) {
					Map<String, Object> g = goods(st, shop, f.get("productid"));
					if (g != null) {
						Map<String, Object> item = goodsItem(s, g, member, shop);
						item.put("prodid", recordId(st, f));
						list.add(item);
					}
				}
				return Reply.ok().with("list", list);
			});

			// FocusOnShopActivity: {businessid, name, img, follow (how many members follow the
			// shop), prodid}, a page of arglimit rows from page argstart (1 first), all if unsent.
			s.route("jjyp".equals(shop) ? "jjyp/collect/storecollectionlist" : "kys/collect/kysstorecollectionlist", req -> {
				Object who = who(st, req);
				if (who instanceof Reply) {
					return who;
				}
				List<Map<String, Object>> rows = newestFirst(st, "follows", (Map<?, ?>) who, shop);
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> f : page(rows, req.integer("argstart", 1), req.integer("arglimit", rows.size()))) {
					Map<String, Object> b = st.find("businesses", "businessid", f.get("businessid"));
					if (b == null || !shop.equals(b.get("shop"))) {
						continue;
					}
					int followers = 0;
					for (Map<String, Object> o : st.findAll("follows", "businessid", b.get("businessid"))) {
						followers += shop.equals(o.get("shop")) ? 1 : 0;
					}
					list.add(State.row("businessid", b.get("businessid"), "name", b.get("name"), "img", s.img(State.text(b.get("img"))),
							"follow", followers, "prodid", recordId(st, f)));
				}
				return Reply.ok().with("list", list);
			});

			// Both screens remove one favourite or follow of this shop by its prodid.
			s.route(shop + "/collect/cancelfollow", req -> {
				Object who = who(st, req);
				if (who instanceof Reply) {
					return who;
				}
				if (req.blank("prodid")) {
					return Reply.fail("缺少参数prodid");
				}
				for (String table : new String[] { "favourites", "follows" }) {
					for (Map<String, Object> f : st.findAll(table, "collectid", req.str("prodid"))) {
						if (mine(f, (Map<?, ?>) who, shop)) {
							st.table(table).remove(f);
							return Reply.ok().with("errmsg", "favourites".equals(table) ? "已取消收藏" : "已取消关注");
						}
					}
				}
				return Reply.fail("该收藏不存在或已取消");
			});

			// CookiesActivity: a page (pageindex from 1, pagesize rows) of the goods viewed, jjyp
			// {productid, name, img, price, actiontype}, kys {keyousiid, name, img, price, expressfee}.
			s.route(shop + "/histroy/histroylist", req -> {
				Object who = who(st, req);
				if (who instanceof Reply) {
					return who;
				}
				Map<?, ?> member = (Map<?, ?>) who;
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> rows = newestFirst(st, "history", member, shop);
				for (Map<String, Object> h : page(rows, req.integer("pageindex", 1), req.integer("pagesize", 10))) {
					Map<String, Object> g = goods(st, shop, h.get("productid"));
					if (g != null) {
						list.add(goodsItem(s, g, member, shop));
					}
				}
				return Reply.ok().with("list", list);
			});

			s.route(shop + "/histroy/emptyhistroy", req -> {
				Object who = who(st, req);
				if (who instanceof Reply) {
					return who;
				}
				for (Iterator<Map<String, Object>> it = st.table("history").iterator(); it.hasNext();) {
					if (mine(it.next(), (Map<?, ?>) who, shop)) {
						it.remove();
					}
				}
				return Reply.ok();
			});
		}
	}

	/** The logged-in member of the request, or the reply that refuses it. */
	private static Object who(State st, Req req) {
		if (st.loggedInElsewhere(req)) {
			return Reply.relogin();
		}
		Map<String, Object> member = st.memberOf(req);
		return member == null ? Reply.fail("请先登录") : member;
	}

	private static boolean mine(Map<String, Object> row, Map<?, ?> member, String shop) {
		return State.same(row.get("memberid"), member.get("memberid")) && shop.equals(row.get("shop"));
	}

	private static List<Map<String, Object>> newestFirst(State st, String table, Map<?, ?> member, String shop) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : st.table(table)) {
			if (mine(row, member, shop)) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> r) -> Objects.toString(r.get("addtime"), "")).reversed());
		return rows;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int index, int size) {
		int from = Math.max(0, (index - 1) * size);
		if (from >= rows.size() || size <= 0) {
			return new ArrayList<Map<String, Object>>();
		}
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static Map<String, Object> goods(State st, String shop, Object productid) {
		Map<String, Object> g = st.find("goods", "productid", productid);
		return g != null && shop.equals(g.get("shop")) ? g : null;
	}

	/** A goods row as the lists show it: the member's tier price, jjyp with its section, kys by keyousiid. */
	private static Map<String, Object> goodsItem(StubServer s, Map<String, Object> g, Map<?, ?> member, String shop) {
		double price = Rules.tierPrice(g, Rules.num(g.get("price")), Rules.tierOf(member));
		Map<String, Object> item = State.row("name", g.get("name"), "img", s.img(State.text(g.get("img"))), "price", price);
		if ("jjyp".equals(shop)) {
			item.put("productid", g.get("productid"));
			item.put("actiontype", g.get("actiontype") == null ? 1 : g.get("actiontype"));
		} else {
			item.put("keyousiid", g.get("productid"));
			item.put("expressfee", Rules.serviceFee(s.state(), price));
		}
		return item;
	}

	/** The record id of a favourite or follow, given on first use from one numbering over both tables. */
	private static Object recordId(State st, Map<String, Object> row) {
		if (row.get("collectid") == null) {
			row.put("collectid", Math.max(st.nextId("favourites", "collectid"), st.nextId("follows", "collectid")));
		}
		return row.get("collectid");
	}
}
