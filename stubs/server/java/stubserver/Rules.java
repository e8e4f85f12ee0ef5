/*
 * Server stand-in (not part of the app): the figures that more than one path answers, each by one
 * rule here, so that no screen contradicts the next: a member's unit price, the freight of a
 * delivery address, the second shop's service fee, the price and stock of goods in a section (the
 * app's actiontype), and the rows of the goods lists with their review figures, sorted and paged.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Rules {

	private Rules() {
	}

	/** The tier the member pays: the member's groupid, "1" for a guest. */
	static String tierOf(Map<?, ?> member) {
		return member == null || member.get("groupid") == null ? "1" : State.text(member.get("groupid"));
	}

	/**
	 * A price of the goods (the ordinary one or a spec's) for a tier: the goods' memberprices entry
	 * of the tier sets the rate (tier price / ordinary price), to the cent; a tier the goods don't
	 * list pays the price.
	 */
	static double tierPrice(Map<String, Object> g, double price, String tier) {
		Object prices = g.get("memberprices");
		Object tierPrice = prices instanceof Map ? ((Map<?, ?>) prices).get(tier) : null;
		return tierPrice == null ? price : money(price * num(tierPrice) / num(g.get("price")));
	}

	/** What the member pays for one unit of the goods in a spec (0 or none: the goods' price). */
	static double unitPrice(Map<String, Object> g, Object specid, Map<?, ?> member) {
		double price = num(g.get("price"));
		if (g.get("specs") instanceof List) {
			for (Object o : (List<?>) g.get("specs")) {
				if (State.same(((Map<?, ?>) o).get("specid"), specid) && ((Map<?, ?>) o).get("price") != null) {
					price = num(((Map<?, ?>) o).get("price"));
				}
			}
		}
		return tierPrice(g, price, tierOf(member));
	}

	/** The freight of an order delivered to the address: its province's, 0 without one. */
	static double freight(State st, Map<String, Object> address) {
		Map<String, Object> province = address == null ? null : st.find("areas", "areaid", address.get("provinceid"));
		return province == null || province.get("freight") == null ? 0 : num(province.get("freight"));
	}

	/** The second shop's service fee on goods of so many coins: orderrules.kysservicerate of them. */
	static double serviceFee(State st, double coins) {
		Object rate = st.object("orderrules").get("kysservicerate");
		return money(coins * (rate == null ? 0 : num(rate)));
	}

	/** The table of the section an actiontype names: "5" the zero-price goods, "6" the group-buys. */
	static String sectionTable(String actiontype) {
		return "5".equals(actiontype) ? "zero" : "6".equals(actiontype) ? "diy" : null;
	}

	/**
	 * The goods' row, with the section's price (and stock, where it keeps its own), in the section
	 * the actiontype names while it runs. The flash sale opens its goods as "5" too, so goods with
	 * no zero price answer their flash sale there. Null outside any section.
	 */
	static Map<String, Object> section(State st, String actiontype, Object productid) {
		String table = sectionTable(actiontype);
		Map<String, Object> row = table == null ? null : st.find(table, "productid", productid);
		if (row == null && "5".equals(actiontype)) {
			row = st.find("seckill", "productid", productid);
		}
		return row != null && running(row) ? row : null;
	}

	/**
	 * The running group-buy of goods bought under actiontype "6": they are confirmed and placed at
	 * its price and from its stock, as their page shows them. Null otherwise.
	 */
	static Map<String, Object> groupBuy(State st, String actiontype, Object productid) {
		return "6".equals(actiontype) ? section(st, actiontype, productid) : null;
	}

	/** What the member pays for a unit in a section (null: none): its price, else unitPrice. */
	static double unitPrice(Map<String, Object> section, Map<String, Object> g, Object specid, Map<?, ?> member) {
		return section != null ? num(section.get("price")) : unitPrice(g, specid, member);
	}

	/** The row whose stock goods in a section (null: none) sell from: the section's where it keeps one. */
	static Map<String, Object> stockRow(Map<String, Object> section, Map<String, Object> g) {
		return section != null && section.get("stock") != null ? section : g;
	}

	/** Whether a section row runs now: after its begintime, before its endtime or bydate. */
	static boolean running(Map<String, Object> row) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
		return (row.get("begintime") == null || State.text(row.get("begintime")).compareTo(now) <= 0)
				&& (row.get("endtime") == null || State.text(row.get("endtime")).compareTo(now) > 0)
				&& (row.get("bydate") == null || State.text(row.get("bydate")).compareTo(now) > 0);
	}

	/** catid (the goods' category or sub-category) and keyval (in the name), where sent. */
	static boolean matches(Req req, Map<String, Object> g) {
		if (!req.blank("catid") && !State.same(g.get("catid"), req.str("catid"))
				&& !State.same(g.get("subcatid"), req.str("catid"))) {
			return false;
		}
		return req.blank("keyval") || State.text(g.get("name")).toLowerCase(Locale.ROOT)
				.contains(req.str("keyval").trim().toLowerCase(Locale.ROOT));
	}

	/**
	 * A goods row of a list at the given price: pingfen is the share of good reviews (score 4 or
	 * 5) in percent, 0 without reviews; comments the number of good reviews, as the rows say
	 * "N条好评". "sales" and "reviews" are kept for sortAndPage, which drops them.
	 */
	static Map<String, Object> listItem(StubServer s, Map<String, Object> g, Object price) {
		int all = 0;
		int good = 0;
		for (Map<String, Object> r : s.state().findAll("reviews", "productid", g.get("productid"))) {
			if (State.same(r.get("shop"), g.get("shop"))) {
				all++;
				good += num(r.get("score")) >= 4 ? 1 : 0;
			}
		}
		return State.row("productid", g.get("productid"), "img", s.img(State.text(g.get("img"))), "name", g.get("name"),
				"price", price, "pingfen", all == 0 ? "0" : String.valueOf(Math.round(100.0 * good / all)),
				"comments", good, "sales", g.get("sales"), "reviews", all);
	}

	/** sortfiled 1 sales, 2 price, 3 number of reviews; order 1 ascending, 2 descending; then paged. */
	static List<Map<String, Object>> sortAndPage(Req req, List<Map<String, Object>> list) {
		String field = "2".equals(req.str("sortfiled")) ? "price" : "3".equals(req.str("sortfiled")) ? "reviews" : "sales";
		Comparator<Map<String, Object>> by = Comparator.comparingDouble(r -> num(r.get(field)));
		Collections.sort(list, "1".equals(req.str("order")) ? by : by.reversed());
		List<Map<String, Object>> out = page(req, list, 10);
		for (Map<String, Object> r : out) {
			r.remove("sales");
			r.remove("reviews");
		}
		return out;
	}

	/** One page of rows: pageindex from 1, pagesize rows (dfltSize if not given). */
	static <T> List<T> page(Req req, List<T> list, int dfltSize) {
		int size = Math.max(1, req.integer("pagesize", dfltSize));
		int from = (Math.max(1, req.integer("pageindex", 1)) - 1) * size;
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	static double num(Object v) {
		return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString().trim());
	}

	/** Rounded to the cent. */
	static double money(double d) {
		return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
