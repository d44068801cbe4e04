/*
 * Holds one member's row in a recommendation report as three plain strings, set and read through
 * accessors with no checks or conversion.
 */
package galdelix.yhuihui.model;

/**
 * 会员推荐报表打印状态实体类
 * 
 * 
 */
public class RecommMode {
	private String subUserID;   //会员ID
	private String subUserName; //会员姓名
	/**
	 * Stored as free text; this class defines no allowed print-state values.
	 */
	private String subdataType; //打印状态

	public String getSubUserID() {
		return subUserID;
	}

	public void setSubUserID(String subUserID) {
		this.subUserID = subUserID;
	}

	public String getSubUserName() {
		return subUserName;
	}

	public void setSubUserName(String subUserName) {
		this.subUserName = subUserName;
	}

	public String getSubdataType() {
		return subdataType;
	}

	public void setSubdataType(String subdataType) {
		this.subdataType = subdataType;
	}
}
