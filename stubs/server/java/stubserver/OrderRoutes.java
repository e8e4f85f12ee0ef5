/*
 * Server stand-in (not part of the app): orders and their payment, for both shops (jjyp and kys).
 * Placing an order turns the member's cart lines ("cartlines") or the buy-now item into unpaid
 * orders, one per business, sharing a pay code; the pay paths answer that order's payment data
 * (the plain fields the pay handlers read, and "info" DES-encrypted as utils/DES decrypts it).
 * An order turns paid and then shipped only by the back office (pay, ship below: a test's own
 * call); the member cancels it while unpaid, confirms receipt once shipped, reviews each item
 * (the review lands in "reviews") and deletes it once completed. Orders live in "orders";
 * membership fees to pay (type 3) are the unpaid "membership_applications" of member/auth. Prices,
 * freight and the kys service fee follow Rules, as the order confirmation does.
 *
 * An order: orderid, orderno, paycode, memberid, shop, businessid, state (unpaid, paid, shipped,
 * received, completed), addressid, address (the "addresses" row at the time), remark, agentid,
 * amount (the cash to pay: goods and freight, or the kys service fee), keyoubi (kys coins),
 * service, freight, num, lines [{detid, productid, specid, name, spec, img, price, num,
 * actiontype, reviewed}], addtime.
 */
package stubserver;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;

public final class OrderRoutes {
	private static final String[] SHOPS = { "jjyp", "kys" };
	private static final String ALIPAY_APP_ID = "2016000000000001";
	private static final String ALIPAY_PID = "2088000000000001";
	private static final String WX_APP_ID = "wx00000000000stand";
	private static final String WX_PARTNER_ID = "1000000001";
	private static final String SIGN_KEY = "stand-in-merchant-key";

	private OrderRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();
		for (final String shop : SHOPS) {
			final String id = idKey(shop);
			// CheckoutActivity: the cart (ordertype 1, cartid ["12,15"]) or buy now (ordertype 2,
			// productid/keyousiid, quantity, itemid = the spec), with addressid, remark, agentid.
			s.route(shop + "/order/placeorder", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> picks = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> cartLines = new ArrayList<Map<String, Object>>();
				if (req.integer("ordertype", 1) == 2) {
					int quantity = req.integer("quantity", 0);
					picks.add(State.row("productid", req.str(id), "specid", req.integer("itemid", 0),
							"num", quantity == 0 ? 1 : quantity));
				} else {
					for (String ids : req.list("cartid")) {
						for (String cartid : ids == null ? new String[0] : ids.split(",")) {
							if (cartid.trim().isEmpty() || "null".equals(cartid.trim())) {
								continue;
							}
							Map<String, Object> line = st.find("cartlines", "cartid", cartid.trim());
							if (line == null || !State.same(line.get("memberid"), member.get("memberid"))
									|| !shop.equals(line.get("shop"))) {
								return Reply.fail("购物车中没有该商品");
							}
							cartLines.add(line);
							picks.add(State.row("productid", line.get("productid"), "specid", line.get("specid"),
									"num", line.get("num")));
						}
					}
				}
				Reply r = place(st, member, shop, picks, req.integer("addressid", 0), req.str("remark", ""),
						req.str("agentid"), "6".equals(req.str("actiontype")) ? "6" : "");
				if (State.same(r.get("status"), 1)) {
					st.table("cartlines").removeAll(cartLines);
				}
				return r;
			});

