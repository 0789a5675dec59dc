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

import com.teldelio.gtds.activity.meeting.MeetingUI;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.StringUtils;

import org.junit.Test;

/** S3 (meetings tile): MeetingUI opened from the home tab shows the meetings I take part in. */
public class MeetingTest extends AppTest {

	@Test
	public void theMeetingsTileOpensMyMeetings() {
		signIn("1");
		long start = Util.now() + 86400;
		server.store().insert("meeting", Util.obj("author", "2", "title", "技术评审", "desc", "评审登录模块",
				"cid", "1", "leader", "1", "partner", "3,", "address", "3楼会议室", "status", "1",
				"starttime", String.valueOf(start), "endtime", String.valueOf(start + 3600), "readers", ""));
		server.store().insert("meeting", Util.obj("author", "2", "title", "市场周会", "desc", "",
				"cid", "1", "leader", "4", "partner", "5,", "status", "1",
				"starttime", String.valueOf(start), "endtime", String.valueOf(start + 3600), "readers", ""));

		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("my meetings", () -> "我的会议(1)".equals(title(ui)));
		assertEquals(1, rows(list(ui)));
		View meeting = row(list(ui), 0);
		assertEquals("技术评审", text(meeting, R.id.txt_title));
		assertEquals("评审登录模块", text(meeting, R.id.tv_content));
		assertEquals("周会", text(meeting, R.id.tv_report_class));
		assertEquals("发布人:李娜", text(meeting, R.id.my_role));
		assertEquals("未查看", text(meeting, R.id.tv_mission_state));
		assertEquals(StringUtils.getDateToString(String.valueOf(start), "1") + "至"
				+ StringUtils.getDateToString(String.valueOf(start + 3600), "1"), text(meeting, R.id.txt_time));
	}

	@Test
	public void withoutMeetingsTheEmptyPageOffersANewOne() {
		signIn("1");
		MeetingUI ui = openTile(R.id.relat_metting, MeetingUI.class);
		waitFor("the empty page", () -> ui.findViewById(R.id.img_class).isShown());
		assertNull(list(ui));
		assertEquals("新建会议", text(ui.getWindow().getDecorView(), R.id.tv_create));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_bar_right).getVisibility());
	}
}
