/*
 * Holds one member's account profile as strings: ids, names, contact details, grade, integral,
 * bonus and both passwords. The getters and setters do no validation or conversion. Because the
 * class is Serializable, a whole instance can be written and restored through standard Java
 * serialization.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

public class UserModel implements Serializable {
	/**
	 * Kept fixed so streams written earlier still match this class after compatible field changes;
	 * changing it makes those older instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as null. Numeric-looking values such as Integral, Bonus and GradeID stay
	 * text, and callers must parse them.
	 */
	private String GradeName;
	private String UserID;
	private String FromUserName;
	private String UserName;
	private String Gender;
	private String CardId;
	private String UserPwd;
	private String Integral;
	private String PhoneNumber;
	private String Address;
	private String PayPwd;
	/**
	 * Separate from CardId; each has its own accessor pair, and nothing here links the two.
	 */
	private String IDCart;
	private String GradeID;
	private String Email;
	private String Alipay;
	private String Bonus;
	/**
	 * The lower-case name field is independent of UserName and FromUserName, and each of the three
	 * has its own setter.
	 */
	private String name;

	public String getUserID() {
		return UserID;
	}

	public String getFromUserName() {
		return FromUserName;
	}

	public void setFromUserName(String fromUserName) {
		FromUserName = fromUserName;
	}

	public String getBonus() {
		return Bonus;
	}

	public void setBonus(String bonus) {
		Bonus = bonus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIDCart() {
		return IDCart;
	}

	public void setIDCart(String iDCart) {
		IDCart = iDCart;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAlipay() {
		return Alipay;
	}

	public void setAlipay(String alipay) {
		Alipay = alipay;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCardId() {
		return CardId;
	}

	public void setCardId(String cardId) {
		CardId = cardId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getUserPwd() {
		return UserPwd;
	}

	public void setUserPwd(String userPwd) {
		UserPwd = userPwd;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPayPwd() {
		return PayPwd;
	}

	public void setPayPwd(String payPwd) {
		PayPwd = payPwd;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public String getGradeID() {
		return GradeID;
	}

	public void setGradeID(String gradeID) {
		GradeID = gradeID;
	}

}
