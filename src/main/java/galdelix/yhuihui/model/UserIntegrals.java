/*
 * Keeps six integral amounts and a star grade as strings. getIntegralT adds up the six on each
 * call instead of storing a total, so the sum always reflects the latest setter calls.
 */
package galdelix.yhuihui.model;

public class UserIntegrals {
	/**
	 * "" means no value and is skipped by the total, but null is not skipped, so a null passed to
	 * any of the six setters makes getIntegralT throw.
	 */
	private String integralA = "";
	private String integralB = "";
	private String integralC = "";
	private String integralD = "";
	private String integralE = "";
	private String integralF = "";
	private String UserStarGrade = "";


	public String getIntegralA() {
		return integralA;
	}

	public void setIntegralA(String integralA) {
		this.integralA = integralA;
	}

	public String getIntegralB() {
		return integralB;
	}

	public void setIntegralB(String integralB) {
		this.integralB = integralB;
	}

	public String getIntegralC() {
		return integralC;
	}

	public void setIntegralC(String integralC) {
		this.integralC = integralC;
	}

	public String getIntegralD() {
		return integralD;
	}

	public void setIntegralD(String integralD) {
		this.integralD = integralD;
	}

	public String getIntegralE() {
		return integralE;
	}

	public void setIntegralE(String integralE) {
		this.integralE = integralE;
	}

	public String getIntegralF() {
		return integralF;
	}

	public void setIntegralF(String integralF) {
		this.integralF = integralF;
	}

	public String getIntegralT() {
		// The sum is a float. For example, "1.5" plus "2" with the other four empty gives "3.5",
		// and all six empty gives "0.0". A non-numeric field makes Float.parseFloat throw
		// NumberFormatException.
		float integralTTemp = 0;

		if (!"".equals(integralA))
			integralTTemp += Float.parseFloat(integralA);
		if (!"".equals(integralB))
			integralTTemp += Float.parseFloat(integralB);
		if (!"".equals(integralC))
			integralTTemp += Float.parseFloat(integralC);
		if (!"".equals(integralD))
			integralTTemp += Float.parseFloat(integralD);
		if (!"".equals(integralE))
			integralTTemp += Float.parseFloat(integralE);
		if (!"".equals(integralF))
			integralTTemp += Float.parseFloat(integralF);

		return Float.toString(integralTTemp);
	}

	public String getUserStarGrade() {
		return UserStarGrade;
	}

	public void setUserStarGrade(String userStarGrade) {
		UserStarGrade = userStarGrade;
	}
}
