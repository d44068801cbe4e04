/*
 * Sends remote procedure calls to several SOAP web services and turns their JSON replies into
 * values and model objects. Each public method follows the same path: it builds a SOAP 1.1 request
 * for one operation, adds its arguments as named properties, posts it to one of four service
 * endpoints, parses the reply's string form as a JSON object, and copies fields out of it. There
 * are no instance fields. The only shared state is a static grade id read from
 * GoodsGetMoneyActivity and two static discount fields written on UserInfo. Every method catches
 * any exception, prints it, and returns a fallback of 0, null or an empty array, so callers must
 * check for these.
 */
package galdelix.yhuihui.util;

import android.util.Log;

import java.util.ArrayList;

import galdelix.yhuihui.GoodsGetMoneyActivity;
import galdelix.yhuihui.model.BankModel;
import galdelix.yhuihui.model.BillInfoModel;
import galdelix.yhuihui.model.GoodsClassModel;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.model.MoneyModel;
import galdelix.yhuihui.model.PayModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.model.VersonModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Has no fields, so any instance can serve any call and calls do not depend on one another. Each
 * method blocks its thread until the HTTP exchange finishes.
 */
public class SanlianMservice {

	// 登陆==String[]
	public String[] UserLogin(String UserName,String UserPwd) {
		// Stays null unless the reply parses and has both keys, so the caller gets null for a
		// network error, an empty reply, a non-JSON body or a missing "state" or "userid".
		String[] reg_one = null;
		// The operation name given here must match the one in the SOAP action passed to
		// transport.call below, because both identify the same remote method.
		SoapObject rpc = new SoapObject("http://tempuri.org/", "SellerLogin");
		rpc.addProperty("UserName", UserName);
		rpc.addProperty("UserPwd", UserPwd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		// Turns on ksoap2's .NET compatibility mode, which these asmx endpoints need to bind the
		// named properties to their parameters.
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		// Makes the transport keep its request and response dumps, which is useful when a reply
		// fails to parse.
		transport.debug = true;

		try {

			// The SOAP action is the namespace followed by the operation name. It must stay equal
			// to the name used when building rpc.
			transport.call("http://tempuri.org/" + "SellerLogin", envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				// The reply's string form must be a JSON object text, not XML. Anything else
				// throws JSONException, which the catch below turns into a null result.
				JSONObject jsobj = new JSONObject(rpc02.toString());
				String loginstatus = jsobj.getString("state");
				String userID = jsobj.getString("userid");
				// Both values are kept as strings exactly as the server sends them. A numeric
				// "state" such as 1 becomes "1".
				reg_one = new String[] { loginstatus,userID };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg_one;
	}

	// 提现准则
	public float GetGradeBackProportion2() {
		// Stays 0 if the reply is missing or parsing fails, so a failed call cannot be told apart
		// from a real proportion of zero.
		float propor = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/","GetGradeBackProportion2");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE("https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "GetGradeBackProportion2",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println("提现准则返回： " + envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				// getDouble accepts a JSON number or a numeric string. Narrowing to float can
				// round, for example 0.1 becomes the nearest float value 0.1f.
				propor = (float) jsobj.getDouble("result");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return propor;
	}

	// 提现准则：取与当前等级相符的返还比例
	public float GetBusinessBackIntegral() {
		// Downloads the full table of rank rows and chooses the proportion for the rank held in
		// the static GoodsGetMoneyActivity.gradeId. That field must be set before this call.
		float propor = 0;
		
		SoapObject rpc = new SoapObject("http://tempuri.org/","GetBusinessBackIntegral");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		
		envelope.dotNet = true;
		// Unlike the method above, this operation is served by the AllianceConsumer endpoint.
		HttpTransportSE transport = new HttpTransportSE("https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "GetBusinessBackIntegral",envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");

				// Example: with ds =
				// [{RankID:"1",GradeBackProportion:0.05},{RankID:"2",GradeBackProportion:0.1}] and
				// gradeId "2", the second row matches and 0.1f is returned.
				for (int i = 0; i < arry01.length(); i++) {
					JSONObject jsobj = arry01.getJSONObject(i);
					String rankID = jsobj.getString("RankID");
					// Uses an exact string comparison, so "02" does not match "2". A null gradeId
					// matches no row, which leaves the result at 0.
					if(rankID.equals(GoodsGetMoneyActivity.gradeId)){
						propor = (float) jsobj.getDouble("GradeBackProportion");
						Log.i("测试相等：", "等级：" + rankID+"\n个人："+GoodsGetMoneyActivity.gradeId);
						// Only the first matching row counts. Any later row with the same RankID
						// is ignored.
						break;
					}
				
				}
				// An empty "ds" array or a rank with no matching row reaches this line with propor
				// still 0.
				return propor;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the reply is null or an exception was caught.
		return 0;
	}

	// 上架商品==int
	public int OnPutGoods(int GoodsId) {
		// Returns the server's integer "state", or 0 when the call or parsing fails. getInt also
		// accepts a numeric string such as "1".
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "OnPutGoods");
		// The argument is sent under the lower-case property name "goodsid". Property names must
		// match the remote parameter names exactly.
		rpc.addProperty("goodsid", GoodsId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "OnPutGoods", envelope);
			if (envelope.getResponse() != null) {

				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}
	
	/**
	 * 星愿价值兑换积分
	 * @param userid 用户id
	 * @param Integral 积分
	 * @param payPwd 支付密码
	 * @return 结果
	 */
	public int UserGetMoneyIntegral(int userid,String Integral,String payPwd){
		// Calls the StarToIntegral operation on the GradeNewService endpoint. The amount travels
		// as the string given, with no local parsing or range check.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "StarToIntegral");
		rpc.addProperty("userid", userid);
		rpc.addProperty("Integral", Integral);	
		rpc.addProperty("payPwd", payPwd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/GradeNewService.asmx");
		transport.debug = true;
		try {
			// The result is "state" read as an integer. A reply without that key throws, and the
			// method then returns 0.
			transport.call("http://tempuri.org/" + "StarToIntegral", envelope);
			if (envelope.getResponse() != null) {

				Log.i("积分返回数据测试：",envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				System.out.println(jsobj);
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}
	/**
	 * 星愿价值提现到银行卡
	 * @param userid 用户id
	 * @param Integral 积分
	 * @param CartID 银行卡id
	 * @param payPwd 支付密码
	 * @return 结果
	 */
	public int UserGetMoneyStar(int userid,String Integral,String CartID,String payPwd){
		// Calls UserGetMoneyByStar on the GradeNewService endpoint, sending the user, amount, card
		// id and payment password. The return follows the same state-or-0 rule as the method
		// above.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "UserGetMoneyByStar");
		rpc.addProperty("userid", userid);
		rpc.addProperty("Integral", Integral);	
		// CartID is the card identifier the server expects. GetMyBankCardList stores the value it
		// reads from the "CartID" key in each BankModel's bank id.
		rpc.addProperty("CartID", CartID);
		rpc.addProperty("payPwd", payPwd);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/GradeNewService.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "UserGetMoneyByStar", envelope);
			if (envelope.getResponse() != null) {

				Log.i("积分返回数据测试：",envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				System.out.println(jsobj);
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 提现==int
	public int UserGetMoney(int userid, String Money,String Integral, String cartID,
			String payPwd) {
		// Calls UserGetMoney on the SellerManage endpoint. Money and Integral are both passed
		// through as strings, and the result is "state", or 0 on any failure.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "UserGetMoney");
		rpc.addProperty("userid", userid);
		rpc.addProperty("Money", Money);
		rpc.addProperty("CartID", cartID);
		rpc.addProperty("payPwd", payPwd);
		// Integral is the third parameter but is added last. Properties are sent in the order they
		// are added, so this request lists it after payPwd.
		rpc.addProperty("Integral", Integral);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "UserGetMoney", envelope);
			if (envelope.getResponse() != null) {

				Log.i("积分返回数据测试：",envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				System.out.println(jsobj);
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 积分提现==int
	public int UserGetMoneyByJF(int userid, String Integral, String cartID,
			String payPwd) {
		// Calls UserGetMoneyByJF with an amount, card id and payment password, and returns
		// "state", or 0 when the call fails.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"UserGetMoneyByJF");
		rpc.addProperty("userid", userid);
		rpc.addProperty("Integral", Integral);
		rpc.addProperty("CartID", cartID);
		rpc.addProperty("payPwd", payPwd);
		// Logs the endpoint along with the user id, amount and card id before sending. The payment
		// password is not part of this message.
		Log.i("参数：", "https://app.service.example:8080/API/SellerManage.asmx:"+"userid:"+userid+","+"Integral:"+Integral+","+"CartID:"+cartID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "UserGetMoneyByJF",
					envelope);
			if (envelope.getResponse() != null) {

				Log.i("我是测试数据：",envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				System.out.println(jsobj);
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 下架商品==int
	public int OffPutGoods(int GoodsId) {
		// Same request and return shape as OnPutGoods, but it calls the OffPutGoods operation.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "OffPutGoods");
		rpc.addProperty("goodsid", GoodsId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "OffPutGoods", envelope);
			if (envelope.getResponse() != null) {

				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				reg = jsobj.getInt("state");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 上传扫码记录
	public int[] AddMyGoodesRecord(String userid, String buytime,
			String tradestate, String integrals, String goodsno, String money) {
		// Returns {state, ScheduleRecordId} on success, or an array of length 0 on any failure.
		// Callers must check the length before reading index 0 or 1.
		int reg = 0;
		int scheduleRecordId = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"AddMyGoodesRecord");
		rpc.addProperty("userid", userid);
		rpc.addProperty("buytime", buytime);
		rpc.addProperty("tradestate", tradestate);

		rpc.addProperty("integrals", integrals);
		rpc.addProperty("goodsno", goodsno);
		rpc.addProperty("money", money);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/GoodsManagetMat.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "AddMyGoodesRecord",
					envelope);
			if (envelope.getResponse() != null) {
				Object rpc02 = envelope.getResponse();
				System.out.println(envelope.getResponse());
				JSONObject jsobj = new JSONObject(rpc02.toString());
				reg = jsobj.getInt("state");
				// Both keys must be present. If ScheduleRecordId is missing, getInt throws, and
				// the method returns the empty array even though state was already read.
				scheduleRecordId = jsobj.getInt("ScheduleRecordId");
				return new int[] { reg, scheduleRecordId };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[0];

	}

	// 生成订单
	public int[] AddMyScheduleRecord(String userid, String buinessid,
			String goodsid, String counts, String Integral,
			String DiscountIntegral, String GiveIntegral,
			String SpecialDiscount, String GetIntegralOfBus,
			String GetIntegralOfUser) {
		// Sends one order with its goods, counts and integral amounts as strings. It returns the
		// same two-element or empty array as AddMyGoodesRecord.
		int reg = 0;
		int scheduleRecordId = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"AddMyScheduleRecord");
		rpc.addProperty("userid", userid);
		rpc.addProperty("buinessid", buinessid);

		// The goodsid parameter is sent under the plural name "goodsids", so the string can hold
		// whatever list format the server accepts.
		rpc.addProperty("goodsids", goodsid);
		rpc.addProperty("counts", counts);
		rpc.addProperty("Integral", Integral);
		rpc.addProperty("DiscountIntegral", DiscountIntegral);
		rpc.addProperty("GiveIntegral", GiveIntegral);
		rpc.addProperty("SpecialDiscount", SpecialDiscount);
		rpc.addProperty("GetIntegralOfBus", GetIntegralOfBus);
		rpc.addProperty("GetIntegralOfUser", GetIntegralOfUser);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "AddMyScheduleRecord",
					envelope);
			if (envelope.getResponse() != null) {
				Object rpc02 = envelope.getResponse();
				System.out.println(envelope.getResponse());
				JSONObject jsobj = new JSONObject(rpc02.toString());
				reg = jsobj.getInt("state");
				scheduleRecordId = jsobj.getInt("ScheduleRecordId");
				// The second element is a ScheduleRecordId, the key whose value ConfirmPay sends,
				// as a string, to the server.
				return new int[] { reg, scheduleRecordId };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[0];

	}

	// 付款
	public int ConfirmPay(String ScheduleRecordId, String userid, String Password) {
		// Sends a schedule record id, user id and password to ConfirmPay. It returns "state", or 0
		// on any failure.
		int reg = 0;
		SoapObject rpc = new SoapObject("http://tempuri.org/", "ConfirmPay");
		rpc.addProperty("ScheduleRecordId", ScheduleRecordId);
		rpc.addProperty("userid", userid);
		rpc.addProperty("Password", Password);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "ConfirmPay", envelope);
			if (envelope.getResponse() != null) {
				Object rpc02 = envelope.getResponse();
				System.out.println(envelope.getResponse());
				JSONObject jsobj = new JSONObject(rpc02.toString());
				reg = jsobj.getInt("state");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 返回收入列表
	public ArrayList<PayModel> FetchOderList(String usersId, String page,
			String pagesiz) {
		// Returns one PayModel per row of the reply's "ds" array. The list is empty when "ds" is
		// empty, and null when the call fails.
		ArrayList<PayModel> mainlist = new ArrayList<PayModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/", "FetchOderList");
		rpc.addProperty("userID", usersId); 
		// The page number is sent under the name "pid", while some other list methods here use
		// "pageIndex". Each name has to match its own operation.
		rpc.addProperty("pid", page); 
		rpc.addProperty("pagesize", pagesiz); 
		 
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "FetchOderList", envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				
				Object rpc01 = envelope.getResponse();
				
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");
				
				// A missing key or a wrong type in any row throws out of this loop. The rows
				// already built are then discarded and the method returns null.
				for (int i = 0; i < arry01.length(); i++) {
					
					JSONObject jsobj = arry01.getJSONObject(i);
					
					PayModel payModel = new PayModel();
					
					// The JSON key spelling must match the server's field name character for
					// character, or getString throws.
					payModel.setOrdersNo(jsobj.getString("OdersNo")); 
					payModel.setTrade_Time(jsobj.getString("Trade_Time")); 
					// getInt requires a number or a numeric string, so a non-numeric UsersId
					// aborts the whole list.
					payModel.setUsersid(jsobj.getInt("UsersId")); 
					payModel.setUsers_Trade_No(jsobj.getString("Users_Trade_No")); 
					payModel.setTrade_Money(jsobj.getString("Trade_Money")); 
					payModel.setTrade_Status(jsobj.getString("Trade_Status")); 
					payModel.setBuyer_No(jsobj.getString("Buyer_No")); 
					mainlist.add(payModel);
					
				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回收益列表
	public ArrayList<MoneyModel> FetchMoneyList(String usersId, String page,
			String pagesiz) {
		// Builds MoneyModel rows from "ds" using the same paging properties and the same
		// null-on-failure rule as FetchOderList, on the AllianceConsumer endpoint.
		ArrayList<MoneyModel> mainlist = new ArrayList<MoneyModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/", "FetchMoneyList");
		rpc.addProperty("userID", usersId);
		rpc.addProperty("pid", page);
		rpc.addProperty("pagesize", pagesiz);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "FetchMoneyList", envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");
				for (int i = 0; i < arry01.length(); i++) {

					JSONObject jsobj = arry01.getJSONObject(i);

					MoneyModel Money = new MoneyModel();

					Money.setCardNumber(jsobj.getString("CardNumber"));
					Money.setDateTime(jsobj.getString("DateTime"));
					Money.setGetMoneyId(jsobj.getInt("GetMoneyId"));
					Money.setGetMoneyNumber(jsobj.getString("GetMoneyNumber"));
					
					Money.setIntegral(jsobj.getString("Integral"));
					// getBoolean accepts JSON true or false, or the strings "true" and "false".
					// Any other value throws.
					Money.setIsGet(jsobj.getBoolean("IsGet"));
					Money.setUserid(jsobj.getInt("Userid"));
					// Money is read with get().toString(), so both a number and a string are
					// accepted. A JSON number 12.5 becomes "12.5".
					Money.setMoney(jsobj.get("Money").toString());
					mainlist.add(Money);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回商品分类
	public ArrayList<GoodsClassModel> GetGoodsClass(String BuinessId,
			String typeID) {
		// The first argument is sent as "userid" and the second as "discount". Each row fills only
		// a class id and a class name.
		ArrayList<GoodsClassModel> mainlist = new ArrayList<GoodsClassModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"GetGoodsClassList");
		rpc.addProperty("userid", BuinessId);
		rpc.addProperty("discount", typeID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "GetGoodsClassList",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");
				for (int i = 0; i < arry01.length(); i++) {
					GoodsClassModel model = new GoodsClassModel();
					JSONObject jsobj = arry01.getJSONObject(i);

					model.setClassid(jsobj.getString("ClassID"));
					model.setClassname(jsobj.getString("GoodsClassName"));

					mainlist.add(model);
				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回商家订单列表接口
	public ArrayList<GoodsModel> getScheduleRecordListByPage(int BuinessId,
			int page, int pagesiz) {
		// Takes int arguments, which are sent as int properties. This operation names its page
		// parameter "pageIndex", not "pid".
		ArrayList<GoodsModel> mainlist = new ArrayList<GoodsModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"getScheduleRecordListByPage");
		rpc.addProperty("userid", BuinessId);
		rpc.addProperty("pageIndex", page);
		rpc.addProperty("pagesize", pagesiz);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "getScheduleRecordListByPage",
					envelope);
			if (envelope.getResponse() != null) {
				Object rpc01 = envelope.getResponse();
				
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");

				for (int i = 0; i < arry01.length(); i++) {

					JSONObject jsobj = arry01.getJSONObject(i);
					GoodsModel Model = new GoodsModel();
					Model.setGoodsImage(jsobj.getString("ThumbnailImage"));
					Model.setLasttime(jsobj.getString("CreateTime"));
					// HaveCount is converted with toString, so a numeric count such as 3 is stored
					// as "3".
					Model.setHavecount(jsobj.get("HaveCount").toString());
					Model.setGoodsId(jsobj.getInt("GoodsId"));
					Model.setGoodsName(jsobj.getString("Goodsname"));
					
					mainlist.add(Model);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	// 返回订单列表
	public ArrayList<BillInfoModel> GetOrderInfoByPage(int id, int pageIndex,
			int pageSize) {
		// Returns one BillInfoModel per order row from the SellerManage endpoint. The list is
		// empty when there are no rows, and null on failure.
		ArrayList<BillInfoModel> mainlist = new ArrayList<BillInfoModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/", "GetOrderInfoByPage");
		// The id argument is sent as "BusinessId".
		rpc.addProperty("BusinessId", id);
		rpc.addProperty("pageIndex", pageIndex);
		rpc.addProperty("pagesize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
	System.out.println(id);
	System.out.println("wodaiias");
		try {

			transport.call("http://tempuri.org/" + "GetOrderInfoByPage", envelope);
			if (envelope.getResponse() != null) {
			System.out.println("shiyu///////////////////////////////////"	+envelope.getResponse().toString());

				Object rpc02 = envelope.getResponse();
				JSONObject jsobj = new JSONObject(rpc02.toString());
				JSONArray arry = jsobj.getJSONArray("ds");
				
				for (int i = 0; i < arry.length(); i++) {

					JSONObject jsobj2 = arry.getJSONObject(i);
					BillInfoModel Model = new BillInfoModel();
					// Most fields go through get().toString(), which tolerates numbers or strings,
					// but a missing key still throws and voids the whole list.
					Model.setBusinessId(jsobj2.get("BusinessId").toString());
					Model.setBusinessName(jsobj2.get("BusinessName").toString());
					Model.setDateTime(jsobj2.get("DateTime").toString());
					Model.setMoney(jsobj2.get("Money").toString());
					Model.setOrderNumber(jsobj2.get("OrderNumber").toString());
					Model.setPeopleId(jsobj2.get("PeopleId").toString());
					Model.setScheduleRecordId(jsobj2.getString("ScheduleRecordId").toString());
					// IsPay must be a boolean or a "true"/"false" string, or the entire result
					// becomes null.
					Model.setIspay(jsobj2.getBoolean("IsPay"));
					mainlist.add(Model);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回商品列表
	public ArrayList<GoodsModel> getGoodsListByPage(String id, String pageIndex,
			String pageSize, String classid, String DisCount,int userId,String goodsName) {
		// Sends seven filters, including a goods name, to FetchGoodsList. It returns one
		// GoodsModel per row, or null on failure.
		ArrayList<GoodsModel> mainlist = new ArrayList<GoodsModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/", "FetchGoodsList");
		rpc.addProperty("merchantID", id);
		rpc.addProperty("pid", pageIndex);
		rpc.addProperty("pagesize", pageSize);
		rpc.addProperty("classid", classid);
		rpc.addProperty("discount", DisCount);
		rpc.addProperty("userid", userId);
		rpc.addProperty("goodsName", goodsName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "FetchGoodsList", envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");

				for (int i = 0; i < arry01.length(); i++) {
					GoodsModel Model = new GoodsModel();
					JSONObject jsobj = arry01.getJSONObject(i);
					
					Model.setGoodsImage(jsobj.getString("ThumbnailImage"));
					Model.setGoodsDis(jsobj.getString("Remark"));
					Model.setGoodsState(jsobj.getBoolean("IsPullOff"));
					Model.setGoodsName(jsobj.getString("Goodsname"));
					Model.setGoodsId(jsobj.getInt("GoodsId"));
					Model.setGoodsprice(jsobj.get("Money").toString());
					Model.setLeftCount(jsobj.getInt("NowCount"));
					Model.setDiscount(jsobj.get("DisCount").toString());
					// 图片组以逗号分隔
					 String[] img= jsobj.getString("Image").split(",");
					 Model.setImageGroup(img);
					// getInt truncates a decimal count, for example 7.9 becomes 7, before it is
					// turned back into the string "7".
					Model.setHavecount(String.valueOf(jsobj.getInt("HaveCount")));
					// The click count is read from the "Number" key.
					Model.setClickcount(String.valueOf(jsobj.getInt("Number")));
					mainlist.add(Model);

				}
				System.out.println(mainlist.size());
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 按卡号返回用户信息
	public ArrayList<UserModel> GetUserInfoByCartID(String id, int businessId) {
		// Looks up users by card number for a business. It also stores two discount values on
		// UserInfo's static fields as a side effect.
		ArrayList<UserModel> mainlist = new ArrayList<UserModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"GetUserInfoByCartID");
		rpc.addProperty("cartNum", id);
		rpc.addProperty("businessid", businessId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "GetUserInfoByCartID",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				// These static fields are written before the user rows are parsed. They keep their
				// new values even if a later step throws and the method returns null.
				UserInfo.AgentDisOfBuiness = obj01.get("AgentDisOfBuiness").toString();// 代理商折扣
				UserInfo.AgentDisOfUser =  obj01.get("AgentDisOfUser").toString();// 会员购物折扣
				// Reparsing the toString form accepts "user" either as a nested JSON object or as
				// a string holding JSON text.
				JSONObject obj02 = new JSONObject(obj01.get("user").toString());

				JSONArray arry01 = obj02.getJSONArray("ds");

				for (int i = 0; i < arry01.length(); i++) {
					System.out.println(arry01.getJSONObject(i));
					JSONObject jsobj = arry01.getJSONObject(i);
					UserModel  Model = new UserModel();

					Model.setCardId(jsobj.get("CardId").toString());
					Model.setGradeName(jsobj.get("GradeName").toString());
					Model.setIntegral(jsobj.get("Integral").toString());
					Model.setUserID(jsobj.get("UserID").toString());
					Model.setGradeID(jsobj.get("GradeID").toString());
					Model.setUserName(jsobj.get("UserName").toString());

					mainlist.add(Model);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回提现记录列表
	public ArrayList<MoneyModel> getGetMoneyListByPage(int id, int pageIndex,
			int pageSize) {
		// Reads withdrawal rows but fills only the card number, time, paid flag and amount of each
		// MoneyModel. Other fields keep their defaults.
		ArrayList<MoneyModel> mainlist = new ArrayList<MoneyModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"getGetMoneyListByPage");
		rpc.addProperty("userid", id);
		rpc.addProperty("pageIndex", pageIndex);
		rpc.addProperty("pagesize", pageSize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "getGetMoneyListByPage",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");
				for (int i = 0; i < arry01.length(); i++) {

					JSONObject jsobj = arry01.getJSONObject(i);
					MoneyModel Model = new MoneyModel();

					Model.setCardNumber(jsobj.getString("CardNumber"));
					Model.setDateTime(jsobj.getString("DateTime"));
					Model.setIsGet(jsobj.getBoolean("IsGet"));
					Model.setMoney(jsobj.get("Money").toString());
					mainlist.add(Model);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回用户银行卡列表
	public ArrayList<BankModel> GetMyBankCardList(String id) {
		// Returns the user's cards as BankModel rows, or null when the call fails.
		ArrayList<BankModel> mainlist = new ArrayList<BankModel>();

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"GetMyBankCardList");
		rpc.addProperty("userid", id);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {

			transport.call("http://tempuri.org/" + "GetMyBankCardList",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object rpc01 = envelope.getResponse();
				JSONObject obj01 = new JSONObject(rpc01.toString());
				JSONArray arry01 = obj01.getJSONArray("ds");
				for (int i = 0; i < arry01.length(); i++) {

					JSONObject jsobj = arry01.getJSONObject(i);
					BankModel Model = new BankModel();
					// The card number goes into bank code and the "CartID" key into bank id, so
					// later calls that need a card id should read the bank id.
					Model.setBankcode(jsobj.get("CartNum").toString());
					Model.setBankid(jsobj.get("CartID").toString());
					Model.setBankaddress(jsobj.get("BankAddress").toString());
					Model.setName(jsobj.get("Name").toString());
					Model.setBankname(jsobj.get("CartName").toString());			
					mainlist.add(Model);

				}
				return mainlist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 添加银行卡
	public int AddMyBankCard(String id,String CartNum,String CartName,String BankAddress,String Name) {
	
		// Registers a card with its number, bank name, branch address and holder name. It returns
		// the integer "state", or 0 on failure.
		int reg = 0;

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"AddMyBankCard");
		rpc.addProperty("userid", id);
		rpc.addProperty("cartNum", CartNum);
		rpc.addProperty("cartName", CartName);
		rpc.addProperty("BankAddress", BankAddress);
		rpc.addProperty("Name", Name);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "AddMyBankCard", envelope);
			if (envelope.getResponse() != null) {

				Object rpc02 = envelope.getResponse();
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				reg = jsobj02.getInt("state");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 删除银行卡
	public int DeleteMyBankCard(String id) {
	
		// Deletes the card whose id is sent as "cartid". It returns "state", or 0 when the call or
		// parsing fails.
		int reg = 0;

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"DeleteMyBankCard");
		rpc.addProperty("cartid", id);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "DeleteMyBankCard", envelope);
			if (envelope.getResponse() != null) {

				Object rpc02 = envelope.getResponse();
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				reg = jsobj02.getInt("state");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reg;
	}

	// 关于我们
	public String GetAboutUs() {
	
		// Returns the "aboutUs" text, or null when there is no reply, no such key, or any
		// exception.
		String result = null;

		SoapObject rpc = new SoapObject("http://tempuri.org/", "GetAboutUs");
	

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "GetAboutUs", envelope);
			if (envelope.getResponse() != null) {

				Object rpc02 = envelope.getResponse();
				System.out.println(rpc02);
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				result = jsobj02.getString("aboutUs").toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 商家修改密码
	public String EditPassword(String userid,String oldpassword,String newpassword1,String newpassword2) {
	
		// Sends the old password and both copies of the new one as given, with no local
		// comparison. Unlike the integer-state methods, it returns "state" as a string, or null on
		// failure.
		String result = null;

		SoapObject rpc = new SoapObject("http://tempuri.org/", "EditPassword");
		rpc.addProperty("userid", userid);
		rpc.addProperty("oldpassword", oldpassword);
		rpc.addProperty("newpassword1", newpassword1);
		rpc.addProperty("newpassword2", newpassword2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "EditPassword", envelope);
			if (envelope.getResponse() != null) {

				System.out.println(envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				result = jsobj02.getString("state");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 商家设置支付密码
	public String EditPayPassword(String userid,String oldpassword,String newpassword) {
	
		// Same request shape and string-or-null result as EditPassword, but for the payment
		// password, and it sends only one new value.
		String result = null;

		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"EditPayPassword");
		rpc.addProperty("userid", userid);
		rpc.addProperty("oldpassword", oldpassword);
		rpc.addProperty("newpassword", newpassword);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/AllianceConsumer.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "EditPayPassword", envelope);
			if (envelope.getResponse() != null) {

				System.out.println(envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				result = jsobj02.getString("state");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 软件更新接口
	 * @param edition 版本
	 * @param UserType 用户ID
	 * @return 版本信息
	 */
	public VersonModel GetNewSoftware(String edition,int UserType) {

		// Returns a VersonModel filled from "state" and the nested "model" object, or null when
		// the reply is missing or any step fails.
		SoapObject rpc = new SoapObject("http://tempuri.org/",
				"GetNewSoftware");

		rpc.addProperty("Edition", edition);
		// The second argument is sent under the name "UserID".
		rpc.addProperty("UserID", UserType);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				"https://app.service.example:8080/API/SellerManage.asmx");
		transport.debug = true;
		try {
			transport.call("http://tempuri.org/" + "GetNewSoftware", envelope);
			if (envelope.getResponse() != null) {
				VersonModel Model = new VersonModel();
				System.out.println(envelope.getResponse().toString());
				Object rpc02 = envelope.getResponse();
				JSONObject jsobj02 = new JSONObject(rpc02.toString());
				Model.setState(jsobj02.getString("state"));
				// The cast requires "model" to be a nested JSON object. A string or null value
				// throws ClassCastException, and the method then returns null even though state
				// was already read.
				JSONObject jsobj03 = (JSONObject) jsobj02.get("model");
				
				Model.setEdition(jsobj03.get("Edition").toString());
				Model.setRoute(jsobj03.get("Route").toString());
				Model.setUpdateContent(jsobj03.get("UpdateContent").toString()); 
				// UpdateDate is kept as the server's text with no date parsing.
				Model.setUpdateDate(jsobj03.get("UpdateDate").toString());
				return Model;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
