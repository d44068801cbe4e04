/*
 * Four string fields set one by one; star1, star2 and star3 each have a getter that returns the
 * value as given, or null if it was never set.
 */
package galdelix.yhuihui.model;

/**
 * 用户星级对应额度实体类
 */
public class UserStarMoney {

	private String AF;
	private String star1;
	private String star2;
	private String star3;

	public void setAF(String AF) {
		this.AF = AF;
	}

	public void setStar1(String star1) {
		this.star1 = star1;
	}

	public void setStar2(String star2) {
		this.star2 = star2;
	}

	public void setStar3(String star3) {
		this.star3 = star3;
	}

	public String getStar1() {
		return star1;
	}

	public String getStar2() {
		return star2;
	}

	public String getStar3() {
		return star3;
	}
}
