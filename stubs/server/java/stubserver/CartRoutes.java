/*
 * Server stand-in (not part of the app): the two carts, the confirmed order, delivery addresses
 * and areas.
 *
 * Cart lines live in the table "cartlines" {cartid, memberid, shop ("jjyp"/"kys"), productid (the
 * kys keyousiid for kys goods), specid (0 or absent: none), num}, which the product page's
 * add-to-cart writes too; this class adds "checked" (1 once the line is selected for checkout, as
 * cartselectmoney records). A line's price is the member's unit price (Rules.unitPrice), or, sent
 * actiontype 6, its running group-buy's price, checked against that stock (Rules.groupBuy); kys goods
 * cost coins and a service fee on them (Rules.serviceFee), and an order of the first shop the
 * freight of its address (Rules.freight). Addresses are the table "addresses", one default
 * ("selected" 1) per member;
 * areas the table "areas" {areaid, parentid, level 1 province / 2 city / 3 county, name, freight
 * (provinces)}; the agents that serve an address the table "agents" {agentid, aname, areaid, 0 for
 * everywhere}.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CartRoutes {

	private CartRoutes() {
	}

	/** A path that acts for the logged-in member of the request. */
	private interface MemberRoute {
		Object handle(Req req, Map<String, Object> member) throws Exception;
	}

	private static Route member(final State st, final MemberRoute r) {
		return req -> {
			if (st.loggedInElsewhere(req)) {
				return Reply.relogin();
			}
			Map<String, Object> m = st.memberOf(req);
			return m == null ? Reply.fail("请先登录") : r.handle(req, m);
		};
	}

	/** A path that a registered install may call without a login (an unknown token is refused). */
	private static Route install(final State st, final Route r) {
		return req -> !req.blank("devicetoken") && st.device(req) == null ? Reply.fail("设备未激活，请重新打开应用") : r.handle(req);
	}

	static void register(final StubServer s) {
		final State st = s.state();
		for (final String shop : new String[] { "jjyp", "kys" }) {
			final boolean kys = "kys".equals(shop);

			// GetShoppingCartDataFactory: memberid, devicetoken, appsecret. The lines grouped by
			// shop (business); an empty cart is a failure, which the screen shows as its empty view.
			s.route(shop + "/cart/cartlist", member(st, (req, m) -> {
				List<Map<String, Object>> lines = lines(st, m, shop);
				if (lines.isEmpty()) {
					return Reply.fail("购物车还没有商品");
				}
				Map<Object, Map<String, Object>> groups = new LinkedHashMap<Object, Map<String, Object>>();
				for (Map<String, Object> line : lines) {
					Map<String, Object> g = goods(st, shop, line.get("productid"));
					Map<String, Object> group = groups.get(g.get("businessid"));
					if (group == null) {
						Map<String, Object> b = st.find("businesses", "businessid", g.get("businessid"));
						group = State.row("bname", b == null ? "" : b.get("name"), "info", new ArrayList<Object>());
						groups.put(g.get("businessid"), group);
					}
					double price = Rules.unitPrice(g, line.get("specid"), m);
					Map<String, Object> info = State.row("cartid", State.text(line.get("cartid")), "img",
							s.img(String.valueOf(g.get("img"))), "name", g.get("name"), "spec", specName(g, line.get("specid")),
							"price", kys ? Rules.money(price) : (Object) price, "num", State.text(line.get("num")),
							"checked", checked(line) ? "1" : "0");
					if (kys) {
						info.put("keyousiid", State.text(g.get("productid")));
						info.put("expressfee", Rules.serviceFee(st, price));
					} else {
						info.put("productid", State.text(g.get("productid")));
					}
					@SuppressWarnings("unchecked")
					List<Object> infos = (List<Object>) group.get("info");
					infos.add(info);
				}
				List<Map<String, Object>> checked = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> line : lines) {
					if (checked(line)) {
						checked.add(line);
					}
				}
				return totals(st, m, shop, checked, Reply.ok()).with("list", new ArrayList<Object>(groups.values()));
			}));

			// Map body: cartid [ids], appsecret, devicetoken. Removes the member's lines named.
			s.route(shop + "/cart/cancelcart", member(st, (req, m) -> {
				Object named = named(st, m, shop, req.list("cartid"));
				if (named instanceof Reply) {
					return named;
				}
				st.table("cartlines").removeAll(asLines(named));
				return Reply.ok();
			}));

			// GetCartNumberGoodsFactory: cartid, num (the change: "1" or "-1"), devicetoken, appsecret.
			s.route(shop + "/cart/updatecartnum", member(st, (req, m) -> {
				Map<String, Object> line = line(st, m, shop, req.str("cartid"));
				if (line == null) {
					return Reply.fail("购物车商品不存在");
				}
				int num = req.integer("num", 0) + (int) number(line.get("num"));
				Map<String, Object> g = goods(st, shop, line.get("productid"));
				if (num < 1) {
					return Reply.fail("数量不能少于1件");
				}
				if (num > number(g.get("stock"))) {
					return Reply.fail(g.get("name") + "库存不足");
				}
				line.put("num", num);
				return Reply.ok().with("num", num);
			}));

			// Map body: cartid ["id,id,..."], memberid, groupid, appsecret, devicetoken. The lines
			// named become the member's selection in this cart; the reply is their total.
			s.route(shop + "/cart/cartselectmoney", member(st, (req, m) -> {
				Object named = named(st, m, shop, req.list("cartid"));
				if (named instanceof Reply) {
					return named;
				}
				List<Map<String, Object>> selected = asLines(named);
				for (Map<String, Object> line : lines(st, m, shop)) {
					line.put("checked", selected.contains(line) ? 1 : 0);
				}
				return totals(st, m, shop, selected, Reply.ok());
			}));

			// Map body. From the cart (ordertype 1): cartid ["id,id"]; buy now (ordertype 2):
			// productid (kys: keyousiid), itemid (the spec, 0 for none), quantity. Both: the address
			// (addressid if the member picked one, else the default), the goods, the totals, and
			// for jjyp the freight of the address's province and the agents that serve the address.
			s.route(shop + "/order/confirmorder", member(st, (req, m) -> {
				List<Object[]> items = new ArrayList<Object[]>();
				if (req.integer("ordertype", 0) == 1) {
					Object named = named(st, m, shop, req.list("cartid"));
					if (named instanceof Reply) {
						return named;
					}
					for (Map<String, Object> line : asLines(named)) {
						items.add(new Object[] { goods(st, shop, line.get("productid")), line.get("specid"), number(line.get("num")) });
					}
					if (items.isEmpty()) {
						return Reply.fail("请选择要结算的商品");
					}
				} else if (req.integer("ordertype", 0) == 2) {
					Map<String, Object> g = goods(st, shop, req.str(kys ? "keyousiid" : "productid"));
					if (g == null) {
						return Reply.fail("商品不存在");
					}
					items.add(new Object[] { g, req.integer("itemid", 0), (double) Math.max(1, req.integer("quantity", 1)) });
				} else {
					return Reply.fail("订单类型有误");
				}
				Map<String, Object> address;
				if (req.blank("addressid") || "0".equals(req.str("addressid"))) {
					address = defaultAddress(st, m);
				} else {
					address = address(st, m, req.str("addressid"));
					if (address == null) {
						return Reply.fail("收货地址不存在");
					}
				}
				List<Object> info = new ArrayList<Object>();
				double sum = 0;
				int units = 0;
				for (Object[] item : items) {
					@SuppressWarnings("unchecked")
					Map<String, Object> g = (Map<String, Object>) item[0];
					double num = (Double) item[2];
					Map<String, Object> groupBuy = Rules.groupBuy(st, req.str("actiontype"), g.get("productid"));
					if (num > number(Rules.stockRow(groupBuy, g).get("stock"))) {
						return Reply.fail(g.get("name") + "库存不足");
					}
					info.add(State.row("img", s.img(String.valueOf(g.get("img"))), "name", g.get("name"), "spec", specName(g, item[1])));
					sum += Rules.unitPrice(groupBuy, g, item[1], m) * num;
					units += (int) num;
				}
				Reply r = Reply.ok().with("info", info).with("num", units);
				if (address == null) {
					r.with("address", "").with("contacts", "").with("mobile", "").with("addressid", 0);
				} else {
					r.with("address", fullAddress(st, address)).with("contacts", address.get("name"))
							.with("mobile", address.get("mobile")).with("addressid", address.get("addressid"));
				}
				if (kys) {
					return r.with("sumkeyoubi", Rules.money(sum)).with("sumservice", Rules.serviceFee(st, sum));
				}
				double freight = Rules.freight(st, address);
				List<Object> agents = new ArrayList<Object>();
				for (Map<String, Object> a : st.table("agents")) {
					Object area = a.get("areaid");
					if (State.same(area, 0) || address != null && (State.same(area, address.get("provinceid"))
							|| State.same(area, address.get("cityid")) || State.same(area, address.get("countyid")))) {
						agents.add(State.row("agentid", a.get("agentid"), "aname", a.get("aname")));
					}
				}
				return r.with("freight", Rules.money(freight)).with("sum", Rules.money(sum + freight)).with("agent", agents);
			}));
		}

		// GetShoppingAddressFacyory: memberid, devicetoken, appsecret. The member's addresses.
		s.route("address/addresslist", member(st, (req, m) -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> a : st.findAll("addresses", "memberid", m.get("memberid"))) {
				list.add(State.row("addressid", State.text(a.get("addressid")), "memberid", a.get("memberid"),
						"name", a.get("name"), "mobile", a.get("mobile"),
						"provinceid", State.text(a.get("provinceid")), "province", areaName(st, a.get("provinceid")),
						"cityid", State.text(a.get("cityid")), "city", areaName(st, a.get("cityid")),
						"countyid", State.text(a.get("countyid")), "county", areaName(st, a.get("countyid")),
						"address", a.get("address"), "selected", a.get("selected")));
			}
			return Reply.ok().with("list", list);
		}));

		// RedactAddressFactory: memberid, addressid, devicetoken, appsecret.
		s.route("address/setdefault", member(st, (req, m) -> {
			Map<String, Object> a = address(st, m, req.str("addressid"));
			if (a == null) {
				return Reply.fail("收货地址不存在");
			}
			for (Map<String, Object> other : st.findAll("addresses", "memberid", m.get("memberid"))) {
				other.put("selected", other == a ? 1 : 0);
			}
			return Reply.ok();
		}));

		// DelAddressFactory: addressid, devicetoken, appsecret. The default passes to the first
		// address left.
		s.route("address/deleteaddress", member(st, (req, m) -> {
			Map<String, Object> a = address(st, m, req.str("addressid"));
			if (a == null) {
				return Reply.fail("收货地址不存在");
			}
			st.table("addresses").remove(a);
			List<Map<String, Object>> left = st.findAll("addresses", "memberid", m.get("memberid"));
			if (State.same(a.get("selected"), 1) && !left.isEmpty()) {
				left.get(0).put("selected", 1);
			}
			return Reply.ok();
		}));

		// GetCommitAddressFactory: provinceid, cityid, countyid ("0": none), address, name, mobile,
		// memberid, devicetoken, appsecret. A member's first address is the default.
		s.route("address/address", member(st, (req, m) -> {
			String wrong = checkAddress(st, req);
			if (wrong != null) {
				return Reply.fail(wrong);
			}
			int id = st.nextId("addresses", "addressid");
			Map<String, Object> a = State.row("addressid", id, "memberid", m.get("memberid"),
					"selected", st.findAll("addresses", "memberid", m.get("memberid")).isEmpty() ? 1 : 0);
			st.table("addresses").add(fillAddress(req, a));
			return Reply.ok().with("addressid", id);
		}));

		// Two callers: EditAddressActivity saves an address (GetAddressFactory: the fields of
		// address/address plus addressid); EditDistrictActivity asks for the districts of a city
		// (GetDistrictFactory: cityid, devicetoken, appsecret; no addressid).
		s.route("address/editaddress", req -> {
			if (!req.has("addressid")) {
				return install(st, r -> areas(st, r.str("cityid"))).handle(req);
			}
			return member(st, (r, m) -> {
				Map<String, Object> a = address(st, m, r.str("addressid"));
				if (a == null) {
					return Reply.fail("收货地址不存在");
				}
				String wrong = checkAddress(st, r);
				if (wrong != null) {
					return Reply.fail(wrong);
				}
				fillAddress(r, a);
				return Reply.ok();
			}).handle(req);
		});

		// The areas under cityid ("0" or none: the provinces). EditAddressActivity (JSON with
		// devicetoken, appsecret) reads list; EditDistrictActivity reads msg; LocationCityActivity
		// posts a form with cityid alone.
		s.route("area", install(st, req -> areas(st, req.str("cityid"))));

		// EditDistrictActivity's cities of a province: proid, devicetoken, appsecret.
		s.route("Area/GetCityArea.ashx", install(st, req -> areas(st, req.str("proid"))));

		// ChooseCityActivity: every city, body {}.
		s.route("area/GetAllCityArea.ashx", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> a : st.findAll("areas", "level", 2)) {
				list.add(State.row("cityid", State.text(a.get("areaid")), "name", a.get("name")));
			}
			return Reply.ok().with("list", list);
		});
	}

	// ---- carts ----

	private static List<Map<String, Object>> lines(State st, Map<String, Object> m, String shop) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> line : st.findAll("cartlines", "memberid", m.get("memberid"))) {
			if (shop.equals(line.get("shop")) && goods(st, shop, line.get("productid")) != null) {
				out.add(line);
			}
		}
		out.sort((a, b) -> Double.compare(number(a.get("cartid")), number(b.get("cartid"))));
		return out;
	}

	private static Map<String, Object> line(State st, Map<String, Object> m, String shop, String cartid) {
		for (Map<String, Object> line : lines(st, m, shop)) {
			if (State.same(line.get("cartid"), cartid)) {
				return line;
			}
		}
		return null;
	}

	/**
	 * The member's lines named by a cartid list whose items may each join several ids with
	 * commas; a failure Reply when an id is named twice or is not a line of this cart.
	 */
	private static Object named(State st, Map<String, Object> m, String shop, List<String> items) {
		Set<String> ids = new LinkedHashSet<String>();
		for (String item : items) {
			for (String id : String.valueOf(item).split(",")) {
				if (!id.trim().isEmpty() && !ids.add(id.trim())) {
					return Reply.fail("购物车商品重复：" + id.trim());
				}
			}
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			Map<String, Object> line = line(st, m, shop, id);
			if (line == null) {
				return Reply.fail("购物车商品不存在：" + id);
			}
			out.add(line);
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> asLines(Object named) {
		return (List<Map<String, Object>>) named;
	}

	private static boolean checked(Map<String, Object> line) {
		return State.same(line.get("checked"), 1);
	}

	/** money (jjyp: the price; kys: the coins) and, for kys, expressfee of the lines. */
	private static Reply totals(State st, Map<String, Object> m, String shop, List<Map<String, Object>> lines, Reply r) {
		double sum = 0;
		for (Map<String, Object> line : lines) {
			Map<String, Object> g = goods(st, shop, line.get("productid"));
			sum += Rules.unitPrice(g, line.get("specid"), m) * number(line.get("num"));
		}
		r.with("money", Rules.money(sum));
		return "kys".equals(shop) ? r.with("expressfee", Rules.serviceFee(st, sum)) : r;
	}

	private static Map<String, Object> goods(State st, String shop, Object productid) {
		Map<String, Object> g = productid == null ? null : st.find("goods", "productid", productid);
		return g != null && shop.equals(g.get("shop")) ? g : null;
	}

	private static Map<String, Object> spec(Map<String, Object> g, Object specid) {
		if (g.get("specs") instanceof List) {
			for (Object o : (List<?>) g.get("specs")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> sp = (Map<String, Object>) o;
				if (State.same(sp.get("specid"), specid)) {
					return sp;
				}
			}
		}
		return null;
	}

	private static String specName(Map<String, Object> g, Object specid) {
		Map<String, Object> sp = spec(g, specid);
		return sp == null ? "" : String.valueOf(sp.get("name"));
	}

	// ---- addresses and areas ----

	private static Map<String, Object> address(State st, Map<String, Object> m, String addressid) {
		Map<String, Object> a = addressid == null ? null : st.find("addresses", "addressid", addressid);
		return a != null && State.same(a.get("memberid"), m.get("memberid")) ? a : null;
	}

	private static Map<String, Object> defaultAddress(State st, Map<String, Object> m) {
		for (Map<String, Object> a : st.findAll("addresses", "memberid", m.get("memberid"))) {
			if (State.same(a.get("selected"), 1)) {
				return a;
			}
		}
		return null;
	}

	private static String fullAddress(State st, Map<String, Object> a) {
		return areaName(st, a.get("provinceid")) + areaName(st, a.get("cityid")) + areaName(st, a.get("countyid"))
				+ (a.get("address") == null ? "" : a.get("address"));
	}

	private static String areaName(State st, Object areaid) {
		Map<String, Object> area = areaid == null ? null : st.find("areas", "areaid", areaid);
		return area == null ? "" : String.valueOf(area.get("name"));
	}

	/** Why the address fields of a request can't be saved; null if they can. */
	private static String checkAddress(State st, Req req) {
		if (req.blank("name") || req.blank("mobile")) {
			return "请填写收货人和手机号码";
		}
		Map<String, Object> province = st.find("areas", "areaid", req.str("provinceid"));
		Map<String, Object> city = st.find("areas", "areaid", req.str("cityid"));
		if (province == null || !State.same(province.get("level"), 1) || city == null
				|| !State.same(city.get("parentid"), province.get("areaid"))) {
			return "请选择省份和城市";
		}
		String county = req.str("countyid", "0");
		Map<String, Object> c = st.find("areas", "areaid", county);
		if (!"0".equals(county) && !county.isEmpty() && (c == null || !State.same(c.get("parentid"), city.get("areaid")))) {
			return "所选区县不在该城市";
		}
		return null;
	}

	private static Map<String, Object> fillAddress(Req req, Map<String, Object> a) {
		String county = req.str("countyid", "0");
		a.put("name", req.str("name").trim());
		a.put("mobile", req.str("mobile").trim());
		a.put("provinceid", Integer.valueOf(req.str("provinceid")));
		a.put("cityid", Integer.valueOf(req.str("cityid")));
		a.put("countyid", county.isEmpty() ? 0 : Integer.valueOf(county));
		a.put("address", req.str("address", "").trim());
		return a;
	}

	/**
	 * The areas under parentid (blank or "0": the provinces), as list [{cityid, name}] and as msg
	 * [{proid, proname} | {proid, cityid, cityname} | {cityid, districtid, disname}] by level.
	 */
	private static Object areas(State st, String parentid) {
		String parent = parentid == null || parentid.trim().isEmpty() ? "0" : parentid.trim();
		if (!"0".equals(parent) && st.find("areas", "areaid", parent) == null) {
			return Reply.fail("没有这个地区：" + parent);
		}
		List<Object> list = new ArrayList<Object>();
		List<Object> msg = new ArrayList<Object>();
		for (Map<String, Object> a : st.findAll("areas", "parentid", parent)) {
			list.add(State.row("cityid", State.text(a.get("areaid")), "name", a.get("name")));
			int level = (int) number(a.get("level"));
			Object id = a.get("areaid");
			Object up = a.get("parentid");
			msg.add(level == 1 ? State.row("proid", id, "proname", a.get("name"))
					: level == 2 ? State.row("proid", up, "cityid", id, "cityname", a.get("name"))
							: State.row("cityid", up, "districtid", id, "disname", a.get("name")));
		}
		return Reply.ok().with("list", list).with("msg", msg);
	}

	// ---- values ----

	private static double number(Object v) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? 0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
