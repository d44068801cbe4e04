/*
 * Recharge record with int ids, money and integral, plus card number and time as Strings.
 */
package galdelix.yhuihui.model;

/**
 * 充值记录
 *
 */
public class RechargeModel {
	private int RechargeId;
	private int Userid;
	private String CardNumber;
	private String DateTime;
	/**
	 * Money and Integral are ints here, unlike the String amounts in the other models, and they
	 * default to 0.
	 */
	private int Money;
	private int Integral;
	private int AgentId;
	public int getRechargeId() {
		return RechargeId;
	}
	public void setRechargeId(int rechargeId) {
		RechargeId = rechargeId;
	}
	public int getUserid() {
		return Userid;
	}
	public void setUserid(int userid) {
		Userid = userid;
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
	public int getMoney() {
		return Money;
	}
	public void setMoney(int money) {
		Money = money;
	}
	public int getIntegral() {
		return Integral;
	}
	public void setIntegral(int integral) {
		Integral = integral;
	}
	public int getAgentId() {
		return AgentId;
	}
	public void setAgentId(int agentId) {
		AgentId = agentId;
	}
	
	
}
