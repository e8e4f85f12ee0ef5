/*
 * Server stand-in (not part of the app): the member's paths. SMS codes ("getcode": type 0 to
 * register, 1 to reset a password) are issued per phone and kept in the "smscodes" table, which
 * stands for the SMS gateway: a test reads the code from there. Register, login (binds the member
 * to the install), reset, the member's info and its update, the avatar upload ("image", served
 * back under "upload/"), log-out ("exit", ends the install's login), the "about us" article,
 * feedback, top-up by card (a card of "rechargecards" credits its value once, to the K-coin
 * account) and the K-coin account ("kcoins": the member's entries, the balance their sum).
 */
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MemberRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	private MemberRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// GetAuthCodeFactory: mobile, type (0 register, 1 reset), and from EnrollActivity the
		// install's devicetoken/appsecret. A new code replaces the phone's earlier one.
		s.route("getcode", req -> {
			String mobile = req.str("mobile", "").trim();
			if (!mobile.matches("1\\d{10}")) {
				return Reply.fail("请输入有效的手机号码");
			}
			int type = req.integer("type", -1);
			Map<String, Object> member = st.find("members", "mobile", mobile);
			if (type == 0 && member != null) {
				return Reply.fail("该手机号已注册");
			} else if (type == 1 && member == null) {
				return Reply.fail("该手机号尚未注册");
			} else if (type != 0 && type != 1) {
				return Reply.fail("验证码类型错误");
			}
			Map<String, Object> row = code(st, mobile, type);
			if (row == null) {
				row = State.row("mobile", mobile, "type", type);
				st.table("smscodes").add(row);
			}
			row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			return Reply.ok();
		});

		// GetRegisterData: mobile, code, password. The new member starts in group 1 with the
		// phone as nickname.
		s.route("member/register", req -> {
			if (req.blank("mobile") || req.blank("password") || req.blank("code")) {
				return Reply.fail("请填写完整的注册信息");
			}
			String mobile = req.str("mobile").trim();
			if (st.find("members", "mobile", mobile) != null) {
				return Reply.fail("该手机号已注册");
			}
			Map<String, Object> code = code(st, mobile, 0);
			if (code == null || !State.same(code.get("code"), req.str("code").trim())) {
				return Reply.fail("验证码错误");
			}
			st.table("smscodes").remove(code);
			st.table("members").add(State.row("memberid", st.nextId("members", "memberid"), "mobile", mobile,
					"password", req.str("password"), "nickname", mobile, "sex", 0, "avatar", "", "groupid", 1));
			return Reply.ok().with("msg", "注册成功，请登录");
		});

		// GetLonginFactory: devicetoken, appsecret, mobile, password. LoginActivity reads
		// username, avatar, groupid and memberid.
		s.route("member/login", req -> {
			Map<String, Object> device = st.device(req);
			if (device == null) {
				return Reply.fail("设备未激活，请重新打开应用");
			}
			if (req.blank("mobile") || req.blank("password")) {
				return Reply.fail("请输入手机号和密码");
			}
			Map<String, Object> m = st.find("members", "mobile", req.str("mobile").trim());
			if (m == null || !State.same(m.get("password"), req.str("password"))) {
				return Reply.fail("手机号或密码错误");
			}
			st.login(device, m);
			return Reply.ok().with("memberid", m.get("memberid")).with("username", text(m.get("nickname")))
					.with("mobile", m.get("mobile")).with("avatar", avatar(s, m)).with("groupid", m.get("groupid"));
		});

		// GetFindPasswordFactory: mobile, code (issued with type 1), the new password.
		s.route("member/forget", req -> {
			if (req.blank("mobile") || req.blank("code")) {
				return Reply.fail("请填写手机号和验证码");
			}
			if (req.blank("password")) {
				return Reply.fail("请输入新密码");
			}
			String mobile = req.str("mobile").trim();
			Map<String, Object> m = st.find("members", "mobile", mobile);
			if (m == null) {
				return Reply.fail("该手机号尚未注册");
			}
			Map<String, Object> code = code(st, mobile, 1);
			if (code == null || !State.same(code.get("code"), req.str("code").trim())) {
				return Reply.fail("验证码错误");
			}
			st.table("smscodes").remove(code);
			m.put("password", req.str("password"));
			return Reply.ok();
		});

		// MyCenterFragment (MyCenterBean).
		s.route("member/memberinfo", req -> {
			Object refused = refuse(st, req);
			if (refused != null) {
				return refused;
			}
			Map<String, Object> m = st.memberOf(req);
			return Reply.ok().with("memberid", m.get("memberid")).with("mobile", m.get("mobile"))
					.with("nickname", text(m.get("nickname"))).with("email", text(m.get("email")))
					.with("sex", text(m.get("sex"))).with("avatar", avatar(s, m)).with("address", text(m.get("address")));
		});

		// EditDetailsActivity sends the whole profile: sex (0/1/2, left out when not chosen),
		// nickname, email, address, avatar (a URL). A value left out or null keeps the stored
		// one, and so does an empty nickname or avatar. The screen toasts errmsg on success too.
		s.route("member/updatemember", req -> {
			Object refused = refuse(st, req);
			if (refused != null) {
				return refused;
			}
			Map<String, Object> m = st.memberOf(req);
			if (req.has("sex")) {
				int sex = req.integer("sex", -1);
				if (sex < 0 || sex > 2) {
					return Reply.fail("性别不正确");
				}
				m.put("sex", sex);
			}
			for (String f : new String[] { "nickname", "avatar" }) {
				if (!req.blank(f)) {
					m.put(f, req.str(f).trim());
				}
			}
			for (String f : new String[] { "email", "address" }) {
				if (req.has(f)) {
					m.put(f, req.str(f));
				}
			}
			return Reply.ok().with("errmsg", "修改成功");
		});

		// An image as Base64 (EditDetailsActivity and the membership forms); the reply's
		// imgpath + imageurl is where it is served. EditDetailsActivity toasts errmsg on success.
		s.route("image", req -> {
			if (req.blank("image")) {
				return Reply.fail("请选择图片");
			}
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(req.str("image"));
			} catch (IllegalArgumentException e) {
				return Reply.fail("图片数据有误");
			}
			if (bytes.length == 0) {
				return Reply.fail("请选择图片");
			}
			int id = st.nextId("uploads", "uploadid");
			String name = "upload-" + id + ".jpg";
			st.table("uploads").add(State.row("uploadid", id, "name", name, "data", Base64.getEncoder().encodeToString(bytes)));
			return Reply.ok().with("imgpath", s.baseUrl() + "upload/").with("imageurl", name).with("errmsg", "上传成功");
		});

		s.route("upload/*", req -> {
			Map<String, Object> u = st.find("uploads", "name", req.path().substring("upload/".length()));
			if (u == null) {
				return Reply.fail("没有这张图片");
			}
			return new Reply.Raw("image/jpeg", Base64.getDecoder().decode((String) u.get("data")));
		});

		// MoreManageActivity: devicetoken, appsecret.
		s.route("exit", req -> {
			Map<String, Object> device = st.device(req);
			if (device == null) {
				return Reply.fail("设备未激活，请重新打开应用");
			}
			st.logout(device);
			return Reply.ok();
		});

		// AboutUsFactory: name. The content goes out with its markup escaped, as AboutUsActivity
		// turns &quot; &lt; &gt; back.
		s.route("aboutus", req -> {
			Map<String, Object> a = req.blank("name") ? null : st.find("articles", "name", req.str("name"));
			if (a == null) {
				return Reply.fail("没有找到该内容");
			}
			String html = text(a.get("content"));
			return Reply.ok().with("content", html.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
		});

		// ComplainFactory: memberid, title (the contact), content.
		s.route("member/message", req -> {
			Object refused = refuse(st, req);
			if (refused != null) {
				return refused;
			}
			if (req.blank("content")) {
				return Reply.fail("请填写反馈内容");
			}
			Map<String, Object> m = st.memberOf(req);
			st.table("feedback").add(State.row("feedbackid", st.nextId("feedback", "feedbackid"), "memberid", m.get("memberid"),
					"title", req.str("title", ""), "content", req.str("content"), "time", now()));
			return Reply.ok();
		});

		// RechargeFactory: memberid, cardno, password. RechargeActivity toasts errmsg on success.
		s.route("recharge", req -> {
			Object refused = refuse(st, req);
			if (refused != null) {
				return refused;
			}
			if (req.blank("cardno") || req.blank("password")) {
				return Reply.fail("请输入卡号和密码");
			}
			Map<String, Object> card = st.find("rechargecards", "cardno", req.str("cardno").trim());
			if (card == null || !State.same(card.get("password"), req.str("password").trim())) {
				return Reply.fail("卡号或密码错误");
			}
			if (card.get("memberid") != null) {
				return Reply.fail("该充值卡已使用");
			}
			Map<String, Object> m = st.memberOf(req);
			card.put("memberid", m.get("memberid"));
			st.table("kcoins").add(State.row("entryid", st.nextId("kcoins", "entryid"), "memberid", m.get("memberid"),
					"money", card.get("value"), "info", "充值卡充值 " + card.get("cardno"), "time", now(), "flag", "1"));
			return Reply.ok().with("errmsg", "充值成功，" + State.text(card.get("value")) + "客优币已到账");
		});

		// KysMoneyActivity: memberid, pageindex, pagesize. Newest entry first; a page past the
		// end is refused, which the screen shows as "no more".
		s.route("member/bankaccount", req -> {
			Object refused = refuse(st, req);
			if (refused != null) {
				return refused;
			}
			Map<String, Object> m = st.memberOf(req);
			List<Map<String, Object>> entries = st.findAll("kcoins", "memberid", m.get("memberid"));
			long amount = 0;
			for (Map<String, Object> e : entries) {
				amount += ((Number) e.get("money")).longValue();
			}
			entries.sort((a, b) -> Integer.compare(((Number) b.get("entryid")).intValue(), ((Number) a.get("entryid")).intValue()));
			int size = Math.max(1, req.integer("pagesize", 20));
			int index = Math.max(1, req.integer("pageindex", 1));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = (index - 1) * size; i < Math.min(entries.size(), index * size); i++) {
				Map<String, Object> e = entries.get(i);
				long money = ((Number) e.get("money")).longValue();
				list.add(State.row("money", (money > 0 ? "+" : "") + money, "info", e.get("info"), "time", e.get("time"),
						"flag", e.get("flag")));
			}
			if (list.isEmpty() && index > 1) {
				return Reply.fail("没有更多流水信息");
			}
			return Reply.ok().with("amount", amount).with("list", list);
		});
	}

	/** The reply for a request that needs a login and has none; null when the member is logged in. */
	private static Object refuse(State st, Req req) {
		if (st.loggedInElsewhere(req)) {
			return Reply.relogin();
		}
		return st.memberOf(req) == null ? Reply.fail("请先登录") : null;
	}

	private static Map<String, Object> code(State st, String mobile, int type) {
		for (Map<String, Object> row : st.findAll("smscodes", "mobile", mobile)) {
			if (State.same(row.get("type"), type)) {
				return row;
			}
		}
		return null;
	}

	/** The member's avatar as a URL: an uploaded one as stored, a seeded name as a placeholder. */
	private static String avatar(StubServer s, Map<String, Object> m) {
		String a = text(m.get("avatar"));
		return a.isEmpty() || a.contains("://") ? a : s.img(a);
	}

	private static String text(Object v) {
		return v == null ? "" : State.text(v);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
