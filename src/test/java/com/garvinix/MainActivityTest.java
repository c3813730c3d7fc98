/*
 * Drives the activity through its views against a local voting service. search types a CIN and a
 * captcha, clicks search and settles, and the checks read texts, visibility, toasts and started
 * intents. Correct captchas come from service.lastCaptcha.
 */
package com.garvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.VotingService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Port 0 lets the system pick a free port, and JUnit builds a new instance for each test, so
	 * every test gets a fresh service and activity.
	 */
	private final VotingService service = new VotingService(0);
	private final MainActivity app = Host.open(service, true);

	/**
	 * Declared because the field initializers can throw from the VotingService constructor.
	 */
	public MainActivityTest() throws Exception {
	}

	@After
	public void stop() {
		service.stop();
	}

	private void search(String cin, String captcha) {
		((TextView) app.findViewById(R.id.TFCin)).setText(cin);
		((TextView) app.findViewById(R.id.TXCaptcha)).setText(captcha);
		app.findViewById(R.id.BRecherche).performClick();
		Object image = ((ImageView) app.findViewById(R.id.ImageCaptcha)).getDrawable();
		// Only background work runs here, and the main looper has not run yet, so the assertion
		// below can tell the two steps apart.
		Host.tasks.runAll();
		assertSame(image, ((ImageView) app.findViewById(R.id.ImageCaptcha)).getDrawable()); // only the main thread shows a new captcha
		Host.settle();
	}

	private String text(int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return app.findViewById(id).isShown();
	}

	@Test
	public void startShowsTheServiceCaptcha() {
		BitmapDrawable image = (BitmapDrawable) ((ImageView) app.findViewById(R.id.ImageCaptcha)).getDrawable();
		// The test service draws its picture 146 pixels wide, and 730 is five times that.
		assertEquals(730, image.getBitmap().getWidth());
	}

	@Test
	public void searchShowsThePollingStation() {
		search("AB123456", service.lastCaptcha());
		assertEquals("رقم الناخب : 1024", text(R.id.TVOrdre));
		assertEquals("العمالة أو الإقليم : عمالة الرباط", text(R.id.TVProvince));
		assertEquals("جماعة : أكدال الرياض", text(R.id.TVCommune));
		assertTrue(text(R.id.TVBureau).endsWith("مدرسة ابن خلدون، شارع فال ولد عمير، أكدال"));
		assertTrue(shown(R.id.TVBureau) && shown(R.id.BMap));
	}

	@Test
	public void mapOpensGoogleMapsAtTheStation() {
		search("AB123456", service.lastCaptcha());
		app.findViewById(R.id.BMap).performClick();
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The data carries the station's coordinates and, in parentheses, the address shown in
		// TVBureau; the package pins the intent to the maps app.
		assertEquals("http://maps.google.com/maps?daddr=34.0031,-6.8426 (مدرسة ابن خلدون، شارع فال ولد عمير، أكدال)", map.getDataString());
		assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
	}

	@Test
	public void shareOffersTheApp() {
		app.findViewById(R.id.Partage).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.garvinix&hl=fr"));
	}

	@Test
	public void inputIsCheckedBeforeTheSearch() {
		((TextView) app.findViewById(R.id.TFCin)).setText("AB123456");
		app.findViewById(R.id.BRecherche).performClick();
		assertEquals("المرجو إدخال رمز التحقق", ShadowToast.getTextOfLatestToast());
		// The missing captcha is refused before any background task is queued.
		assertFalse(Host.tasks.hasQueuedTasks());

		Object captcha = ((ImageView) app.findViewById(R.id.ImageCaptcha)).getDrawable();
		// A CIN of digits only is refused, yet the captcha picture is still replaced, as the next
		// assertion checks.
		search("123456", service.lastCaptcha());
		assertEquals("رقم البطاقة الوطنية للتعريف غير صحيح", ShadowToast.getTextOfLatestToast());
		assertNotSame(captcha, ((ImageView) app.findViewById(R.id.ImageCaptcha)).getDrawable());
	}

	@Test
	public void serviceMessagesAreShown() {
		// A wrong captcha gets the service's error message. Then a correct captcha with an
		// unlisted CIN gets the information message, and neither search fills the info layout.
		search("AB123456", "WRONG");
		assertEquals("رمز التحقق غير صحيح", ShadowToast.getTextOfLatestToast());
		search("GH1234", service.lastCaptcha());
		assertEquals("رقم البطاقة الوطنية للتعريف غير مسجل في اللوائح الانتخابية", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(R.id.layoutInfo));
	}

	@Test
	public void failedSearchShowsNoEarlierAnswer() {
		search("AB123456", service.lastCaptcha());
		// With the server stopped, the second search fails, and the first answer must not stay on
		// screen.
		service.stop();
		search("AB123456", "K7Q2M");
		assertFalse(shown(R.id.layoutInfo));
		assertEquals("المرجوا ربط الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void answersWithoutNumberOrPlace() {
		// Neither of these two CINs gets a full answer: the first gives a not-available toast, and
		// the second shows the number but hides the map button.
		search("EF9876", service.lastCaptcha());
		assertEquals("معلومات غير متوفرة", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(R.id.layoutInfo));
		search("CD45678", service.lastCaptcha());
		assertTrue(shown(R.id.TVOrdre));
		assertEquals(View.GONE, app.findViewById(R.id.BMap).getVisibility());
	}

	@Test
	public void noNetworkIsToldAtStart() throws Exception {
		// A second activity is opened offline, and its start toast is the latest one.
		Host.open(service, false);
		assertEquals("المرجوا ربط الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
	}
}
