/*
 * Tests for the ranking screen opened from the home screen's sign icon, seeded with reports and
 * finished tasks. The helpers reach the screen's private filter bar by reflection. Its grid holds
 * three column headers: kind in column 0, measure in column 1 and period in column 2. The ranking
 * list and the no-data view are siblings of the bar's root, with no-data the last child. choose()
 * opens a column and taps one of its popup options, after which landed() waits for the spinner to
 * close, and rows() reads each row as rank, name and value.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.mission.subview.TopFilterView;
import com.teldelio.gtds.activity.report.NewReportActivity;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The ranking (RightSlidingUI) from the home tab's sign icon. */
public class RankingTest extends AppTest {

	private static void report(String author, String status, String point, long time) {
		// A report carries its author, status and points; only status "2" reports with points
		// count toward the quality ranking in the tests below.
		server.store().insert("report", Util.obj("author", author, "status", status, "getPoint", point,
				"addtime", String.valueOf(time)));
	}

	private static void finishedTask(String leader, String quality, long time) {
		// Tasks are seeded with status 4 and a finish time; the task ranking reads their
		// qualityPoint.
		server.store().insert("task", Util.obj("leader", leader, "status", "4", "qualityPoint", quality,
				"finishtime", String.valueOf(time)));
	}

	private static RightSlidingUI openFromHome() {
		signIn("1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.txt_sign);
		RightSlidingUI ui = start(RightSlidingUI.class, started(RightSlidingUI.class));
		landed(ui);
		return ui;
	}

	/** Waits until the screen has taken in the server's replies (it dismisses its spinner then). */
	private static void landed(RightSlidingUI ui) {
		// The spinner is dismissed once the reply has been applied, so this wait orders reads
		// after each request.
		waitFor("the ranking's reply", () -> !ui.loading.isShowing());
	}

	private static TopFilterView filter(RightSlidingUI ui) {
		try {
			// topFilter is private, so it is read by reflection; renaming the field breaks every
			// helper here.
			java.lang.reflect.Field f = RightSlidingUI.class.getDeclaredField("topFilter");
			f.setAccessible(true);
			return (TopFilterView) f.get(ui);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static GridView grid(RightSlidingUI ui) {
		// The filter bar's root holds the column grid as its first child.
		return (GridView) ((ViewGroup) filter(ui).getmRootView()).getChildAt(0);
	}

	private static String column(RightSlidingUI ui, int i) {
		GridView g = grid(ui);
		View v = g.getAdapter().getView(i, null, g);
		return ((TextView) v.findViewById(R.id.tv_text)).getText().toString();
	}

	private static ListView list(RightSlidingUI ui) {
		ViewGroup root = (ViewGroup) filter(ui).getmRootView().getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ListView) {
				return (ListView) root.getChildAt(i);
			}
		}
		throw new AssertionError("no list");
	}

	private static View noData(RightSlidingUI ui) {
		ViewGroup root = (ViewGroup) filter(ui).getmRootView().getParent();
		// The no-data view is assumed to be the last child of the shared parent.
		return root.getChildAt(root.getChildCount() - 1);
	}

	/** The shown rows as "rank name num". */
	private static List<String> rows(RightSlidingUI ui) {
		List<String> out = new ArrayList<String>();
		ListView l = list(ui);
		// A hidden list or one with no adapter counts as no rows, so an empty ranking compares
		// equal to an empty list.
		if (l.getVisibility() != View.VISIBLE || l.getAdapter() == null) {
			return out;
		}
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View row = l.getAdapter().getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txt_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txt_poi)).getText());
		}
		return out;
	}

	/** Opens column i of the filter bar and taps its option at position option. */
	private static void choose(RightSlidingUI ui, int i, int option) {
		GridView g = grid(ui);
		// Clicking a grid item opens that column's popup, whose list holds the options.
		g.performItemClick(g.getChildAt(i), i, i);
		ListView options = (ListView) filter(ui).mPopupWindow.getContentView().findViewById(R.id.listview);
		// The option row is built from the adapter and clicked directly, relying on the click
		// handler the adapter sets on each row.
		options.getAdapter().getView(option, null, options).performClick();
	}

	@Test
	public void theSignIconOpensTheReportRankingBestQualityFirst() {
		// Times are in seconds, and "now" places every seed in the current week.
		long now = System.currentTimeMillis() / 1000;
		report("2", "2", "80", now);
		report("3", "2", "95", now);
		report("3", "2", "85", now);
		RightSlidingUI ui = openFromHome();
		// User 3 has 95 and 85, shown as their average 90.0 and ranked first; user 2's single 80
		// is second.
		assertEquals(List.of("1 王强 90.0", "2 李娜 80.0"), rows(ui));
		assertEquals("按完成质量", column(ui, 1));
		assertEquals("本周排行", column(ui, 2));
	}

	@Test
	public void anEmptyRankingShowsNoDataWhoseButtonStartsANewReport() {
		RightSlidingUI ui = openFromHome();
		assertEquals(View.VISIBLE, noData(ui).getVisibility());
		assertEquals(View.GONE, list(ui).getVisibility());
		TextView create = (TextView) noData(ui).findViewById(R.id.tv_create);
		assertEquals("新建汇报", create.getText().toString());
		create.performClick();
		Intent intent = started(NewReportActivity.class);
		assertEquals("new", intent.getStringExtra("class"));
	}

	@Test
	public void choosingTasksAsksTaskRankAndTheTaskChoicesOfStatus() {
		long now = System.currentTimeMillis() / 1000;
		report("2", "2", "80", now);
		finishedTask("4", "70", now);
		finishedTask("5", "90", now);
		RightSlidingUI ui = openFromHome();
		// The default report ranking ignores the seeded tasks.
		assertEquals(List.of("1 李娜 80.0"), rows(ui));

		choose(ui, 0, 1);
		landed(ui);
		// After switching to tasks the leaders rank by quality, 90 before 70.
		assertEquals(List.of("1 陈静 90.0", "2 刘洋 70.0"), rows(ui));
		assertEquals("任务排行", column(ui, 0));
		// the status column now offers the task choices (quality, count, coins)
		assertEquals(3, filter(ui).getDetils().get(1).size());
	}

	@Test
	public void choosingAStatusOrPeriodReAsksWithItAndAnEmptyReplyShowsNoData() {
		long now = System.currentTimeMillis() / 1000;
		report("2", "2", "80", now);
		// A status "1" report with no points is left out of the quality ranking but counts as a
		// submission.
		report("3", "1", "", now);
		RightSlidingUI ui = openFromHome();
		assertEquals(List.of("1 李娜 80.0"), rows(ui));

		choose(ui, 1, 1);
		landed(ui);
		// By submission count each user has one report, so both share rank 1.
		assertEquals(List.of("1 李娜 1", "1 王强 1"), rows(ui));
		assertEquals("按提交数量", column(ui, 1));

		choose(ui, 2, 1);
		landed(ui);
		// Choosing last week finds nothing, since every report was added now, so the list hides
		// and the no-data view shows.
		assertEquals(View.VISIBLE, noData(ui).getVisibility());
		assertEquals(View.GONE, list(ui).getVisibility());
		assertEquals("上周排行", column(ui, 2));
	}
}
