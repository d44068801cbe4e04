/*
 * Five string fields stored exactly as given, with no parsing or checks; only state has a getter,
 * and every field is null until its setter runs.
 */
package galdelix.yhuihui.model;

/**
 * 软件版本信息实体类
 */
public class VersonModel {

	private String state;
	private String edition;
	private String route;
	private String updateContent;
	private String updateDate;

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
