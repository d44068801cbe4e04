/*
 * Carries one payment entry for a rental order: record, business and person ids as ints, and date,
 * business name and amount as strings. It also holds a payment flag and the linked order id. Every
 * accessor only stores or returns its field.
 */
package galdelix.yhuihui.model;

/**
 * 租赁订单需要支付的信息
 * 
 * 
 */
public class ScheduleModel {
	private int ScheduleRecordId;
	private int BusinessId;
	private int peopleId;
	private String DateTime;
	private String BusinessName;
	/**
	 * The amount is kept as text, so callers must parse it before any arithmetic; a new instance
	 * holds null here.
	 */
	private String Money;
	/**
	 * A new instance has false here, so an entry reads as not needing payment until setIspay(true)
	 * is called.
	 */
	private boolean ispay;// 判断是否需要支付
	private String orderid;// 对应订单id

	public boolean isIspay() {
		return ispay;
	}

	public void setIspay(boolean ispay) {
		this.ispay = ispay;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getScheduleRecordId() {
		return ScheduleRecordId;
	}

	public void setScheduleRecordId(int scheduleRecordId) {
		ScheduleRecordId = scheduleRecordId;
	}

	public int getBusinessId() {
		return BusinessId;
	}

	public void setBusinessId(int businessId) {
		BusinessId = businessId;
	}

	public int getPeopleId() {
		return peopleId;
	}

	public void setPeopleId(int peopleId) {
		this.peopleId = peopleId;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}
}
