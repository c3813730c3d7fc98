/*
 * Holds the one string carried by a GetWSUrl response and maps it to and from a DOM element.
 * loadFrom fills a new instance through load, while toXMLElement builds the ns6 wrapper and leaves
 * the child to fillXML.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class MobileAppService_GetWSUrlResponse extends WSObject {



	private String _GetWSUrlResult;
	public String getGetWSUrlResult(){
		return this._GetWSUrlResult;
	}
	public void setGetWSUrlResult(String value){
		this._GetWSUrlResult = value;
	}


	public static MobileAppService_GetWSUrlResponse loadFrom(Element root) throws Exception {
		MobileAppService_GetWSUrlResponse result;
			if(WSHelper.isNull(root))
				result = null;
			else{
				result = new MobileAppService_GetWSUrlResponse();
				result.load(root);
			}
			return result;
		}

	protected void load(Element root) throws Exception {
		setGetWSUrlResult(WSHelper.getString(root,"GetWSUrlResult",false));

	}

	@Override
	public Element toXMLElement( WSHelper ws, Element root) {
		Element e = ws.createElement("ns6:GetWSUrlResponse"); 
		fillXML(ws, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper ws, Element e) {
		// String.valueOf writes a null result as the text null instead of leaving the child out.
		ws.addChild(e, "ns6:GetWSUrlResult",String.valueOf(this._GetWSUrlResult), false);

	}
}
