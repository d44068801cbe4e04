/*
 * A mutable category record that implements Serializable, so a whole instance can be put in an
 * Intent extra or Bundle.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

/**
 * 商户分类信息实体类
 */
public class ClassModel implements Serializable {

	private int id;
	private String name;
	private String imageURL;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageURL() {
		return imageURL;
	}
}
