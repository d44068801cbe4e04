/*
 * A mutable pair of id and name, both strings and both null until set.
 */
package galdelix.yhuihui.model;

/**
 * 商品分类信息实体类
 */
public class GoodsClassModel {

	private String classid;
	private String classname;

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClassname() {
		return classname;
	}
}
