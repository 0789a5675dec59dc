/*
 * Tests the colleague circle, a server page shown in a WebView: the main frame's fourth tab loads
 * it, and its add icon opens AddTalkActivity, whose WebView shows the posting form. Robolectric's
 * WebView does not fetch pages, so tests fetch and post the form themselves over HttpURLConnection
 * against the test server, then feed the redirect to the screen's WebViewClient to see the screen
 * close. File inputs are driven by calling the WebChromeClient's onShowFileChooser with a
 * recording Chosen callback and answering the album or camera intent with receiveResult. main
 * keeps the frame's controller so a test can replay pause and resume.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The colleague circle (Item4, the fourth tab) and posting to it (AddTalkActivity). */
public class ColleagueCircleTest extends AppTest {

	/**
	 * Set by openCircle, one per test instance, so a test can pause and resume the frame it
	 * opened.
	 */
	private ActivityController<MainUI> main;

	/** Logs user 1 in with a token the server knows, opens the main frame and its fourth tab. */
	private MainUI openCircle() {
		signIn("1");
		main = Robolectric.buildActivity(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).setup();
		click(main.get(), R.id.rb_content_fragment_govaffairs);
		// The tab's WebView is looked up until it exists, since the tab content appears after the
		// click.
		waitFor("the circle's page", () -> main.get().findViewById(R.id.wv_oauth) != null);
		return main.get();
	}

	private AddTalkActivity openAddTalk() {
		click(openCircle(), R.id.img_add);
		return start(AddTalkActivity.class, started(AddTalkActivity.class));
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	private static WebView webView(Activity a) {
		return webView(a.getWindow().getDecorView());
	}

	/**
	 * Builds the URL the app is expected to load for route r with user 1's token, so it matches
	 * only after signIn("1").
	 */
	private static String link(String r) {
		return server.url() + "/mobile/index.php?r=" + r + "&token=test-token-1";
	}

	/**
	 * Returns the body as UTF-8; a non-2xx answer makes getInputStream throw and fails the test.
	 */
	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Posts the page's form the way a browser does (multipart): its hidden fields, the text and a picture; returns the redirect. */
	private static String submit(String page, String content, byte[] picture) throws Exception {
		// Only the first form's action is used, and hidden inputs are found only when written with
		// type, name and value in that exact order.
		Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]+)\"").matcher(page);
		assertTrue(page, form.find());
		// A boundary made different per call from nanoTime.
		String boundary = "----talk" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
		List<String[]> fields = new ArrayList<String[]>();
		while (hidden.find()) {
			fields.add(new String[] {hidden.group(1), hidden.group(2)});
		}
		fields.add(new String[] {"content", content});
		for (String[] f : fields) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		// The picture goes last as a file part named pic, typed image/png, followed by the closing
		// boundary with its trailing dashes.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"a.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(picture);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// The action comes from HTML, so &amp; is turned back into & before it becomes a URL.
		HttpURLConnection c = (HttpURLConnection) new URL(form.group(1).replace("&amp;", "&")).openConnection();
		// Redirects are not followed, so the 3xx answer and its Location, the page a browser would
		// go to next, are what the caller gets.
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toByteArray());
		}
		// Integer division: 302 / 100 is 3, so any 3xx passes.
		assertEquals(3, c.getResponseCode() / 100);
		return c.getHeaderField("Location");
	}

	/** Keeps what the page's file input receives. */
	static class Chosen implements ValueCallback<Uri[]> {
		/**
		 * Records every value in call order, null included, so a test can count answers and see a
		 * cancel.
		 */
		final List<Uri[]> values = new ArrayList<Uri[]>();

		@Override
		public void onReceiveValue(Uri[] value) {
			values.add(value);
		}
	}

	@Test
	public void theFourthTabLoadsTheCircleAndItsAddIconOpensAddTalkAfterWhichThePageReloads() {
		MainUI ui = openCircle();
		WebView page = (WebView) ui.findViewById(R.id.wv_oauth);
		// The tab loads the circle's index route with the user's token.
		assertEquals(link("Friends/index"), shadowOf(page).getLastLoadedUrl());
		click(ui, R.id.img_add);
		started(AddTalkActivity.class);
		// Pausing and resuming the frame, as coming back from AddTalk does, reloads the page
		// exactly once.
		main.pause().resume();
		assertEquals(1, shadowOf(page).getReloadInvocations());
	}

	@Test
	public void aPostThroughAddTalkIsStoredShownInTheCircleAndItsResultClosesTheScreen() throws Exception {
		AddTalkActivity ui = openAddTalk();
		WebView page = webView(ui);
		String form = shadowOf(page).getLastLoadedUrl();
		assertEquals(link("Friends/AddTalk"), form);

		// the form page and the circle are not the end of a post
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("Friends/index"));
		assertFalse(ui.isFinishing());

		// Fetched and posted here over HTTP with a four-byte picture, since the WebView loads
		// nothing.
		String result = submit(get(form), "季度总结写完了", new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// Only the redirect that follows a post makes the screen finish.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, result);
		assertTrue(ui.isFinishing());

		JSONObject talk = server.store().table("talk").get(0);
		assertEquals("1", talk.getString("uid"));
		assertEquals("季度总结写完了", talk.getString("content"));
		// The stored talk keeps the poster's uid, the text and one picture, and the circle page
		// then shows the text.
		assertEquals(1, talk.getJSONArray("pics").size());
		assertTrue(get(link("Friends/index")).contains("季度总结写完了"));
	}

	@Test
	public void aPictureFromTheAlbumReachesThePageAndACancelledCameraAnswersWithNothing() throws Exception {
		AddTalkActivity ui = openAddTalk();
		WebView page = webView(ui);
		ShadowActivity shadow = shadowOf(ui);

		Chosen chosen = new Chosen();
		// Calling the chrome client directly opens the chooser dialog; item 0 takes the album
		// route via ACTION_GET_CONTENT.
		shadowOf(page).getWebChromeClient().onShowFileChooser(page, chosen, null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		File picture = File.createTempFile("talk", ".jpg");
		picture.deleteOnExit();
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		// An OK result hands the callback a one-element array with the picked Uri.
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(1, chosen.values.size());
		assertEquals(Uri.fromFile(picture), chosen.values.get(0)[0]);

		Chosen again = new Chosen();
		shadowOf(page).getWebChromeClient().onShowFileChooser(page, again, null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled camera still answers its own callback once, with null, and the earlier
		// callback gets nothing more.
		shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, again.values.size());
		assertNull(again.values.get(0));
		assertEquals(1, chosen.values.size());
	}

	@Test
	public void theCirclePagesFileInputGetsThePictureThroughTheMainScreen() throws Exception {
		MainUI ui = openCircle();
		WebView page = (WebView) ui.findViewById(R.id.wv_oauth);
		Chosen chosen = new Chosen();
		// On the circle tab the chooser's result goes to MainUI, the activity hosting the page,
		// and reaches the callback the same way.
		shadowOf(page).getWebChromeClient().onShowFileChooser(page, chosen, null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult album = shadowOf(ui).getNextStartedActivityForResult();
		File picture = File.createTempFile("circle", ".jpg");
		picture.deleteOnExit();
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		shadowOf(ui).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(1, chosen.values.size());
		assertEquals(Uri.fromFile(picture), chosen.values.get(0)[0]);
	}
}
