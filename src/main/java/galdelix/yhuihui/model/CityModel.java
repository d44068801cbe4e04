/*
 * A mutable city record: an int id, a name and a coordinate pair held as doubles.
 */
package galdelix.yhuihui.model;

/**
 * 城市信息实体类
 */
public class CityModel {

	/**
	 * A primitive int, so it reads 0 when never set and cannot be told apart from a real id of 0.
	 */
	private int cityId;
	private String cityname;
	private double lat;
	private double lng;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLong(double lng) {
		this.lng = lng;
	}
}
