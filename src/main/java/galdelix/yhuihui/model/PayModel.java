/*
 * Holds one payment: user number, status, time, trade number, amount, buyer number and platform
 * order number, nearly all as Strings. Fields and accessors are interleaved with no effect.
 */
package galdelix.yhuihui.model;

public class PayModel {
	private int UsersId;                //支付的用户编号
	
	public String getTrade_Status() {
		return Trade_Status;
	}
	public void setTrade_Status(String trade_Status) {
		Trade_Status = trade_Status;
	}
	private String Trade_Status;        //支付的状态
	public int getUsersId() {
		return UsersId;
	}
	/**
	 * The setter spells "Usersid" with a lowercase "id", unlike getUsersId, so code must call it
	 * by this exact name.
	 */
	public void setUsersid(int userid) {
		UsersId = userid;
	}
	public String getTrade_Time() {
		return Trade_Time;
	}
	public void setTrade_Time(String trade_time) {
		Trade_Time = trade_time;
	}
	private String Trade_Time;         //支付时间
	private String Users_Trade_No;      //支付单号
	/**
	 * The amount is a String; no parsing or checks happen here.
	 */
	private String Trade_Money;         //交易金额
	
	
	public String getUsers_Trade_No() {
		return Users_Trade_No;
	}
	public void setUsers_Trade_No(String users_trade_No) {
		Users_Trade_No = users_trade_No;
	}
	public String getTrade_Money() {
		return Trade_Money;
	}
	public void setTrade_Money(String trade_money) {
		Trade_Money = trade_money;
	}
	public String getBuyer_No() {
		return Buyer_No;
	}
	public void setBuyer_No(String buyer_no) {
		Buyer_No = buyer_no;
	}
	public String getOrdersNo() {
		return OrdersNo;
	}
	public void setOrdersNo(String ordersno) {
		OrdersNo = ordersno;
	}
	private String Buyer_No;       //买家单号
	private String OrdersNo;       //支付平台的订单号
}
