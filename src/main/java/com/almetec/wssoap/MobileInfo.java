/*
 * Describes a device and its user as thirteen string properties and maps them to and from a DOM
 * element for the SOAP client. Reading runs from loadFrom to load, which takes each property from
 * a child element named after it with no prefix. Writing runs from toXMLElement to fillXML, which
 * appends the children in a fixed order under the ns4 prefix. Every property is a plain String
 * with a getter and setter, so the only conversion in either direction is String.valueOf on
 * output.
 */
package com.almetec.wssoap;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class MobileInfo extends WSObject {



	private String _DeviceName;
	public String getDeviceName(){
		return this._DeviceName;
	}
	public void setDeviceName(String value){
		this._DeviceName = value;
	}


	private String _HardwareInfo;
	public String getHardwareInfo(){
		return this._HardwareInfo;
	}
	public void setHardwareInfo(String value){
		this._HardwareInfo = value;
	}


	private String _IP;
	public String getIP(){
		return this._IP;
	}
	public void setIP(String value){
		this._IP = value;
	}


	private String _Mail;
	public String getMail(){
		return this._Mail;
	}
	public void setMail(String value){
		this._Mail = value;
	}


	private String _MemoryInfo;
	public String getMemoryInfo(){
		return this._MemoryInfo;
	}
	public void setMemoryInfo(String value){
		this._MemoryInfo = value;
	}


	private String _OSVersion;
	public String getOSVersion(){
		return this._OSVersion;
	}
	public void setOSVersion(String value){
		this._OSVersion = value;
	}


	private String _TelMobile;
	public String getTelMobile(){
		return this._TelMobile;
	}
	public void setTelMobile(String value){
		this._TelMobile = value;
	}


	private String _TypeConnexion;
	public String getTypeConnexion(){
		return this._TypeConnexion;
	}
	public void setTypeConnexion(String value){
		this._TypeConnexion = value;
	}


	private String _TypeTerminale;
	public String getTypeTerminale(){
		return this._TypeTerminale;
	}
	public void setTypeTerminale(String value){
		this._TypeTerminale = value;
	}


	private String _UID;
	public String getUID(){
		return this._UID;
	}
	public void setUID(String value){
		this._UID = value;
	}


	private String _UserId;
	public String getUserId(){
		return this._UserId;
	}
	public void setUserId(String value){
		this._UserId = value;
	}


	private String _UserInfo;
	public String getUserInfo(){
		return this._UserInfo;
	}
	public void setUserInfo(String value){
		this._UserInfo = value;
	}


	private String _VersionApplication;
	public String getVersionApplication(){
		return this._VersionApplication;
	}
	public void setVersionApplication(String value){
		this._VersionApplication = value;
	}


	/**
	 * Returns null when WSHelper.isNull rejects the element, so callers must check the result
	 * before use. Otherwise a new instance is filled by load, and any exception thrown there
	 * propagates to the caller.
	 */
	public static MobileInfo loadFrom(Element root) throws Exception {
		MobileInfo result;
			if(WSHelper.isNull(root))
				result = null;
			else{
				result = new MobileInfo();
				result.load(root);
			}
			return result;
		}

	/**
	 * Calls one setter per property, in the same alphabetical order that fillXML writes them. A
	 * new property needs a line both here and in fillXML, or it is dropped in one direction.
	 */
	protected void load(Element root) throws Exception {
		setDeviceName(WSHelper.getString(root,"DeviceName",false));
		setHardwareInfo(WSHelper.getString(root,"HardwareInfo",false));
		setIP(WSHelper.getString(root,"IP",false));
		setMail(WSHelper.getString(root,"Mail",false));
		setMemoryInfo(WSHelper.getString(root,"MemoryInfo",false));
		setOSVersion(WSHelper.getString(root,"OSVersion",false));
		setTelMobile(WSHelper.getString(root,"TelMobile",false));
		setTypeConnexion(WSHelper.getString(root,"TypeConnexion",false));
		setTypeTerminale(WSHelper.getString(root,"TypeTerminale",false));
		setUID(WSHelper.getString(root,"UID",false));
		setUserId(WSHelper.getString(root,"UserId",false));
		setUserInfo(WSHelper.getString(root,"UserInfo",false));
		setVersionApplication(WSHelper.getString(root,"VersionApplication",false));

	}

	/**
	 * Creates only the ns4:MobileInfo wrapper and leaves the children to fillXML. Callers that
	 * already have their own element can call fillXML on it directly.
	 */
	@Override
	public Element toXMLElement( WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:MobileInfo"); 
		fillXML(ws, e);
		return e;
	}

	@Override
	public void fillXML(WSHelper ws, Element e) {
		ws.addChild(e, "ns4:DeviceName",String.valueOf(this._DeviceName), false);
		ws.addChild(e, "ns4:HardwareInfo",String.valueOf(this._HardwareInfo), false);
		ws.addChild(e, "ns4:IP",String.valueOf(this._IP), false);
		ws.addChild(e, "ns4:Mail",String.valueOf(this._Mail), false);
		ws.addChild(e, "ns4:MemoryInfo",String.valueOf(this._MemoryInfo), false);
		ws.addChild(e, "ns4:OSVersion",String.valueOf(this._OSVersion), false);
		ws.addChild(e, "ns4:TelMobile",String.valueOf(this._TelMobile), false);
		ws.addChild(e, "ns4:TypeConnexion",String.valueOf(this._TypeConnexion), false);
		ws.addChild(e, "ns4:TypeTerminale",String.valueOf(this._TypeTerminale), false);
		ws.addChild(e, "ns4:UID",String.valueOf(this._UID), false);
		ws.addChild(e, "ns4:UserId",String.valueOf(this._UserId), false);
		ws.addChild(e, "ns4:UserInfo",String.valueOf(this._UserInfo), false);
		ws.addChild(e, "ns4:VersionApplication",String.valueOf(this._VersionApplication), false);

	}
}
