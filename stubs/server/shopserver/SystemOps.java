/* The shop server stand-in: the operations of the app's start (versions and covers). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

class SystemOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
		// state "1": the edition sent is the current one
		server.operation("GetNewSoftware", params -> {
			JSONObject current = data.root.getJSONObject("software");
			return new JSONObject().put("state", current.getString("Edition").equals(params.get("Edition")) ? "1" : "2")
					.put("model", current);
		});
		server.operation("GetCoverList", params -> {
			JSONArray rows = new JSONArray();
			JSONArray covers = data.table("covers");
			for (int i = 0; i < covers.length(); i++) {
				rows.put(new JSONObject().put("Image", covers.getString(i)));
			}
			return ShopServer.ds(rows);
		});
	}
}
