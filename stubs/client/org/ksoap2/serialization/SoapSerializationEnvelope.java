/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (no registry serves ksoap2): the response is
 * the text of the <...Result> element of the answer.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public Object getResponse() {
		return bodyIn;
	}
}
