package com.teldelio.gtds;

import static com.teldelio.gtds.ReportTest.list;
import static com.teldelio.gtds.ReportTest.openTile;
import static com.teldelio.gtds.ReportTest.row;
import static com.teldelio.gtds.ReportTest.rows;
import static com.teldelio.gtds.ReportTest.text;
import static com.teldelio.gtds.ReportTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.teldelio.gtds.activity.notice.NoticeUI;
import com.teldelio.gtds.server.Util;

import org.junit.Test;

/** S3 (notices tile): NoticeUI opened from the home tab shows the notices sent to me. */
public class NoticeTest extends AppTest {

	@Test
	public void theNoticesTileOpensTheNoticesSentToMe() {
		signIn("1");
		long now = Util.now();
		server.store().insert("article", Util.obj("author", "2", "title", "五一放假通知", "content", "5月1日至3日放假",
				"cid", "2", "receiver", "1,3,", "readers", "", "stick", "0", "addtime", String.valueOf(now - 3600)));
		server.store().insert("article", Util.obj("author", "2", "title", "技术部周会", "content", "周五下午三点",
				"cid", "1", "receiver", "3,", "readers", "", "stick", "0", "addtime", String.valueOf(now)));

		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		waitFor("the notices", () -> list(ui) != null && rows(list(ui)) == 1);
		assertEquals("全部公告", title(ui));
		View notice = row(list(ui), 0);
		assertEquals("五一放假通知", text(notice, R.id.txt_title));
		assertEquals("5月1日至3日放假", text(notice, R.id.tv_content));
		assertEquals("发布人:李娜", text(notice, R.id.my_role));
		assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_rd2).getVisibility());
		// an administrator publishes: the "+" stays
		assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_bar_right).getVisibility());
	}

	@Test
	public void withNothingToReadAColleagueSeesTheEmptyPageWithoutCreate() {
		signIn("3");
		NoticeUI ui = openTile(R.id.relat_notice, NoticeUI.class);
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		ListView shown = list(ui);
		assertNull(shown);
		assertEquals(View.GONE, ui.findViewById(R.id.lin_create).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.iv_bar_right).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.img_spinner).getVisibility());
	}
}
