package com.teldelio.gtds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelio.gtds.activity.skydrive.SkyDriveActivity;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.server.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D1: the cloud drive (SkyDriveActivity) from the home tab's drive tile. */
public class SkyDriveTest extends AppTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int icon(View row) {
		Drawable d = ((ImageView) row.findViewById(R.id.img_txt)).getDrawable();
		return shadowOf(d).getCreatedFromResId();
	}

	/** The listing as "folder name" and "file name size time uploader" lines. */
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, lv);
			out.add(row.findViewById(R.id.txt_folder) != null ? text(row, R.id.txt_folder)
					: text(row, R.id.txt_title) + " " + text(row, R.id.txt_size) + " " + text(row, R.id.txt_time) + " "
							+ text(row, R.id.txt_name));
		}
		return out;
	}

	@Test
	public void theDriveTileShowsTheEnterpriseRootFoldersFirst() {
		signIn("1");
		server.store().insert("folder", Util.obj("comid", "1", "uid", "1", "ispersonal", "0", "parentid", "0", "name", "合同",
				"addtime", "2016-03-01 09:00"));
		server.store().insert("folder", Util.obj("comid", "1", "uid", "1", "ispersonal", "0", "parentid", "1", "name", "2016年",
				"addtime", "2016-03-01 09:05"));
		server.store().insert("file", Util.obj("comid", "1", "uid", "2", "ispersonal", "0", "folderid", "0", "name", "报价单.xlsx",
				"size", "1536", "type", "excel", "addtime", "2016-03-05 10:20"));
		server.store().insert("file", Util.obj("comid", "1", "uid", "1", "ispersonal", "1", "folderid", "0", "name", "我的简历.doc",
				"size", "2048", "type", "word", "addtime", "2016-03-06 10:20"));

		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_skydrive);
		SkyDriveActivity ui = start(SkyDriveActivity.class, started(SkyDriveActivity.class));
		ListView list = (ListView) ui.findViewById(R.id.listview);
		waitFor("the listing", () -> rows(list).size() == 2);

		assertEquals(List.of("合同", "报价单.xlsx 1.50KB 2016-03-05 10:20 李娜"), rows(list));
		ListAdapter files = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(R.drawable.xls_big, icon(files.getView(1, null, list)));
		assertEquals("企业网盘", text(ui.getWindow().getDecorView(), R.id.textview));
		assertEquals("1.50KB", text(ui.getWindow().getDecorView(), R.id.has_been_used));
		assertEquals("10.00GB", text(ui.getWindow().getDecorView(), R.id.alls));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.img).getVisibility());
	}

	@Test
	public void withoutTheServerTheDriveShowsTheNetworkNoticeAndAnEmptyListing() throws Exception {
		signIn("1");
		int port = server.port();
		server.stop();
		try {
			SkyDriveActivity ui = start(SkyDriveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SkyDriveActivity.class));
			waitFor("the network notice", () -> BaseUI.messageDialog.isShowing());
			waitFor("the empty listing", () -> ui.findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, ui.findViewById(R.id.listview).getVisibility());
		} finally {
			server = StandInServer.start(port);
		}
	}
}
