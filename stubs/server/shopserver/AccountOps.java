/* The shop server stand-in: the operations of accounts (login, register and reset pages, profile, passwords, about, bank cards). */
package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
		// loginstatus "1" and the member's id when name and password match; "0" otherwise
		server.operation("UserLogin", params -> {
			JSONObject member = data.find("members", "UserName", params.get("userName"));
			boolean ok = member != null && member.getString("UserPwd").equals(params.get("userPwd"));
			return new JSONObject().put("loginstatus", ok ? "1" : "0").put("userID", ok ? member.get("UserID") : 0);
		});
		// the merchant service's login (SellerManage), the same check; nothing in the app calls it
		server.operation("SellerLogin", params -> {
			JSONObject member = data.find("members", "UserName", params.get("UserName"));
			boolean ok = member != null && member.getString("UserPwd").equals(params.get("UserPwd"));
			return new JSONObject().put("state", ok ? "1" : "0").put("userid", ok ? member.get("UserID") : 0);
		});
		// the member's row: every key Sanlianservice.FetchUserInformation reads
		server.operation("FetchUserInformation", params -> {
			JSONArray rows = new JSONArray();
			JSONObject member = data.find("members", "UserID", params.get("userID"));
			if (member != null) {
				rows.put(member);
			}
			return ShopServer.ds(rows);
		});
		// "100" saved; "102" the referrer is no member
		server.operation("UpdateUserInformationAndFromUserID", params -> {
			JSONObject member = data.find("members", "UserID", params.get("userID"));
			if (member == null) {
				return new JSONObject().put("state", "101");
			}
			String referrer = params.getOrDefault("FromUserID", "");
			if (!referrer.isEmpty() && data.find("members", "UserName", referrer) == null) {
				return new JSONObject().put("state", "102");
			}
			member.put("Gender", params.get("Gender")).put("PhoneNumber", params.get("PhoneNumber"))
					.put("Name", params.get("Name")).put("Alipay", params.get("Alipay")).put("FromUserName", referrer);
			// the app's form sends these empty: they stay as they are
			putIfGiven(member, "Address", params.get("Address"));
			putIfGiven(member, "IDCard", params.get("idCard"));
			putIfGiven(member, "Email", params.get("email"));
			return new JSONObject().put("state", "100");
		});
		server.operation("GetAboutUs", params -> new JSONObject().put("aboutUs", data.root.getString("aboutUs")));
		// state "1" changed, "2" wrong old password, "0" the two new ones differ
		server.operation("EditPassword", params -> {
			JSONObject member = data.find("members", "UserID", params.get("userid"));
			if (member == null || !member.getString("UserPwd").equals(params.get("oldpassword"))) {
				return new JSONObject().put("state", "2");
			}
			if (!params.getOrDefault("newpassword1", "").equals(params.get("newpassword2"))) {
				return new JSONObject().put("state", "0");
			}
			member.put("UserPwd", params.get("newpassword1"));
			return new JSONObject().put("state", "1");
		});
		// the pay password that the pay operations check (members' PayPwd)
		server.operation("EditPayPassword", params -> {
			JSONObject member = data.find("members", "UserID", params.get("userid"));
			if (member == null || !member.getString("PayPwd").equals(params.get("oldpassword"))) {
				return new JSONObject().put("state", "2");
			}
			member.put("PayPwd", params.get("newpassword"));
			return new JSONObject().put("state", "1");
		});
		server.operation("GetMyBankCardList", params -> {
			JSONArray rows = new JSONArray();
			JSONArray cards = data.table("bankcards");
			for (int i = 0; i < cards.length(); i++) {
				if (cards.getJSONObject(i).optString("UserID").equals(params.get("userid"))) {
					rows.put(cards.getJSONObject(i));
				}
			}
			return ShopServer.ds(rows);
		});
		// state 100 added; 101 no such member
		server.operation("AddMyBankCard", params -> {
			if (data.find("members", "UserID", params.get("userid")) == null) {
				return new JSONObject().put("state", 101);
			}
			data.table("bankcards").put(new JSONObject().put("CartID", data.nextId("bankcards", "CartID"))
					.put("UserID", Integer.parseInt(params.get("userid"))).put("CartNum", params.get("cartNum"))
					.put("CartName", params.get("cartName")).put("BankAddress", params.get("BankAddress"))
					.put("Name", params.get("Name")));
			return new JSONObject().put("state", 100);
		});
		// state 100 removed; 101 no such card
		server.operation("DeleteMyBankCard", params -> {
			JSONArray cards = data.table("bankcards");
			for (int i = 0; i < cards.length(); i++) {
				if (cards.getJSONObject(i).optString("CartID").equals(params.get("cartid"))) {
					cards.remove(i);
					return new JSONObject().put("state", 100);
				}
			}
			return new JSONObject().put("state", 101);
		});
		// the shop site's register page: a new member who can then log in
		server.page("/Register.aspx", (path, form) -> {
			if (!form.containsKey("UserName")) {
				return page("会员注册", "", registerForm());
			}
			String name = form.get("UserName").trim();
			String referrer = form.getOrDefault("FromUserName", "").trim();
			String error = null;
			if (name.isEmpty() || form.getOrDefault("UserPwd", "").isEmpty() || form.getOrDefault("PayPwd", "").isEmpty()
					|| form.getOrDefault("Name", "").trim().isEmpty() || form.getOrDefault("PhoneNumber", "").trim().isEmpty()) {
				error = "请填写完整项";
			} else if (!form.get("UserPwd").equals(form.get("UserPwd2"))) {
				error = "两次密码输入不一致";
			} else if (data.find("members", "UserName", name) != null) {
				error = "用户名已存在";
			} else if (!referrer.isEmpty() && data.find("members", "UserName", referrer) == null) {
				error = "推荐人不存在";
			}
			if (error != null) {
				return page("会员注册", error, registerForm());
			}
			int id = data.nextId("members", "UserID");
			JSONObject grade = data.table("grades").getJSONObject(0);
			JSONObject member = new JSONObject().put("UserID", id).put("UserName", name)
					.put("UserPwd", form.get("UserPwd")).put("PayPwd", form.get("PayPwd"))
					.put("CardId", String.format("88%08d", id)).put("Name", form.get("Name").trim())
					.put("Gender", "男".equals(form.get("Gender")) ? "男" : "女").put("Address", "")
					.put("PhoneNumber", form.get("PhoneNumber").trim()).put("IDCard", "").put("Email", "")
					.put("Alipay", "").put("FromUserName", referrer).put("GradeID", grade.get("GradeID"))
					.put("GradeName", grade.get("GradeName")).put("Integral", "0").put("UsedDeduction", "0").put("Silver", 0);
			for (int i = 1; i <= 5; i++) {
				member.put("Deduction" + i, "0");
			}
			data.table("members").put(member);
			return page("会员注册", "注册成功，卡号 " + member.getString("CardId") + "，请在应用中登录", "");
		});
		// the shop site's password-reset page: a new login password when name and phone match
		server.page("/ForgetPwd.aspx", (path, form) -> {
			if (!form.containsKey("UserName")) {
				return page("找回密码", "", resetForm());
			}
			JSONObject member = data.find("members", "UserName", form.get("UserName").trim());
			String error = null;
			if (member == null || !member.getString("PhoneNumber").equals(form.getOrDefault("PhoneNumber", "").trim())) {
				error = "用户名与手机号码不符";
			} else if (form.getOrDefault("NewPwd", "").isEmpty() || !form.get("NewPwd").equals(form.get("NewPwd2"))) {
				error = "请输入两次相同的新密码";
			}
			if (error != null) {
				return page("找回密码", error, resetForm());
			}
			member.put("UserPwd", form.get("NewPwd"));
			return page("找回密码", "密码已重设，请用新密码登录", "");
		});
	}

	private static void putIfGiven(JSONObject row, String key, String value) throws Exception {
		if (value != null && !value.isEmpty()) {
			row.put(key, value);
		}
	}

	private static String registerForm() {
		return "<form method=\"post\" action=\"/Register.aspx\">"
				+ field("用户名", "UserName", "text") + field("登录密码", "UserPwd", "password")
				+ field("确认密码", "UserPwd2", "password") + field("支付密码", "PayPwd", "password")
				+ field("姓名", "Name", "text") + field("手机号码", "PhoneNumber", "text")
				+ "<p>性别 <select name=\"Gender\"><option>男</option><option>女</option></select></p>"
				+ field("推荐人（可不填）", "FromUserName", "text")
				+ "<p><input type=\"submit\" value=\"注册\"></p></form>";
	}

	private static String resetForm() {
		return "<form method=\"post\" action=\"/ForgetPwd.aspx\">"
				+ field("用户名", "UserName", "text") + field("手机号码", "PhoneNumber", "text")
				+ field("新密码", "NewPwd", "password") + field("确认新密码", "NewPwd2", "password")
				+ "<p><input type=\"submit\" value=\"重设密码\"></p></form>";
	}

	private static String field(String label, String name, String type) {
		return "<p>" + label + " <input type=\"" + type + "\" name=\"" + name + "\"></p>";
	}

	private static byte[] page(String title, String message, String form) throws Exception {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
				+ "<h3>" + title + "</h3>" + (message.isEmpty() ? "" : "<p class=\"message\">" + escape(message) + "</p>")
				+ form + "</body></html>").getBytes("UTF-8");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