			// ObligationsActivity: unpaid orders grouped by pay code, a page of groups.
			s.route(shop + "/order/payment", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
				Map<String, Map<String, Object>> byCode = new LinkedHashMap<String, Map<String, Object>>();
				for (Map<String, Object> o : orders(st, member, shop, "unpaid")) {
					String code = State.text(o.get("paycode"));
					Map<String, Object> g = code == null || code.isEmpty() ? null : byCode.get(code);
					if (g == null) {
						g = State.row("paycode", code, "num", 0, "amount", 0.0, "keyoubi", 0.0, "service", 0.0,
								"info", new ArrayList<Object>());
						groups.add(g);
						if (code != null && !code.isEmpty()) {
							byCode.put(code, g);
						}
					}
					g.put("num", (Integer) g.get("num") + num(o.get("num")).intValue());
					for (String f : new String[] { "amount", "keyoubi", "service" }) {
						g.put(f, r2(num(g.get(f)) + num(o.get(f))));
					}
					@SuppressWarnings("unchecked")
					List<Object> info = (List<Object>) g.get("info");
					Map<String, Object> i = goods(s, o, State.row("orderno", o.get("orderno"), "orderid", o.get("orderid")));
					info.add(i);
				}
				return Reply.ok().with("list", page(groups, req));
			});

			// Cancelling an unpaid order: all of a pay code's orders, or one order by its orderno.
			s.route(shop + "/order/cancelorder", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : orders(st, member, shop, "unpaid")) {
					if (!req.blank("paycode") ? State.same(o.get("paycode"), req.str("paycode"))
							: State.same(o.get("orderno"), req.str("orderno"))) {
						found.add(o);
					}
				}
				if (found.isEmpty()) {
					return Reply.fail("没有找到该待付款订单");
				}
				for (Map<String, Object> o : found) {
					for (Map<String, Object> line : lines(o)) {
						Map<String, Object> g = st.find("goods", "productid", line.get("productid"));
						if (g != null) {
							g = Rules.stockRow(Rules.groupBuy(st, State.text(line.get("actiontype")), g.get("productid")), g);
							g.put("stock", num(g.get("stock")).intValue() + num(line.get("num")).intValue());
						}
					}
				}
				st.table("orders").removeAll(found);
				return Reply.ok().with("errmsg", "订单已取消");
			});

			// DueInActivity: paid and shipped orders, waiting to be received.
			s.route(shop + "/order/inbound", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : orders(st, member, shop, "paid", "shipped")) {
					list.add(goods(s, o, summary(o)));
				}
				return Reply.ok().with("list", page(list, req));
			});

			s.route(shop + "/order/orderreceived", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				Map<String, Object> o = order(st, member, shop, req.str("orderno"));
				if (o == null || !("paid".equals(o.get("state")) || "shipped".equals(o.get("state")))) {
					return Reply.fail("没有找到该待收货订单");
				}
				if (!"shipped".equals(o.get("state"))) {
					return Reply.fail("商家尚未发货，暂不能确认收货");
				}
				o.put("state", "received");
				return Reply.ok().with("errmsg", "已确认收货");
			});

			// PendingReviewsActivity: received orders with their items not reviewed yet.
			s.route(shop + "/order/waitcomment", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : orders(st, member, shop, "received")) {
					List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> line : lines(o)) {
						if (!Boolean.TRUE.equals(line.get("reviewed"))) {
							double total = r2(num(line.get("price")) * num(line.get("num")).intValue());
							boolean kys = "kys".equals(shop);
							info.add(State.row("name", line.get("name"), "img", s.img(State.text(line.get("img"))),
									"amount", kys ? 0.0 : total, "keyoubi", kys ? total : 0.0,
									"service", kys ? Rules.serviceFee(st, total) : 0.0,
									id, State.text(line.get("productid")), "detid", State.text(line.get("detid"))));
						}
					}
					list.add(State.row("orderno", o.get("orderno"), "orderid", o.get("orderid"),
							"businessid", o.get("businessid"), "info", info));
				}
				return Reply.ok().with("list", page(list, req));
			});

			// CommentActivity: one item of a received order, found by detid, else by the order and
			// product, else by the product among the member's received orders.
			s.route(shop + "/comment/addcomment", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				if (req.blank("content")) {
					return Reply.fail("评论内容不能为空");
				}
				int score = req.integer("score", 0);
				if (score < 1 || score > 5) {
					return Reply.fail("请为商品打分");
				}
				Map<String, Object> order = null;
				Map<String, Object> item = null;
				for (Map<String, Object> o : orders(st, member, shop, "received")) {
					if (req.integer("orderid", 0) != 0 && !State.same(o.get("orderid"), req.str("orderid"))) {
						continue;
					}
					for (Map<String, Object> line : lines(o)) {
						if (!req.blank("detid") ? State.same(line.get("detid"), req.str("detid"))
								: State.same(line.get("productid"), req.str(id))) {
							order = o;
							item = line;
						}
					}
				}
				if (item == null) {
					return Reply.fail("没有找到待评价的商品");
				}
				if (Boolean.TRUE.equals(item.get("reviewed"))) {
					return Reply.fail("该商品已评价");
				}
				st.table("reviews").add(State.row("commentid", st.nextId("reviews", "commentid"),
						"productid", item.get("productid"), "shop", shop, "memberid", member.get("memberid"),
						"score", score, "content", req.str("content").trim(), "addtime", now(),
						"guest", req.integer("guest", 0)));
				item.put("reviewed", true);
				boolean all = true;
				for (Map<String, Object> line : lines(order)) {
					all &= Boolean.TRUE.equals(line.get("reviewed"));
				}
				if (all) {
					order.put("state", "completed");
				}
				return Reply.ok().with("errmsg", "评论成功");
			});

			// MyOrderActivity: completed orders, and deleting one of them.
			s.route(shop + "/order/complete", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> o : orders(st, member, shop, "completed")) {
					list.add(goods(s, o, summary(o)));
				}
				return Reply.ok().with("list", page(list, req));
			});

			s.route(shop + "/order/deleteorder", req -> {
				Map<String, Object> member = st.memberOf(req);
				if (member == null) {
					return denied(st, req);
				}
				Map<String, Object> o = order(st, member, shop, req.str("orderno"));
				if (o == null) {
					return Reply.fail("订单不存在");
				}
				if (!"completed".equals(o.get("state"))) {
					return Reply.fail("只能删除已完成的订单");
				}
				st.table("orders").remove(o);
				return Reply.ok().with("errmsg", "订单已删除");
			});
		}

		s.route("pay/alipaypay", req -> pay(s, req, false));
		s.route("pay/wechatpay", req -> pay(s, req, true));

		// AllOderActivity: the member's orders, newest first, a page of pagesize from pageindex
		// (all if unsent). The older paths send the member id without a token.
		s.route("order/member_orders.ashx", req -> {
			Map<String, Object> member = namedMember(st, req);
			if (member == null) {
				return denied(st, req);
			}
			List<Map<String, Object>> all = orders(st, member, null);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : Rules.page(req, all, all.size())) {
				list.add(goods(s, o, summary(o)));
			}
			return Reply.ok().with("list", list);
		});

		// CommentDetailsActivity: one order's goods; type "1" the reviewed ones, "2" the others.
		s.route("order/order_details.ashx", req -> {
			Map<String, Object> member = namedMember(st, req);
			if (member == null) {
				return denied(st, req);
			}
			Map<String, Object> o = order(st, member, null, req.str("ordercode"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> line : lines(o)) {
				boolean reviewed = Boolean.TRUE.equals(line.get("reviewed"));
				String type = req.str("type", "");
				if (("1".equals(type) && !reviewed) || ("2".equals(type) && reviewed)) {
					continue;
				}
				Map<String, Object> g = st.find("goods", "productid", line.get("productid"));
				goods.add(State.row("cid", State.text(line.get("productid")), "comname", line.get("name"),
						"cnumber", State.text(line.get("num")), "spec", line.get("spec"),
						"price", State.text(g == null ? line.get("price") : g.get("marketprice")),
						"amount", State.text(line.get("price")), "imgurl", s.img(State.text(line.get("img")))));
			}
			Map<String, Object> business = st.find("businesses", "businessid", o.get("businessid"));
			Map<String, Object> address = address(o);
			return Reply.ok().with("msg", Collections.singletonList(State.row("ordercode", o.get("orderno"),
					"sellername", business == null ? "" : business.get("name"), "freight", o.get("freight"),
					"wxmoney", o.get("amount"), "integral", o.get("keyoubi"), "createdate", o.get("addtime"),
					"address", address.get("address"), "contact", address.get("contacts"),
					"contactphone", address.get("mobile"), "goods", goods)));
		});
	}

	/**
	 * Makes the member's unpaid orders from picks {productid, specid, num}: one order per
	 * business, all under one new pay code, the first of them with the address's freight; takes
	 * the goods from stock (under actiontype 6, a running group-buy's, at its price). Answers what
	 * CheckoutActivity reads (paycode, money = the cash to pay, keyoubi) or a failure.
	 */
	public static Reply place(State st, Map<String, Object> member, String shop, List<Map<String, Object>> picks,
			int addressid, String remark, String agentid, String actiontype) {
		synchronized (st.lock()) {
			if (picks.isEmpty()) {
				return Reply.fail("请选择要结算的商品");
			}
			if (addressid <= 0) {
				return Reply.fail("请选择收货地址");
			}
			Map<String, Object> address = st.find("addresses", "addressid", addressid);
			if (!st.table("addresses").isEmpty()
					&& (address == null || !State.same(address.get("memberid"), member.get("memberid")))) {
				return Reply.fail("收货地址不存在");
			}
			Map<String, List<Map<String, Object>>> byBusiness = new LinkedHashMap<String, List<Map<String, Object>>>();
			Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
			Map<String, Map<String, Object>> stock = new LinkedHashMap<String, Map<String, Object>>();
			int detid = 0;
			for (Map<String, Object> o : st.table("orders")) {
				for (Map<String, Object> line : lines(o)) {
					detid = Math.max(detid, num(line.get("detid")).intValue());
				}
			}
			for (Map<String, Object> pick : picks) {
				Map<String, Object> g = st.find("goods", "productid", pick.get("productid"));
				if (g == null || !shop.equals(g.get("shop"))) {
					return Reply.fail("商品不存在或已下架");
				}
				int n = num(pick.get("num")).intValue();
				if (n < 1) {
					return Reply.fail("购买数量有误");
				}
				String spec = "";
				if (num(pick.get("specid")).intValue() != 0) {
					Map<String, Object> sp = null;
					for (Object o : (List<?>) g.get("specs")) {
						if (State.same(((Map<?, ?>) o).get("specid"), pick.get("specid"))) {
							sp = cast(o);
						}
					}
					if (sp == null) {
						return Reply.fail("商品规格不存在");
					}
					spec = State.text(sp.get("name"));
				}
				Map<String, Object> groupBuy = Rules.groupBuy(st, actiontype, g.get("productid"));
				double price = Rules.unitPrice(groupBuy, g, pick.get("specid"), member);
				String pid = State.text(g.get("productid"));
				wanted.put(pid, (wanted.containsKey(pid) ? wanted.get(pid) : 0) + n);
				stock.put(pid, Rules.stockRow(groupBuy, g));
				if (wanted.get(pid) > num(stock.get(pid).get("stock")).intValue()) {
					return Reply.fail("库存不足：" + g.get("name"));
				}
				String b = State.text(g.get("businessid"));
				if (!byBusiness.containsKey(b)) {
					byBusiness.put(b, new ArrayList<Map<String, Object>>());
				}
				byBusiness.get(b).add(State.row("detid", ++detid, "productid", g.get("productid"),
						"specid", pick.get("specid"), "name", g.get("name"), "spec", spec, "img", g.get("img"),
						"price", price, "num", n, "actiontype", actiontype, "reviewed", false));
			}
			for (Map.Entry<String, Integer> w : wanted.entrySet()) {
				Map<String, Object> g = stock.get(w.getKey());
				g.put("stock", num(g.get("stock")).intValue() - w.getValue());
			}
			boolean kys = "kys".equals(shop);
			int orderid = st.nextId("orders", "orderid");
			String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String paycode = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ String.format("%05d", orderid);
			double money = 0;
			double coins = 0;
			double freightLeft = kys ? 0 : Rules.freight(st, address);
			for (Map.Entry<String, List<Map<String, Object>>> e : byBusiness.entrySet()) {
				double goods = 0;
				int count = 0;
				for (Map<String, Object> line : e.getValue()) {
					goods += num(line.get("price")) * num(line.get("num")).intValue();
					count += num(line.get("num")).intValue();
				}
				goods = r2(goods);
				double freight = freightLeft;
				freightLeft = 0;
				double service = kys ? Rules.serviceFee(st, goods) : 0;
				double amount = kys ? service : r2(goods + freight);
				st.table("orders").add(State.row("orderid", orderid,
						"orderno", (kys ? "KY" : "JJ") + day + String.format("%05d", orderid), "paycode", paycode,
						"memberid", member.get("memberid"), "shop", shop, "businessid", num(e.getKey()).intValue(),
						"state", "unpaid", "addressid", addressid, "address", State.copy(address), "remark", remark,
						"agentid", agentid, "amount", amount, "keyoubi", kys ? goods : 0.0, "service", service,
						"freight", freight, "num", count, "lines", e.getValue(), "addtime", now()));
				orderid++;
				money += amount;
				coins += kys ? goods : 0;
			}
			return Reply.ok().with("paycode", paycode).with("money", r2(money)).with("keyoubi", r2(coins));
		}
	}

	/**
	 * The back office (standing in for the payment service's notice): the unpaid orders of a pay
	 * code or order number, and a membership fee of that pay code, turn paid. Returns how many.
	 */
	public static int pay(State st, String code) {
		synchronized (st.lock()) {
			int n = 0;
			// an order's state is in "state", a membership application's in "status"
			String[][] tables = { { "orders", "state" }, { "membership_applications", "status" } };
			for (String[] table : tables) {
				for (Map<String, Object> o : st.table(table[0])) {
					if ("unpaid".equals(o.get(table[1]))
							&& (State.same(o.get("paycode"), code) || State.same(o.get("orderno"), code))) {
						o.put(table[1], "paid");
						o.put("paytime", now());
						n++;
						// a paid membership fee moves the member into the group applied for
						if (o.get("groupid") != null) {
							st.member(o.get("memberid")).put("groupid", o.get("groupid"));
						}
					}
				}
			}
			return n;
		}
	}

	/** The back office ships a paid order; false if there is no paid order of that number. */
	public static boolean ship(State st, String orderno) {
		synchronized (st.lock()) {
			Map<String, Object> o = st.find("orders", "orderno", orderno);
			if (o == null || !"paid".equals(o.get("state"))) {
				return false;
			}
			o.put("state", "shipped");
			return true;
		}
	}

	/**
	 * pay/alipaypay and pay/wechatpay (CheckoutActivity): the payment data of a pay code or order
	 * number; type 1 is a jjyp order, 2 a kys order, 3 a membership fee.
	 */
	private static Object pay(StubServer s, Req req, boolean wechat) throws Exception {
		State st = s.state();
		Map<String, Object> member = st.memberOf(req);
		if (member == null) {
			return denied(st, req);
		}
		boolean byOrderno = !req.blank("orderno");
		String code = byOrderno ? req.str("orderno") : req.str("paycode");
		if (code == null || code.trim().isEmpty()) {
			return Reply.fail("缺少支付编号");
		}
		int type = req.integer("type", 0);
		double money = 0;
		double integral = 0;
		boolean found = false;
		if (type == 3) {
			for (Map<String, Object> fee : st.findAll("membership_applications", "paycode", code)) {
				if (State.same(fee.get("memberid"), member.get("memberid")) && "unpaid".equals(fee.get("status"))) {
					money += num(fee.get("amount"));
					found = true;
				}
			}
		} else if (type == 1 || type == 2) {
			for (Map<String, Object> o : orders(st, member, type == 1 ? "jjyp" : "kys", "unpaid")) {
				if (State.same(o.get(byOrderno ? "orderno" : "paycode"), code)) {
					money += num(o.get("amount"));
					integral += num(o.get("keyoubi"));
					found = true;
				}
			}
		} else {
			return Reply.fail("不支持的支付类型");
		}
		if (!found) {
			return Reply.fail("订单不存在或已支付");
		}
		money = r2(money);
		String total = String.format("%.2f", money);
		Map<String, Object> data = State.row("money", money, "prepayid", code, "integral", r2(integral));
		Reply r = Reply.ok().with("paycode", code).with("money", money).with("info", encrypt(new Gson().toJson(data)));
		if (wechat) {
			String nonce = StartRoutes.hex(16);
			String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			String prepayid = "wx" + timeStamp + StartRoutes.hex(8);
			TreeMap<String, String> p = new TreeMap<String, String>();
			p.put("appid", WX_APP_ID);
			p.put("noncestr", nonce);
			p.put("package", "Sign=WXPay");
			p.put("partnerid", WX_PARTNER_ID);
			p.put("prepayid", prepayid);
			p.put("timestamp", timeStamp);
			String sign = digest("MD5", join(p) + "&key=" + SIGN_KEY).toUpperCase();
			return r.with("appId", WX_APP_ID).with("partnerid", WX_PARTNER_ID).with("prepayid", prepayid)
					.with("packages", "Sign=WXPay").with("timeStamp", timeStamp).with("nonceStr", nonce)
					.with("sign", sign);
		}
		// The signed order string the Alipay SDK takes: its parameters in order, values URL-encoded.
		TreeMap<String, String> p = new TreeMap<String, String>();
		p.put("app_id", ALIPAY_APP_ID);
		p.put("biz_content", "{\"out_trade_no\":\"" + code + "\",\"total_amount\":\"" + total
				+ "\",\"subject\":\"订单支付\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
		p.put("charset", "utf-8");
		p.put("method", "alipay.trade.app.pay");
		p.put("sign_type", "RSA2");
		p.put("timestamp", now());
		p.put("version", "1.0");
		StringBuilder orderInfo = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			orderInfo.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
		}
		String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
				.digest((join(p) + SIGN_KEY).getBytes("UTF-8")));
		orderInfo.append("sign=").append(java.net.URLEncoder.encode(sign, "UTF-8"));
		return r.with("appID", ALIPAY_APP_ID).with("pid", ALIPAY_PID).with("privatekey", orderInfo.toString());
	}

	// ---- helpers ----

	/** The reply to a request without a login: relogin when the member is logged in elsewhere. */
	private static Reply denied(State st, Req req) {
		return st.loggedInElsewhere(req) ? Reply.relogin() : Reply.fail("请先登录");
	}

	/** The member of a login, or on the older paths, which send only the member id, a member logged in. */
	private static Map<String, Object> namedMember(State st, Req req) {
		Map<String, Object> m = st.memberOf(req);
		String id = State.memberIdOf(req);
		if (m == null && req.blank("devicetoken") && id != null && !st.findAll("devices", "memberid", id).isEmpty()) {
			m = st.member(id);
		}
		return m;
	}

	private static String idKey(String shop) {
		return "kys".equals(shop) ? "keyousiid" : "productid";
	}

	/** The member's orders of a shop (any shop if null) in the given states (any if none), newest first. */
	private static List<Map<String, Object>> orders(State st, Map<String, Object> member, String shop, String... states) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : st.findAll("orders", "memberid", member.get("memberid"))) {
			boolean inState = states.length == 0;
			for (String state : states) {
				inState |= state.equals(o.get("state"));
			}
			if (inState && (shop == null || shop.equals(o.get("shop")))) {
				out.add(0, o);
			}
		}
		return out;
	}

	private static Map<String, Object> order(State st, Map<String, Object> member, String shop, String orderno) {
		for (Map<String, Object> o : orders(st, member, shop)) {
			if (State.same(o.get("orderno"), orderno)) {
				return o;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> lines(Map<String, Object> order) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Object o : (List<?>) order.get("lines")) {
			out.add(cast(o));
		}
		return out;
	}

	private static Map<String, Object> address(Map<String, Object> order) {
		Object a = order.get("address");
		return a instanceof Map ? cast(a) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> summary(Map<String, Object> o) {
		return State.row("orderid", o.get("orderid"), "orderno", o.get("orderno"), "num", o.get("num"),
				"amount", o.get("amount"), "keyoubi", o.get("keyoubi"), "service", o.get("service"));
	}

	/** Adds an order's goods as the parallel lists the rows read: name, img, ids, actiontype. */
	private static Map<String, Object> goods(StubServer s, Map<String, Object> o, Map<String, Object> into) {
		List<String> name = new ArrayList<String>();
		List<String> img = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<String> actiontype = new ArrayList<String>();
		for (Map<String, Object> line : lines(o)) {
			name.add(State.text(line.get("name")));
			img.add(s.img(State.text(line.get("img"))));
			ids.add(State.text(line.get("productid")));
			actiontype.add(State.text(line.get("actiontype")));
		}
		boolean kys = "kys".equals(o.get("shop"));
		into.put("name", name);
		into.put("img", img);
		into.put("productid", kys ? new ArrayList<String>() : ids);
		into.put("keyousiid", kys ? ids : new ArrayList<String>());
		into.put("actiontype", actiontype);
		return into;
	}

	private static <T> List<T> page(List<T> all, Req req) {
		int size = Math.max(1, req.integer("pagesize", 10));
		int from = Math.max(0, (req.integer("pageindex", 1) - 1) * size);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	private static Double num(Object v) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? 0.0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}

	private static double r2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String join(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	private static String digest(String algorithm, String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** The payment data as the pay replies carry it: an 8-character key, then the DES text. */
	private static String encrypt(String json) throws Exception {
		String key = StartRoutes.hex(4);
		byte[] k = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
		return key + Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes("UTF-8")));
	}
}
