/*
 * Holds a user's star level and used grade as two nullable strings with plain accessors, and can
 * be serialized as a single object.
 */
package galdelix.yhuihui.model;

import java.io.Serializable;

/**
 * * 用户星级与鼓励币账户信息实体类
 * 
 * 
 */
public class UserStarModel implements Serializable {

	private String UserStar;
	private String UsedGrade;

	public void setUserStar(String UserStar) {
		this.UserStar = UserStar;
	};

	public String getUserStar() {
		return UserStar;
	}

	public void setUsedGrade(String UsedGrade) {
		this.UsedGrade = UsedGrade;
	};

	public String getUsedGrade() {
		return UsedGrade;
	}
}
