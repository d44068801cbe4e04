/*
 * A mutable holder for one text message, null until set.
 */
package galdelix.yhuihui.model;

/**
 * 接口返回的提示信息实体类
 */
public class BackMessage {

	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
