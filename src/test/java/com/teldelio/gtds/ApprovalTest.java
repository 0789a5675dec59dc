/*
 * Checks the approvals screens in three ways: by the URLs their WebViews are told to load, by
 * fetching those URLs from the server directly, and by calling the WebViewClient's link handling
 * by hand. Approvals are seeded through apply, and the tests sign in as user 1 and reach the
 * screens from the home screen's tile. A form submission is posted with HttpURLConnection the way
 * the page's form sends it.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.approve.ApproveDetilWebUI;
import com.teldelio.gtds.activity.approve.ApproveWebviewActivity;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The approvals web app (ApproveWebviewActivity), from the home tab's approval tile. */
public class ApprovalTest extends AppTest {

	/** What the WebView would show: the page the server serves at the URL. */
	private static String page(String url) throws Exception {
		// A plain HTTP GET of the same URL; the body is decoded as UTF-8.
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void apply(String title, String author, String approver) {
		// Each approval is in process "1" with status "0". Author and approver are user ids, and
		// they decide which list the approval appears in.
		server.store().insert("approval", Util.obj("process", "1", "title", title, "content", title, "author", author,
				"approver", approver, "copy", "", "status", "0", "opinion", "", "addtime", "2015-08-03 09:00",
				"checktime", "0"));
	}

	@Test
	public void theTileOpensMyApplicationsAndTheTitleSwitchesToThoseIApprove() throws Exception {
		signIn("1");
		// User 1 wrote this one, so it belongs only to the applications list.
		apply("请假申请", "1", "2");
		// User 1 must approve this one, so it belongs only to the list to approve.
		apply("报销申请", "3", "1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_approval);
		// started returns the intent that MainUI sent, and start builds the screen from it.
		ApproveWebviewActivity ui = start(ApproveWebviewActivity.class, started(ApproveWebviewActivity.class));
		WebView web = (WebView) ui.findViewById(R.id.wv_approve);
		TextView title = (TextView) ui.findViewById(R.id.tv_bar_text);

		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "/mobile/index.php?r=Approval/Index&token=test-token-1", url);
		assertEquals("我的申请", title.getText().toString());
		String mine = page(url);
		assertTrue(mine, mine.contains("请假申请"));
		assertFalse(mine, mine.contains("报销申请"));

		click(ui, R.id.rl);
		// Tapping the title opens a popup whose content is a ListView of the two lists; position 1
		// is the list to approve.
		ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "/mobile/index.php?r=approval/myIndex&token=test-token-1", url);
		assertEquals("我的审批", title.getText().toString());
		String toApprove = page(url);
		assertTrue(toApprove, toApprove.contains("报销申请"));
		assertFalse(toApprove, toApprove.contains("请假申请"));

		// a link of the list opens in the page; the form's return address closes the screen
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				server.url() + "/mobile/index.php?r=approval/view&id=2&token=test-token-1"));
		assertFalse(ui.isFinishing());
		// true means the client handled the address itself, here by finishing the screen instead
		// of loading the page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/mobile/return=YES"));
		assertTrue(ui.isFinishing());
	}

	@Test
	public void thePlusOpensTheProcessesAndASentApplicationReturnsAndClosesTheForm() throws Exception {
		signIn("1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_approval);
		ApproveWebviewActivity ui = start(ApproveWebviewActivity.class, started(ApproveWebviewActivity.class));
		click(ui, R.id.iv_bar_right);
		ApproveDetilWebUI form = start(ApproveDetilWebUI.class, started(ApproveDetilWebUI.class));
		assertEquals("新建审批", ((TextView) form.findViewById(R.id.tv_bar_text)).getText().toString());
		WebView web = (WebView) form.findViewById(R.id.wv_approve);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "/mobile/index.php?r=approval/chooseProcess&token=test-token-1", url);
		// Looks for a link in the process list whose href carries process=2.
		Matcher process = Pattern.compile("href=\"([^\"]*process=2[^\"]*)\"").matcher(page(url));
		assertTrue(process.find());
		// Ampersands inside an href come escaped as &amp;, so they are unescaped before the link
		// is fetched.
		assertTrue(page(process.group(1).replace("&amp;", "&")).contains("<form id=\"apply\""));

		// the form's submit, as the WebView sends it
		HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/mobile/index.php?r=approval/create").openConnection();
		// Redirects are not followed, so the Location header of the server's reply can be read
		// instead of the page it points to.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		// The body is form-encoded with a percent-encoded title; the assert below expects the
		// store to hold the title decoded.
		post.getOutputStream().write("token=test-token-1&process=2&title=%E5%87%BA%E5%B7%AE%E6%8A%A5%E9%94%80&content=300&approver=2"
				.getBytes(StandardCharsets.UTF_8));
		// Reading a header sends the request and waits for the reply.
		String back = post.getHeaderField("Location");
		assertEquals(server.url() + "/mobile/return=YES", back);
		// Looked up by id "1"; no approval was seeded in this test.
		assertEquals("出差报销", server.store().find("approval", "1").getString("title"));
		assertFalse(form.isFinishing());
		// The same return address as in the first test, now reached from the form screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
		assertTrue(form.isFinishing());
	}

	@Test
	public void theDetailScreenClosesOnAnAddressOutsideTheApprovalServer() {
		signIn("1");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ApproveDetilWebUI.class);
		i.putExtra("url", "http://elsewhere.example/mobile/index.php?r=approval/chooseProcess");
		i.putExtra("tag", "");
		// The screen is already finishing by the time start returns, because the url's host is not
		// the approval server's.
		assertTrue(start(ApproveDetilWebUI.class, i).isFinishing());
	}
}
