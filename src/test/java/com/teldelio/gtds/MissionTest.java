package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.mission.MissionUI;
import com.teldelio.gtds.server.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** T1 my tasks: MissionUI from the home tab's task tile (task/getNavCount, Task/index). */
public class MissionTest extends AppTest {

	private static MissionUI openFromHome() {
		signIn("1");
		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_task);
		return start(MissionUI.class, started(MissionUI.class));
	}

	/** The screen's views in the order MissionUI adds them: title, filters, tomorrow, list, staff list, no data. */
	private static View part(MissionUI ui, int i) {
		return ((ViewGroup) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/** The shown tasks as "title role". */
	private static List<String> rows(MissionUI ui) {
		ListView l = (ListView) part(ui, 3);
		ListAdapter a = ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; l.getVisibility() == View.VISIBLE && i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.my_role)).getText());
		}
		return out;
	}

	private static void task(String title, String author, String leader, String partner, String status, long added) {
		server.store().insert("task", Util.obj("title", title, "content", "", "author", author, "leader", leader,
				"partner", partner, "status", status, "addtime", String.valueOf(added), "starttime", String.valueOf(added)));
	}

	@Test
	public void theTaskTileOpensMyTasksNewestFirst() {
		long now = Util.now();
		task("整理周报", "2", "1", "", "2", now - 7200);
		task("客户回访", "2", "3", "1,", "1", now - 3600);
		task("采购办公用品", "1", "4", "", "2", now);
		task("明天的例会", "2", "1", "", "1", now + 86400 + 60);
		MissionUI ui = openFromHome();
		waitFor("my tasks", () -> rows(ui).size() == 3);
		assertEquals(List.of("明天的例会 负责人", "客户回访 参与人", "整理周报 负责人"), rows(ui));
		assertEquals("我的任务", ((TextView) part(ui, 0).findViewById(R.id.tv_bar_text)).getText().toString());
		assertEquals("1", ((TextView) part(ui, 2).findViewById(R.id.tv_num)).getText().toString());
	}

	@Test
	public void withNoTasksTheScreenOffersToCreateOne() {
		task("别人的任务", "2", "3", "4,", "2", Util.now());
		MissionUI ui = openFromHome();
		View noData = part(ui, 5);
		waitFor("the empty page", () -> noData.getVisibility() == View.VISIBLE);
		assertEquals("创建新任务", ((TextView) noData.findViewById(R.id.tv_create)).getText().toString());
		assertEquals(View.GONE, part(ui, 3).getVisibility());
		assertEquals("0", ((TextView) part(ui, 2).findViewById(R.id.tv_num)).getText().toString());
	}
}
