/* The shop server stand-in: the operations of records, recharge and the merchant's checkout by member card. */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
		// 提现记录 (withdrawals): both service classes call it with the same parameters and keys
		server.operation("FetchMoneyList", params -> ShopServer.ds(page(
				withdrawals(data, params.get("userID")), params.get("pid"), params.get("pagesize"))));
		server.operation("getGetMoneyListByPage", params -> ShopServer.ds(page(
				withdrawals(data, params.get("userid")), params.get("pageIndex"), params.get("pagesize"))));

		// 消费记录 (orders): the member's, the merchant's, one order
		server.operation("FetchScheduleList", params -> ShopServer.ds(page(
				orders(data, "PeopleId", params.get("userID")), params.get("pid"), params.get("pagesize"))));
		server.operation("GetOrderInfoByPage", params -> ShopServer.ds(page(
				orders(data, "BusinessId", params.get("BusinessId")), params.get("pageIndex"), params.get("pagesize"))));
		server.operation("GetUserOrderDetial", params -> {
			JSONObject order = data.find("orders", "ScheduleRecordId", params.get("ScheduleRecordId"));
			return ShopServer.ds(ShopServer.ds(order == null ? new JSONArray() : new JSONArray().put(order(data, order))));
		});
		// the goods of a merchant's orders
		server.operation("getScheduleRecordListByPage", params -> {
			JSONArray rows = new JSONArray();
			JSONArray orders = orders(data, "BusinessId", params.get("userid"));
			for (int i = 0; i < orders.length(); i++) {
				JSONObject goods = data.find("goods", "GoodsId", orders.getJSONObject(i).getString("GoodsIds"));
				if (goods != null) {
					rows.put(new JSONObject().put("GoodsId", goods.getInt("GoodsId")).put("Goodsname", goods.getString("Goodsname"))
							.put("ThumbnailImage", goods.optString("ThumbnailImage")).put("HaveCount", goods.opt("HaveCount"))
							.put("CreateTime", orders.getJSONObject(i).getString("DateTime")));
				}
			}
			return ShopServer.ds(page(rows, params.get("pageIndex"), params.get("pagesize")));
		});

		// 充值记录: card recharges at an agent, and the pay orders of the recharge screens
		server.operation("FetchCardList", params -> ShopServer.ds(page(
				newestFirst(data.table("recharges"), "Userid", params.get("userID")), params.get("pid"), params.get("pagesize"))));
		server.operation("FetchOderList", params -> ShopServer.ds(page(
				newestFirst(data.table("payorders"), "UsersId", params.get("userID")), params.get("pid"), params.get("pagesize"))));
		// a WeChat recharge order: recorded unpaid (Trade_Status "0"; "1" is paid), state 100
		server.operation("AddWXPayOrder", params -> {
			if (data.find("members", "UserID", params.get("userid")) == null || number(params.get("integrals")) <= 0) {
				return new JSONObject().put("state", "0");
			}
			data.table("payorders").put(new JSONObject().put("OdersNo", String.valueOf(data.nextId("payorders", "OdersNo")))
					.put("Trade_Time", now()).put("UsersId", Integer.parseInt(params.get("userid")))
					.put("Users_Trade_No", params.get("Users_Trade_No")).put("Trade_Money", params.get("integrals"))
					.put("Trade_Status", "0").put("Buyer_No", ""));
			return new JSONObject().put("state", "100");
		});

		// the member of a card, with the business's discount (both keys: the app keeps them unused);
		// an unknown card answers no user, which the caller takes for "no such card"
		server.operation("GetUserInfoByCartID", params -> {
			JSONObject member = data.find("members", "CardId", params.get("cartNum"));
			JSONObject merchant = data.find("merchants", "UserID", params.get("businessid"));
			String discount = merchant == null ? "1.0" : merchant.getString("BuinessDisCount");
			JSONObject answer = new JSONObject().put("AgentDisOfBuiness", discount).put("AgentDisOfUser", discount);
			if (member != null) {
				answer.put("user", ShopServer.ds(new JSONArray().put(new JSONObject().put("CardId", member.get("CardId"))
						.put("GradeName", member.get("GradeName")).put("Integral", member.get("Integral"))
						.put("UserID", member.get("UserID")).put("GradeID", member.get("GradeID"))
						.put("UserName", member.get("UserName")))));
			}
			return answer;
		});
		// an order of goods at a merchant, recorded unpaid: state 1 and its ScheduleRecordId
		server.operation("AddMyScheduleRecord", params -> {
			if (data.find("members", "UserID", params.get("userid")) == null
					|| data.find("goods", "GoodsId", params.get("goodsids")) == null) {
				return new JSONObject().put("state", 2).put("ScheduleRecordId", 0);
			}
			JSONObject order = addOrder(data, params.get("userid"), params.get("buinessid"), params.get("goodsids"),
					params.get("Integral"), false);
			order.put("Counts", params.get("counts"));
			for (String key : new String[] { "DiscountIntegral", "GiveIntegral", "SpecialDiscount", "GetIntegralOfBus",
					"GetIntegralOfUser" }) {
				order.put(key, params.get(key));
			}
			return new JSONObject().put("state", 1).put("ScheduleRecordId", order.getInt("ScheduleRecordId"));
		});
		// a scanned purchase (no caller yet): paid when tradestate is 1
		server.operation("AddMyGoodesRecord", params -> {
			JSONObject goods = data.find("goods", "GoodsId", params.get("goodsno"));
			if (data.find("members", "UserID", params.get("userid")) == null || goods == null) {
				return new JSONObject().put("state", 2).put("ScheduleRecordId", 0);
			}
			JSONObject order = addOrder(data, params.get("userid"), goods.optString("UserID"), params.get("goodsno"),
					params.get("money"), "1".equals(params.get("tradestate")));
			order.put("DateTime", params.get("buytime")).put("GiveIntegral", params.get("integrals"));
			return new JSONObject().put("state", 1).put("ScheduleRecordId", order.getInt("ScheduleRecordId"));
		});
		// pays an order with the member's points: 1 paid, 2 no such unpaid order of the member,
		// 3 wrong pay password, 4 too few points
		server.operation("ConfirmPay", params -> {
			JSONObject order = data.find("orders", "ScheduleRecordId", params.get("ScheduleRecordId"));
			JSONObject member = data.find("members", "UserID", params.get("userid"));
			int state;
			if (order == null || member == null || order.getBoolean("IsPay")
					|| !order.getString("PeopleId").equals(member.getString("UserID"))) {
				state = 2;
			} else if (!member.getString("PayPwd").equals(params.get("Password"))) {
				state = 3;
			} else if (number(member.getString("Integral")) < number(order.getString("Money"))) {
				state = 4;
			} else {
				double money = number(order.getString("Money"));
				member.put("Integral", points(number(member.getString("Integral")) - money));
				JSONObject merchant = data.find("merchants", "UserID", order.getString("BusinessId"));
				if (merchant != null) {
					merchant.put("Integral", points(number(merchant.optString("Integral", "0")) + money));
				}
				order.put("IsPay", true);
				state = 1;
			}
			return new JSONObject().put("state", state);
		});
	}

	private static JSONArray withdrawals(Data data, String userid) throws Exception {
		JSONArray rows = newestFirst(data.table("withdrawals"), "Userid", userid);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
			rows.put(i, row.put("IsGet", row.optBoolean("IsGet")));
		}
		return rows;
	}

	private static JSONArray orders(Data data, String key, String value) throws Exception {
		JSONArray rows = newestFirst(data.table("orders"), key, value);
		for (int i = 0; i < rows.length(); i++) {
			rows.put(i, order(data, rows.getJSONObject(i)));
		}
		return rows;
	}

	/** An order as the callers read it: its merchant's name under both spellings, absent integrals as 0. */
	private static JSONObject order(Data data, JSONObject order) throws Exception {
		JSONObject row = new JSONObject(order.toString());
		JSONObject merchant = data.find("merchants", "UserID", order.getString("BusinessId"));
		String name = merchant == null ? "" : merchant.getString("BuinessName");
		row.put("BusinessName", name).put("BuinessName", name)
				.put("BusinessIntegral", merchant == null ? "0" : merchant.optString("Integral", "0"));
		for (String key : new String[] { "DiscountIntegral", "GiveIntegral", "SpecialDiscount", "GetIntegralOfBus",
				"GetIntegralOfUser" }) {
			row.put(key, order.optString(key, "0"));
		}
		return row;
	}

	private static JSONObject addOrder(Data data, String userid, String businessid, String goodsid, String money,
			boolean paid) throws Exception {
		int id = data.nextId("orders", "ScheduleRecordId");
		JSONObject order = new JSONObject().put("ScheduleRecordId", id)
				.put("OrderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id))
				.put("PeopleId", Integer.parseInt(userid)).put("BusinessId", Integer.parseInt(businessid))
				.put("GoodsIds", goodsid).put("Counts", "1").put("Money", money).put("DateTime", now()).put("IsPay", paid);
		data.table("orders").put(order);
		return order;
	}

	/** The rows whose key is value (all rows when no value is sent), the last added first. */
	private static JSONArray newestFirst(JSONArray rows, String key, String value) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = rows.length() - 1; i >= 0; i--) {
			if (value == null || value.isEmpty() || value.equals(rows.getJSONObject(i).optString(key))) {
				out.put(rows.get(i));
			}
		}
		return out;
	}

	private static JSONArray page(JSONArray rows, String page, String size) throws Exception {
		return Data.page(rows, Integer.parseInt(page), Integer.parseInt(size));
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Points as the members table holds them: text, whole numbers without ".0". */
	private static String points(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
