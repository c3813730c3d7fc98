// Stand-in for NeuroSpeech's wsclient runtime (com.neurospeech.wsclient), which no package registry serves:
// writes one SOAP document (namespace-aware DOM) and reads the elements of another, with only the members that the project calls.
// The generated calls' boolean flags are taken and not used: a null value is always written as xsi:nil.
package com.neurospeech.wsclient;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSHelper {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private static final Map<String, String> NAMESPACES = Map.of(
			"soap", "http://schemas.xmlsoap.org/soap/envelope/",
			"ns4", "http://schemas.datacontract.org/2004/07/MobileAppService",
			"ns6", "http://tempuri.org/");

	private final Document doc;

	public WSHelper() throws Exception {
		doc = builder().newDocument();
	}

	private static DocumentBuilder builder() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder();
	}

	public Element createElement(String qualifiedName) {
		return doc.createElementNS(NAMESPACES.get(qualifiedName.split(":")[0]), qualifiedName);
	}

	public void addChild(Element parent, String qualifiedName, String value, boolean flag) {
		Element e = createElement(qualifiedName);
		if (value == null)
			e.setAttributeNS(XSI, "xsi:nil", "true");
		else
			e.setTextContent(value);
		parent.appendChild(e);
	}

	public String stringValueOf(Date value) {
		return value == null ? null : value.toInstant().toString();
	}

	public Element envelope(Element content) {
		Element envelope = createElement("soap:Envelope");
		envelope.appendChild(createElement("soap:Body")).appendChild(content);
		return envelope;
	}

	public void write(Element root, OutputStream out) throws Exception {
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(root), new StreamResult(out));
	}

	public static Document parse(InputStream in) throws Exception {
		return builder().parse(in);
	}

	public static boolean isNull(Element e) {
		return e == null || "true".equals(e.getAttributeNS(XSI, "nil"));
	}

	private static Element child(Element root, String localName) {
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && localName.equals(n.getLocalName()))
				return (Element) n;
		return null;
	}

	public static String getString(Element root, String localName, boolean flag) {
		Element e = child(root, localName);
		return isNull(e) ? null : e.getTextContent();
	}

	public static Integer getInteger(Element root, String localName, boolean flag) {
		String s = getString(root, localName, flag);
		return s == null ? null : Integer.valueOf(s);
	}

	public static Date getDate(Element root, String localName, boolean flag) {
		String s = getString(root, localName, flag);
		return s == null ? null : Date.from(OffsetDateTime.parse(s).toInstant());
	}
}
