package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.schedule.ScheduleActivity;
import com.teldelio.gtds.server.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** T9 the schedule: ScheduleActivity from the home tab's schedule tile (Schedule/index for today). */
public class ScheduleTest extends AppTest {

	private static ScheduleActivity openFromHome() {
		signIn("1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_schedule);
		return start(ScheduleActivity.class, started(ScheduleActivity.class));
	}

	/** The shown items as "title time". */
	private static List<String> rows(ScheduleActivity ui) {
		ListView l = (ListView) ui.findViewById(R.id.listview);
		ListAdapter a = l.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txt_time)).getText());
		}
		return out;
	}

	private static void item(String author, String type, String title, String start, String end) {
		server.store().insert("schedule", Util.obj("author", author, "type", type, "title", title,
				"starttime", String.valueOf(Util.time(start)), "endtime", end == null ? "" : String.valueOf(Util.time(end))));
	}

	@Test
	public void theScheduleTileOpensTodaysItems() {
		String today = Util.date(Util.now(), "yyyy-MM-dd");
		String tomorrow = Util.date(Util.now() + 86400, "yyyy-MM-dd");
		item("1", "3", "部门周会", today + " 14:00", today + " 15:30");
		item("1", "0", "拜访客户", today + " 09:30", null);
		item("2", "0", "李娜的日程", today + " 10:00", null);
		item("1", "0", "明天的日程", tomorrow + " 09:00", null);
		ScheduleActivity ui = openFromHome();
		waitFor("today's items", () -> rows(ui).size() == 2);
		assertEquals(List.of("拜访客户 " + today + " 09:30", "部门周会 " + today + " 14:00——" + today + " 15:30"), rows(ui));
		assertEquals("日程", ((TextView) ui.findViewById(R.id.textview)).getText().toString());
	}
}
