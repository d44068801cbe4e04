/*
 * Wraps the remote operations the app calls on a set of .NET SOAP services, with each public
 * method making one blocking call. Every method follows the same path: build a SoapObject named
 * after the operation, add its arguments, put it in a SOAP 1.1 envelope with dotNet set, and post
 * it through a new HttpTransportSE to one of five endpoints. It then reads the response text and,
 * in most methods, parses it as JSON into models, maps, strings or arrays. Every method returns
 * null when anything in the call or the parsing throws, and also when the response is null. The
 * only state shared beyond a single call is GoodsGetBonusActivity.bonusNow, which
 * FetchUserInformation overwrites.
 */
package galdelix.yhuihui.util;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galdelix.yhuihui.GoodsGetBonusActivity;
import galdelix.yhuihui.model.AdImageModel;
import galdelix.yhuihui.model.BackMessage;
import galdelix.yhuihui.model.BillInfoModel;
import galdelix.yhuihui.model.CityModel;
import galdelix.yhuihui.model.ClassModel;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.model.MerchantClassModel;
import galdelix.yhuihui.model.MoneyModel;
import galdelix.yhuihui.model.RechargeModel;
import galdelix.yhuihui.model.RecommDetailMode;
import galdelix.yhuihui.model.RecommMode;
import galdelix.yhuihui.model.ScheduleModel;
import galdelix.yhuihui.model.UserIntegrals;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.model.UserStarModel;
import galdelix.yhuihui.model.UserStarMoney;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no instance state, only constant endpoints, so instance and static methods alike build
 * every request object locally, and no call depends on an earlier one.
 */
public class Sanlianservice {

	// WebService 命名空间及服务地址
	private static final String URL_TEMPURI = "http://tempuri.org/";
	/**
	 * Endpoints of the .asmx services; each method posts to one of them, and the SOAP action it
	 * sends is URL_TEMPURI followed by the same operation name its SoapObject carries. URL_System
	 * serves the cover images, the ad images and the ad text.
	 */
	private static final String URL_System = "https://app.shop.example:8080/API/AllianceSystem.asmx";
	/**
	 * Used by login, user details and profile update, categories, merchants, goods, provinces and
	 * cities, GPS city lookup, orders, cards, withdrawals and both deduction lists.
	 */
	private static final String URL_AllianceConsumer = "https://app.shop.example:8080/API/AllianceConsumer.asmx";
	/**
	 * Used only by the four static methods: coupon orders, coupon purchase, coupon types and the
	 * Silver balance.
	 */
	private static final String URL_SilverService = "https://app.shop.example:8080/API/SilverService.asmx";
	/**
	 * Used only by AddWxPayOrder.
	 */
	private static final String URL_GoodsManagetMat = "https://app.shop.example:8080/API/GoodsManagetMat.asmx";
	/**
	 * Used by the star-grade methods: GetUserStarMoney, AcceptStarGrade, FetchUserStarInfomation,
	 * UserStarAcceptFetchMoney, UserStarAccept and GetUserStar.
	 */
	private static final String URL_GradeNewService = "https://app.shop.example:8080/API/GradeNewService.asmx";
	
