// Stand-in for the voting service's SOAP endpoint (MobileAppService), which can't be had here:
// an HTTP server on 127.0.0.1 that draws captchas and looks voters up in stubs/voters.txt
// (one a line: CNIE;voter number;province;commune;polling-station address;X;Y).
package stub;

import com.almetec.wssoap.MobileInfo;
import com.almetec.wssoap.RechercheCitoyen;
import com.neurospeech.wsclient.WSHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VotingService {
	private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Map<String, String> captchas = new ConcurrentHashMap<>(); // UID -> text
	private final HttpServer server;
	private volatile String lastCaptcha;

	public VotingService(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public String lastCaptcha() {
		return lastCaptcha;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			WSHelper ws = new WSHelper();
			Element answer;
			try {
				answer = answer(ws, WSHelper.parse(exchange.getRequestBody()));
			} catch (Exception e) {
				answer = ws.createElement("soap:Fault");
				ws.addChild(answer, "faultcode", "soap:Client", false);
				ws.addChild(answer, "faultstring", e.toString(), false);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ws.write(ws.envelope(answer), out);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(answer.getLocalName().equals("Fault") ? 500 : 200, out.size());
			exchange.getResponseBody().write(out.toByteArray());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private Element answer(WSHelper ws, Document request) throws Exception {
		if (first(request, "GetCaptcha") != null)
			return response(ws, "GetCaptcha", captcha());
		if (first(request, "GetInfo") != null)
			return response(ws, "GetInfo", info(MobileInfo.loadFrom(first(request, "MobileInfo")),
					RechercheCitoyen.loadFrom(first(request, "RechercheCitoyen"))));
		throw new Exception("unknown operation");
	}

	private static Element first(Document d, String localName) {
		return (Element) d.getElementsByTagNameNS("*", localName).item(0);
	}

	private static Element response(WSHelper ws, String operation, String... fields) {
		Element result = ws.createElement("ns6:" + operation + "Result");
		for (int i = 0; i < fields.length; i += 2)
			ws.addChild(result, "ns4:" + fields[i], fields[i + 1], false);
		Element response = ws.createElement("ns6:" + operation + "Response");
		response.appendChild(result);
		return response;
	}

	private String[] captcha() throws IOException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 5; i++)
			text.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		BufferedImage image = new BufferedImage(146, 28, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.fillRect(0, 0, 146, 28);
		g.setColor(java.awt.Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
		g.drawString(text.toString(), 38, 23);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);

		String uid = UUID.randomUUID().toString();
		lastCaptcha = text.toString();
		captchas.put(uid, lastCaptcha);
		System.out.println("captcha: " + lastCaptcha);
		return new String[] {"UID", uid, "Picture", Base64.getEncoder().encodeToString(png.toByteArray())};
	}

	private String[] info(MobileInfo mi, RechercheCitoyen rc) throws Exception {
		String text = null;
		for (String uid : captchas.keySet())
			if (sha1(mi.getUID() + mi.getUserId() + mi.getVersionApplication() + mi.getIP() + rc.getCNIE() + uid).equals(rc.getHash()))
				text = captchas.remove(uid);
		if (text == null || !text.equals(rc.getValeurCaptcha()))
			return new String[] {"MsgErr", "رمز التحقق غير صحيح"};
		for (String line : Files.readAllLines(Paths.get("stubs/voters.txt"))) {
			String[] v = line.split(";");
			if (v[0].equalsIgnoreCase(rc.getCNIE()))
				return new String[] {"NOrdre", v[1], "PP", v[2], "Commune", v[3], "Adresse", v[4], "X", v[5], "Y", v[6]};
		}
		return new String[] {"MsgInf", "رقم البطاقة الوطنية للتعريف غير مسجل في اللوائح الانتخابية"};
	}

	private static String sha1(String s) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
	}
}
