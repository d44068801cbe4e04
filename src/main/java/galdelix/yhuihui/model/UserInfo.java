package galdelix.yhuihui.model;

/**
 * 登入APP后返回的信息实体类， 保存登入后返回的会员等级及账户信息
 * 
 * 
 */
public class UserInfo {
	public static String username; // 账户
	public static int password = 0; // 密码

	public static String discount; // 折扣
	public static String givecount; // 返点
	public static int userid = 0; // 用户ID
	public static String AgentDisOfBuiness; // 商户代理折扣
	public static String AgentDisOfUser; // 会员代理折扣

	public static int LOGINSTATE = -1; // 否登陆
}