	// 获取封面图片列表
	public String [] GetCoverList(){
		// Takes no arguments; the reply is JSON text whose "ds" array holds one row per cover, and
		// only each row's Image string is kept, in the order the server sent.
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"GetCoverList");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_System);
		// With debug on, the ksoap2 transport keeps the raw request and response text, which helps
		// when a reply fails to parse; every method sets the same flag.
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/GetCoverList", envelope);// 调用
			// A null response skips to the last return null, so the caller gets the same result as
			// for a thrown error.
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());

				Object obj = envelope.getResponse();
				// getResponse gives the SOAP result, and its toString is the JSON text the service
				// returns, so that string, not a SOAP structure, is what gets parsed.
				JSONObject object = new JSONObject(obj.toString());
				JSONArray array=object.getJSONArray("ds");
				// The array is sized from the row count, so a reply with an empty ds array yields
				// a zero-length array rather than null.
				String[] images=new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					// If any row lacks Image, getString throws and the catch runs, so the whole
					// result becomes null instead of a partial array.
					images[i]=array.getJSONObject(i).getString("Image");
				}
				return images;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	//获取订单信息
		public BillInfoModel GetUserOrderDetial(String ScheduleRecordId) {
			// Fetches one order by its ScheduleRecordId, which is sent as text to the consumer
			// service.
			SoapObject soapObject = new SoapObject("http://tempuri.org/",
					"GetUserOrderDetial");
			soapObject.addProperty("ScheduleRecordId", ScheduleRecordId);
			// 创建SoapSerializationEnvelope 对象，同时指定soap版本号(之前在wsdl中看到的)
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			// 由于是在 .NET 上 开发的 WebService ，所以这里要设置为 true
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;

			// 创建 HttpTransportSE 对象，传递 WebService 的服务器地址

			HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);

			// 调用 WebService
			transportSE.debug = true;
			try {
				transportSE.call("http://tempuri.org/GetUserOrderDetial", envelope);
				if (envelope.getResponse() != null) {
					System.out.println("//////////////////////"+envelope.getResponse().toString());
					Object obj = envelope.getResponse();
					JSONObject object = new JSONObject(obj.toString());
					// Here ds is nested: the outer ds is an object that carries its own ds array,
					// unlike the flat ds arrays most other methods read.
					JSONObject obj2=object.getJSONObject("ds");
					System.out.println(obj2);
					// Only the first row is used; an empty array makes getJSONObject(0) throw,
					// which ends in null.
					object=obj2.getJSONArray("ds").getJSONObject(0);
					
				
					
					BillInfoModel model=new BillInfoModel();
					// get(...).toString() turns any JSON type into text, so a number such as 12.5
					// becomes "12.5" and a JSON null becomes the text "null" rather than a Java
					// null.
					model.setBusinessId(object.get("BusinessId").toString());
					model.setBusinessName(object.get("BusinessName").toString());
					model.setDateTime(object.get("DateTime").toString());
					model.setMoney(object.get("Money").toString());
					model.setOrderNumber(object.get("OrderNumber").toString());
					model.setPeopleId(object.get("PeopleId").toString());
					// getString also accepts a numeric value and converts it, so an id sent as 42
					// arrives as "42"; the trailing toString changes nothing further.
					model.setScheduleRecordId(object.getString("ScheduleRecordId").toString());
					// getBoolean takes a JSON boolean or the text "true"/"false" in any case; any
					// other value throws, and the method returns null.
					model.setIspay(object.getBoolean("IsPay"));
					
					model.setGiveIntegral(object.get("GiveIntegral").toString());
					model.setDiscountIntegral(object.get("DiscountIntegral").toString());
					model.setGetIntegralOfUser(object.get("GetIntegralOfUser").toString());
					model.setGetIntegralOfBus(object.get("GetIntegralOfBus").toString());
					
					model.setSpecialDiscount(object.get("SpecialDiscount").toString());
					model.setBusinessIntegral(object.get("BusinessIntegral").toString());
					System.out.println("我的积分"+object.get("BusinessIntegral").toString());
					return model;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
		}
	//获取优惠券订单信息
	public static List<Map<String, Object>> GetMyCashCouponsOrder(
			String username) {
		// The list is built up front but is returned only when a response arrives; a failure still
		// returns null rather than this empty list.
		List<Map<String, Object>> listdoc = new ArrayList<Map<String, Object>>();
		SoapObject soapObject = new SoapObject(URL_TEMPURI,
				"GetMyCashCouponsOrder");
		soapObject.addProperty("username", username);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				URL_SilverService);
		transport.debug = true;
		try {
			// The action string joins the shared namespace with the same operation name given to
			// the SoapObject, as in every method here.
			transport.call(URL_TEMPURI + "GetMyCashCouponsOrder",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println("测试测试----"
						+ envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				// This service replies with a bare JSON array, not an object wrapping ds, so the
				// text is parsed directly as a JSONArray.
				JSONArray arr = new JSONArray(obj.toString());
				for (int i = 0; i < arr.length(); i++) {
					JSONObject object = arr.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// Keeps only the text before the first space of ODate, so a value holding a
					// date and a time keeps just the date part; a value without a space is kept
					// whole.
					String date = object.getString("ODate").split(" ")[0];
					// getInt coerces numeric text and drops any fraction, so a ParValue of 50.9 is
					// stored as 50; non-numeric text throws and turns the whole result into null.
					int parValue = object.getInt("ParValue");
					int serialNumber = object.getInt("SerialNumber");
					int state = object.getInt("State");
					int typeid = object.getInt("Typeid");
					// The map keys are lower camel case and differ from the JSON field names;
					// callers read these keys, so renaming one here changes what they find.
					map.put("date", date);
					map.put("parValue", parValue);
					map.put("serialNumber", serialNumber);
					map.put("state", state);
					map.put("typeid", typeid);
					listdoc.add(map);
				}
				return listdoc;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;

	}

	// 购买优惠券
	public static String[] BuyCashCoupons(String username, int silverid,
			int typeid) {
		// 指定webservice的命名空间和调用的方法名
		SoapObject soapObject = new SoapObject(URL_TEMPURI,
				"BuyCashCouponsNew");
		// 设置需调用webservice接口需要传入的参数
		soapObject.addProperty("username", username);
		// silverid and typeid are added as Java ints, so the envelope types them as integers,
		// while username is sent as a string.
		soapObject.addProperty("silverid", silverid);
		soapObject.addProperty("typeid", typeid);

		// 生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);

		// 设置Doc信息
		envelope.bodyOut = soapObject;

		// dotNet makes ksoap2 qualify the parameter elements with the operation's namespace, the
		// form that .NET web services bind to their arguments.
		envelope.dotNet = true;

		// 创建HttpTransportSE对象，传递WEBSERVICE服务器地址
		HttpTransportSE transport = new HttpTransportSE(
				URL_SilverService);

		transport.debug = true;
		// 使用call方法调用WEBSERVICE接口
		try {
			// Calls BuyCashCouponsNew, the name used for both the SoapObject and the action, even
			// though the Java method is named BuyCashCoupons.
			transport.call(URL_TEMPURI + "BuyCashCouponsNew", envelope);
			if (envelope.getResponse() != null) {
				System.out.println("测试测试----"
						+ envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				String state = object.getString("state");
				// The single state value is wrapped in a one-element array; what the state means
				// is left to the caller.
				return new String[] { state };
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;

	}

	// 获取优惠券种类
	public static List<Map<String, Object>> GetCashCouponsProduct() {
		// Lists the coupon types; the request carries no arguments.
		List<Map<String, Object>> listdoc = new ArrayList<Map<String, Object>>();
		// 指定webservice的命名空间和调用的方法名
		SoapObject soapObject = new SoapObject(URL_TEMPURI,
				"GetCashCouponsProduct");
		// 生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);

		// 设置Doc信息
		envelope.bodyOut = soapObject;

		envelope.dotNet = true;

		// 创建HttpTransportSE对象，传递WEBSERVICE服务器地址
		HttpTransportSE transport = new HttpTransportSE(
				URL_SilverService);

		transport.debug = true;
		// 使用call方法调用WEBSERVICE接口
		try {
			transport.call(URL_TEMPURI + "GetCashCouponsProduct",
					envelope);
			if (envelope.getResponse() != null) {
				System.out.println("测试测试----"
						+ envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				// As with the coupon orders, the reply is a bare JSON array with one object per
				// type.
				JSONArray array = new JSONArray(obj.toString());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// The row's ID is stored under the key silverId; every value here goes through
					// getInt, so a fractional amount loses its fraction, e.g. 9.99 becomes 9.
					int silverId = object.getInt("ID");
					int parValue = object.getInt("ParValue");
					int buyTotal = object.getInt("BuyTotal");
					int fetchMoneyTotal = object.getInt("FetchMoneyTotal");
					int state = object.getInt("State");
					map.put("silverId", silverId);
					map.put("parValue", parValue);
					map.put("buyTotal", buyTotal);
					map.put("fetchMoneyTotal", fetchMoneyTotal);
					map.put("state", state);
					listdoc.add(map);
				}
				return listdoc;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;

	}

	// 获取金额
	public static String GetSilver(String username) {
		// Reads the user's Silver balance and returns it as text.
		SoapObject soapObject = new SoapObject(URL_TEMPURI,
				"GetSilver");
		soapObject.addProperty("username", username);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(
				URL_SilverService);
		transport.debug = true;
		try {
			transport.call(URL_TEMPURI + "GetSilver", envelope);
			if (envelope.getResponse() != null) {
				System.out.println("测试测试----"
						+ envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				// getString turns a JSON null into the text "null" and a number into its decimal
				// text, so both reach the check below as strings.
				String money = object.getString("Silver");
				// A single space or the text "null" becomes a Java null, so callers see null both
				// when there is no balance and when the call failed.
				if (money.equals(" ") || money.equals("null")) {
					money = null;
				}
				return money;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	// 获取推荐模式
	public ArrayList<RecommMode> FetchDeductionUserList(String userID) {
		// Lists the users under userID, each with a name and a data type.
		ArrayList<RecommMode> doc = new ArrayList<RecommMode>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchDeductionUserList");
		// 出入值
		soapObject.addProperty("userID", userID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchDeductionUserList",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();

				JSONObject object = new JSONObject(obj.toString());

				// Re-parsing ds from its text accepts ds whether it arrives as a nested JSON
				// object or as a string holding one; the rows sit in that object's own ds array.
				JSONObject ob = new JSONObject(object.get("ds").toString());

				JSONArray dataArr = ob.getJSONArray("ds");

				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject obj1 = dataArr.getJSONObject(i);
					RecommMode docModel = new RecommMode();
					// UserID and UserName go through get(...).toString(), so a numeric id becomes
					// text and a JSON null becomes "null".
					docModel.setSubUserID(obj1.get("UserID").toString());
					docModel.setSubUserName(obj1.get("UserName").toString());

					Log.i("省代数据：", docModel.getSubUserName());
					// dataType is kept for each row; FetchDeductionList takes a dataType argument
					// of the same name.
					docModel.setSubdataType(obj1.get("dataType").toString());
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	// 获取推荐模式详细情况
	public ArrayList<RecommDetailMode> FetchDeductionList(String userID,
			String subUserID, String dataType) {
		// Sends userID, subUserID and dataType, and reads the records from the same doubly nested
		// ds layout as FetchDeductionUserList.
		ArrayList<RecommDetailMode> doc = new ArrayList<RecommDetailMode>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchDeductionList");
		// 出入值
		soapObject.addProperty("userID", userID);
		soapObject.addProperty("subUserID", subUserID);
		soapObject.addProperty("dataType", dataType);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchDeductionList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println("我是测试数据：" + envelope.getResponse().toString());
				Object obj = envelope.getResponse();

				JSONObject object = new JSONObject(obj.toString());

				JSONObject ob = new JSONObject(object.get("ds").toString());

				JSONArray dataArr = ob.getJSONArray("ds");

				for (int i = 0; i < dataArr.length(); i++) {
					System.out.println("我是测试数据自助：" + dataArr.getJSONObject(i));
					JSONObject obj1 = dataArr.getJSONObject(i);
					RecommDetailMode docModel = new RecommDetailMode();
					// Every field is kept as text, so amounts such as Totle_Money and deduction
					// reach the model without rounding.
					docModel.setPayTime(obj1.get("payTime").toString());
					docModel.setTotle_Money(obj1.get("Totle_Money").toString());
					docModel.setDeduction(obj1.get("deduction").toString());
					docModel.setUserName(obj1.get("UserName").toString());

					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 检测用户登录
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public String[] UserLogin(String username, String password) {
		// Sends userName and userPwd to UserLogin and returns loginstatus and userID as a
		// two-element string array; interpreting the status is left to the caller.
		SoapObject object = new SoapObject(URL_TEMPURI, "UserLogin");
		// 传递的参数
		object.addProperty("userName", username);
		object.addProperty("userPwd", password);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = object;
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(URL_AllianceConsumer);
		transport.debug = true;
		try {
			transport.call(URL_TEMPURI + "UserLogin", envelope);
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object2 = new JSONObject(obj.toString());
				// getString throws if either field is missing, so a reply without userID gives
				// null even when loginstatus is present.
				String state = object2.getString("loginstatus");
				String userId = object2.getString("userID");
				// The order is fixed: element 0 is the status and element 1 the user id.
				return new String[] { state, userId };
			}
			// Unlike most methods, the null-response case returns inside the try; the result is
			// the same null.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加入微信订单
	 * 
	 * @param userid
	 * @param integrals
	 * @param Users_Trade_No
	 */

	public String AddWxPayOrder(int userid, String integrals,
			String Users_Trade_No) {

		// Records an order for the user under the operation AddWXPayOrder on URL_GoodsManagetMat.
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"AddWXPayOrder");
		// 传入参数 对应webservice的变量
		soapObject.addProperty("userid", userid);
		// integrals and Users_Trade_No go as strings while userid goes as an int.
		soapObject.addProperty("integrals", integrals);
		soapObject.addProperty("Users_Trade_No", Users_Trade_No);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);

		envelope.bodyOut = soapObject;
		envelope.dotNet = true;

		HttpTransportSE transportSE = new HttpTransportSE(URL_GoodsManagetMat);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/AddWXPayOrder", envelope);// 调用
			if (envelope.getResponse() != null) {

				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();

				JSONObject object = new JSONObject(obj.toString());
				// The reply's state field is returned unchanged.
				String state = object.getString("state");
				return state;

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 所有分类
	 * 
	 * @return
	 */
	public ArrayList<ClassModel> FetchClassifyList() {

		// Lists all categories; Serveid, ServeName and Image fill the id, name and image URL of
		// each ClassModel.
		ArrayList<ClassModel> doc = new ArrayList<ClassModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchClassifyList");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchClassifyList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();

				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				for (int i = 0; i < arr.length(); i++) {
					ClassModel docModel = new ClassModel();
					// The cast throws if a ds element is not a JSON object, and the catch then
					// turns the whole list into null.
					JSONObject obj1 = (JSONObject) arr.get(i);

					// getInt coerces numeric text, so a Serveid sent as "7" still gives 7.
					docModel.setId(obj1.getInt("Serveid"));
					docModel.setName(obj1.getString("ServeName"));
					docModel.setImageURL(obj1.getString("Image"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
//获取商家详细信息
	public MerchantClassModel GetBuinessDetial(String id){
		// The argument id is sent under the name userid, so the merchant is looked up by its user
		// id.
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"GetBuinessDetial");
		soapObject.addProperty("userid", id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/GetBuinessDetial", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				// The loop body runs once and returns inside it, so only row 0 is read; an empty
				// ds throws and yields null.
				for (int i = 0; i < 1; i++) {
					MerchantClassModel merchantmodel = new MerchantClassModel();
					JSONObject json = arr.getJSONObject(i);
					merchantmodel.setMerchantImageUrl(json.getString("ThumbnailImage"));
					// Long and Lat are kept as text through toString, so numeric coordinates keep
					// their printed form, e.g. 116.4 stays "116.4".
					merchantmodel.setMerchantLong(json.get("Long").toString());
					merchantmodel.setMerchantlat(json.get("Lat").toString());
					merchantmodel.setMerchantName(json.getString("BuinessName"));
					merchantmodel.setPhoneNumber(json.getString("PhoneNumber"));
					merchantmodel.setMerchantRemark(json.getString("Remark"));
					merchantmodel.setMerchantID(json.getInt("UserID"));
					merchantmodel.setAddress(json.getString("Address"));
					// Image holds several URLs joined by commas; split gives one element per part,
					// so "a.jpg,b.jpg" becomes two, and a value with no comma becomes a
					// one-element array.
					String images[] = json.getString("Image").split(",");
					merchantmodel.setImages(images);
					return merchantmodel;
				}
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 *   获取商品详情信息
	 * @param id 商品ID
	 * @return
	 */
	public GoodsModel GetGoodsDetail(int id){
		// Looks up one goods item by its int id, which is sent as goodsid.
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"GetGoodsDetail");
		soapObject.addProperty("goodsid", id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/GetGoodsDetail", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				// This reply is one flat JSON object with the fields at the top level, not a ds
				// array.
				JSONObject object = new JSONObject(obj.toString());
				GoodsModel goodsModel = new GoodsModel();
					//返回图片 描述 状态 商品名称  商品id 剩余数量  价格
					goodsModel.setGoodsImage(object.getString("ThumbnailImage"));
					// A JSON null Remark arrives as the text "null" and is replaced by a fixed
					// placeholder meaning no description yet.
					if(object.getString("Remark").equals("null")){
						goodsModel.setGoodsDis("暂无商品介绍");
					}else{
						goodsModel.setGoodsDis(object.getString("Remark"));
					}
					
					// IsPullOff is stored as the goods state flag; a non-boolean value throws and
					// returns null.
					goodsModel.setGoodsState(object.getBoolean("IsPullOff"));
					goodsModel.setGoodsName(object.getString("Goodsname"));
					goodsModel.setGoodsId(object.getInt("GoodsId"));
					// Money and DisCount are kept as text so prices are not rounded.
					goodsModel.setGoodsprice(object.get("Money").toString());
					goodsModel.setLeftCount(object.getInt("NowCount"));
					//折扣
					goodsModel.setDiscount(object.get("DisCount").toString());
					//商品所属和商家userID
					goodsModel.setUserID(object.getInt("UserID"));
					String images[] = object.getString("Image").split(",");
					goodsModel.setImageGroup(images);
					// HaveCount and Number are read as ints and stored as their decimal text;
					// Number is the value that becomes the click count.
					goodsModel.setHavecount(String.valueOf(object.getInt("HaveCount")));
					goodsModel.setClickcount(String.valueOf(object.getInt("Number")));
					return goodsModel;
				
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 * 省份
	 * @return
	 */
	public ArrayList<CityModel> FetchProvinceInfo(){
		// Lists provinces as CityModel objects; no coordinates are set here.
		ArrayList<CityModel> doc = new ArrayList<CityModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchProvinceInfo");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/FetchProvinceInfo", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				for (int i = 0; i < arr.length(); i++) {
					CityModel docModel = new CityModel();
					JSONObject obj1 = (JSONObject) arr.get(i);
					// ProvinceId fills the city id field, so provinces and cities share one model
					// type.
					docModel.setCityId(obj1.getInt("ProvinceId"));
					docModel.setCityname(obj1.getString("Name"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 * 获取商家商品列表
	 * @param serveId 商家ID
	 * @param pid  页码
	 * @param Pagesize  每页显示的个数
	 * @return
	 */
	public ArrayList<GoodsModel> FetchGoodsList(String serveId ,String pid,String Pagesize){
		// Returns one page of a merchant's goods; pid is the page number and Pagesize the page
		// size, both sent as text.
		ArrayList<GoodsModel> doc = new ArrayList<GoodsModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchGoodsList");
		// serveId is sent under the name merchantID.
		soapObject.addProperty("merchantID", serveId);
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", Pagesize);		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/FetchGoodsList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				for (int i = 0; i < arr.length(); i++) {
					GoodsModel goodsModel = new GoodsModel();
					JSONObject json = arr.getJSONObject(i);
					goodsModel.setGoodsId(json.getInt("GoodsId"));
					// Only id, the Image field and name are set here; GetGoodsDetail fills the
					// other fields for a single item.
					goodsModel.setGoodsImage(json.getString("Image"));
					goodsModel.setGoodsName(json.getString("Goodsname"));
					doc.add(goodsModel);
				}
				return doc;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 * 按照省获取城市
	 * @param proid
	 * @return
	 */
	public ArrayList<CityModel> FetchCityList(int proid){
		// Lists the cities of one province, which is sent as the int provinceID.
		ArrayList<CityModel> doc = new ArrayList<CityModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchCityList");
		soapObject.addProperty("provinceID", proid);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/FetchCityList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				for (int i = 0; i < arr.length(); i++) {
					CityModel docModel = new CityModel();
					JSONObject obj1 = (JSONObject) arr.get(i);
					
					docModel.setCityId(obj1.getInt("CityId"));
					docModel.setCityname(obj1.getString("Name"));
					// Lat and Long are read with getDouble, which also accepts numeric text; a
					// missing or non-numeric value throws and turns the whole list into null.
					docModel.setLat(obj1.getDouble("Lat"));
					docModel.setLong(obj1.getDouble("Long"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	/**
	 * 获取广告界面图片
	 * 
	 * @param Title
	 * @return
	 */
	public ArrayList<AdImageModel> FetchAdImageModel(String Title) {
		// Sends Title to GetAdImage on URL_System and keeps each row's Image and OverId.
		ArrayList<AdImageModel> doc = new ArrayList<AdImageModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"GetAdImage");
		// Title is the only argument; every row that comes back goes into the list.
		soapObject.addProperty("Title", Title);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_System);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/GetAdImage",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray arr = object.getJSONArray("ds");
				for (int i = 0; i < arr.length(); i++) {
					AdImageModel docModel = new AdImageModel();
					JSONObject obj1 = (JSONObject) arr.get(i);
					docModel.setImage(obj1.getString("Image"));
					// OverId is kept as a string even when the service sends a number.
					docModel.setOverid(obj1.getString("OverId"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 *   获取广告文字
	 * @return
	 */

	public String  FetchAdText() {
		// Starts as null so that a null response returns null without a separate branch.
		String doc=null;
		SoapObject soapObject = new SoapObject("http://tempuri.org/","GetAdv");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_System);
		transportSE.debug = true;
		try {
			transportSE.call("http://tempuri.org/GetAdv", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				// The reply text is returned as is, with no JSON parsing.
				doc=obj.toString();	
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return doc;
	}

	/**
	 * 检测GPS定位城市
	 * 
	 * @param Long
	 * @param Lat
	 * @return
	 */
	public CityModel FetchLocalCityName(final String Long, final String Lat) {
		// Sends the coordinates as strings to getFavgoodsByCityName and reads the cityID and
		// cityName it returns.
		CityModel model = null;
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"getFavgoodsByCityName");
		soapObject.addProperty("Long", Long);
		soapObject.addProperty("Lat", Lat);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService
		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;
		System.out.println("我在获取城市1");
		try {
			transportSE.call("http://tempuri.org/getFavgoodsByCityName",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				model = new CityModel();
				JSONObject object = new JSONObject(envelope.getResponse()
						.toString());
				// cityID is read as text and parsed, so "12" gives 12, while non-numeric text
				// throws NumberFormatException and the method returns null.
				model.setCityId(Integer.parseInt(object.getString("cityID")));
				model.setCityname(object.getString("cityName"));
				return model;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	* 获取附近商家
	*/	
	public ArrayList<MerchantClassModel> FetchClassifyDetailALLListByCityId(String cityId,String pid,String pagesize) {
		// Returns one page of merchants in a city from FetchClassifyDetailListByCityIdNew; cityId,
		// pid and pagesize all go as text.
		ArrayList<MerchantClassModel> doc = new ArrayList<MerchantClassModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchClassifyDetailListByCityIdNew");
		soapObject.addProperty("CityId", cityId);
		
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", pagesize);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchClassifyDetailListByCityIdNew",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());

				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {

					JSONObject obj1 = dataArr.getJSONObject(i);
					MerchantClassModel docModel = new MerchantClassModel();

					docModel.setMerchantImageUrl(obj1
							.getString("ThumbnailImage"));
					docModel.setMerchantLong(obj1.get("Long").toString());
					docModel.setMerchantlat(obj1.get("Lat").toString());
					docModel.setMerchantName(obj1.getString("BuinessName"));
					docModel.setPhoneNumber(obj1.getString("PhoneNumber"));
					// The row layout matches the keyword and category searches below, which also
					// read BuinessDisCount into the discount; GetBuinessDetial reads the same
					// fields except the discount.
					docModel.setDiscount(obj1.get("BuinessDisCount").toString());
					docModel.setMerchantRemark(obj1.getString("Remark"));
					docModel.setMerchantID(obj1.getInt("UserID"));
					docModel.setAddress(obj1.getString("Address"));
					// A comma-joined Image value becomes one array element per URL.
					String images[] = obj1.getString("Image").split(",");
					docModel.setImages(images);
					doc.add(docModel);
				}
				System.out.println(doc.size());
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	/**
	 *   按关键词来在商家页面查询 相应的商家
	 * @param keyword 要查询的关键字
	 * @param pid 页码
	 * @param pagesize 每页显示的个数
	 * @return
	 */
	public ArrayList<MerchantClassModel> FetchClassifyDetailListByKeyword(String keyword,String pid,String pagesize) {
		// Uses the same request and parsing as the city query, but filters by keyword instead of
		// by city.
		ArrayList<MerchantClassModel> doc = new ArrayList<MerchantClassModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchClassifyDetailListByKeyword");
		// keyword is passed through as given, and pid and pagesize page the results as in the
		// other list calls.
		soapObject.addProperty("keyword", keyword);
		
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", pagesize);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchClassifyDetailListByKeyword",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());

				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {

					JSONObject obj1 = dataArr.getJSONObject(i);
					MerchantClassModel docModel = new MerchantClassModel();

					docModel.setMerchantImageUrl(obj1
							.getString("ThumbnailImage"));
					docModel.setMerchantLong(obj1.get("Long").toString());
					docModel.setMerchantlat(obj1.get("Lat").toString());
					docModel.setMerchantName(obj1.getString("BuinessName"));
					docModel.setPhoneNumber(obj1.getString("PhoneNumber"));
					docModel.setDiscount(obj1.get("BuinessDisCount").toString());
					docModel.setMerchantRemark(obj1.getString("Remark"));
					docModel.setMerchantID(obj1.getInt("UserID"));
					docModel.setAddress(obj1.getString("Address"));
					String images[] = obj1.getString("Image").split(",");
					docModel.setImages(images);
					doc.add(docModel);
				}
				System.out.println(doc.size());
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 根据查询城市获取相应分类里面的商家
	 * 
	 * @param serveId
	 *            分类的id
	 * @param cityId
	 *            当前市ID
	 * @param pid
	 *            页码
	 * @param pagesize
	 *            每页显示的个数
	 * @return
	 */
	public ArrayList<MerchantClassModel> FetchClassifyDetailList(String serveId,String cityId,String pid,String pagesize) {
		// Returns merchants of one category within one city, paged; serveId and CityId go as text.
		ArrayList<MerchantClassModel> doc = new ArrayList<MerchantClassModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchClassifyDetailListNew");
		// The category id travels as serveId and the city as CityId, with the same capitalisation
		// the city-only query uses.
		soapObject.addProperty("serveId", serveId);
		soapObject.addProperty("CityId", cityId);
		
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", pagesize);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchClassifyDetailListNew",
					envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());

				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {

					JSONObject obj1 = dataArr.getJSONObject(i);
					MerchantClassModel docModel = new MerchantClassModel();

					docModel.setMerchantImageUrl(obj1
							.getString("ThumbnailImage"));
					docModel.setMerchantLong(obj1.get("Long").toString());
					docModel.setMerchantlat(obj1.get("Lat").toString());
					docModel.setMerchantName(obj1.getString("BuinessName"));
					docModel.setPhoneNumber(obj1.getString("PhoneNumber"));
					docModel.setDiscount(obj1.get("BuinessDisCount").toString());
					docModel.setMerchantRemark(obj1.getString("Remark"));
					docModel.setMerchantID(obj1.getInt("UserID"));
					docModel.setAddress(obj1.getString("Address"));
					String images[] = obj1.getString("Image").split(",");
					docModel.setImages(images);
					doc.add(docModel);
				}
				System.out.println(doc.size());
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	
	/**
	 * Returns one page of the user's orders; each row becomes a ScheduleModel with ints for the
	 * ids and text for Money.
	 */
	public ArrayList<ScheduleModel> FetchScheduleList(String userID, String pid,
			String Pagesize) {
		ArrayList<ScheduleModel> doc = new ArrayList<ScheduleModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchScheduleList");
		// 出入值
		soapObject.addProperty("userID", userID);
		soapObject.addProperty("pid", pid);
		// Pagesize is sent under the lowercase name pagesize, as in the other paged calls.
		soapObject.addProperty("pagesize", Pagesize);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchScheduleList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray dataArr = object.getJSONArray("ds");
				System.out.println(obj);
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject obj1 = dataArr.getJSONObject(i);
					ScheduleModel docModel = new ScheduleModel();
					docModel.setPeopleId(obj1.getInt("PeopleId"));
					docModel.setBusinessId(obj1.getInt("BusinessId"));
					docModel.setScheduleRecordId(obj1
							.getInt("ScheduleRecordId"));
					docModel.setPeopleId(obj1.getInt("PeopleId"));
					// Money goes through toString, so a decimal amount keeps its digits, e.g. 18.8
					// stays "18.8".
					docModel.setMoney(obj1.get("Money").toString());
					// This reply spells the field BuinessName, while GetUserOrderDetial reads
					// BusinessName from its own reply.
					docModel.setBusinessName(obj1.get("BuinessName").toString());
					/* 交易时间 */
					docModel.setDateTime(obj1.getString("DateTime"));
					docModel.setOrderid(obj1.getString("OrderNumber"));
					// IsPay is parsed as a boolean; a missing or non-boolean value throws and
					// turns the list into null.
					docModel.setIspay(obj1.getBoolean("IsPay"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 获取售卡列表
	 * 
	 * @param userID
	 * @param pid
	 * @param pagesize
	 * @return
	 */
	public ArrayList<RechargeModel> FetchCardList(String userID, String pid,
			String pagesize) {
		// Returns one page of sold cards for the user, each as a RechargeModel.
		ArrayList<RechargeModel> doc = new ArrayList<RechargeModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchCardList");
		// 出入值
		soapObject.addProperty("userID", userID);
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", pagesize);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchCardList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject obj1 = dataArr.getJSONObject(i);
					RechargeModel docModel = new RechargeModel();
					docModel.setAgentId(obj1.getInt("RechargeId"));
					docModel.setCardNumber(obj1.getString("CardNumber"));
					docModel.setDateTime(obj1.getString("DateTime"));
					// Integral and Money are read with getInt, which drops any fraction, e.g. 99.5
					// becomes 99.
					docModel.setIntegral(obj1.getInt("Integral"));
					docModel.setMoney(obj1.getInt("Money"));
					docModel.setUserid(obj1.getInt("Userid"));
					docModel.setAgentId(obj1.getInt("AgentId"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 获取提现列表
	 */
	public ArrayList<MoneyModel> FetchMoneyList(String userID, String pid,String Pagesize) {
		// Returns one page of the user's withdrawals, each as a MoneyModel.
		ArrayList<MoneyModel> doc = new ArrayList<MoneyModel>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"FetchMoneyList");
		// 出入值
		soapObject.addProperty("userID", userID);
		soapObject.addProperty("pid", pid);
		soapObject.addProperty("pagesize", Pagesize);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/FetchMoneyList", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject obj1 = dataArr.getJSONObject(i);
					MoneyModel docModel = new MoneyModel();
					docModel.setCardNumber(obj1.getString("CardNumber"));
					docModel.setDateTime(obj1.getString("DateTime"));
					docModel.setGetMoneyId(obj1.getInt("GetMoneyId"));
					docModel.setGetMoneyNumber(obj1
							.getString("GetMoneyNumber"));
					// Integral and Money are kept as text here, so decimal amounts keep their
					// digits.
					docModel.setIntegral(obj1.getString("Integral"));
					// IsGet is the only boolean field; it throws unless it is a boolean or
					// "true"/"false" text.
					docModel.setIsGet(obj1.getBoolean("IsGet"));
					docModel.setUserid(obj1.getInt("Userid"));
					docModel.setMoney(obj1.getString("Money"));
					doc.add(docModel);
				}
				return doc;
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 获取用户星级对应的额度
	 */
	public ArrayList<UserStarMoney> GetUserStarMoney(String username) {
		// Calls GetMoney on the grade service and turns each row's AF, Star1, Star2 and Star3 into
		// a UserStarMoney.
		ArrayList<UserStarMoney> doc = new ArrayList<UserStarMoney>();
		SoapObject soapObject = new SoapObject("http://tempuri.org/",
				"GetMoney");
		// 出入值
		soapObject.addProperty("username", username);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;// .Net开发的WebService

		HttpTransportSE transportSE = new HttpTransportSE(URL_GradeNewService);
		transportSE.debug = true;

		try {
			transportSE.call("http://tempuri.org/GetMoney", envelope);// 调用
			if (envelope.getResponse() != null) {
				System.out.println(envelope.getResponse().toString());
				Object obj = envelope.getResponse();
				JSONObject object = new JSONObject(obj.toString());
				// All four fields are read with getString, so numbers arrive as their decimal
				// text.
				JSONArray dataArr = object.getJSONArray("ds");
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject obj1 = dataArr.getJSONObject(i);
					UserStarMoney docModel = new UserStarMoney();
					docModel.setAF(obj1.getString("AF"));
					docModel.setStar1(obj1.getString("Star1"));
					docModel.setStar2(obj1.getString("Star2"));
					docModel.setStar3(obj1.getString("Star3"));
					doc.add(docModel);
				}
				// Only a reply with exactly six rows is accepted; five or seven rows return null,
				// the same as a failed call.
				if (doc.size() == 6) {
					return doc;
				} else {
					return null;
				}
			}

		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 星级申请
	 */
	public String AcceptStarGrade(String username) {
		// Calls Accept with only the username and returns a message built from the reply code, or
		// null on failure or a null response.
		String result=null;
        SoapObject soapObject = new SoapObject("http://tempuri.org/","Accept");
//出入值
        soapObject.addProperty("username", username);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;//.Net开发的WebService

        HttpTransportSE transportSE = new HttpTransportSE(URL_GradeNewService);
        transportSE.debug = true;
        
        try{
        	transportSE.call("http://tempuri.org/Accept", envelope);//调用
            if (envelope.getResponse() != null) {
            	System.out.println("ceonvg:"+envelope.getResponse().toString());
            	Object obj = envelope.getResponse();
            	// The reply here is a plain code, not JSON, so its text is compared directly.
            	result=obj.toString();
            	 // Codes map to messages: "0" means the application failed and the administrator
            	 // should be contacted, "1" success, "2" not enough points, "3" no such user, "4"
            	 // already at the top grade. The comparison is exact, so " 1" falls through to the
            	 // unknown-error message.
            	 if(result.equals("0")){
        				result="申请失败，请与管理员联系!";
        				
        			}else if(result.equals("1")){
        				result="申请成功!";
        				
        			}else if(result.equals("2")){
        				result="当前积分不足，无法申请!";
        				
        			}else if(result.equals("3")){
        				result= "用户不存在!";
        				
        			}else if(result.equals("4")){
        				result= "已经到最高级，无法申请!";
        				
        			}else{
        				result= "未知错误，请与管理员联系";
        				
        			}
            	
            }
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * 获取用户星级信息
	 */
	public UserStarModel FetchUserStarInfomation(String username) {
        
		// The model is created before the call but is returned only when a response arrives.
		UserStarModel docModel=new UserStarModel();
        SoapObject soapObject = new SoapObject("http://tempuri.org/","GetStar");
        soapObject.addProperty("username", username);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;//.Net开发的WebService

        HttpTransportSE transportSE = new HttpTransportSE(URL_GradeNewService);
        transportSE.debug = true;
        
        try{
        	transportSE.call("http://tempuri.org/GetStar", envelope);//调用
            if (envelope.getResponse() != null) {
            	System.out.println("ceonvg:"+envelope.getResponse().toString());
            	Object obj =  envelope.getResponse();
            	JSONObject object=new JSONObject(obj.toString());
            	// Only row 0 of ds is read; an empty array throws and returns null.
            	JSONObject obj1=object.getJSONArray("ds").getJSONObject(0);
            	//用户已使用的用户额度(usedgrade)和用户使用额度(userstar)
            	docModel.setUsedGrade(obj1.getString("usedgrade"));
            	docModel.setUserStar(obj1.getString("userstar"));
            	return docModel;
            }
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	/**
	 * 获取用户信息
	 */
	public UserModel FetchUserInformation(int userID) {
        
        // Loads one user's profile by int id and works out the bonus totals from the five
        // deduction fields.
        UserModel user=new UserModel();
        SoapObject soapObject = new SoapObject("http://tempuri.org/","FetchUserInformation");
        soapObject.addProperty("userID", userID);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;//.Net开发的WebService

        HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
        transportSE.debug = true;
        
        try{
        	transportSE.call("http://tempuri.org/FetchUserInformation", envelope);//调用
            if (envelope.getResponse() != null) {
            	Object obj = envelope.getResponse();
            	JSONObject object=new JSONObject(obj.toString());
            	JSONArray dataArr=object.getJSONArray("ds");
            	// Runs once, so only row 0 is read, and an empty ds throws.
            	for(int i=0;i<1;i++){
            		JSONObject obj1=dataArr.getJSONObject(i);
            		user.setCardId(obj1.getString("CardId"));
            		user.setGender(obj1.getString("Gender"));
            		user.setIntegral(obj1.getString("Integral"));
            		user.setAddress(obj1.getString("Address"));
            		user.setPhoneNumber(obj1.getString("PhoneNumber"));
            		user.setUserName(obj1.getString("UserName"));
            		user.setUserPwd(obj1.getString("UserPwd"));
            		// These fields use get(...).toString(), so numbers become text and a JSON null
            		// becomes "null".
            		user.setPayPwd(obj1.get("PayPwd").toString());
            		user.setUserID(obj1.get("UserID").toString());
            		user.setGradeName(obj1.get("GradeName").toString());
            		user.setGradeID(obj1.get("GradeID").toString());
            		user.setName(obj1.get("Name").toString());
            		user.setIDCart(obj1.get("IDCard").toString());
            		user.setEmail(obj1.get("Email").toString());
            		user.setAlipay(obj1.get("Alipay").toString());
            		user.setFromUserName(obj1.get("FromUserName").toString());
            		//福利金额             		
            		String bonus1 = obj1.getString("Deduction1");
            		String bonus2 = obj1.getString("Deduction2");
            		String bonus3 = obj1.getString("Deduction3");
            		String bonus4 = obj1.getString("Deduction4");
            		String bonus5 = obj1.getString("Deduction5");
            		String usedbonus = obj1.getString("UsedDeduction");
            		
            		// Blank or "null" values become "0" because new BigDecimal throws on such
            		// text, which would turn the whole profile into null.
            		if(bonus1.equals("")||bonus1.equals("null")){
            			bonus1 = "0";
            		}
            		if(bonus2.equals("")||bonus2.equals("null")){
            			bonus2 = "0";
            		}
            		if(bonus3.equals("")||bonus3.equals("null")){
            			bonus3 = "0";
            		}
            		if(bonus4.equals("")||bonus4.equals("null")){
            			bonus4 = "0";
            		}
            		if(bonus5.equals("")||bonus5.equals("null")){
            			bonus5 = "0";
            		}
            		if(usedbonus.equals("")||usedbonus.equals("null")){
            			usedbonus = "0";
            		}
            		
            		// BigDecimal adds the decimal text exactly, which avoids the binary rounding
            		// that summing doubles would bring in.
            		BigDecimal b1 = new BigDecimal(bonus1);  
            		BigDecimal b2 = new BigDecimal(bonus2);
            		BigDecimal b3 = new BigDecimal(bonus3);
            		BigDecimal b4 = new BigDecimal(bonus4);
            		BigDecimal b5 = new BigDecimal(bonus5);
            		BigDecimal u1 = new BigDecimal(usedbonus);
            		
            		// The remaining bonus is the five deductions minus the used amount: with 10.5,
            		// 20, 0, 0, 0 and 5 used, now is 25.5.
            		double now =b1.add(b2).add(b3).add(b4).add(b5).subtract(u1).doubleValue();//截止到这里福利金计算出来
            		// This is the total before anything is used: in the same example, all is 30.5.
            		double all = b1.add(b2).add(b3).add(b4).add(b5).doubleValue();//计算出所有福利金
            		// The double becomes text by concatenation, so 30.5 gives "30.5" and a whole
            		// 30 gives "30.0".
            		user.setBonus(all+"");//设置显示到page
            		
            		Log.i("rrrrrrr:",b1+","+b2+","+b3+","+b4+","+b5+",");
            		
            		// Writes the remaining bonus into a static field of GoodsGetBonusActivity;
            		// that field holds whatever the latest successful call stored.
            		GoodsGetBonusActivity.bonusNow = now;//设置领取商品时福利金
            	}
            	// Returns the filled user; GoodsGetBonusActivity.bonusNow has already been set by
            	// this point.
            	return user;
            }
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	//星级用户申请提现检测接口
    public BackMessage UserStarAcceptFetchMoney(String username) {
        
        // Calls AcceptFetchMoney and wraps row 0's msg in a BackMessage.
        BackMessage msg=new BackMessage();
        SoapObject soapObject = new SoapObject("http://tempuri.org/","AcceptFetchMoney");
        //出入值
        soapObject.addProperty("username", username);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;//.Net开发的WebService

        HttpTransportSE transportSE = new HttpTransportSE(URL_GradeNewService);
        transportSE.debug = true;
        
        try{
        	transportSE.call("http://tempuri.org/AcceptFetchMoney", envelope);//调用
            if (envelope.getResponse() != null) {
            	System.out.println("ceonvg:"+envelope.getResponse().toString());
            	Object obj = envelope.getResponse();
            	JSONObject object=new JSONObject(obj.toString());
            	JSONArray dataArr=object.getJSONArray("ds");
            	// Runs once: only row 0's msg is kept, and an empty ds throws and gives null.
            	for(int i=0;i<1;i++){
            		JSONObject obj1=dataArr.getJSONObject(i);
            		
            		msg.setMsg(obj1.getString("msg"));
            		
            	}
            	return msg;
            }
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	//星级用户点击解锁，申请提现
    public BackMessage UserStarAccept(String username,int stargrade) {
        
        // Calls the same Accept operation as AcceptStarGrade but also sends stargrade, and it
        // reads the reply as JSON with a ds array instead of as a plain code.
        BackMessage msg=new BackMessage();
        SoapObject soapObject = new SoapObject("http://tempuri.org/","Accept");
        //出入值
        soapObject.addProperty("username", username);
        // stargrade is added as an int, so the envelope types it as an integer.
        soapObject.addProperty("stargrade", stargrade);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;//.Net开发的WebService

        HttpTransportSE transportSE = new HttpTransportSE(URL_GradeNewService);
        transportSE.debug = true;
        
        try{
        	transportSE.call("http://tempuri.org/Accept", envelope);//调用
            if (envelope.getResponse() != null) {
            	System.out.println("ceonvg:"+envelope.getResponse().toString());
            	Object obj = envelope.getResponse();
            	JSONObject object=new JSONObject(obj.toString());
            	JSONArray dataArr=object.getJSONArray("ds");
            	
            	// Only row 0's msg is kept; an empty ds throws and gives null.
            	for(int i=0;i<1;i++){
            		JSONObject obj1=dataArr.getJSONObject(i);
            		
            		msg.setMsg(obj1.getString("msg"));
            		
            	}
            	return msg;
            }
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;
	}
	
	
	//星级金额
	public UserIntegrals GetUserStar(String userName){
		// Calls FetchA_F and copies row 0's Grade1 to Grade6 into IntegralA to IntegralF, plus
		// GradeStar as the user's star grade.
		UserIntegrals integrals=new UserIntegrals();
		SoapObject soapObject=new SoapObject("http://tempuri.org/", "FetchA_F");
		soapObject.addProperty("username", userName);
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet=true;
		
		HttpTransportSE transportSE=new HttpTransportSE(URL_GradeNewService);
		transportSE.debug=true;
		
		try {
			
			transportSE.call("http://tempuri.org/FetchA_F", envelope);
			
			if(envelope.getResponse()!=null){
				
				System.out.println("ceonvg:"+envelope.getResponse().toString());
				
				Object object=envelope.getResponse();
				JSONObject object2=new JSONObject(object.toString());
				JSONArray array=object2.getJSONArray("ds");
				// The single-pass loop reads only row 0; an empty ds throws and yields null.
				for (int i = 0; i < 1; i++) {
					JSONObject object3=array.getJSONObject(i);
					integrals.setIntegralA(object3.getString("Grade1"));
					integrals.setIntegralB(object3.getString("Grade2"));
					integrals.setIntegralC(object3.getString("Grade3"));
					integrals.setIntegralD(object3.getString("Grade4"));
					integrals.setIntegralE(object3.getString("Grade5"));
					integrals.setIntegralF(object3.getString("Grade6"));
					// GradeStar is read with getString, so a numeric grade arrives as its decimal
					// text.
					integrals.setUserStarGrade(object3.getString("GradeStar"));
				}
				return integrals;
			}
		} catch (Exception es) {
			es.printStackTrace();
			return null;
		}
		return null;

	}
	
	/**
	 * 修改用户(推荐人ID)
	 */
	public String UpdateUserInformationAndFromUserID (int userID,String Gender,String PhoneNumber,String Address,String name,String idCard,String email,String alipay,String referrer) {
	        // Sends the editable profile fields plus a referrer and returns the service's state
	        // text.
	        SoapObject soapObject = new SoapObject("http://tempuri.org/","UpdateUserInformationAndFromUserID");
	        soapObject.addProperty("Gender", Gender);
	        soapObject.addProperty("PhoneNumber", PhoneNumber);
	        soapObject.addProperty("Address", Address);
	        soapObject.addProperty("userID", userID);
	        soapObject.addProperty("Name", name);
	        soapObject.addProperty("idCard", idCard);
	        soapObject.addProperty("email", email);
	        soapObject.addProperty("Alipay", alipay);
	        // referrer is sent as text under the name FromUserID, while userID alone goes as an
	        // int.
	        soapObject.addProperty("FromUserID", referrer);

	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	        envelope.bodyOut = soapObject;
	        envelope.dotNet = true;

	        HttpTransportSE transportSE = new HttpTransportSE(URL_AllianceConsumer);
	        transportSE.debug = true;
	        
	        try{
	        	transportSE.call("http://tempuri.org/UpdateUserInformationAndFromUserID", envelope);
	            if (envelope.getResponse() != null) {
	            	System.out.println(envelope.getResponse().toString());
	            	Object obj = envelope.getResponse();
	            	JSONObject object=new JSONObject(obj.toString());
	            	// The state text is returned unchanged; what it means is left to the caller.
	            	String data=object.getString("state");
	            	return data;
	            }
			} catch (Exception es) {
				es.printStackTrace();
				return null;
			}
			return null;
	}

}
