/*
 * Server stand-in (not part of the app): one request, its parameters merged from the three ways
 * the app sends them. RestManager POSTs a JSON body with the header "Content-Type: Content-Type",
 * so a body starting with "{" is read as JSON whatever the header says; NoHttp posts a form; the
 * raw HttpURLConnection calls put the values in the query string and send the URL itself as the
 * body. Later sources win: query string, then form, then JSON.
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Req {
	private static final Gson GSON = new Gson();

	private final String method;
	private final String path;
	private final String body;
	private final Map<String, String> headers;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final Map<String, Object> json;

	/**
	 * @param path the normalised path ("jjyp/index")
	 * @param query the raw query string, or null
	 * @param headers header names in lower case
	 */
	public Req(String method, String path, String query, String body, Map<String, String> headers) {
		this.method = method;
		this.path = path;
		this.body = body == null ? "" : body;
		this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
		addForm(query);
		String b = this.body.trim();
		Map<String, Object> parsed = null;
		if (b.startsWith("{")) {
			JsonElement e = JsonParser.parseString(b);
			@SuppressWarnings("unchecked")
			Map<String, Object> m = (Map<String, Object>) State.plain(e);
			parsed = m;
			params.putAll(m);
		} else if (!b.isEmpty()) {
			int scheme = b.indexOf("://");
			if (scheme >= 0 && (b.indexOf('=') < 0 || scheme < b.indexOf('='))) {
				// The raw calls send their own URL as the body: only its query part holds values.
				int q = b.indexOf('?');
				addForm(q < 0 ? null : b.substring(q + 1));
			} else {
				addForm(b);
			}
		}
		this.json = parsed == null ? Collections.<String, Object>emptyMap() : parsed;
	}

	private void addForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			params.put(name, value);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	public String method() {
		return method;
	}

	public String path() {
		return path;
	}

	/** The raw body as sent. */
	public String body() {
		return body;
	}

	public String header(String name) {
		return headers.get(name.toLowerCase());
	}

	/** The parsed JSON body (numbers as Integer/Long/Double, objects as Map, arrays as List); empty if none. */
	public Map<String, Object> json() {
		return json;
	}

	public boolean has(String name) {
		return params.get(name) != null;
	}

	/** The raw merged value: a String from a form or query, any JSON value from a JSON body. */
	public Object value(String name) {
		return params.get(name);
	}

	/** A value as text: null if absent or JSON null; arrays and objects as their JSON. */
	public String str(String name) {
		Object v = params.get(name);
		if (v == null) {
			return null;
		}
		if (v instanceof Map || v instanceof List) {
			return GSON.toJson(v);
		}
		return v.toString();
	}

	public String str(String name, String dflt) {
		String s = str(name);
		return s == null ? dflt : s;
	}

	/** True if the value is absent or blank. */
	public boolean blank(String name) {
		String s = str(name);
		return s == null || s.trim().isEmpty();
	}

	public int integer(String name, int dflt) {
		Object v = params.get(name);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return v == null ? dflt : (int) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public double dbl(String name, double dflt) {
		Object v = params.get(name);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? dflt : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** A list value: a JSON array as text items, or a comma-separated text split; empty if absent. */
	public List<String> list(String name) {
		Object v = params.get(name);
		List<String> out = new ArrayList<String>();
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				out.add(o == null ? null : o.toString());
			}
		} else if (v != null && !v.toString().isEmpty()) {
			for (String s : v.toString().split(",")) {
				out.add(s.trim());
			}
		}
		return out;
	}

	/** All merged parameters (read-only). */
	public Map<String, Object> params() {
		return Collections.unmodifiableMap(params);
	}

	@Override
	public String toString() {
		return method + " " + path + " " + params;
	}
}
