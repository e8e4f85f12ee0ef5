/*
 * Server stand-in (not part of the app): membership applications and store payment with points.
 * "agent" lists the agencies a sales member applies under, "member/auth" stores an application
 * (sales 4, wholesale 3, group buying 2) with its fields and photo URLs and answers the pay code
 * of its fee (VerifiedMemberActivity's tabs); "shop", "getaccountservlet" and "integraltopay" list
 * the franchisees and their counters, tell a member's points and pay at a counter with points
 * (StorePayActivity). Tables of the data file: membership_agents, membership_fees,
 * storepay_franchisees, storepay_counters, member_points; made here: membership_applications,
 * storepay_payments.
 */
package stubserver;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MembershipRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	private MembershipRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// GetHomeDataFactory's fields: devicetoken, appsecret. MarketMemberBean reads list[agentid, aname].
		s.route("agent", req -> {
			if (st.device(req) == null) {
				return Reply.fail("设备未激活，请重新打开应用");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : st.table("membership_agents")) {
				list.add(State.row("agentid", a.get("agentid"), "aname", a.get("aname")));
			}
			return Reply.ok().with("list", list);
		});

		// The three application forms send devicetoken, appsecret, memberid, groupid and list
		// [{key, val}]; the sales form adds agentid and superior. Every value sent must be filled
		// in (a photo whose upload has not answered goes out as null). The member's group changes
		// only once the fee is paid: the application waits, unpaid, under its paycode.
		s.route("member/auth", req -> {
			if (st.loggedInElsewhere(req)) {
				return Reply.relogin();
			}
			Map<String, Object> member = st.memberOf(req);
			if (member == null) {
				return Reply.fail("请先登录");
			}
			String groupid = req.str("groupid", "");
			Map<String, Object> fee = st.find("membership_fees", "groupid", groupid);
			if (fee == null) {
				return Reply.fail("不支持的会员类型：" + groupid);
			}
			if (State.same(member.get("groupid"), groupid)) {
				return Reply.fail("您已经是" + fee.get("name") + "了");
			}
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			Object list = req.value("list");
			if (list instanceof List) {
				for (Object o : (List<?>) list) {
					if (!(o instanceof Map) || ((Map<?, ?>) o).get("key") == null) {
						continue;
					}
					String key = State.text(((Map<?, ?>) o).get("key"));
					Object val = ((Map<?, ?>) o).get("val");
					if (val == null || State.text(val).trim().isEmpty()) {
						return Reply.fail("请完善资料后再提交（" + key + "）");
					}
					fields.put(key, val);
				}
			}
			if (fields.isEmpty()) {
				return Reply.fail("请完善资料后再提交");
			}
			Map<String, Object> app = State.row("applicationid", st.nextId("membership_applications", "applicationid"),
					"memberid", member.get("memberid"), "groupid", Integer.valueOf(groupid));
			if ("4".equals(groupid)) {
				Map<String, Object> agent = req.blank("agentid") ? null
						: st.find("membership_agents", "agentid", req.str("agentid"));
				if (agent == null) {
					return Reply.fail("请选择机构");
				}
				if (req.blank("superior")) {
					return Reply.fail("请填写上级推荐人");
				}
				app.put("agentid", agent.get("agentid"));
				app.put("superior", req.str("superior"));
			}
			String paycode = "HY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ String.format("%04d", RANDOM.nextInt(10000));
			app.put("fields", fields);
			app.put("amount", fee.get("fee"));
			app.put("paycode", paycode);
			app.put("status", "unpaid");
			app.put("addtime", now());
			st.table("membership_applications").add(app);
			return Reply.ok().with("paycode", paycode);
		});

		// Empty form. ShopBeans: status 0 is success; data.shop[shopid, aname],
		// data.shopuser[userid, aname] (every counter: the app lists them all).
		s.route("shop", req -> {
			List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : st.table("storepay_franchisees")) {
				shops.add(State.row("shopid", f.get("shopid"), "aname", f.get("aname")));
			}
			List<Map<String, Object>> counters = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.table("storepay_counters")) {
				counters.add(State.row("userid", c.get("userid"), "aname", c.get("aname")));
			}
			return Reply.status(0).with("data", State.row("shop", shops, "shopuser", counters));
		});

		// memberid in the query string. JiFenBean: status 1, list[0].account.
		s.route("getaccountservlet", req -> {
			Map<String, Object> member = signedIn(st, req);
			if (member == null) {
				return Reply.fail("请先登录");
			}
			return Reply.ok().with("list", Collections.singletonList(
					State.row("account", State.text(points(st, member).get("account")))));
		});

		// Form: memberid, cargo, consume_amount, shopname, checkstandid (the counter's name), ip,
		// shopid, userid (the counter). PayBean: status, errmsg (shown on success too).
		s.route("integraltopay", req -> {
			Map<String, Object> member = signedIn(st, req);
			if (member == null) {
				return Reply.fail("请先登录");
			}
			Map<String, Object> shop = st.find("storepay_franchisees", "shopid", req.str("shopid"));
			if (shop == null) {
				return Reply.fail("请选择加盟商");
			}
			Map<String, Object> counter = st.find("storepay_counters", "userid", req.str("userid"));
			if (counter == null || !State.same(counter.get("shopid"), shop.get("shopid"))) {
				return Reply.fail("所选收银台不属于" + shop.get("aname"));
			}
			if (req.blank("cargo")) {
				return Reply.fail("请输入购买商品");
			}
			BigDecimal amount;
			try {
				amount = new BigDecimal(req.str("consume_amount", "").trim());
			} catch (NumberFormatException e) {
				return Reply.fail("支付积分格式不正确");
			}
			if (amount.signum() <= 0) {
				return Reply.fail("支付积分必须大于0");
			}
			Map<String, Object> account = points(st, member);
			BigDecimal balance = new BigDecimal(State.text(account.get("account")));
			if (amount.compareTo(balance) > 0) {
				return Reply.fail("积分不足，当前积分" + State.text(account.get("account")));
			}
			account.put("account", plain(balance.subtract(amount)));
			st.table("storepay_payments").add(State.row("payid", st.nextId("storepay_payments", "payid"),
					"memberid", member.get("memberid"), "shopid", shop.get("shopid"), "userid", counter.get("userid"),
					"shopname", req.str("shopname"), "checkstandid", req.str("checkstandid"), "cargo", req.str("cargo"),
					"amount", plain(amount), "ip", req.str("ip"), "addtime", now()));
			return Reply.ok().with("errmsg", "支付成功，已扣除" + amount.stripTrailingZeros().toPlainString() + "积分");
		});
	}

	/** The member a store-pay request names, provided some install has that member logged in. */
	private static Map<String, Object> signedIn(State st, Req req) {
		Map<String, Object> member = st.member(req.str("memberid"));
		if (member == null || st.findAll("devices", "memberid", member.get("memberid")).isEmpty()) {
			return null;
		}
		return member;
	}

	/** The member's points row, made with 0 points if the data file has none. */
	private static Map<String, Object> points(State st, Map<String, Object> member) {
		Map<String, Object> row = st.find("member_points", "memberid", member.get("memberid"));
		if (row == null) {
			row = State.row("memberid", member.get("memberid"), "account", 0);
			st.table("member_points").add(row);
		}
		return row;
	}

	/** A whole number as Long, others as Double (the state holds plain JDK values). */
	private static Object plain(BigDecimal d) {
		BigDecimal t = d.stripTrailingZeros();
		return t.scale() <= 0 ? (Object) Long.valueOf(t.longValueExact()) : (Object) Double.valueOf(d.doubleValue());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
