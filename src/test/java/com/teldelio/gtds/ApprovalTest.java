package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.approve.ApproveWebviewActivity;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** G4: the approvals web app (ApproveWebviewActivity), from the home tab's approval tile. */
public class ApprovalTest extends AppTest {

	/** What the WebView would show: the page the server serves at the URL. */
	private static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void apply(String title, String author, String approver) {
		server.store().insert("approval", Util.obj("process", "1", "title", title, "content", title, "author", author,
				"approver", approver, "copy", "", "status", "0", "opinion", "", "addtime", "2015-08-03 09:00",
				"checktime", "0"));
	}

	@Test
	public void theTileOpensMyApplicationsAndTheTitleSwitchesToThoseIApprove() throws Exception {
		signIn("1");
		apply("请假申请", "1", "2");
		apply("报销申请", "3", "1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_approval);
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
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/mobile/return=YES"));
		assertTrue(ui.isFinishing());
	}
}
