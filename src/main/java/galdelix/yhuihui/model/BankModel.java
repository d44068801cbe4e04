/*
 * A mutable bean of five string fields, each null until its setter runs; nothing checks or
 * converts the values, so callers decide their format.
 */
package galdelix.yhuihui.model;

/**
 * 银行卡信息实体类
 */
public class BankModel {

	/**
	 * This id is kept as text, unlike the int ids of CityModel and ClassModel.
	 */
	private String bankid;
	private String name;
	private String bankcode;
	private String bankname;
	private String bankaddress;

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBankid() {
		return bankid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getBankcode() {
		return bankcode;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankaddress(String bankaddress) {
		this.bankaddress = bankaddress;
	}

	public String getBankaddress() {
		return bankaddress;
	}
}
