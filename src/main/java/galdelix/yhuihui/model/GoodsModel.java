/*
 * Holds one product as Serializable data: id, stock left, supplier id, feedback ratio,
 * description, images, dates, counts, discount, a state flag, image, name and price. Fields and
 * accessors are interleaved, but that has no effect in Java. The only value not left at its Java
 * default is the selected quantity, which starts at 1.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

/**
 * 商品的model类
 *
 */
public class GoodsModel implements Serializable {

	
	/**
	 * A fixed serialVersionUID keeps serialized goods readable while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The int counters default to 0 until set.
	 */
	private int  GoodsId;
	private int LeftCount;
	private int UserID;              //供货商编号
	
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getGiveDisCount() {
		return GiveDisCount;
	}
	public void setGiveDisCount(String giveDisCount) {
		GiveDisCount = giveDisCount;
	}
	/**
	 * Declared after its accessors, which Java allows; the ratio is kept as a String.
	 */
	private String GiveDisCount;         //回馈比例
	private String GoodsDis;
	
	/**
	 * The array is stored and returned by reference, so changes made through either side show in
	 * the other.
	 */
	private String[] ImageGroup;
	
	public String[] getImageGroup() {
		return ImageGroup;
	}
	public void setImageGroup(String[] imageGroup) {
		ImageGroup = imageGroup;
	}
	public String getLasttime() {
		return lasttime;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public String getClickcount() {
		return clickcount;
	}
	public void setClickcount(String clickcount) {
		this.clickcount = clickcount;
	}
	public String getHavecount() {
		return havecount;
	}
	public void setHavecount(String havecount) {
		this.havecount = havecount;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	private String lasttime;
	private String clickcount;
	private String havecount;
	private String discount;
	
	/**
	 * Starts at 1, so a new product has a chosen quantity of one before any setSelectcount call.
	 */
	private int selectcount=1; 
	/**
	 * A static accessor that only exposes the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(int goodsId) {
		GoodsId = goodsId;
	}
	
	public int getSelectcount() {
		return selectcount;
	}
	public void setSelectcount(int selectcount) {
		this.selectcount = selectcount;
	}
	/**
	 * Defaults to false. The getter is named getGoodsState rather than the isGoodsState form.
	 */
	private boolean GoodsState;
	private String  GoodsImage;
	private String  GoodsName;
	/**
	 * The price is text; callers parse it before any arithmetic.
	 */
	private String  Goodsprice;
	
	public boolean getGoodsState() {
		return GoodsState;
	}
	public void setGoodsState(boolean goodsState) {
		GoodsState = goodsState;
	}
	public String getGoodsImage() {
		return GoodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		GoodsImage = goodsImage;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getGoodsprice() {
		return Goodsprice;
	}
	public void setGoodsprice(String goodsprice) {
		Goodsprice = goodsprice;
	}
	public int getLeftCount() {
		return LeftCount;
	}
	public void setLeftCount(int leftCount) {
		LeftCount = leftCount;
	}
	
	public String getGoodsDis() {
		return GoodsDis;
	}
	public void setGoodsDis(String goodsDis) {
		GoodsDis = goodsDis;
	}
	
}
