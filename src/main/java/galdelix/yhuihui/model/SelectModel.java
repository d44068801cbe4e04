/*
 * Bundles the filter values for a goods query (class id, discount, pull-off flag and goods name),
 * all held as strings.
 */
package galdelix.yhuihui.model;

public class SelectModel {
	/**
	 * Each field starts as "" rather than null, so getters return "" until set; passing null to a
	 * setter still stores null.
	 */
	private String classid = "";
	private String discount = "";
	private String IsPullOff = "";
	private String goodsName = "";

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getIsPullOff() {
		return IsPullOff;
	}

	public void setIsPullOff(String isPullOff) {
		IsPullOff = isPullOff;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
