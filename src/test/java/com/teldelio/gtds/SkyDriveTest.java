/*
 * Drives the cloud-drive screens under Robolectric against the in-process test server. Each test
 * seeds folders, files and uploads into the server's store, opens the drive through an activity
 * controller, and acts through clicks, long presses, popup menus and started activities. It then
 * checks both the rendered rows and what the store holds afterwards. The helpers folder and file
 * insert rows for comid 1 and uid 1, drive waits until the listing has the expected row count, and
 * rows flattens a listing into strings so that a whole listing compares in one assertEquals. Tests
 * share the static server, so each one signs in and seeds its own data first.
 */
package com.teldelio.gtds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teldelio.gtds.activity.skydrive.CheckFileActivity;
import com.teldelio.gtds.activity.skydrive.DownAndUpFileActivity;
import com.teldelio.gtds.activity.skydrive.LocalFileActivity;
import com.teldelio.gtds.activity.skydrive.NewFileActivity;
import com.teldelio.gtds.activity.skydrive.PreviewActivity;
import com.teldelio.gtds.activity.skydrive.RenameFileActivity;
import com.teldelio.gtds.activity.skydrive.SkyDriveActivity;
import com.teldelio.gtds.adapter.skydrive.LocalFileAdapter;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.manager.DownloadService;
import com.teldelio.gtds.server.StandInServer;
import com.teldelio.gtds.server.Store;
import com.teldelio.gtds.server.Util;
import com.teldelio.gtds.utils.CacheUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud drive (SkyDriveActivity) from the home tab's drive tile: browse, upload, new
 * folder, rename and delete, delete several, preview and download.
 */
public class SkyDriveTest extends AppTest {

	/** A folder of the company (ispersonal "0") or of user 1 ("1"); its id. */
	private static String folder(String ispersonal, String parent, String name) {
		// Returns the id the store assigned to the new row. A parentid of "0" places the folder at
		// the drive's root, which is how the tests use it.
		return Util.s(server.store().insert("folder", Util.obj("comid", "1", "uid", "1", "ispersonal", ispersonal,
				"parentid", parent, "name", name)), "id");
	}

	/** A file of the enterprise drive in a folder, its bytes kept as an upload; its id. */
	private static String file(String folderid, String name, byte[] bytes) {
		// The bytes are stored as an upload first so that its path can be saved as the file row's
		// url. The later byte checks look the upload up by the third segment of that path.
		Store.Upload u = new Store.Upload();
		u.filename = name;
		u.bytes = bytes;
		u.contentType = "application/octet-stream";
		server.store().addUpload(u);
		// ispersonal is fixed at "0", so every file made here belongs to the enterprise drive.
		// size is the byte count as text: a 32 MiB array becomes "33554432", which the preview
		// shows as 32.00MB.
		return Util.s(server.store().insert("file", Util.obj("comid", "1", "uid", "1", "ispersonal", "0", "folderid", folderid,
				"name", name, "size", String.valueOf(bytes.length), "url", u.path(), "addtime", "2016-03-05 10:20")), "id");
	}

