/* The shop server stand-in: the operations of home and merchants (classes, cities, merchants, goods, ads). */
package shopserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeOps {

	/** A row filter. */
	private interface Match {
		boolean test(JSONObject row) throws Exception;
	}

	static void register(final ShopServer server) {
		final Data data = server.data;

		server.operation("FetchClassifyList", params -> ShopServer.ds(data.table("classes")));
		server.operation("GetAdImage", params -> ShopServer.ds(rows(data.table("adimages"),
				row -> row.getString("Title").equals(params.get("Title")))));
		server.operation("GetAdv", params -> data.root.getString("advtext"));
		server.operation("FetchProvinceInfo", params -> ShopServer.ds(data.table("provinces")));
		server.operation("FetchCityList", params -> ShopServer.ds(rows(data.table("cities"),
				row -> row.getString("ProvinceId").equals(params.get("provinceID")))));
		// the seed's city nearest to the position sent
		server.operation("getFavgoodsByCityName", params -> {
			double lon = Double.parseDouble(params.get("Long")), lat = Double.parseDouble(params.get("Lat"));
			JSONArray cities = data.table("cities");
			JSONObject nearest = null;
			double best = Double.MAX_VALUE;
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.getJSONObject(i);
				double d = Math.pow(city.getDouble("Long") - lon, 2) + Math.pow(city.getDouble("Lat") - lat, 2);
				if (d < best) {
					best = d;
					nearest = city;
				}
			}
			return new JSONObject().put("cityID", nearest.getString("CityId")).put("cityName", nearest.getString("Name"));
		});

		// merchant lists: pid counts from 0
		server.operation("FetchClassifyDetailListNew", params -> merchants(data, params,
				row -> row.getString("ServeId").equals(params.get("serveId"))
						&& row.getString("CityId").equals(params.get("CityId"))));
		server.operation("FetchClassifyDetailListByCityIdNew", params -> merchants(data, params,
				row -> row.getString("CityId").equals(params.get("CityId"))));
		server.operation("FetchClassifyDetailListByKeyword", params -> merchants(data, params,
				row -> row.getString("BuinessName").contains(params.get("keyword"))));
		server.operation("GetBuinessDetial", params -> ShopServer.ds(rows(data.table("merchants"),
				row -> row.getString("UserID").equals(params.get("userid")))));

		// goods of a merchant, pid counts from 1; class, discount kind (1 special, 2 not) and name
		// filter when sent
		server.operation("FetchGoodsList", params -> {
			final String classid = params.get("classid"), discount = params.get("discount"),
					name = params.get("goodsName");
			JSONArray goods = rows(data.table("goods"), row -> row.getString("UserID").equals(params.get("merchantID"))
					&& (empty(classid) || row.getString("ClassID").equals(classid))
					&& (empty(discount) || discount.equals(data.find("goodsclasses", "ClassID", row.get("ClassID")).getString("Discount")))
					&& (empty(name) || row.getString("Goodsname").contains(name)));
			return ShopServer.ds(Data.page(goods, Integer.parseInt(params.get("pid")), Integer.parseInt(params.get("pagesize"))));
		});
		server.operation("GetGoodsDetail", params -> {
			JSONObject goods = data.find("goods", "GoodsId", params.get("goodsid"));
			return goods == null ? new JSONObject() : goods;
		});
		server.operation("GetGoodsClassList", params -> ShopServer.ds(rows(data.table("goodsclasses"),
				row -> row.getString("UserID").equals(params.get("userid"))
						&& (empty(params.get("discount")) || row.getString("Discount").equals(params.get("discount"))))));
		// the shelf: as the app's toasts have it, OffPutGoods puts the goods on sale (上架) and
		// OnPutGoods takes them off (下架)
		server.operation("OffPutGoods", params -> shelf(data, params, false));
		server.operation("OnPutGoods", params -> shelf(data, params, true));
	}

	private static JSONObject shelf(Data data, Map<String, String> params, boolean pullOff) throws Exception {
		JSONObject goods = data.find("goods", "GoodsId", params.get("goodsid"));
		if (goods == null) {
			return new JSONObject().put("state", 0);
		}
		goods.put("IsPullOff", pullOff);
		return new JSONObject().put("state", 100);
	}

	private static JSONObject merchants(Data data, Map<String, String> params, Match match) throws Exception {
		return ShopServer.ds(Data.page(rows(data.table("merchants"), match),
				Integer.parseInt(params.get("pid")) + 1, Integer.parseInt(params.get("pagesize"))));
	}

	private static JSONArray rows(JSONArray table, Match match) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			if (match.test(table.getJSONObject(i))) {
				out.put(table.getJSONObject(i));
			}
		}
		return out;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
