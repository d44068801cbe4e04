/*
 * Plain coupon usage record with public fields, built empty or with every field at once.
 */
package galdelix.yhuihui.model;

public class CouponDetailInfo {
	//点卷明细记录
	public int type;
	public int num;
	public int backFlag;
	public int typeid;
	public String date;
	
	public CouponDetailInfo(){}
	
	/**
	 * The date argument comes first here, unlike its place in the field order.
	 */
	public CouponDetailInfo(String date, int type, int num, int backFlag, int typeid){
		this.date = date;
		this.type = type;//点卷使用类型
		this.num = num; //点卷使用数量
		this.backFlag = backFlag;
		this.typeid = typeid;
	}

}
