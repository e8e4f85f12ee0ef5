/*
 * Server stand-in (not part of the app): the backend's data, in memory, seeded from data.json
 * beside this file. The state is a tree of plain JDK values only (Map, List, String, Integer,
 * Long, Double, Boolean), one top-level entry per table or object of data.json, so that a copy
 * of this class in another class loader (Robolectric's sandbox) can share it (see
 * StubServer.shared). Every method locks the tree; the server holds the same lock while a path
 * runs, and a test that reads several values together can hold it too (synchronized (lock())).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class State {
	private static Map<String, Object> seed;

	private final Map<String, Object> root;

	State(Map<String, Object> root) {
		this.root = root;
	}

	static State seeded() {
		State s = new State(new LinkedHashMap<String, Object>());
		s.reset();
		return s;
	}

	/** The lock every access holds. */
	public Object lock() {
		return root;
	}

	Map<String, Object> root() {
		return root;
	}

	/** Back to the data file's seed. */
	@SuppressWarnings("unchecked")
	public void reset() {
		Map<String, Object> fresh = (Map<String, Object>) copy(seed());
		synchronized (root) {
			root.clear();
			root.putAll(fresh);
		}
	}

	private static synchronized Map<String, Object> seed() {
		if (seed == null) {
			InputStream in = State.class.getResourceAsStream("data.json");
			if (in == null) {
				throw new IllegalStateException("stubserver/data.json is not on the class path");
			}
			try (Reader r = new InputStreamReader(in, "UTF-8")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) plain(JsonParser.parseReader(r));
				seed = m;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return seed;
	}

	/** A table (a list of rows) by name; created empty if the data file has none. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> table(String name) {
		synchronized (root) {
			Object t = root.get(name);
			if (t == null) {
				t = new ArrayList<Map<String, Object>>();
				root.put(name, t);
			}
			return (List<Map<String, Object>>) t;
		}
	}

	/** A single object of the data file (such as "config"); created empty if absent. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> object(String name) {
		synchronized (root) {
			Object o = root.get(name);
			if (o == null) {
				o = new LinkedHashMap<String, Object>();
				root.put(name, o);
			}
			return (Map<String, Object>) o;
		}
	}

	/** The first row whose key equals value (compared as text: 5, 5.0 and "5" are equal); null if none. */
	public Map<String, Object> find(String table, String key, Object value) {
		synchronized (root) {
			for (Map<String, Object> row : table(table)) {
				if (same(row.get(key), value)) {
					return row;
				}
			}
			return null;
		}
	}

	public List<Map<String, Object>> findAll(String table, String key, Object value) {
		synchronized (root) {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : table(table)) {
				if (same(row.get(key), value)) {
					out.add(row);
				}
			}
			return out;
		}
	}

	/** One more than the largest numeric key in the table (1 for an empty one). */
	public int nextId(String table, String key) {
		synchronized (root) {
			int max = 0;
			for (Map<String, Object> row : table(table)) {
				try {
					max = Math.max(max, (int) Double.parseDouble(text(row.get(key))));
				} catch (RuntimeException e) {
					// not numeric: ignored
				}
			}
			return max + 1;
		}
	}

	/** A new row from name/value pairs. */
	public static Map<String, Object> row(Object... nameValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			m.put((String) nameValues[i], nameValues[i + 1]);
		}
		return m;
	}

	// ---- installs and members ----

	/**
	 * The install a request comes from: the "devices" row of its devicetoken, provided its
	 * appsecret matches when the request carries one; null otherwise.
	 */
	public Map<String, Object> device(Req req) {
		synchronized (root) {
			if (req.blank("devicetoken")) {
				return null;
			}
			Map<String, Object> d = find("devices", "devicetoken", req.str("devicetoken"));
			if (d != null && !req.blank("appsecret") && !same(d.get("appsecret"), req.str("appsecret"))) {
				return null;
			}
			return d;
		}
	}

	public Map<String, Object> member(Object memberid) {
		return memberid == null ? null : find("members", "memberid", memberid);
	}

	/** The member id a request names, as the app sends it: memberid, or userid on some paths. */
	public static String memberIdOf(Req req) {
		return !req.blank("memberid") ? req.str("memberid") : req.str("userid");
	}

	/**
	 * The logged-in member a request comes from: its install is bound to a member by login,
	 * and the member id the request names (if any) is that member. Null when not logged in.
	 */
	public Map<String, Object> memberOf(Req req) {
		synchronized (root) {
			Map<String, Object> d = device(req);
			if (d == null || d.get("memberid") == null) {
				return null;
			}
			String named = memberIdOf(req);
			if (named != null && !named.isEmpty() && !same(named, d.get("memberid"))) {
				return null;
			}
			return member(d.get("memberid"));
		}
	}

	/**
	 * True when the request names a member who is logged in on another install and not on this
	 * one: the reply is then Reply.relogin().
	 */
	public boolean loggedInElsewhere(Req req) {
		synchronized (root) {
			String named = memberIdOf(req);
			if (named == null || named.isEmpty() || member(named) == null) {
				return false;
			}
			Map<String, Object> d = device(req);
			if (d != null && same(d.get("memberid"), named)) {
				return false;
			}
			return !findAll("devices", "memberid", named).isEmpty();
		}
	}

	/** Binds a login to an install; the member's other installs are logged out. */
	public void login(Map<String, Object> device, Map<String, Object> member) {
		synchronized (root) {
			Object id = member.get("memberid");
			for (Map<String, Object> d : table("devices")) {
				if (same(d.get("memberid"), id)) {
					d.put("memberid", null);
				}
			}
			device.put("memberid", id);
		}
	}

	public void logout(Map<String, Object> device) {
		synchronized (root) {
			device.put("memberid", null);
		}
	}

	// ---- values ----

	/** Equal as text, neither null. */
	public static boolean same(Object a, Object b) {
		return a != null && b != null && text(a).equals(text(b));
	}

	/** A value as text; whole numbers without ".0". */
	public static String text(Object v) {
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
				return String.valueOf((long) d);
			}
		}
		return v == null ? null : v.toString();
	}

	/** A JSON value as plain JDK values: whole numbers as Integer or Long, others as Double. */
	static Object plain(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
				m.put(en.getKey(), plain(en.getValue()));
			}
			return m;
		}
		if (e.isJsonArray()) {
			List<Object> l = new ArrayList<Object>();
			for (JsonElement x : e.getAsJsonArray()) {
				l.add(plain(x));
			}
			return l;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) {
			return p.getAsBoolean();
		}
		if (p.isNumber()) {
			BigDecimal d = p.getAsBigDecimal();
			try {
				long l = d.longValueExact();
				return l == (int) l ? (Object) Integer.valueOf((int) l) : Long.valueOf(l);
			} catch (ArithmeticException notWhole) {
				return d.doubleValue();
			}
		}
		return p.getAsString();
	}

	/** A deep copy of plain values. */
	static Object copy(Object v) {
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> en : ((Map<?, ?>) v).entrySet()) {
				m.put((String) en.getKey(), copy(en.getValue()));
			}
			return m;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object x : (List<?>) v) {
				l.add(copy(x));
			}
			return l;
		}
		return v;
	}
}
