/*
 * Client for two SOAP operations: each public method hands its arguments to call, which wraps them
 * in an ns6 request element, posts the envelope to the base URL and returns the operation's Result
 * element for the matching loadFrom. setBaseUrl must run first.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MobileAppService {



	private String _BaseUrl;
	public void setBaseUrl(String value){
		this._BaseUrl = value;
	}


	public Captcha GetCaptcha(MobileInfo mi) throws Exception {
		return Captcha.loadFrom(call("GetCaptcha", mi));
	}

	public Citoyen GetInfo(MobileInfo mi, RechercheCitoyen rc) throws Exception {
		return Citoyen.loadFrom(call("GetInfo", mi, rc));
	}

	private Element call(String operation, WSObject... args) throws Exception {
		WSHelper ws = new WSHelper();
		Element request = ws.createElement("ns6:" + operation);
		for (WSObject arg : args)
			request.appendChild(arg.toXMLElement(ws, request));

		// Asking for the output stream with output enabled makes the connection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(this._BaseUrl).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		c.setRequestProperty("SOAPAction", "\"http://tempuri.org/IMobileAppService/" + operation + "\"");
		ws.write(ws.envelope(request), c.getOutputStream());

		int status = c.getResponseCode();
		Document answer = WSHelper.parse(status < 400 ? c.getInputStream() : c.getErrorStream());
		// A SOAP fault is checked before the status, so its faultstring, not just the status code,
		// becomes the exception message.
		Element fault = (Element) answer.getElementsByTagNameNS("*", "Fault").item(0);
		if (fault != null)
			throw new Exception(WSHelper.getString(fault, "faultstring", false));
		if (status != HttpURLConnection.HTTP_OK)
			throw new Exception("HTTP " + status);
		return (Element) answer.getElementsByTagNameNS("*", operation + "Result").item(0);
	}
}
