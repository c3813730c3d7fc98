/*
 * Checks that a RechercheCitoyen survives a trip through a serialized SOAP envelope: it is written
 * with three values, found again by local name in any namespace, read with loadFrom and compared
 * field by field.
 */
package com.almetec.wssoap;

import static org.junit.Assert.assertEquals;

import com.neurospeech.wsclient.WSHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Test;
import org.w3c.dom.Element;

public class RechercheCitoyenTest {

	@Test
	public void readsBackWhatItWrites() throws Exception {
		RechercheCitoyen written = new RechercheCitoyen();
		written.setCNIE("AB123456");
		written.setAnneeNaissance(1777);
		// The time has a non-zero millisecond part (123), so the equality also covers sub-second
		// precision.
		written.setDateNaissance(new Date(1234567890123L));
		WSHelper ws = new WSHelper();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ws.write(ws.envelope(written.toXMLElement(ws, null)), out);

		Element sent = (Element) WSHelper.parse(new ByteArrayInputStream(out.toByteArray()))
				.getElementsByTagNameNS("*", "RechercheCitoyen").item(0);
		RechercheCitoyen read = RechercheCitoyen.loadFrom(sent);
		assertEquals("AB123456", read.getCNIE());
		assertEquals(Integer.valueOf(1777), read.getAnneeNaissance());
		assertEquals(written.getDateNaissance(), read.getDateNaissance());
	}
}
