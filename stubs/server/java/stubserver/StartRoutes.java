/*
 * Server stand-in (not part of the app): the paths of the app's start. "active" registers the
 * install (SwitchActivity), "checkversion" answers the version check, "apk/*" serves the update
 * it names and "jjyp/index" the home screen's image slots (HomeFragment).
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

final class StartRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	private StartRoutes() {
	}

	static void register(final StubServer s) {
		final State st = s.state();

		// JiHuoFactory's fields: clientid, imei, model, clientver, platform, source. An install
		// that activates again with the same imei keeps its devicetoken and appsecret.
		s.route("active", req -> {
			if (req.blank("platform")) {
				return Reply.fail("缺少参数platform");
			}
			Map<String, Object> d = req.blank("imei") ? null : st.find("devices", "imei", req.str("imei"));
			if (d == null) {
				d = State.row("devicetoken", hex(16), "appsecret", hex(8), "imei", req.str("imei"), "memberid", null);
				st.table("devices").add(d);
			}
			for (String f : new String[] { "clientid", "model", "clientver", "platform", "source" }) {
				d.put(f, req.str(f));
			}
			Map<String, Object> config = new LinkedHashMap<String, Object>(st.object("config"));
			config.put("imgpath", s.baseUrl() + config.get("imgpath"));
			return Reply.ok().with("devicetoken", d.get("devicetoken")).with("appsecret", d.get("appsecret"))
					.with("config", new Gson().toJson(config));
		});

		// GetVersionInfoFactory sends systemtype; HomeFragment offers the update when vercode
		// is above the installed versionCode.
		s.route("checkversion", req -> {
			if (req.blank("systemtype")) {
				return Reply.fail("缺少参数systemtype");
			}
			Map<String, Object> v = st.find("versions", "systemtype", req.str("systemtype"));
			if (v == null) {
				return Reply.fail("不支持的系统类型：" + req.str("systemtype"));
			}
			return Reply.ok().with("vercode", v.get("vercode")).with("vername", v.get("vername"))
					.with("appurl", s.baseUrl() + v.get("appurl"));
		});

		// The update package a version reply names, which HomeFragment downloads after 确定: a
		// placeholder that is no signed package, so the app's own signature check refuses it.
		// "downloads" counts its fetches.
		s.route("apk/*", req -> {
			Map<String, Object> v = st.find("versions", "appurl", req.path());
			if (v == null) {
				return Reply.fail("没有这个安装包：" + req.path());
			}
			v.put("downloads", (v.get("downloads") == null ? 0 : (Integer) v.get("downloads")) + 1);
			return new Reply.Raw("application/vnd.android.package-archive",
					("androidt " + v.get("vername") + ": placeholder update, not a signed package\n").getBytes("UTF-8"));
		});

		// The home slots of one imgtype, in the data file's order. A slot names a jjyp product
		// (102/103/104 and the banner 1 open its details: catid carries the productid), a
		// category (the sales and new-goods slots 3/4/5 open its goods list), or only an image
		// (the daily image 6).
		s.route("jjyp/index", req -> {
			if (req.blank("imgtype")) {
				return Reply.fail("缺少参数imgtype");
			}
			String type = req.str("imgtype");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> slot : st.findAll("home", "imgtype", type)) {
				Map<String, Object> item;
				String catid;
				if (slot.get("productid") != null) {
					item = st.find("goods", "productid", slot.get("productid"));
					if (item == null || !"jjyp".equals(item.get("shop"))) {
						continue;
					}
					catid = State.text(item.get("productid"));
				} else if (slot.get("catid") != null) {
					item = st.find("categories", "catid", slot.get("catid"));
					if (item == null) {
						continue;
					}
					catid = State.text(item.get("catid"));
				} else {
					item = slot;
					catid = "";
				}
				list.add(State.row("catid", catid, "imgtype", type, "imgurl", s.img(String.valueOf(item.get("img")))));
			}
			return Reply.ok().with("list", list);
		});
	}

	/** A random hex text of so many bytes. */
	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
