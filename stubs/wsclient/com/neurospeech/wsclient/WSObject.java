// Stand-in for NeuroSpeech's wsclient runtime (com.neurospeech.wsclient), which no package registry serves:
// the base of the generated SOAP data classes, with only the members that they override.
package com.neurospeech.wsclient;

import org.w3c.dom.Element;

public abstract class WSObject {

	public abstract Element toXMLElement(WSHelper ws, Element root);

	public abstract void fillXML(WSHelper ws, Element e);
}
