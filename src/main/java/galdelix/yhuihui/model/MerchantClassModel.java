/*
 * Holds one merchant as Serializable data: numeric id, name, MerchantLong and Merchantlat, image
 * URL, remark, phone, address, discount and an array of image strings. Except for the id, every
 * value is a String or String array, stored as given with no checks or parsing.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

/**
 * 每一个商家的model
 *
 */
public class MerchantClassModel implements Serializable {

	
	/**
	 * A fixed serialVersionUID keeps serialized merchants readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;
	
	private int    MerchantID;
	private String MerchantName;
	/**
	 * MerchantLong and Merchantlat are Strings, so any numeric use needs parsing and handling of
	 * null or bad text.
	 */
	private String MerchantLong;
	private String Merchantlat;
	private String MerchantImageUrl;
	private String  MerchantRemark;
	private String PhoneNumber;
	private String address;
	/**
	 * The discount is kept as text, like in GoodsModel.
	 */
	private String discount;
	
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/**
	 * The array is kept and returned by reference; edits through either side are shared.
	 */
	private String[] images;
	
	
	public String[] getImages() {
		return images;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	/**
	 * A static accessor that only returns the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getMerchantID() {
		return MerchantID;
	}
	public void setMerchantID(int merchantID) {
		MerchantID = merchantID;
	}
	public String getMerchantName() {
		return MerchantName;
	}
	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}
	public String getMerchantLong() {
		return MerchantLong;
	}
	public void setMerchantLong(String merchantLong) {
		MerchantLong = merchantLong;
	}
	public String getMerchantlat() {
		return Merchantlat;
	}
	public void setMerchantlat(String merchantlat) {
		Merchantlat = merchantlat;
	}
	public String getMerchantImageUrl() {
		return MerchantImageUrl;
	}
	public void setMerchantImageUrl(String merchantImageUrl) {
		MerchantImageUrl = merchantImageUrl;
	}
	public String getMerchantRemark() {
		return MerchantRemark;
	}
	public void setMerchantRemark(String merchantRemark) {
		MerchantRemark = merchantRemark;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
}
