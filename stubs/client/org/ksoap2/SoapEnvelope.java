/*
 * Stand-in for the ksoap2 library (no registry serves it): a small working replacement with
 * only the members the app calls. It writes SOAP 1.1 envelopes; see HttpTransportSE.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	/** The request's body, a SoapObject. */
	public Object bodyOut;

	/** The text of the answer's Result element, set by HttpTransportSE.call. */
	public Object bodyIn;

	public boolean dotNet;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
