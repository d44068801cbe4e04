/*
 * Reads and writes login data in the private "sanlian_app" SharedPreferences file. Every method
 * opens that file by name, so keys that saveUserInfo writes are the ones getUserProperty and
 * isLogin read back.
 */
package galdelix.yhuihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserInfoUtils {
	public static String USER_USERNAME = "username";
	public static String USER_PASSWORD = "password";
	public static String USER_ID = "userid";
	public static String START_COUNT = "count";

	// 获得SharedPreferences中的属性，从key中查找，找到返回value，找不到返回""
	public static String getUserProperty(Context mContext, String propertyName) {
		String strReturn = "";
		// A null context returns a fixed message string instead of the stored value or "".
		if (mContext == null) {
			strReturn = "UserInfoUtils \ufffd\u0435\u013a\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdmContext\u03aa\ufffd\ufffd";
		} else {

			SharedPreferences sp = mContext.getSharedPreferences("sanlian_app", Context.MODE_PRIVATE);
			strReturn = sp.getString(propertyName, "");

		}
		return strReturn;
	}

	// 判断登入用户 user不为空则返回true 否则 false
	public static boolean isLogin(Context mContext) {
		boolean flag = false;
		SharedPreferences pre = mContext.getSharedPreferences("sanlian_app", Context.MODE_PRIVATE);
		// Reading with a null default means a missing key and the blank value left by
		// resetUserInfo both give false; any other value gives true.
		String username = pre.getString(USER_USERNAME, null);
		if (username == null)
			flag = false; // 未登入
		else if ("".equals(pre.getString(USER_USERNAME, null)))
			return flag;
		else
			flag = true; // 已登入
		return flag;
	}

	// 保存用户信息
	public static void saveUserInfo(Context mContext, String userid, String username, String password, String count) {
		SharedPreferences sp = mContext.getSharedPreferences("sanlian_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEd = sp.edit();

		// Empty arguments are skipped, so a partial save keeps the previously stored values. A
		// null argument throws NullPointerException on equals.
		if (!userid.equals(""))
			spEd.putString(USER_ID, userid);
		if (!username.equals(""))
			spEd.putString(USER_USERNAME, username);
		if (!password.equals(""))
			spEd.putString(USER_PASSWORD, password);
		if (!count.equals(""))
			spEd.putString(START_COUNT, count);

		spEd.commit();
	}

	// 重置用户信息
	public static void resetUserInfo(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("sanlian_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEd = sp.edit();

		// Writes blanks rather than removing the keys, and isLogin reads a blank as logged out;
		// the START_COUNT entry is left untouched.
		spEd.putString(USER_ID, "");
		spEd.putString(USER_USERNAME, "");
		spEd.putString(USER_PASSWORD, "");

		spEd.commit();
	}

	public static void saveUserInfo(Context mContext, HashMap<String, String> map) {
		SharedPreferences sp = mContext.getSharedPreferences("sanlian_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor spEd = sp.edit();

		Iterator<?> iter = map.entrySet().iterator();

		while (iter.hasNext()) {

			Map.Entry entry = (Map.Entry) iter.next();

			Object key = entry.getKey();
			Object val = entry.getValue();

			// Both key and value go through toString, so a null in either throws; all puts are
			// saved together by the single commit below.
			spEd.putString(key.toString(), val.toString());
		}

		spEd.commit();
	}

}
