/*
 * Helpers and tests for the people picker, the category picker and the time popup, several of them
 * reused by other test classes. groups() renders the picker's expandable list as sorted
 * "department:names" strings, tap() clicks a person's row and open() starts the picker and waits
 * for all four departments. confirm() taps the confirm button, checks the result code, hands the
 * result to the caller because Robolectric does not route it, and returns the chosen names. pick()
 * chains those steps after the caller's own button tap. Result codes depend on the picker's role:
 * 200 for participants and recipients, 300 for the leader, 201 on back and 100 from the category
 * picker.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teldelio.gtds.activity.mission.NewMissionActivity;
import com.teldelio.gtds.activity.report.CheckPeopleActivity;
import com.teldelio.gtds.activity.report.ReportClassActivity;
import com.teldelio.gtds.bean.CheckPeople;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The people picker (CheckPeopleActivity), the category picker (ReportClassActivity), and TimesPopWindow. */
public class PickerTest extends AppTest {

	/** The shown people by department: "技术部:李娜,王强". */
	static TreeSet<String> groups(CheckPeopleActivity picker) {
		ExpandableListView lv = (ExpandableListView) picker.findViewById(R.id.classification_lv);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		TreeSet<String> out = new TreeSet<String>();
		// With no adapter yet the set is empty, which is what lets open() keep waiting instead of
		// failing.
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			// A department whose people are all filtered out still appears, as "name:" with
			// nothing after the colon.
			StringBuilder sb = new StringBuilder(a.getGroup(g) + ":");
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				sb.append(c > 0 ? "," : "").append(((CheckPeople) a.getChild(g, c)).getNickname());
			}
			out.add(sb.toString());
		}
		return out;
	}

	/** Taps a person's row, as a user does. */
	static void tap(CheckPeopleActivity picker, String name) {
		ExpandableListView lv = (ExpandableListView) picker.findViewById(R.id.classification_lv);
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (name.equals(((CheckPeople) a.getChild(g, c)).getNickname())) {
					// The row is built fresh from the adapter and its check area clicked, which
					// reaches the adapter's own click handling without needing the row to be laid
					// out on screen.
					a.getChildView(g, c, false, null, lv).findViewById(R.id.check_ll).performClick();
					return;
				}
			}
		}
		// Fails when the name is not among the shown children, for example after a search has
		// filtered it out.
		throw new AssertionError("no " + name);
	}

	/** Opens the picker its caller started, once the people have come. */
	static CheckPeopleActivity open(Intent pick) {
		CheckPeopleActivity picker = start(CheckPeopleActivity.class, pick);
		// The seed data has four departments, so fewer groups means the people have not all
		// arrived.
		waitFor("the people", () -> groups(picker).size() == 4);
		return picker;
	}

	/** Taps 确定 and hands the result to the caller (if any); returns the chosen names. */
	static TreeSet<String> confirm(Activity caller, Intent pick, CheckPeopleActivity picker, int code) {
		click(picker, R.id.right_txtview);
		ShadowActivity sp = shadowOf(picker);
		// Confirming must finish the picker before its result is read.
		assertTrue(picker.isFinishing());
		assertEquals(code, sp.getResultCode());
		if (caller != null) {
			shadowOf(caller).receiveResult(pick, sp.getResultCode(), sp.getResultIntent());
		}
		TreeSet<String> names = new TreeSet<String>();
		// The chosen people come back in the cp extra; collecting names into a TreeSet sorts them
		// and drops duplicates.
		for (Object p : (List<?>) sp.getResultIntent().getSerializableExtra("cp")) {
			names.add(((CheckPeople) p).getNickname());
		}
		return names;
	}

	/** Picks people by name in CheckPeopleActivity, opened by a button, and hands its result back. */
	static void pick(Activity host, int button, int code, String... names) {
		click(host, button);
		pick(host, code, names);
	}

	/** Picks people in the picker the form has just started, as a user does, and confirms. */
	static void pick(Activity form, int code, String... names) {
		// Must follow a tap that started the picker, since the intent is taken from the last
		// started activity.
		Intent pick = started(CheckPeopleActivity.class);
		CheckPeopleActivity picker = open(pick);
		for (String name : names) {
			tap(picker, name);
		}
		confirm(form, pick, picker, code);
	}

	/** Sets the open TimesPopWindow to a time ("2026-12-20 09:30") and taps 确定. */
	static void chooseTime(String time) {
		View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Splitting on runs of non-digits gives year, month, day, hour and minute, matched by
		// index to the five pickers; a time with fewer than five numbers throws.
		String[] p = time.split("\\D+");
		int[] ids = {R.id.yearpicker, R.id.monthpicker, R.id.daypicker, R.id.hourpicker, R.id.minutepicker};
		for (int k = 0; k < ids.length; k++) {
			((NumberPicker) w.findViewById(ids[k])).setValue(Integer.parseInt(p[k]));
		}
		w.findViewById(R.id.txt_sure).performClick();
	}

	private static NewMissionActivity newTask() {
		signIn("1");
		// The single_class extra set to "new" opens the form for a new task as user 1.
		return start(NewMissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class)
				.putExtra("single_class", "new"));
	}

	@Test
	public void theTaskFormPicksPartnersByDepartmentAndSearch() {
		NewMissionActivity form = newTask();
		click(form, R.id.img_add2);
		Intent pick = started(CheckPeopleActivity.class);
		assertEquals("PARTICIPANT_PEOPLE", pick.getStringExtra("tag"));
		CheckPeopleActivity picker = open(pick);
		assertEquals("选择参与人", ((TextView) picker.findViewById(R.id.textview)).getText().toString());
		assertEquals(new TreeSet<String>(List.of("总经办:张伟", "技术部:李娜,王强", "市场部:刘洋", "行政部:陈静")), groups(picker));
		tap(picker, "刘洋");
		((EditText) picker.findViewById(R.id.edt_serch)).setText("李");
		// Search keeps every department but only matching people, and the person tapped before the
		// search stays chosen, as the confirmed names show.
		assertEquals(new TreeSet<String>(List.of("总经办:", "技术部:李娜", "市场部:", "行政部:")), groups(picker));
		tap(picker, "李娜");
		assertEquals(new TreeSet<String>(List.of("刘洋", "李娜")), confirm(form, pick, picker, 200));
		// The two confirmed partners appear as two entries in the form's partner list.
		assertEquals(2, ((android.widget.AdapterView<?>) form.findViewById(R.id.list_panter)).getAdapter().getCount());
	}

	@Test
	public void theLeaderIsOneChosenPersonAndSelectAllTakesEveryone() {
		NewMissionActivity form = newTask();
		click(form, R.id.img_add1);
		Intent pick = started(CheckPeopleActivity.class);
		CheckPeopleActivity picker = open(pick);
		// The leader picker has no select-all.
		assertEquals(View.GONE, picker.findViewById(R.id.ll_all_check).getVisibility());
		tap(picker, "王强");
		tap(picker, "陈静");
		// Two taps leave only the last person chosen, so the leader picker holds one person and
		// answers with code 300.
		assertEquals(new TreeSet<String>(List.of("陈静")), confirm(form, pick, picker, 300));
		assertEquals("陈静", ((TextView) form.findViewById(R.id.add_txt_name)).getText().toString());

		// A recipient picker started with an empty cp list shows select-all, and checking it
		// chooses all five seeded people across the four departments.
		Intent all = new Intent(form, CheckPeopleActivity.class).putExtra("tag", "RECIPIENT_PEOPLE")
				.putExtra("cp", new ArrayList<CheckPeople>());
		CheckPeopleActivity everyone = open(all);
		((CheckBox) everyone.findViewById(R.id.all_check)).setChecked(true);
		assertEquals(5, confirm(form, all, everyone, 200).size());
	}

	@Test
	public void peopleChosenBeforeStayChosenAndBackChoosesNoOne() {
		signIn("1");
		CheckPeople before = new CheckPeople();
		before.setId("5");
		// Only the id is set on the preselected person, yet its name comes back, so the picker
		// matches earlier choices by id.
		ArrayList<CheckPeople> cp = new ArrayList<CheckPeople>(List.of(before));
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), CheckPeopleActivity.class)
				.putExtra("tag", "PARTICIPANT_PEOPLE").putExtra("cp", (Serializable) cp);
		CheckPeopleActivity picker = open(pick);
		tap(picker, "张伟");
		assertEquals(new TreeSet<String>(List.of("张伟", "陈静")), confirm(null, pick, picker, 200));

		// Reopening with the same intent and pressing back answers 201 without confirming.
		CheckPeopleActivity again = open(pick);
		click(again, R.id.linear_back);
		assertEquals(201, shadowOf(again).getResultCode());
	}

	@Test
	public void theCategoryPickerReturnsTheChosenMeetingOrReportCategory() {
		signIn("1");
		ReportClassActivity picker = start(ReportClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportClassActivity.class).putExtra("tag", "meeting"));
		ListView lv = (ListView) picker.findViewById(R.id.client_list);
		waitFor("the categories", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("会议类型", ((TextView) picker.findViewById(R.id.textview)).getText().toString());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("月会", ((TextView) row.findViewById(R.id.text)).getText().toString());
		// Position 1 is returned as id "2" with its name as message, under result code 100.
		lv.performItemClick(row, 1, 1);
		assertEquals(100, shadowOf(picker).getResultCode());
		assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("id"));
		assertEquals("月会", shadowOf(picker).getResultIntent().getStringExtra("message"));

		ReportClassActivity reports = start(ReportClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportClassActivity.class).putExtra("tag", "report"));
		ListView rl = (ListView) reports.findViewById(R.id.client_list);
		waitFor("the report categories", () -> rl.getAdapter() != null && rl.getAdapter().getCount() == 3);
		// Back also answers 100, but with an empty id, so callers cannot tell it apart by code
		// alone.
		click(reports, R.id.linear_back);
		assertEquals(100, shadowOf(reports).getResultCode());
		assertEquals("", shadowOf(reports).getResultIntent().getStringExtra("id"));
	}
}