	/** The drive as the home tile opens it, once its listing has n rows. */
	private static ActivityController<SkyDriveActivity> drive(int n) {
		// setup() runs create, start and resume, so the first listing request is already under way
		// when the wait below begins.
		ActivityController<SkyDriveActivity> c = Robolectric.buildActivity(SkyDriveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SkyDriveActivity.class)).setup();
		ListView list = (ListView) c.get().findViewById(R.id.listview);
		// An empty listing has no rows to count, so an n of 0 waits for the no-data view to show
		// instead.
		waitFor("the listing", () -> n == 0 ? c.get().findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE
				: rows(list).size() == n);
		return c;
	}

	/** Taps an entry of the drive's action-button menu. */
	private static void menu(Activity ui, int item) {
		click(ui, R.id.img);
		// The action menu is a popup window, not a dialog, so its entry is found through the
		// application's latest popup and clicked directly.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private static void open(ListView list, int position) {
		// Calls the item-click listener directly, with no row view. Positions count the list's
		// header, so 1 is the first entry: open(list, 1) in the first test opens the folder that
		// rows() reports at index 0.
		list.getOnItemClickListener().onItemClick(list, null, position, position);
	}

	private static void longPress(ListView list, int position) {
		// Follows the same position rule as open: 1 is the first entry below the header.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	private static int icon(View row) {
		Drawable d = ((ImageView) row.findViewById(R.id.img_txt)).getDrawable();
		// Returns the resource id the icon was loaded from, so icons compare against R.drawable
		// constants rather than pixels.
		return shadowOf(d).getCreatedFromResId();
	}

	/** The listing as "folder name" and "file name size time uploader" lines. */
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		// Unwraps the header adapter so that the header row is not counted; a list without headers
		// is read as it is.
		ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so entries that are
			// scrolled out of sight are listed too.
			View row = a.getView(i, null, lv);
			// Folder rows carry txt_folder, and only their name is kept. File rows join title,
			// size, time and uploader with single spaces, for example "报价单.xlsx 1.50KB 2016-03-05
			// 10:20" followed by the uploader's name.
			out.add(row.findViewById(R.id.txt_folder) != null ? text(row, R.id.txt_folder)
					: text(row, R.id.txt_title) + " " + text(row, R.id.txt_size) + " " + text(row, R.id.txt_time) + " "
							+ text(row, R.id.txt_name));
		}
		return out;
	}

	@Test
	public void theDriveTileShowsTheEnterpriseRootFoldersFirst() {
		signIn("1");
		// A root folder, then a subfolder whose parentid "1" ties it to the first folder, as
		// opening that folder later shows.
		server.store().insert("folder", Util.obj("comid", "1", "uid", "1", "ispersonal", "0", "parentid", "0", "name", "合同",
				"addtime", "2016-03-01 09:00"));
		server.store().insert("folder", Util.obj("comid", "1", "uid", "1", "ispersonal", "0", "parentid", "1", "name", "2016年",
				"addtime", "2016-03-01 09:05"));
		// An enterprise file uploaded by uid 2, then a personal file of uid 1. Only the enterprise
		// file belongs in the first listing; the personal one appears after switching drives.
		server.store().insert("file", Util.obj("comid", "1", "uid", "2", "ispersonal", "0", "folderid", "0", "name", "报价单.xlsx",
				"size", "1536", "type", "excel", "addtime", "2016-03-05 10:20"));
		server.store().insert("file", Util.obj("comid", "1", "uid", "1", "ispersonal", "1", "folderid", "0", "name", "我的简历.doc",
				"size", "2048", "type", "word", "addtime", "2016-03-06 10:20"));

		MainUI main = start(MainUI.class, new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
		click(main, R.id.relat_skydrive);
		SkyDriveActivity ui = start(SkyDriveActivity.class, started(SkyDriveActivity.class));
		ListView list = (ListView) ui.findViewById(R.id.listview);
		// Two rows are expected: the root folder and the enterprise file. The subfolder and the
		// personal file stay out.
		waitFor("the listing", () -> rows(list).size() == 2);

		// 1536 bytes shows as 1.50KB (1536 / 1024), and the uploader column names uid 2, not the
		// viewer.
		assertEquals(List.of("合同", "报价单.xlsx 1.50KB 2016-03-05 10:20 李娜"), rows(list));
		ListAdapter files = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Position 1 of the wrapped adapter is the file, and its type "excel" gives the
		// spreadsheet icon.
		assertEquals(R.drawable.xls_big, icon(files.getView(1, null, list)));
		assertEquals("企业网盘", text(ui.getWindow().getDecorView(), R.id.textview));
		// Used space equals the enterprise file's 1536 bytes alone; the personal file's 2048 bytes
		// are not counted here.
		assertEquals("1.50KB", text(ui.getWindow().getDecorView(), R.id.has_been_used));
		assertEquals("10.00GB", text(ui.getWindow().getDecorView(), R.id.alls));
		// The action button shows for user 1. For user 2 it is gone, as the non-admin test checks.
		assertEquals(View.VISIBLE, ui.findViewById(R.id.img).getVisibility());

		// into a folder and back out; the personal drive holds my own files
		open(list, 1);
		waitFor("the folder 合同", () -> rows(list).equals(List.of("2016年")));
		// This is checked without waiting: the root listing must already be back when the click
		// returns.
		click(ui, R.id.linear_back);
		assertEquals("合同", rows(list).get(0));
		click(ui, R.id.linear_sky_drive_individual);
		// In the personal listing the uploader column names the viewer, uid 1.
		waitFor("my drive", () -> rows(list).equals(List.of("我的简历.doc 2.00KB 2016-03-06 10:20 张伟")));
	}

	@Test
	public void aFileChosenOnTheDeviceIsUploadedIntoTheOpenFolderAndShowsInTheUploadList() throws Exception {
		signIn("1");
		// The upload is expected to land in this folder; its id is compared with the stored file's
		// folderid.
		String contracts = folder("0", "0", "合同");
		// LocalFileActivity walks /mnt/sdcard: an absolute path, left on the host's file system
		File root = new File("/mnt/sdcard");
		// Only a root that this test had to create is removed afterwards.
		boolean madeRoot = !root.exists();
		File dir = new File(root, "gtds-drive-test");
		dir.mkdirs();
		byte[] bytes = "季度报告 2016\n".getBytes(StandardCharsets.UTF_8);
		// The file is 18 bytes in UTF-8: four three-byte characters (12), a space, four digits and
		// a newline. This is the 18B expected in the listing.
		Files.write(new File(dir, "报告.txt").toPath(), bytes);
		try {
			// drive(1) waits for the root, which shows only the folder.
			SkyDriveActivity ui = drive(1).get();
			ListView list = (ListView) ui.findViewById(R.id.listview);
			open(list, 1);
			// The folder is empty, so the no-data view is the sign that its listing has loaded.
			waitFor("the open folder", () -> ui.findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
			menu(ui, R.id.linear_upload_File);
			// The upload dialog's txt_photo_file entry starts the device file picker for a result.
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_photo_file).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
			LocalFileActivity files = start(LocalFileActivity.class, pick.intent);
			ListView lv = (ListView) files.findViewById(R.id.localfile_list);
			LocalFileAdapter a = (LocalFileAdapter) lv.getAdapter();
			// performItemClick positions index the adapter's names directly: first the directory
			// to descend into, then the file, which ends the picker.
			lv.performItemClick(null, a.names.indexOf("gtds-drive-test"), 0);
			lv.performItemClick(null, a.names.indexOf("报告.txt"), 0);
			assertTrue(files.isFinishing());
			// The picker's result code and intent are handed back to the drive by hand, since
			// Robolectric does not deliver results between activities.
			shadowOf(ui).receiveResult(pick.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

			// The upload goes into the open folder, so its listing goes from empty to one row.
			waitFor("the uploaded file", () -> rows(list).size() == 1);
			// The time is the moment of upload, so only its shape is matched; 18B is the byte
			// count worked out above.
			assertTrue(rows(list).get(0), rows(list).get(0).matches("报告\\.txt 18B \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 张伟"));
			List<JSONObject> stored = server.store().table("file");
			assertEquals(contracts, Util.s(stored.get(0), "folderid"));
			assertEquals("txt", Util.s(stored.get(0), "type"));
			// The url's third path segment is the upload's key in the store, and the stored bytes
			// must equal the file's exact contents.
			assertArrayEquals(bytes, server.store().uploads.get(stored.get(0).getString("url").split("/")[2]).bytes);

			// the title menu's transfer list: its upload tab lists the file, and clears
			click(ui, R.id.rel_report);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.linear_file_transmission).performClick();
			DownAndUpFileActivity t = start(DownAndUpFileActivity.class, started(DownAndUpFileActivity.class));
			// This switches the transfer list to its upload tab, whose count then reads 上传完成(1).
			click(t, R.id.txt_sky_drive_individuals);
			assertEquals("上传完成(1)", ((TextView) t.findViewById(R.id.file_download)).getText().toString());
			assertEquals("报告.txt", text(((ListView) t.findViewById(R.id.lv_loading_file)).getAdapter().getView(0, null, null), R.id.txt_folder));
			// tv_all_start clears the finished uploads here: the count drops to 0 and the cached
			// UPDATALIST becomes empty.
			click(t, R.id.tv_all_start);
			assertEquals("上传完成(0)", ((TextView) t.findViewById(R.id.file_download)).getText().toString());
			assertEquals("", CacheUtils.getString(t, "UPDATALIST", ""));
		} finally {
			// Removes only what the test wrote, the file before its directory, because File.delete
			// fails on a directory that is not empty.
			new File(dir, "报告.txt").delete();
			dir.delete();
			if (madeRoot) {
				root.delete();
			}
		}
	}

	@Test
	public void aPhotoPickedFromTheAlbumIsUploadedToMyDrive() throws Exception {
		signIn("1");
		// A real file on the host, because the drive reads the picked photo from the path that the
		// media store reports.
		File picture = File.createTempFile("album", ".jpg");
		picture.deleteOnExit();
		byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
		Files.write(picture.toPath(), bytes);
		// the album's media store: the picked picture's file path
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				// Whatever is asked, the cursor holds one row with the picture's path, so the
				// lookup of the picked URI finds this file.
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(new Object[] {picture.getPath()});
				return c;
			}

			public String getType(Uri uri) {
				return "image/jpeg";
			}

			public Uri insert(Uri uri, ContentValues values) {
				// Insert, delete and update answer with nothing changed.
				return null;
			}

			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
		// drive(0) waits until the no-data view shows the empty enterprise root.
		SkyDriveActivity ui = drive(0).get();
		// Switches to the personal drive, so the stored file is expected with ispersonal "1".
		click(ui, R.id.linear_sky_drive_individual);
		menu(ui, R.id.linear_upload_File);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
		// The photo entry starts the system picker with ACTION_PICK. Its result is fed back with a
		// media URI that the provider above answers.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ListView list = (ListView) ui.findViewById(R.id.listview);
		waitFor("the photo in my drive", () -> rows(list).size() == 1);
		JSONObject stored = server.store().table("file").get(0);
		// The stored row takes the temporary file's name and the type "photo".
		assertEquals(List.of("1", "photo", picture.getName()), List.of(Util.s(stored, "ispersonal"), Util.s(stored, "type"), Util.s(stored, "name")));
		assertArrayEquals(bytes, server.store().uploads.get(stored.getString("url").split("/")[2]).bytes);
	}

	@Test
	public void aNewFolderIsMadeInTheFolderIAmInAfterSteppingBackAndAnEmptyNameIsRefused() {
		signIn("1");
		String contracts = folder("0", "0", "合同");
		// A subfolder inside 合同, so that the test can go two levels deep.
		folder("0", contracts, "2016年");
		ActivityController<SkyDriveActivity> c = drive(1);
		SkyDriveActivity ui = c.get();
		ListView list = (ListView) ui.findViewById(R.id.listview);
		open(list, 1);
		waitFor("合同", () -> rows(list).equals(List.of("2016年")));
		open(list, 1);
		waitFor("2016年", () -> ui.findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
		// A key other than back leaves the screen where it is, still in the empty 2016年 folder.
		ui.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.nodate_view).getVisibility());
		// Back steps up one level inside the drive instead of closing it, returning to 合同's
		// listing.
		ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("2016年"), rows(list));

		// The new folder must go into the folder open after the step back, which is 合同, not 2016年.
		menu(ui, R.id.linear_new_file);
		NewFileActivity nf = start(NewFileActivity.class, started(NewFileActivity.class));
		// Saving with an empty name only shows the toast.
		click(nf, R.id.right_txtview);
		assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
		((EditText) nf.findViewById(R.id.edt_txt)).setText("2017年");
		click(nf, R.id.right_txtview);
		waitFor("the folder to be made", nf::isFinishing);
		// The new folder's parentid proves where it was made.
		assertEquals(contracts, Util.s(server.store().where("folder", f -> Util.s(f, "name").equals("2017年")).get(0), "parentid"));

		// Restarting the activity reloads the listing, which stays in the same folder.
		c.pause().stop().restart().start().resume();
		waitFor("the new folder", () -> rows(list).equals(List.of("2016年", "2017年")));
		// Back from 合同 reaches the root at once.
		click(ui, R.id.linear_back);
		assertEquals(List.of("合同"), rows(list));
	}

	@Test
	public void aLongPressRenamesAFolderAndDeletesAFile() {
		signIn("1");
		String old = folder("0", "0", "旧资料");
		// One root folder and one root file, so drive(2) waits for both.
		String doc = file("0", "说明.txt", new byte[] {1, 2, 3});
		ActivityController<SkyDriveActivity> c = drive(2);
		SkyDriveActivity ui = c.get();
		ListView list = (ListView) ui.findViewById(R.id.listview);

		// Position 1 is the folder. Its long-press menu is a dialog whose header names the entry.
		longPress(list, 1);
		Dialog menu = ShadowDialog.getLatestDialog();
		// tv_name is read through its root view so that text() searches the whole dialog.
		assertEquals("旧资料", text(menu.findViewById(R.id.tv_name).getRootView(), R.id.tv_name));
		menu.findViewById(R.id.txt_Rename).performClick();
		RenameFileActivity rn = start(RenameFileActivity.class, started(RenameFileActivity.class));
		EditText name = (EditText) rn.findViewById(R.id.edt_txt);
		// The current name fills in after the screen opens, so it is awaited before the field is
		// cleared.
		waitFor("the folder's name", () -> name.getText().toString().equals("旧资料"));
		name.setText("");
		click(rn, R.id.right_txtview);
		// An empty name is refused with a toast, and nothing is sent.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		name.setText("新资料");
		click(rn, R.id.right_txtview);
		waitFor("the rename", rn::isFinishing);
		// The store row keeps its id; only its name changes.
		assertEquals("新资料", Util.s(server.store().find("folder", old), "name"));
		// A restart reloads the listing, as it does after making a folder.
		c.pause().stop().restart().start().resume();
		waitFor("the renamed folder", () -> rows(list).get(0).equals("新资料"));

		// Position 2 is the file, below the folder.
		longPress(list, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_delet).performClick();
		waitFor("the file to go", () -> rows(list).equals(List.of("新资料")));
		// The file row is gone from the store, not just hidden from the listing.
		assertEquals(null, server.store().find("file", doc));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void severalPickedEntriesAreDeletedWithWhatTheFoldersHold() {
		signIn("1");
		String old = folder("0", "0", "旧资料");
		// A file inside the folder, which deleting the folder must take along.
		file(old, "里面.txt", new byte[] {1});
		file("0", "a.txt", new byte[] {2});
		// b.txt is the only file that should survive.
		String kept = file("0", "b.txt", new byte[] {3});
		SkyDriveActivity ui = drive(3).get();
		menu(ui, R.id.linear_check);
		CheckFileActivity c = start(CheckFileActivity.class, started(CheckFileActivity.class));
		// Deleting with nothing picked only shows a toast.
		click(c, R.id.txt_delet);
		assertEquals("请选择文件或文件夹", ShadowToast.getTextOfLatestToast());

		ListView lv = (ListView) c.findViewById(R.id.listview);
		((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.checks)).setChecked(true);
		((CheckBox) lv.getAdapter().getView(2, null, lv).findViewById(R.id.check)).setChecked(true);
		click(c, R.id.txt_delet);
		// The confirm dialog's txt_delet_file carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_delet_file).performClick();
		waitFor("the delete", c::isFinishing);
		// Only the unpicked file remains, so the file inside the deleted folder went with it.
		assertEquals(List.of(kept), server.store().where("file", f -> true).stream().map(f -> Util.s(f, "id")).collect(java.util.stream.Collectors.toList()));
		assertTrue(server.store().table("folder").isEmpty());
	}

	@Test
	public void selectAllDeletesEveryEntryEvenOnesNotShown() {
		signIn("1");
		// Thirty files, more than the screen shows at once, so select-all must reach rows that
		// were never drawn.
		for (int k = 0; k < 30; k++) {
			file("0", "f" + k + ".txt", new byte[] {(byte) k});
		}
		SkyDriveActivity ui = drive(30).get();
		menu(ui, R.id.linear_check);
		CheckFileActivity c = start(CheckFileActivity.class, started(CheckFileActivity.class));
		// right_txtview is select-all, and every entry is then deleted with one confirm.
		click(c, R.id.right_txtview);
		click(c, R.id.txt_delet);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_delet_file).performClick();
		waitFor("the delete", c::isFinishing);
		assertTrue(server.store().table("file").isEmpty());
	}

	@Test
	public void aPreviewedFileDownloadsWithItsBytesPausesResumesAndIsListedAsFinished() throws Exception {
		signIn("1");
		// a new process: no download manager yet
		Field manager = DownloadService.class.getDeclaredField("downloadManager");
		manager.setAccessible(true);
		// Clearing the static field makes DownloadService start without a manager, as on a first
		// start.
		manager.set(null, null);
		// 32 << 20 is 33554432 bytes (32 MiB), large enough for a pause to land mid-transfer. The
		// preview shows it as 32.00MB.
		byte[] bytes = new byte[32 << 20];
		for (int k = 0; k < bytes.length; k++) {
			// Each byte depends on its index, so a misplaced or repeated chunk changes the saved
			// contents. For example, k = 512 gives (3584 + 1) mod 256 = 1.
			bytes[k] = (byte) (k * 7 + (k >> 9));
		}
		file("0", "方案.pdf", bytes);
		File saved = new File("/sdcard/teldelio/download/方案.pdf");
		// Only an /sdcard created during the run is removed afterwards.
		boolean madeSdcard = !new File("/sdcard").exists();
		try {
			SkyDriveActivity ui = drive(1).get();
			// Opening a file row starts the preview rather than a folder listing.
			open((ListView) ui.findViewById(R.id.listview), 1);
			PreviewActivity p = start(PreviewActivity.class, started(PreviewActivity.class));
			assertEquals("方案.pdf", text(p.getWindow().getDecorView(), R.id.txt_title));
			assertEquals("32.00MB", text(p.getWindow().getDecorView(), R.id.textView1));
			ActivityController<DownAndUpFileActivity> tc;
			View row;
			// the server holds the file back (its store is locked) until the transfer list is open
			synchronized (server.store()) {
				// Every check in this block must run before the lock is released. Moving one
				// outside lets it race the download.
				click(p, R.id.txt_down);
				// the transfer list opens at once, before the download's first report lands
				Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(DownAndUpFileActivity.class.getName(), transfer.getComponent().getClassName());
				// Only create() runs here; start and resume follow the pause.
				tc = Robolectric.buildActivity(DownAndUpFileActivity.class, transfer).create();
				assertEquals("正在下载(1)", text(tc.get().getWindow().getDecorView(), R.id.file_download));
				ListView loading = (ListView) tc.get().findViewById(R.id.lv_loading_file);
				// This row view is the one clicked later to pause and resume.
				row = loading.getAdapter().getView(0, null, loading);
				assertEquals("方案.pdf", text(row, R.id.txt_title));
			}
			DownAndUpFileActivity t = tc.get();
			// Busy-waits up to 30 seconds for the first bytes to reach disk. The main looper does
			// not run in this loop.
			long end = System.currentTimeMillis() + 30000;
			while (saved.length() == 0 && System.currentTimeMillis() < end) {
				Thread.onSpinWait();
			}
			row.findViewById(R.id.action_txt).performClick(); // pause, once some bytes have landed
			tc.start().resume().visible();
			// After the pause, the row's action text reads Cancelled.
			assertEquals("Cancelled", text(row, R.id.action_txt));
			int landed = (int) saved.length();
			// The pause must fall mid-file: some bytes are on disk, but not all of them.
			assertTrue(landed > 0 && landed < bytes.length);
			// the resume fetches only the rest: the server's copy of what had landed no longer counts
			byte[] rest = bytes.clone();
			// Overwriting the already landed bytes with 1 means the final byte comparison fails if
			// the resume fetched them again.
			Arrays.fill(rest, 0, landed, (byte) 1);
			// Key "1" is this test's only upload, the one made by file() above.
			server.store().uploads.get("1").bytes = rest;

			row.findViewById(R.id.action_txt).performClick(); // resume
			// On completion the count moves from 正在下载 to 下载完成.
			waitFor("the finished download", () -> text(t.getWindow().getDecorView(), R.id.file_finish_download).equals("下载完成(1)"));
			assertEquals("正在下载(0)", text(t.getWindow().getDecorView(), R.id.file_download));
			assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
			ListView finished = (ListView) t.findViewById(R.id.lv_finish_file);
			// Idling the main looper lets the finished list lay out its children before getChildAt
			// reads them.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("方案.pdf", text(finished.getChildAt(0), R.id.txt_title)); // drawn in 下载完成
			// tv_file_clear empties the finished list.
			click(t, R.id.tv_file_clear);
			assertEquals("下载完成(0)", text(t.getWindow().getDecorView(), R.id.file_finish_download));
		} finally {
			// Deletes the file, then its two parent directories; each delete only succeeds once
			// that directory is empty.
			saved.delete();
			saved.getParentFile().delete();
			saved.getParentFile().getParentFile().delete();
			if (madeSdcard) {
				new File("/sdcard").delete();
			}
		}
	}

	@Test
	public void aColleagueWhoIsNotAnAdminMayOnlyBrowseTheEnterpriseDrive() {
		// User 2 signs in and is expected to lack the rights that user 1 has.
		signIn("2");
		folder("0", "0", "合同");
		SkyDriveActivity ui = drive(1).get();
		assertEquals(View.GONE, ui.findViewById(R.id.img).getVisibility());
		// The latest dialog before the long press, kept to prove that no new dialog opened after
		// it.
		Dialog before = ShadowDialog.getLatestDialog();
		longPress((ListView) ui.findViewById(R.id.listview), 1);
		assertEquals("您暂时没有权限进行此操作", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutTheServerTheDriveShowsTheNetworkNoticeAndAnEmptyListing() throws Exception {
		signIn("1");
		// The port is kept so that the server can come back on it afterwards.
		int port = server.port();
		server.stop();
		try {
			SkyDriveActivity ui = start(SkyDriveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SkyDriveActivity.class));
			// BaseUI's shared message dialog carries the network notice when the listing request
			// fails.
			waitFor("the network notice", () -> BaseUI.messageDialog.isShowing());
			waitFor("the empty listing", () -> ui.findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, ui.findViewById(R.id.listview).getVisibility());
		} finally {
			// Reassigns the shared static server, which later tests use.
			server = StandInServer.start(port);
		}
	}
}
