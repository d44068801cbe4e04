package galdelix.yhuihui.model;

/**
 * A public-field exchange record. The empty constructor leaves every field at 0.
 */
public class CouponExchangeInfo {

	public int type;	//兑换/反兑换
	public int value;	//兑换数量
	public int total;	//兑券总数
	public int backNum;	//兑券使用数量
	public int state;	//积分兑换的/被兑换的记录
	
	public CouponExchangeInfo(){}
	
	public CouponExchangeInfo(int type, int value, int total, int backNum, int state){
		this.type = type; //兑换/反兑换
		this.value = value;	//兑换数量
		this.total = total;	//兑券总数
		this.backNum = backNum;
		this.state = state;	//积分兑换的/被兑换的记录
	}
}
