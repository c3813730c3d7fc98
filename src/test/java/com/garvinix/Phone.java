/*
 * main runs the single test through JUnitCore so the Robolectric runner sets up Android, then
 * exits with 0 only when it passed. use loops over input lines until end of input, acting,
 * settling and printing after each, and stops the service afterwards.
 */
package com.garvinix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.VotingService;

// The start command's phone: opens MonBV under Robolectric against the stand-in voting service, then plays a person's
// lines from standard input ("<CIN> <captcha>" searches, "map" taps the map button, "share" the share icon)
// and prints what the screen shows after each.
@RunWith(RobolectricTestRunner.class)
public class Phone {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void use() throws Exception {
		VotingService service = new VotingService(0);
		System.out.println("voting service: " + service.url());
		MainActivity app = Host.open(service, true);
		show(app);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// The added space guarantees two parts. map gives map and an empty string; AB123456
			// K7Q2M gives AB123456 and K7Q2M with a trailing space that the later trim removes; an
			// empty line searches with both fields empty.
			String[] words = (line.trim() + " ").split(" ", 2);
			if (words[0].equals("map"))
				app.findViewById(R.id.BMap).performClick();
			else if (words[0].equals("share"))
				app.findViewById(R.id.Partage).performClick();
			else {
				((TextView) app.findViewById(R.id.TFCin)).setText(words[0]);
				((TextView) app.findViewById(R.id.TXCaptcha)).setText(words[1].trim());
				app.findViewById(R.id.BRecherche).performClick();
			}
			// Settling runs the search's background task and its main-thread result before
			// anything is printed.
			Host.settle();
			show(app);
		}
		service.stop();
	}

	private static void show(MainActivity app) {
		for (int id : new int[] {R.id.TVOrdre, R.id.TVProvince, R.id.TVCommune, R.id.TVBureau})
			if (app.findViewById(id).isShown())
				System.out.println(((TextView) app.findViewById(id)).getText());
		System.out.println("map button " + (app.findViewById(R.id.BMap).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Resetting keeps each round from printing an earlier toast again.
		ShadowToast.reset();
		// getNextStartedActivity hands out each started intent once; for share, the wrapped
		// intent's text is printed too.
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started != null) {
			Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("started: " + started.getAction() + " " + started.getData()
					+ (shared == null ? "" : " " + shared.getStringExtra(Intent.EXTRA_TEXT)));
		}
	}
}
