package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.message.PassInviteActivity;
import com.teldelio.gtds.activity.message.SystemListActivity;
import com.teldelio.gtds.activity.message.SystemWebDetailUI;
import com.teldelio.gtds.base.impl.Item2;
import com.teldelio.gtds.server.Store;
import com.teldelio.gtds.server.Util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** G1–G3: system messages, approving a join request, private letters (from the messages tab). */
public class SystemMessageTest extends AppTest {

	/** What the WebView would show: the page the server serves at the URL. */
	static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** A colleague who asked to join the company (L3): a waiting account and the managers' message. */
	private static JSONObject joinRequest() {
		Store st = server.store();
		JSONObject u = Util.obj("username", "13800000009", "nickname", "赵敏", "comid", "1", "status", "0");
		st.setPassword(u, "654321");
		Store.fillUserDefaults(u);
		st.insert("user", u);
		st.insert("sysmessage", Util.obj("receiver", "1", "type", "2", "title", "新同事申请加入",
				"intro", "赵敏（13800000009）申请加入示例科技有限公司", "content", "赵敏申请加入，请审核。",
				"apply_uid", u.getString("id"), "handled", "0", "readed", "0", "addtime", Util.nowText()));
		return u;
	}

	/** Opens the system messages from the messages tab's row, as the admin user 1. */
	private static SystemListActivity systemMessages() {
		MainUI ui = MessagesTabTest.logIn("13800000001", "123456");
		View tab = MessagesTabTest.tab(ui, R.id.rb_content_fragment_newscenter, Item2.class).getView();
		((ViewGroup) tab.findViewById(R.id.ll_future)).getChildAt(0).performClick();
		return start(SystemListActivity.class, started(SystemListActivity.class));
	}

	@Test
	public void aJoinRequestIsListedOpensAsAPageAndIsApprovedIntoTheChosenDepartmentAndPosition() throws Exception {
		JSONObject applicant = joinRequest();
		SystemListActivity list = systemMessages();
		ListView lv = (ListView) list.findViewById(R.id.list_sy);
		waitFor("the messages", () -> lv.getAdapter().getCount() == 2);
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("新同事申请加入", ReportTest.text(first, R.id.txt_message));
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rd2).getVisibility());
		assertEquals("欢迎使用", ReportTest.text(lv.getAdapter().getView(1, null, lv), R.id.txt_message));

		lv.performItemClick(first, 0, 0);
		SystemWebDetailUI detail = start(SystemWebDetailUI.class, started(SystemWebDetailUI.class));
		WebView web = (WebView) detail.findViewById(R.id.wv_approve);
		String html = page(shadowOf(web).getLastLoadedUrl());
		assertTrue(html, html.contains("赵敏申请加入"));
		Matcher link = Pattern.compile("href=\"([^\"]*pass=1[^\"]*)\"").matcher(html);
		assertTrue(html, link.find());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));

		PassInviteActivity pass = start(PassInviteActivity.class, started(PassInviteActivity.class));
		click(pass, R.id.tv);
		assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
		ContactsTest.choose(pass, R.id.lin_department, "技术部");
		ContactsTest.choose(pass, R.id.lin_position, "工程师");
		click(pass, R.id.tv);
		waitFor("the approval", pass::isFinishing);
		assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
		assertEquals("1", applicant.getString("status"));
		assertEquals("2", applicant.getString("dept"));
		assertEquals("3", applicant.getString("position"));
		// the colleague can now log in
		assertFalse(MessagesTabTest.logIn("13800000009", "654321").isFinishing());
	}
}
