/*
 * Drives the schedule screens: ScheduleActivity's day list, opened from the home tab, and
 * AddScheduleActivity, which shows one item or creates a new one. item() writes schedule rows
 * straight into the server store, with times converted by Util.time. rows() reads back what the
 * list adapter draws as "title time". The tests also seed tasks and meetings and pick a day with
 * PickerTest.chooseTime. They check which items appear, in what order, and which screen each row
 * opens.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.meeting.MeetDetailsUI;
import com.teldelio.gtds.activity.mission.MissionWebDetailsUI;
import com.teldelio.gtds.activity.schedule.AddScheduleActivity;
import com.teldelio.gtds.activity.schedule.ScheduleActivity;
import com.teldelio.gtds.server.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The schedule: ScheduleActivity from the home tab's schedule tile (Schedule/index for a day);
 * a personal schedule shown, one added (AddScheduleActivity).
 */
public class ScheduleTest extends AppTest {

	private static ScheduleActivity openFromHome() {
		// The schedule is always opened as user 1.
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
		// A list with no adapter yet gives an empty result instead of failing, so waits can poll
		// it before the reply arrives.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txt_time)).getText());
		}
		return out;
	}

	private static void item(String author, String type, String title, String start, String end) {
		// A missing end time is stored as an empty string, and the row then shows only the start.
		server.store().insert("schedule", Util.obj("author", author, "type", type, "title", title,
				"starttime", String.valueOf(Util.time(start)), "endtime", end == null ? "" : String.valueOf(Util.time(end))));
	}

	@Test
	public void theScheduleTileOpensTodaysItems() {
		String today = Util.date(Util.now(), "yyyy-MM-dd");
		String tomorrow = Util.date(Util.now() + 86400, "yyyy-MM-dd");
		// Only user 1's items for today appear, ordered by start; the item with an end shows a
		// start——end range.
		item("1", "3", "部门周会", today + " 14:00", today + " 15:30");
		item("1", "0", "拜访客户", today + " 09:30", null);
		item("2", "0", "李娜的日程", today + " 10:00", null);
		item("1", "0", "明天的日程", tomorrow + " 09:00", null);
		ScheduleActivity ui = openFromHome();
		waitFor("today's items", () -> rows(ui).size() == 2);
		assertEquals(List.of("拜访客户 " + today + " 09:30", "部门周会 " + today + " 14:00——" + today + " 15:30"), rows(ui));
		assertEquals("日程", ((TextView) ui.findViewById(R.id.textview)).getText().toString());
	}

	@Test
	public void aPickedDayListsMySchedulesTasksAndMeetingsWhichOpenTheirScreens() {
		String day = Util.date(Util.now() + 86400, "yyyy-MM-dd");
		item("1", "0", "拜访客户", day + " 09:00", day + " 11:00");
		server.store().insert("task", Util.obj("title", "提交方案", "author", "2", "leader", "1", "status", "2",
				"starttime", String.valueOf(Util.time(day + " 10:00")), "endtime", String.valueOf(Util.time(day + " 18:00"))));
		server.store().insert("meeting", Util.obj("title", "项目例会", "author", "2", "leader", "2", "partner", "1,",
				"status", "1", "starttime", String.valueOf(Util.time(day + " 14:00")), "endtime", ""));
		server.store().insert("meeting", Util.obj("title", "取消的会", "author", "1", "status", "3",
				"starttime", String.valueOf(Util.time(day + " 16:00"))));
		ScheduleActivity ui = openFromHome();
		// Waits for the first day's list, so the later pick replaces a list that is already
		// loaded.
		waitFor("today's list first", () -> ((ListView) ui.findViewById(R.id.listview)).getAdapter() != null);
		click(ui, R.id.rel_time);
		// Choosing a time on the following day switches the list to that day.
		PickerTest.chooseTime(day + " 08:00");
		// The meeting with status "3" is left out; the other three are ordered by start.
		waitFor("that day's items", () -> rows(ui).equals(List.of("拜访客户 " + day + " 09:00——" + day + " 11:00",
				"提交方案 " + day + " 10:00——" + day + " 18:00", "项目例会 " + day + " 14:00")));
		ListView l = (ListView) ui.findViewById(R.id.listview);
		l.performItemClick(null, 0, 0);
		// A schedule row opens AddScheduleActivity with its id.
		assertEquals("1", started(AddScheduleActivity.class).getStringExtra("id"));
		l.performItemClick(null, 1, 1);
		Intent task = started(MissionWebDetailsUI.class);
		// A task row opens the task page with its id, tag "my" and its status.
		assertEquals(List.of("1", "my", "2"), List.of(task.getStringExtra("id"), task.getStringExtra("tag"), task.getStringExtra("status")));
		l.performItemClick(null, 2, 2);
		// A meeting row opens MeetDetailsUI with its id.
		assertEquals("1", started(MeetDetailsUI.class).getStringExtra("id"));
	}

	@Test
	public void aPersonalScheduleIsShownReadOnly() {
		item("1", "0", "拜访客户", "2026-03-05 09:00", "2026-03-05 11:00");
		// The content is set on the stored row after insert, because item() writes none.
		server.store().find("schedule", "1").put("content", "带上合同");
		signIn("1");
		AddScheduleActivity ui = start(AddScheduleActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddScheduleActivity.class).putExtra("id", "1"));
		waitFor("the schedule", () -> text(ui, R.id.edt_title).equals("拜访客户"));
		assertEquals(List.of("日程", "2026-03-05 09:00", "2026-03-05 11:00", "带上合同"), List.of(text(ui, R.id.textview),
				text(ui, R.id.txt_start_times), text(ui, R.id.txt_end_times), text(ui, R.id.edit)));
		// An existing schedule is read-only: the title is disabled and the save button hidden.
		assertFalse(ui.findViewById(R.id.edt_title).isEnabled());
		assertEquals(View.GONE, ui.findViewById(R.id.txt_button).getVisibility());
	}

	@Test
	public void aNewScheduleEndsTwoHoursAfterItsStartAndShowsInTheDay() {
		String today = Util.date(Util.now(), "yyyy-MM-dd");
		ScheduleActivity ui = openFromHome();
		click(ui, R.id.img_add);
		Intent add = started(AddScheduleActivity.class);
		// The id extra "tt" marks a new schedule rather than an existing id.
		assertEquals("tt", add.getStringExtra("id"));
		AddScheduleActivity form = start(AddScheduleActivity.class, add);
		assertEquals("新建日程", text(form, R.id.textview));
		click(form, R.id.txt_button);
		// A missing title is caught locally, before any request.
		assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.edt_title)).setText("整理报销单");
		((EditText) form.findViewById(R.id.edit)).setText("带上发票");
		click(form, R.id.rel_start_time);
		PickerTest.chooseTime(today + " 08:00");
		click(form, R.id.rel_end_time);
		PickerTest.chooseTime(today + " 09:30");
		// An end 1.5 hours after the start is refused and left empty; 10:00 is exactly two hours
		// after and is accepted.
		assertEquals("您的结束时间必须在开始时间后的两个小时后", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.txt_end_times));
		click(form, R.id.rel_end_time);
		PickerTest.chooseTime(today + " 10:00");
		click(form, R.id.txt_button);
		waitFor("the saved schedule", form::isFinishing);
		assertEquals("日程添加成功", ShadowToast.getTextOfLatestToast());
		JSONObject r = server.store().table("schedule").get(0);
		// The end time is compared through Util.time, so the stored text must parse back to the
		// chosen 10:00.
		assertEquals(List.of("1", "0", "带上发票", Util.time(today + " 10:00")), List.of(Util.s(r, "author"), Util.s(r, "type"),
				Util.s(r, "content"), Util.time(Util.s(r, "endtime"))));

		// Restarting the day screen makes it load again, so the saved item shows in today's list.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(ui);
		waitFor("the new schedule", () -> rows(ui).equals(List.of("整理报销单 " + today + " 08:00——" + today + " 10:00")));
	}
}
