/*
 * Holds one GetInfo answer as eight string fields, each with a getter and a setter that make no
 * checks on the value. loadFrom turns a response element into an object, or into null, by reading
 * one child per field; toXMLElement and fillXML go the other way, writing an ns4:Citoyen element
 * with one child per field in a fixed order.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class Citoyen extends WSObject {



	private String _Adresse;
	public String getAdresse(){
		return this._Adresse;
	}
	public void setAdresse(String value){
		this._Adresse = value;
	}


	private String _Commune;
	public String getCommune(){
		return this._Commune;
	}
	public void setCommune(String value){
		this._Commune = value;
	}


	private String _MsgErr;
	public String getMsgErr(){
		return this._MsgErr;
	}
	public void setMsgErr(String value){
		this._MsgErr = value;
	}


	private String _MsgInf;
	public String getMsgInf(){
		return this._MsgInf;
	}
	public void setMsgInf(String value){
		this._MsgInf = value;
	}


	private String _NOrdre;
	public String getNOrdre(){
		return this._NOrdre;
	}
	public void setNOrdre(String value){
		this._NOrdre = value;
	}


	private String _PP;
	public String getPP(){
		return this._PP;
	}
	public void setPP(String value){
		this._PP = value;
	}


	private String _X;
	public String getX(){
		return this._X;
	}
	public void setX(String value){
		this._X = value;
	}


	private String _Y;
	public String getY(){
		return this._Y;
	}
	public void setY(String value){
		this._Y = value;
	}


	/**
	 * Null or nil elements give null, so callers must check the result before reading any field.
	 */
	public static Citoyen loadFrom(Element root) throws Exception {
		Citoyen result;
			if(WSHelper.isNull(root))
				result = null;
			else{
				result = new Citoyen();
				result.load(root);
			}
			return result;
		}

	/**
	 * Each field is read from the child named like the field, with the false flag passed to
	 * WSHelper unchanged.
	 */
	protected void load(Element root) throws Exception {
		setAdresse(WSHelper.getString(root,"Adresse",false));
		setCommune(WSHelper.getString(root,"Commune",false));
		setMsgErr(WSHelper.getString(root,"MsgErr",false));
		setMsgInf(WSHelper.getString(root,"MsgInf",false));
		setNOrdre(WSHelper.getString(root,"NOrdre",false));
		setPP(WSHelper.getString(root,"PP",false));
		setX(WSHelper.getString(root,"X",false));
		setY(WSHelper.getString(root,"Y",false));

	}

	@Override
	public Element toXMLElement( WSHelper ws, Element root) {
		// The root argument is not used; the new element comes from ws.
		Element e = ws.createElement("ns4:Citoyen"); 
		fillXML(ws, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper ws, Element e) {
		// String.valueOf writes a null field as the text null, so WSHelper receives that text and
		// not a null value.
		ws.addChild(e, "ns4:Adresse",String.valueOf(this._Adresse), false);
		ws.addChild(e, "ns4:Commune",String.valueOf(this._Commune), false);
		ws.addChild(e, "ns4:MsgErr",String.valueOf(this._MsgErr), false);
		ws.addChild(e, "ns4:MsgInf",String.valueOf(this._MsgInf), false);
		ws.addChild(e, "ns4:NOrdre",String.valueOf(this._NOrdre), false);
		ws.addChild(e, "ns4:PP",String.valueOf(this._PP), false);
		ws.addChild(e, "ns4:X",String.valueOf(this._X), false);
		ws.addChild(e, "ns4:Y",String.valueOf(this._Y), false);

	}
}
