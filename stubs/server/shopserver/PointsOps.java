/* The shop server stand-in: the operations of points, bonus, stars and silver coins (grades, withdrawals, referrals, coupons). */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PointsOps {

	static void register(final ShopServer server) {
		final Data data = server.data;

		// 星级 (GradeNewService): the member's star credit, what is used of it, and the six levels A..F
		server.operation("GetStar", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			JSONArray rows = new JSONArray();
			if (m != null) {
				rows.put(new JSONObject().put("userstar", m.getString("UserStar")).put("usedgrade", m.getString("UsedGrade")));
			}
			return ShopServer.ds(rows);
		});
		// the star credit of each level A..F at star 1, 2 and 3
		server.operation("GetMoney", params -> ShopServer.ds(data.find("members", "UserName", params.get("username")) == null
				? new JSONArray() : data.table("starMoney")));
		server.operation("FetchA_F", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			JSONArray rows = new JSONArray();
			if (m != null) {
				JSONObject row = new JSONObject().put("GradeStar", String.valueOf(m.getInt("StarGrade")));
				for (int i = 0; i < 6; i++) {
					row.put("Grade" + (i + 1), plain(num(m.getJSONArray("StarPoints").get(i))));
				}
				rows.put(row);
			}
			return ShopServer.ds(rows);
		});
		// One star up for the points of rules.StarCosts. Without stargrade (AcceptStarGrade) it answers
		// "1" done, "2" too few points, "3" no such member, "4" already the highest star; with
		// stargrade (UserStarAccept, the star asked for) {"ds":[{"msg": "YES" | "LESS" | "NO"}]}.
		server.operation("Accept", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			JSONArray costs = data.root.getJSONObject("pointsRules").getJSONArray("StarCosts");
			String code;
			int star = m == null ? 0 : params.containsKey("stargrade") ? Integer.parseInt(params.get("stargrade")) : m.getInt("StarGrade") + 1;
			if (m == null) {
				code = "3";
			} else if (star <= m.getInt("StarGrade") || star >= costs.length()) {
				code = "4";
			} else if (num(m.get("Integral")).compareTo(num(costs.get(star))) < 0) {
				code = "2";
			} else {
				m.put("Integral", plain(num(m.get("Integral")).subtract(num(costs.get(star)))));
				m.put("StarGrade", star);
				code = "1";
			}
			if (!params.containsKey("stargrade")) {
				return code;
			}
			String msg = code.equals("1") ? "YES" : code.equals("2") ? "LESS" : "NO";
			return ShopServer.ds(new JSONArray().put(new JSONObject().put("msg", msg)));
		});
		// The points of each level move into the star credit, each up to that level's amount at the
		// member's star (GetMoney); "YES" when any moved.
		server.operation("AcceptFetchMoney", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			BigDecimal moved = BigDecimal.ZERO;
			if (m != null && m.getInt("StarGrade") > 0) {
				JSONArray points = m.getJSONArray("StarPoints");
				JSONArray levels = data.table("starMoney");
				for (int i = 0; i < 6; i++) {
					BigDecimal move = num(points.get(i)).min(num(levels.getJSONObject(i).get("Star" + m.getInt("StarGrade"))));
					points.put(i, plain(num(points.get(i)).subtract(move)));
					moved = moved.add(move);
				}
				m.put("UserStar", plain(num(m.get("UserStar")).add(moved)));
			}
			return ShopServer.ds(new JSONArray().put(new JSONObject().put("msg", moved.signum() > 0 ? "YES" : "NO")));
		});

		// Rates: bonus to cash, and points to cash by the member's grade
		server.operation("GetGradeBackProportion2", params ->
				new JSONObject().put("result", data.root.getJSONObject("pointsRules").getDouble("BonusProportion")));
		server.operation("GetBusinessBackIntegral", params -> ShopServer.ds(data.table("gradeBackProportions")));

		// Withdrawals: 100 done, 102 wrong pay password, 103 more than the balance, 104 and 105 the
		// limits each caller names, 106 under rules.MinMoney yuan; a card withdrawal is recorded in
		// "withdrawals", which FetchMoneyList lists.
		server.operation("UserGetMoneyByStar", params -> {
			JSONObject m = data.find("members", "UserID", params.get("userid"));
			BigDecimal amount = num(params.get("Integral"));
			JSONObject rules = data.root.getJSONObject("pointsRules");
			int state = check(m, params, amount, starBalance(m));
			if (state == 0 && card(data, m, params.get("CartID")) == null) {
				state = 101;
			} else if (state == 0 && num(m.get("Consumption")).compareTo(num(rules.get("StarMinConsumption"))) < 0) {
				state = 104;
			} else if (state == 0 && today(data, m, "star", true).add(amount).compareTo(num(rules.get("DailyLimit"))) > 0) {
				state = 105;
			} else if (state == 0) {
				m.put("UsedGrade", plain(num(m.get("UsedGrade")).add(amount)));
				withdraw(data, m, params.get("CartID"), "star", amount, amount);
				state = 100;
			}
			return new JSONObject().put("state", state);
		});
		// the star credit into points, one point a yuan
		server.operation("StarToIntegral", params -> {
			JSONObject m = data.find("members", "UserID", params.get("userid"));
			BigDecimal amount = num(params.get("Integral"));
			int state = check(m, params, amount, starBalance(m));
			if (state == 0) {
				m.put("UsedGrade", plain(num(m.get("UsedGrade")).add(amount)));
				m.put("Integral", plain(num(m.get("Integral")).add(amount)));
				state = 100;
			}
			return new JSONObject().put("state", state);
		});
		// points to cash at the member's grade rate
		server.operation("UserGetMoney", params -> {
			JSONObject m = data.find("members", "UserID", params.get("userid"));
			BigDecimal points = num(params.get("Integral"));
			int state = check(m, params, points, m == null ? BigDecimal.ZERO : num(m.get("Integral")));
			if (state == 0 && card(data, m, params.get("CartID")) == null) {
				state = 101;
			} else if (state == 0) {
				JSONObject rate = data.find("gradeBackProportions", "RankID", m.get("GradeID"));
				BigDecimal money = points.multiply(num(rate.get("GradeBackProportion"))).setScale(0, RoundingMode.HALF_UP);
				if (money.compareTo(num(data.root.getJSONObject("pointsRules").get("MinMoney"))) < 0) {
					state = 106;
				} else {
					m.put("Integral", plain(num(m.get("Integral")).subtract(points)));
					withdraw(data, m, params.get("CartID"), "points", points, money);
					state = 100;
				}
			}
			return new JSONObject().put("state", state);
		});
		// bonus (Deduction1..5 less UsedDeduction) to cash at rules.BonusProportion
		server.operation("UserGetMoneyByJF", params -> {
			JSONObject m = data.find("members", "UserID", params.get("userid"));
			BigDecimal amount = num(params.get("Integral"));
			JSONObject rules = data.root.getJSONObject("pointsRules");
			BigDecimal bonus = BigDecimal.ZERO;
			for (int i = 1; m != null && i <= 5; i++) {
				bonus = bonus.add(num(m.get("Deduction" + i)));
			}
			int state = check(m, params, amount, m == null ? bonus : bonus.subtract(num(m.get("UsedDeduction"))));
			BigDecimal money = amount.multiply(num(rules.get("BonusProportion"))).setScale(0, RoundingMode.HALF_UP);
			if (state == 0 && card(data, m, params.get("CartID")) == null) {
				state = 101;
			} else if (state == 0 && today(data, m, "bonus", false).intValue() >= rules.getInt("DailyCount")) {
				state = 104;
			} else if (state == 0 && today(data, m, "bonus", true).add(amount).compareTo(num(rules.get("DailyLimit"))) > 0) {
				state = 105;
			} else if (state == 0 && money.compareTo(num(rules.get("MinMoney"))) < 0) {
				state = 106;
			} else if (state == 0) {
				m.put("UsedDeduction", plain(num(m.get("UsedDeduction")).add(amount)));
				withdraw(data, m, params.get("CartID"), "bonus", amount, money);
				state = 100;
			}
			return new JSONObject().put("state", state);
		});

		// Referrals: members who name this one as referrer (dataType "1"), and theirs ("2")
		server.operation("FetchDeductionUserList", params -> {
			JSONObject m = data.find("members", "UserID", params.get("userID"));
			JSONArray rows = new JSONArray();
			JSONArray members = data.table("members");
			for (int i = 0; m != null && i < members.length(); i++) {
				JSONObject sub = members.getJSONObject(i);
				if (m.getString("UserName").equals(sub.optString("FromUserName"))) {
					rows.put(new JSONObject().put("UserID", sub.get("UserID")).put("UserName", sub.getString("UserName")).put("dataType", "1"));
					for (int j = 0; j < members.length(); j++) {
						JSONObject sub2 = members.getJSONObject(j);
						if (sub.getString("UserName").equals(sub2.optString("FromUserName"))) {
							rows.put(new JSONObject().put("UserID", sub2.get("UserID")).put("UserName", sub2.getString("UserName")).put("dataType", "2"));
						}
					}
				}
			}
			return ShopServer.ds(ShopServer.ds(rows));
		});
		// what the member earned from one referral's purchases
		server.operation("FetchDeductionList", params -> {
			JSONArray rows = new JSONArray();
			JSONArray all = data.table("deductions");
			for (int i = 0; i < all.length(); i++) {
				JSONObject row = all.getJSONObject(i);
				if (row.optString("UserID").equals(params.get("userID")) && row.optString("SubUserID").equals(params.get("subUserID"))
						&& row.optString("dataType").equals(params.get("dataType"))) {
					rows.put(row);
				}
			}
			return ShopServer.ds(ShopServer.ds(rows));
		});

		// Silver coins and the coupons they buy (SilverService)
		server.operation("GetSilver", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			return new JSONObject().put("Silver", m == null ? "null" : String.valueOf(m.get("Silver")));
		});
		// each kind with the number bought and the number paid out
		server.operation("GetCashCouponsProduct", params -> {
			JSONArray rows = new JSONArray();
			JSONArray kinds = data.table("couponKinds");
			JSONArray orders = data.table("couponOrders");
			for (int i = 0; i < kinds.length(); i++) {
				JSONObject kind = kinds.getJSONObject(i);
				int bought = 0, paid = 0;
				for (int j = 0; j < orders.length(); j++) {
					if (orders.getJSONObject(j).getInt("ID") == kind.getInt("ID")) {
						bought++;
						paid += orders.getJSONObject(j).getInt("State");
					}
				}
				rows.put(new JSONObject().put("ID", kind.getInt("ID")).put("ParValue", kind.getInt("ParValue"))
						.put("BuyTotal", bought).put("FetchMoneyTotal", paid).put("State", kind.getInt("State")));
			}
			return rows;
		});
		// A coupon costs its face value in silver. State "100" bought; "0" no such member, "10" no such
		// coupon (or not on sale), "30" name, phone or bank card missing, "40" one bought today
		// already, "20" too little silver. Typeid: paid out to the bank card (0) or as points (1).
		server.operation("BuyCashCouponsNew", params -> {
			JSONObject m = data.find("members", "UserName", params.get("username"));
			JSONObject kind = data.find("couponKinds", "ID", params.get("silverid"));
			int typeid = Integer.parseInt(params.get("typeid"));
			String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String state;
			if (m == null) {
				state = "0";
			} else if (kind == null || kind.getInt("State") != 1) {
				state = "10";
			} else if (m.optString("Name").isEmpty() || m.optString("PhoneNumber").isEmpty()
					|| data.find(CARDS, "UserID", m.get("UserID")) == null) {
				state = "30";
			} else if (boughtOn(data, m, day)) {
				state = "40";
			} else if (m.getInt("Silver") < kind.getInt("ParValue")) {
				state = "20";
			} else {
				m.put("Silver", m.getInt("Silver") - kind.getInt("ParValue"));
				data.table("couponOrders").put(new JSONObject().put("UserName", m.getString("UserName")).put("ID", kind.getInt("ID"))
						.put("ParValue", kind.getInt("ParValue")).put("SerialNumber", data.nextId("couponOrders", "SerialNumber"))
						.put("State", 0).put("Typeid", typeid).put("ODate", now()));
				state = "100";
			}
			return new JSONObject().put("state", state);
		});
		server.operation("GetMyCashCouponsOrder", params -> {
			JSONArray rows = new JSONArray();
			JSONArray orders = data.table("couponOrders");
			for (int i = 0; i < orders.length(); i++) {
				if (orders.getJSONObject(i).getString("UserName").equals(params.get("username"))) {
					rows.put(orders.getJSONObject(i));
				}
			}
			return rows;
		});
	}

	/** The account helper's bank-card table. */
	static final String CARDS = "bankcards";

	static BigDecimal num(Object value) {
		String text = String.valueOf(value).trim();
		return text.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(text) : BigDecimal.ZERO;
	}

	static String plain(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static BigDecimal starBalance(JSONObject m) throws Exception {
		return m == null ? BigDecimal.ZERO : num(m.get("UserStar")).subtract(num(m.get("UsedGrade")));
	}

	/** 0 when the withdrawal may go on: 101 no such member or a bad amount (or card, by the caller), 102 wrong pay password, 103 over the balance. */
	static int check(JSONObject m, Map<String, String> params, BigDecimal amount, BigDecimal balance) {
		if (m == null || amount.signum() <= 0) {
			return 101;
		}
		if (!m.optString("PayPwd").equals(params.get("payPwd"))) {
			return 102;
		}
		return amount.compareTo(balance) > 0 ? 103 : 0;
	}

	/** Today's withdrawals of one kind by the member: their sum, or their count. */
	static BigDecimal today(Data data, JSONObject m, String kind, boolean sum) throws Exception {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		BigDecimal total = BigDecimal.ZERO;
		JSONArray rows = data.table("withdrawals");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.getInt("Userid") == m.getInt("UserID") && kind.equals(row.optString("Kind")) && row.getString("DateTime").startsWith(day)) {
				total = total.add(sum ? num(row.get("Integral")) : BigDecimal.ONE);
			}
		}
		return total;
	}

	static void withdraw(Data data, JSONObject m, String cartId, String kind, BigDecimal integral, BigDecimal money) throws Exception {
		JSONObject card = card(data, m, cartId);
		int id = data.nextId("withdrawals", "GetMoneyId");
		String time = now();
		data.table("withdrawals").put(new JSONObject().put("GetMoneyId", id).put("Userid", m.getInt("UserID"))
				.put("CardNumber", card.getString("CartNum"))
				.put("DateTime", time).put("GetMoneyNumber", "TX" + time.replaceAll("\\D", "") + id)
				.put("Integral", plain(integral)).put("Money", plain(money)).put("IsGet", false).put("Kind", kind));
	}

	/** The member's bank card of that id, or null. */
	static JSONObject card(Data data, JSONObject m, String cartId) throws Exception {
		JSONObject card = data.find(CARDS, "CartID", cartId);
		return card != null && card.optString("UserID").equals(m.optString("UserID")) ? card : null;
	}

	static boolean boughtOn(Data data, JSONObject m, String day) throws Exception {
		JSONArray orders = data.table("couponOrders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("UserName").equals(m.getString("UserName"))
					&& orders.getJSONObject(i).getString("ODate").startsWith(day)) {
				return true;
			}
		}
		return false;
	}
}
