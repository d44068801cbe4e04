/*
 * Holds one bill as Serializable data, so it can travel in a Bundle or Intent extra. It has a paid
 * flag, order number, business and user names, amount, time, several ids, and a set of integral
 * and discount values. All of these except the flag are kept as raw Strings, and nothing is
 * checked or parsed here.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

public class BillInfoModel implements Serializable{
	/**
	 * The fixed serialVersionUID keeps serialized copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, so a new bill counts as unpaid until setIspay(true) is called.
	 */
	private boolean ispay;
	private String OrderNumber;
	private String BusinessName;
	/**
	 * Kept as text as received; any arithmetic needs the caller to parse it, and a null or
	 * non-numeric value must be handled there.
	 */
	private String Money;
	private String DateTime;
	private String PeopleId;
	private String BusinessId;
	private String ScheduleRecordId;
	private String UserName;
	/**
	 * Like Money, the integral and discount values below are Strings with no parsing or range
	 * checks.
	 */
	private String GiveIntegral;
	private String DiscountIntegral;
	private String GetIntegralOfUser;
	private String GetIntegralOfBus;
	private String SpecialDiscount;
	private String BusinessIntegral;
	public String getBusinessIntegral() {
		return BusinessIntegral;
	}
	public void setBusinessIntegral(String businessIntegral) {
		BusinessIntegral = businessIntegral;
	}
	public String getSpecialDiscount() {
		return SpecialDiscount;
	}
	public void setSpecialDiscount(String specialDiscount) {
		SpecialDiscount = specialDiscount;
	}
	/**
	 * The doubled "GetGet" comes from prefixing the field name GetIntegralOfBus with "get".
	 */
	public String getGetIntegralOfBus() {
		return GetIntegralOfBus;
	}
	public void setGetIntegralOfBus(String getIntegralOfBus) {
		GetIntegralOfBus = getIntegralOfBus;
	}
	public String getGetIntegralOfUser() {
		return GetIntegralOfUser;
	}
	public void setGetIntegralOfUser(String getIntegralOfUser) {
		GetIntegralOfUser = getIntegralOfUser;
	}
	public String getDiscountIntegral() {
		return DiscountIntegral;
	}
	public void setDiscountIntegral(String discountIntegral) {
		DiscountIntegral = discountIntegral;
	}
	public String getGiveIntegral() {
		return GiveIntegral;
	}
	public void setGiveIntegral(String giveIntegral) {
		GiveIntegral = giveIntegral;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getScheduleRecordId() {
		return ScheduleRecordId;
	}
	public void setScheduleRecordId(String scheduleRecordId) {
		ScheduleRecordId = scheduleRecordId;
	}
	public String getBusinessId() {
		return BusinessId;
	}
	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}
	public String getPeopleId() {
		return PeopleId;
	}
	public void setPeopleId(String peopleId) {
		PeopleId = peopleId;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	/**
	 * A boolean accessor that uses the "is" prefix, giving the name isIspay.
	 */
	public boolean isIspay() {
		return ispay;
	}
	public void setIspay(boolean ispay) {
		this.ispay = ispay;
	}
}
