/*
 * The shop server stand-in's data: the tables of seed.json, held in memory and changed by the
 * operations.
 */
package shopserver;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data {

	public final JSONObject root;

	private Data(JSONObject root) {
		this.root = root;
	}

	static Data load() throws Exception {
		InputStream in = Data.class.getResourceAsStream("/seed.json");
		return new Data(new JSONObject(new String(ShopServer.readAll(in), "UTF-8")));
	}

	/** A table of rows. */
	public JSONArray table(String name) throws Exception {
		if (!root.has(name)) {
			root.put(name, new JSONArray());
		}
		return root.getJSONArray(name);
	}

	/** The first row of table whose key is value (compared as text), or null. */
	public JSONObject find(String table, String key, Object value) throws Exception {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (String.valueOf(value).equals(row.optString(key, null))) {
				return row;
			}
		}
		return null;
	}

	/** One more than the largest whole number under key in table. */
	public int nextId(String table, String key) throws Exception {
		JSONArray rows = table(table);
		int max = 0;
		for (int i = 0; i < rows.length(); i++) {
			max = Math.max(max, rows.getJSONObject(i).optInt(key));
		}
		return max + 1;
	}

	/** The rows of one page (1-based) of size rows. */
	public static JSONArray page(JSONArray rows, int page, int size) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < rows.length() && i < page * size; i++) {
			out.put(rows.get(i));
		}
		return out;
	}
}
