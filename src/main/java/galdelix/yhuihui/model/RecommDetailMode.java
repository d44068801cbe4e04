/*
 * Holds one detail row of money, pay time, deduction and user name, all as Strings.
 * RecommDetailAdapter shows the first three of them.
 */
package galdelix.yhuihui.model;

public class RecommDetailMode {
	private String Totle_Money;
	private String payTime;
	private String deduction;
	/**
	 * Not read by RecommDetailAdapter.
	 */
	private String UserName;
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getTotle_Money() {
		return Totle_Money;
	}
	public void setTotle_Money(String totle_Money) {
		Totle_Money = totle_Money;
	}
	public String getDeduction() {
		return deduction;
	}
	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	

}
