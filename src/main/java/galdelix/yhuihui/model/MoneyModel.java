/*
 * Plain record with int id fields, a boolean IsGet flag, and money, number, card number, time and
 * integral kept as Strings. It has accessors only, with no checks.
 */
package galdelix.yhuihui.model;

public class MoneyModel {
	private int GetMoneyId;//序号
	private int Userid;//用户id
	/**
	 * Money and Integral are text; callers must parse them before doing arithmetic.
	 */
	private String Money;
	private String GetMoneyNumber;
	private String CardNumber;
	private String DateTime;
	private String Integral;
	/**
	 * Defaults to false. The getter is getIsGet rather than the isIsGet form.
	 */
	private boolean IsGet;
	public String getGetMoneyNumber() {
		return GetMoneyNumber;
	}
	public void setGetMoneyNumber(String getMoneyNumber) {
		GetMoneyNumber = getMoneyNumber;
	}
	public String getCardNumber() {
		return CardNumber;
	}
	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public boolean getIsGet() {
		return IsGet;
	}
	public void setIsGet(boolean isGet) {
		IsGet = isGet;
	}
	public int getGetMoneyId() {
		return GetMoneyId;
	}
	public void setGetMoneyId(int getMoneyId) {
		GetMoneyId = getMoneyId;
	}
	public int getUserid() {
		return Userid;
	}
	public void setUserid(int userid) {
		Userid = userid;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	
}
