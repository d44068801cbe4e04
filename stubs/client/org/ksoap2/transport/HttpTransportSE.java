/*
 * Stand-in for ksoap2's HttpTransportSE (no registry serves ksoap2): call() POSTs a SOAP 1.1
 * envelope with the SOAPAction header and puts the text of the answer's <...Result> element
 * into the envelope, where getResponse() finds it.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpTransportSE {

	private final String url;

	/**
	 * This flag is never read in this stub. In ksoap2 it makes call keep the request and response
	 * text in requestDump and responseDump.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope(envelope).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + soapAction);
		}
		byte[] answer = readAll(connection.getInputStream());
		connection.disconnect();
		// This stub sets bodyIn to a String, the text of the first element whose local name ends
		// in Result. ksoap2 instead parses the answer's body into a SoapObject, or a SoapFault.
		envelope.bodyIn = result(answer);
	}

	private static String envelope(SoapEnvelope envelope) {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		xml.append("<soap:Body><").append(body.getName()).append(" xmlns=\"")
				.append(escape(body.getNamespace())).append("\">");
		for (Map.Entry<String, Object> property : body.getProperties().entrySet()) {
			xml.append('<').append(property.getKey()).append('>');
			if (property.getValue() != null) {
				xml.append(escape(property.getValue().toString()));
			}
			xml.append("</").append(property.getKey()).append('>');
		}
		xml.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	private static String result(byte[] answer) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList all = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(answer)).getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				Element element = (Element) all.item(i);
				String name = element.getLocalName() != null ? element.getLocalName() : element.getTagName();
				if (name.endsWith("Result")) {
					return element.getTextContent();
				}
			}
			return null;
		} catch (Exception e) {
			throw new IOException("unreadable SOAP answer", e);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
