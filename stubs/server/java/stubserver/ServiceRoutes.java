/*
 * Server stand-in (not part of the app): the paths of the home services. "jjyp/services/*"
 * answer the landing page's banner (JjserveActivity), the categories and providers of a service
 * type (DecorateActivity) and a worker's profile and reviews (ShopFragment, DetaFragment,
 * AppraisrFragment), from the tables servicebanners, servicecats, workers and workerreviews.
 * The warranty paths (repair, repair3: JJFW_Activity, New_WarrantyActivity) and the provider
 * application paths (show_ruzhu, agentServlet, fwtype, catServlet, aaa, ruzhu: SettlementActivity
 * 1-3) keep the member's own rows in warranties and serviceapplications. Those paths answer status
 * 0 with message on success and a non-zero status with message otherwise; the app sends them the
 * member id only (no install token), so the member is the one named, provided a login holds.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ServiceRoutes {

	private ServiceRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// JjserveActivity reads banner (typeid 1); DecorateActivity reads list, the top categories
		// of its service type (typeid = the screen's type + 1: 1 decoration, 2 repair, 3 blacklist).
		s.route("jjyp/services/cat", req -> {
			if (req.blank("typeid")) {
				return Reply.fail("缺少参数typeid");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.findAll("servicecats", "typeid", req.str("typeid"))) {
				if (State.same(c.get("fid"), 0)) {
					list.add(State.row("catid", c.get("catid"), "fid", c.get("fid"), "name", c.get("name")));
				}
			}
			List<Map<String, Object>> banner = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : st.table("servicebanners")) {
				banner.add(State.row("catid", "", "imgtype", "", "imgurl", s.img(String.valueOf(b.get("img")))));
			}
			return Reply.ok().with("list", list).with("banner", banner);
		});

		// The groups (trades) under a top category, each with its workers. No groups: no list.
		s.route("jjyp/services/project", req -> {
			if (req.blank("fid")) {
				return Reply.fail("缺少参数fid");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : st.findAll("servicecats", "fid", req.str("fid"))) {
				List<Map<String, Object>> listb = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> w : st.findAll("workers", "catid", g.get("catid"))) {
					int medium = 0;
					for (Map<String, Object> r : st.findAll("workerreviews", "rosterid", w.get("rosterid"))) {
						medium += State.same(r.get("score"), 3) ? 1 : 0;
					}
					listb.add(State.row("rosterid", w.get("rosterid"), "realname", w.get("realname"), "status",
							w.get("status"), "headimg", s.img(String.valueOf(w.get("img"))), "order_num",
							w.get("order_num"), "no", w.get("no"), "jobtitle", w.get("jobtitle"), "assess_num_mid", medium));
				}
				list.add(State.row("catid", g.get("catid"), "name", g.get("name"), "listb", listb));
			}
			if (list.isEmpty()) {
				return Reply.fail("暂无服务项目");
			}
			return Reply.ok().with("list", list);
		});

		s.route("jjyp/services/PersonnelInformation", req -> {
			Map<String, Object> w = req.blank("rosterid") ? null : st.find("workers", "rosterid", req.str("rosterid"));
			if (w == null) {
				return Reply.fail("没有该师傅");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add(State.row("headimg", s.img(String.valueOf(w.get("img"))), "realname", w.get("realname"), "no",
					w.get("no"), "rank", w.get("rank"), "seniority", w.get("seniority"), "name", w.get("shop"),
					"price", w.get("price"), "idea", w.get("idea"), "intro", w.get("intro")));
			return Reply.ok().with("list", list);
		});

		// A worker's reviews, newest first; addtime in seconds. None: a failure, so the screens
		// show their "no reviews" state.
		s.route("jjyp/services/Comment", req -> {
			if (req.blank("rosterid")) {
				return Reply.fail("缺少参数rosterid");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(
					st.findAll("workerreviews", "rosterid", req.str("rosterid")));
			if (rows.isEmpty()) {
				return Reply.fail("暂无评价");
			}
			Collections.sort(rows, Comparator.comparing((Map<String, Object> r) -> State.text(r.get("addtime"))).reversed());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : rows) {
				Map<String, Object> m = st.member(r.get("memberid"));
				Object avatar = m == null ? null : m.get("avatar");
				list.add(State.row("content", r.get("content"), "score", r.get("score"), "guest", r.get("guest"),
						"uname", m == null ? "" : m.get("nickname"), "frontpic",
						avatar == null ? "" : s.img(String.valueOf(avatar)), "addtime", seconds(r.get("addtime"))));
			}
			return Reply.ok().with("list", list);
		});

		// ---- warranty ----

		// The member's registrations; a normal one whose end date has passed is listed expired (3).
		s.route("repair", req -> {
			Map<String, Object> member = named(st, req);
			if (member == null) {
				return flow(1, "请先登录");
			}
			String today = day(new Date());
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : st.findAll("warranties", "memberid", member.get("memberid"))) {
				Object status = w.get("status");
				if (State.same(status, 2) && State.text(w.get("end_time")).compareTo(today) < 0) {
					status = 3;
				}
				all.add(State.row("shop", w.get("shop"), "order_no", w.get("order_no"), "num", w.get("num"),
						"start_time", w.get("start_time"), "end_time", w.get("end_time"), "status", status, "isdel",
						w.get("isdel")));
			}
			return flow(0, all.isEmpty() ? "暂无保修信息" : "查询成功").with("data", State.row("all", all));
		});

		// A new registration, pending review (status 0).
		s.route("repair3", req -> {
			Map<String, Object> member = named(st, req);
			if (member == null) {
				return flow(1, "请先登录");
			}
			for (String f : new String[] { "shop", "order_no", "brand", "name", "num", "start_time", "end_time" }) {
				if (req.blank(f)) {
					return flow(1, "缺少参数" + f);
				}
			}
			if (!req.str("num").trim().matches("[1-9]\\d{0,5}")) {
				return flow(1, "产品数量有误");
			}
			String start = req.str("start_time").trim();
			String end = req.str("end_time").trim();
			if (!isDay(start) || !isDay(end)) {
				return flow(1, "保修时间格式有误");
			}
			if (end.compareTo(start) < 0) {
				return flow(1, "结束保修时间不能早于开始保修时间");
			}
			st.table("warranties").add(State.row("repairid", st.nextId("warranties", "repairid"), "memberid",
					member.get("memberid"), "shop", req.str("shop"), "order_no", req.str("order_no"), "brand",
					req.str("brand"), "name", req.str("name"), "num", req.str("num").trim(), "start_time", start,
					"end_time", end, "status", 0, "isdel", "0"));
			return flow(0, "提交成功，请等待审核");
		});

		// ---- applying as a service provider ----

		// The member's latest application, as step 1 prefills it.
		s.route("show_ruzhu", req -> {
			Map<String, Object> member = named(st, req);
			if (member == null) {
				return flow(1, "请先登录");
			}
			Map<String, Object> a = latestApplication(st, member.get("memberid"));
			if (a == null) {
				return flow(1, "暂无入驻信息");
			}
			Map<String, Object> agent = st.find("serviceagents", "agentid", a.get("agentid"));
			Map<String, Object> cat = st.find("servicecats", "catid", a.get("catid"));
			return flow(0, "查询成功").with("agentid", a.get("agentid"))
					.with("agentname", agent == null ? "" : agent.get("name")).with("catid", a.get("catid"))
					.with("catname", cat == null ? "" : cat.get("name")).with("typeid", a.get("typeid"))
					.with("name", a.get("name")).with("age", a.get("age")).with("sex", a.get("sex"))
					.with("headimg", a.get("bitmap")).with("price", a.get("price"))
					.with("seniority", State.text(a.get("yearswork")));
		});

		// The franchisees of a province (the area picker's first wheel).
		s.route("agentServlet", req -> {
			if (req.blank("area")) {
				return flow(1, "缺少参数area");
			}
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : st.findAll("serviceagents", "province", req.str("area").trim())) {
				data.add(State.row("agentid", a.get("agentid"), "name", a.get("name")));
			}
			return flow(0, data.isEmpty() ? "没有加盟店" : "查询成功").with("data", data);
		});

		s.route("fwtype", req -> {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : st.table("servicetypes")) {
				data.add(State.row("typeid", t.get("typeid"), "aname", t.get("aname")));
			}
			return flow(0, "查询成功").with("data", data);
		});

		// The trades of a service type: the groups under its top categories; catid as text.
		s.route("catServlet", req -> {
			if (req.blank("typeid") || st.find("servicetypes", "typeid", req.str("typeid")) == null) {
				return flow(1, "请先选择服务类型");
			}
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : st.findAll("servicecats", "typeid", req.str("typeid"))) {
				if (!State.same(c.get("fid"), 0)) {
					data.add(State.row("catid", State.text(c.get("catid")), "aname", c.get("name")));
				}
			}
			return flow(0, "查询成功").with("data", data);
		});

		// Step 2's avatar: a Base64 image in a JSON body. The reply's imgpath + imageurl shows it;
		// the application names it by imageurl.
		s.route("aaa", req -> {
			byte[] bytes;
			try {
				bytes = req.blank("image") ? new byte[0] : Base64.getMimeDecoder().decode(req.str("image"));
			} catch (IllegalArgumentException e) {
				bytes = new byte[0];
			}
			if (bytes.length == 0) {
				return Reply.fail("图片上传失败");
			}
			int id = st.nextId("serviceuploads", "uploadid");
			String name = "upload-" + id + ".png";
			st.table("serviceuploads").add(State.row("uploadid", id, "imageurl", name, "size", bytes.length));
			return Reply.ok().with("imgpath", s.baseUrl() + "img/").with("imageurl", name);
		});

		// Step 3 sends the whole form (UserBean2 and memberid). One application at a time may
		// wait for review.
		s.route("ruzhu", req -> {
			Map<String, Object> member = named(st, req);
			if (member == null) {
				return flow(1, "请先登录");
			}
			Object memberid = member.get("memberid");
			Map<String, Object> last = latestApplication(st, memberid);
			if (last != null && State.same(last.get("status"), 0)) {
				return flow(1, "您的入驻申请正在审核中，请勿重复提交");
			}
			for (String f : new String[] { "city", "name", "idcard", "bitmap", "intro" }) {
				if (req.blank(f)) {
					return flow(1, "缺少参数" + f);
				}
			}
			if (st.find("serviceagents", "agentid", req.str("agentid")) == null) {
				return flow(1, "请选择加盟商");
			}
			Map<String, Object> cat = st.find("servicecats", "catid", req.str("catid"));
			if (cat == null || State.same(cat.get("fid"), 0) || !State.same(cat.get("typeid"), req.str("typeid"))) {
				return flow(1, "请选择服务类型和工种");
			}
			String bitmap = req.str("bitmap");
			if (st.find("serviceuploads", "imageurl", bitmap) == null
					&& (last == null || !State.same(last.get("bitmap"), bitmap))) {
				return flow(1, "请设置头像");
			}
			Map<String, Object> a = State.row("applicationid", st.nextId("serviceapplications", "applicationid"),
					"memberid", memberid, "status", 0);
			for (String f : new String[] { "type", "city", "name", "bieming", "idcard", "email", "phone", "otherphone",
					"jobtitle", "bitmap", "intro" }) {
				a.put(f, req.str(f, ""));
			}
			for (String f : new String[] { "agentid", "catid", "typeid", "age", "sex", "yearswork", "price" }) {
				a.put(f, req.integer(f, 0));
			}
			st.table("serviceapplications").add(a);
			return flow(0, "提交成功，请等待审核");
		});
	}

	/** The envelope of the warranty and provider paths. */
	private static Reply flow(int status, String message) {
		return Reply.status(status).with("message", message);
	}

	/** The member the request names by memberid, provided one of their installs holds a login. */
	private static Map<String, Object> named(State st, Req req) {
		String id = req.str("memberid");
		if (id == null || id.trim().isEmpty() || st.findAll("devices", "memberid", id.trim()).isEmpty()) {
			return null;
		}
		return st.member(id.trim());
	}

	private static Map<String, Object> latestApplication(State st, Object memberid) {
		List<Map<String, Object>> all = st.findAll("serviceapplications", "memberid", memberid);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static boolean isDay(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return s.matches("\\d{4}-\\d{2}-\\d{2}") && f.parse(s) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" (this JVM's zone) as epoch seconds. */
	private static int seconds(Object time) throws ParseException {
		return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(State.text(time)).getTime() / 1000);
	}
}
