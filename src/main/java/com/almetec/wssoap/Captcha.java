/*
 * Holds one captcha from the service, its picture string and UID, and converts it between a SOAP
 * response element and an ns4:Captcha element built through WSHelper.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class Captcha extends WSObject {



	private String _Picture;
	public String getPicture(){
		return this._Picture;
	}
	public void setPicture(String value){
		this._Picture = value;
	}


	private String _UID;
	public String getUID(){
		return this._UID;
	}
	public void setUID(String value){
		this._UID = value;
	}


	/**
	 * Gives null instead of an object when WSHelper.isNull accepts the element.
	 */
	public static Captcha loadFrom(Element root) throws Exception {
		Captcha result;
			if(WSHelper.isNull(root))
				result = null;
			else{
				result = new Captcha();
				result.load(root);
			}
			return result;
		}

	protected void load(Element root) throws Exception {
		setPicture(WSHelper.getString(root,"Picture",false));
		setUID(WSHelper.getString(root,"UID",false));

	}

	@Override
	public Element toXMLElement( WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:Captcha"); 
		fillXML(ws, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper ws, Element e) {
		// String.valueOf turns a null field into the text null, so it is sent as that word rather
		// than left out.
		ws.addChild(e, "ns4:Picture",String.valueOf(this._Picture), false);
		ws.addChild(e, "ns4:UID",String.valueOf(this._UID), false);

	}
}
