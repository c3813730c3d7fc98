/*
 * Holds six request values and maps them to and from a DOM element. Input goes through loadFrom
 * and load, which use WSHelper to read AnneeNaissance as an Integer and DateNaissance as a Date.
 * Output goes through toXMLElement and fillXML, which write all six values as ns4-prefixed
 * children.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class RechercheCitoyen extends WSObject {



	private Integer _AnneeNaissance;
	public Integer getAnneeNaissance(){
		return this._AnneeNaissance;
	}
	public void setAnneeNaissance(Integer value){
		this._AnneeNaissance = value;
	}


	private String _CNIE;
	public String getCNIE(){
		return this._CNIE;
	}
	public void setCNIE(String value){
		this._CNIE = value;
	}


	private String _Commune;
	public String getCommune(){
		return this._Commune;
	}
	public void setCommune(String value){
		this._Commune = value;
	}


	private Date _DateNaissance;
	public Date getDateNaissance(){
		return this._DateNaissance;
	}
	public void setDateNaissance(Date value){
		this._DateNaissance = value;
	}


	private String _Hash;
	public String getHash(){
		return this._Hash;
	}
	public void setHash(String value){
		this._Hash = value;
	}


	private String _ValeurCaptcha;
	public String getValeurCaptcha(){
		return this._ValeurCaptcha;
	}
	public void setValeurCaptcha(String value){
		this._ValeurCaptcha = value;
	}


	/**
	 * Gives null for an element that WSHelper.isNull rejects. Otherwise load fills the new
	 * instance, and its exceptions propagate.
	 */
	public static RechercheCitoyen loadFrom(Element root) throws Exception {
		RechercheCitoyen result;
			if(WSHelper.isNull(root))
				result = null;
			else{
				result = new RechercheCitoyen();
				result.load(root);
			}
			return result;
		}

	protected void load(Element root) throws Exception {
		// The year and the date come through typed WSHelper readers, so their parsing rules live
		// in the helper and not in this class.
		setAnneeNaissance(WSHelper.getInteger(root,"AnneeNaissance",false));
		setCNIE(WSHelper.getString(root,"CNIE",false));
		setCommune(WSHelper.getString(root,"Commune",false));
		setDateNaissance(WSHelper.getDate(root,"DateNaissance",false));
		setHash(WSHelper.getString(root,"Hash",false));
		setValeurCaptcha(WSHelper.getString(root,"ValeurCaptcha",false));

	}

	@Override
	public Element toXMLElement( WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:RechercheCitoyen"); 
		fillXML(ws, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper ws, Element e) {
		// String.valueOf writes a null year as the text null, while a set year such as 1985
		// becomes 1985.
		ws.addChild(e, "ns4:AnneeNaissance",String.valueOf(this._AnneeNaissance), false);
		ws.addChild(e, "ns4:CNIE",String.valueOf(this._CNIE), false);
		ws.addChild(e, "ns4:Commune",String.valueOf(this._Commune), false);
		// The date goes through ws.stringValueOf instead of String.valueOf, so it is written in
		// the helper's date format rather than as Date.toString text.
		ws.addChild(e, "ns4:DateNaissance",ws.stringValueOf(this._DateNaissance), false);
		ws.addChild(e, "ns4:Hash",String.valueOf(this._Hash), false);
		ws.addChild(e, "ns4:ValeurCaptcha",String.valueOf(this._ValeurCaptcha), false);

	}
}
