/*
 * Holds an ad image string and an overid string, read and written through plain accessors.
 */
package galdelix.yhuihui.model;

public class AdImageModel {
	private String image;
	private String overid;
	public String getOverid() {
		return overid;
	}
	public void setOverid(String overid) {
		this.overid = overid;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
