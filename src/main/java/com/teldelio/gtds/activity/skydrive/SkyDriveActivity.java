/*
 * Shows a cloud-drive folder listing with an enterprise tab and an individual tab, and lets the
 * user open folders, preview files, edit items by long press, create folders, search, and upload
 * photos or local files. setData fetches the listing for CURRENTID and Per through
 * SkyDriveProtocol and stores it in listFlb under the counter back. initData renders whatever flb
 * holds into the list or an empty-state view. The tag flag decides whether the next setData opens
 * a new history level or overwrites the current one, and refresh, paging, restart and upload set
 * it to false before calling setNet. The back button and back key pop listFlb one level and
 * re-render the stored listing, while tab switches and the edit dialog clear the history so it
 * restarts at level 1.
 */
package com.teldelio.gtds.activity.skydrive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.mission.subview.NoDataView;
import com.teldelio.gtds.adapter.skydrive.AllSkyDriveAdapter;
import com.teldelio.gtds.bean.FileInfo;
import com.teldelio.gtds.beans.FileListBean;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.http.protocol.SkyDriveProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.CacheUtils;
import com.teldelio.gtds.utils.UIUtils;
import com.teldelio.gtds.view.EditSkyDriveDialog;
import com.teldelio.gtds.view.Zks_FL_ListView;
import com.teldelio.gtds.view.Zks_FL_ListView.ILoadListener;
import com.teldelio.gtds.view.Zks_FL_ListView.IReflashListener;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as its own click listener for the tab bar, the title bar and both popup panels, and as the
 * pull-to-refresh and load-more listener of the Zks_FL_ListView, so all those events land in
 * onClick, onReflash and onLoad.
 */
public class SkyDriveActivity extends BaseUI implements OnClickListener,
		ILoadListener, IReflashListener {

	private ImageView img_view, img, img_spinner;
	private LinearLayout sky_drive_enterprise, sky_drive_individual,
			sky_drive_enterprises, sky_drive_individuals, lin_file, linear_back,
			linear_upload_File, linear_new_file, linear_check,linear_size;
	private LinearLayout nodate_view,linear_file_transmission,linear_enterprise_cloud_disk;
	private TextView txt_sky_drive_enterprise, txt_sky_drive_individual,has_been_used,alls,
			txt_sky_drive_enterprises, txt_sky_drive_individuals,textview,right_txtview;
	private View view_sky_drive_enterprise, view_sky_drive_individual,
			view_sky_drive_enterprises, view_sky_drive_individuals;
	private PopupWindow mPopupWindow,mPopupWindow1;
	private Zks_FL_ListView listview;
	private RelativeLayout rel_report;
	private NoDataView noDataView;
	

	private AllSkyDriveAdapter adapter;
	/**
	 * Per is sent as ispersonal: the enterprise tab sets it to PERSONAL ("0") and the individual
	 * tab sets it to COMPANY ("1"), and the long-press handler treats "1" as the individual drive.
	 * istag holds the state string parsed from the last upload response.
	 */
	private String Per = SkyDriveActivity.PERSONAL,istag;// 0:企业 1 个人
	private static final String PERSONAL = "0", COMPANY = "1";
	EditSkyDriveDialog esdd;
	/**
	 * back is the key of the listing now shown in listFlb, with 0 meaning the history is empty;
	 * page and totalPage drive load-more in onLoad.
	 */
	private int back = 0,page = 1,totalPage = 0;

	/**
	 * Shared with every SkyDriveProtocol built here; currentid and ispersonal are rewritten before
	 * each construction so the request matches CURRENTID and Per.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * History of fetched listings keyed 1 to back; popping removes key back + 1, so no key above
	 * back is kept.
	 */
	HashMap<Integer, FileListBean> listFlb = new HashMap<Integer, FileListBean>();

	/**
	 * The listing being shown; every handler indexes into its folder list first and then its file
	 * list.
	 */
	private FileListBean flb = new FileListBean();
	private SkyDriveProtocol spd;
	/**
	 * Id of the folder being shown; "0" is the root that each tab switch returns to. It is copied
	 * into each fetched listing so that popping the history can restore it.
	 */
	private String CURRENTID = "0";

	DefaultHttpClient dh;
	SpotsDialog loading;
	MessageProtocol protocol = new MessageProtocol();
	HttpUtils utils = new HttpUtils();

	@Override
	protected void init() {
			loading = new	SpotsDialog(this);
			noDataView = new NoDataView(this, 0);
			loading.show();
			setContentView(R.layout.sky_driver);
			has_been_used = (TextView) findViewById(R.id.has_been_used);
			alls = (TextView) findViewById(R.id.alls);
			linear_back = (LinearLayout) findViewById(R.id.linear_back);
			img_view = (ImageView) findViewById(R.id.img_view);
			rel_report = (RelativeLayout) findViewById(R.id.rel_report);
			textview = (TextView) findViewById(R.id.textview);
			right_txtview = (TextView)findViewById(R.id.right_txtview);
			img_spinner = (ImageView) findViewById(R.id.img_spinner);
			img = (ImageView) findViewById(R.id.img);
			lin_file = (LinearLayout) findViewById(R.id.lin_file);
			sky_drive_enterprises = (LinearLayout) findViewById(R.id.linear_sky_drive_enterprises);
			txt_sky_drive_enterprises = (TextView) findViewById(R.id.txt_sky_drive_enterprises);
			view_sky_drive_enterprises = (View) findViewById(R.id.view_sky_drive_enterprises);
			sky_drive_individuals = (LinearLayout) findViewById(R.id.linear_sky_drive_individuals);
			txt_sky_drive_individuals = (TextView) findViewById(R.id.txt_sky_drive_individuals);
			view_sky_drive_individuals = (View) findViewById(R.id.view_sky_drive_individuals);
			sky_drive_enterprise = (LinearLayout) findViewById(R.id.linear_sky_drive_enterprise);
			txt_sky_drive_enterprise = (TextView) findViewById(R.id.txt_sky_drive_enterprise);
			view_sky_drive_enterprise = (View) findViewById(R.id.view_sky_drive_enterprise);
			sky_drive_individual = (LinearLayout) findViewById(R.id.linear_sky_drive_individual);
			txt_sky_drive_individual = (TextView) findViewById(R.id.txt_sky_drive_individual);
			view_sky_drive_individual = (View) findViewById(R.id.view_sky_drive_individual);
			listview = (Zks_FL_ListView) findViewById(R.id.listview);
			linear_size = (LinearLayout) findViewById(R.id.linear_size);
			
			// Both interfaces point back to this activity, so pull-down calls onReflash and
			// scrolling to the end calls onLoad.
			listview.setReflshInterface(this);
			listview.setLoadInterface(this);

			params.put("currentid", CURRENTID);
			params.put("ispersonal", Per);
			spd = new SkyDriveProtocol("file/index", params, this);
			
			// The first render uses the stored result of loadForLocal; initData skips all
			// rendering when it is null.
			flb = spd.loadForLocal();

			
			// The no-data view starts hidden and is placed inside nodate_view; initData toggles
			// both of them together with the list.
			noDataView.getmRootView().setVisibility(View.GONE);
			nodate_view = (LinearLayout) findViewById(R.id.nodate_view);
			nodate_view.addView(noDataView.getmRootView());

		super.init();
	}

	@Override
	protected void initView() {
		super.initView();
		textview.setText("企业网盘");
		img_spinner.setVisibility(View.VISIBLE);
		linear_back.setVisibility(View.VISIBLE);
		img_view.setVisibility(View.VISIBLE);
		rel_report.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report.setOnClickListener(this);
		sky_drive_enterprises.setOnClickListener(this);
		sky_drive_individuals.setOnClickListener(this);
		sky_drive_enterprise.setOnClickListener(this);
		sky_drive_individual.setOnClickListener(this);
		linear_size.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();
		loading.dismiss();
		if(flb != null){
			// The && binds tighter than ||, so this reads: either list missing, or both present
			// and empty. Example: 0 folders and 2 files shows the list; 0 folders and 0 files
			// shows the empty view.
			if (flb.getListFile() == null || flb.getListFolder() == null || flb.getListFile().size() == 0&&flb.getListFolder().size() == 0) {
				listview.setVisibility(View.GONE);
				noDataView.getmRootView().setVisibility(View.VISIBLE);
				noDataView.setData(R.drawable.no_mission_renwu);
				nodate_view.setVisibility(View.VISIBLE);
				noDataView.lin_create.setVisibility(View.GONE); 
			} else {
				listview.setVisibility(View.VISIBLE);
				nodate_view.setVisibility(View.GONE);
				noDataView.getmRootView().setVisibility(View.GONE);
				// Ends any pull-to-refresh or load-more spinner started by onReflash or onLoad.
				listview.reflashComplete();
				listview.loadComplete();
			}
			// A new adapter is built on each call, so going back or reloading fully replaces the
			// rows with those of the current flb.
			adapter = new AllSkyDriveAdapter(this, flb);
			listview.setAdapter(adapter);
			
			has_been_used.setText(flb.getSpaceused());
			alls.setText(flb.getSpacemax());
			
			// hide controls editing on this listing: "1" hides the add button, and "0" shows it
			// and wires it to the add popup. Any other value, including blank or "null", leaves
			// the button as it was.
			if (flb.getHide() != null
					&& !flb.getHide().equals("")
					&& !flb.getHide().equals("null")) {
				if (flb.getHide().equals("1")) {
					img.setVisibility(View.GONE);
					listview.setOnLongClickListener(null);
				} else if (flb.getHide().equals("0")) {
					img.setVisibility(View.VISIBLE);
					img.setOnClickListener(this);

				}
			}
		
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// With tag false, the refetch on returning to this screen overwrites the current history
		// entry instead of adding a level.
		tag = false;
		setNet();
	}

	@Override
	public void setData() {
		super.setData();
		System.out.println("setData");
		params.put("currentid", CURRENTID);
		params.put("ispersonal", Per);
		spd = new SkyDriveProtocol("file/index", params, this);
		// The null check keeps setCurrentid off a failed load, but the null is still stored in
		// listFlb; the back handlers check for it before reading the id.
		flb = spd.loadNet();
		if (flb != null) {
			flb.setCurrentid(CURRENTID);
		}
		// A new folder's listing is pushed onto the history at keys 1, 2, 3 and so on. A reload of
		// the same folder (tag false: refresh, return from another screen, upload) replaces the top.
		if (tag || back == 0) {
			back++;
		}
		// Example: the first fetch gives back 1. A folder click, with tag still true from the last
		// setData, gives back 2 and keys {1,2}. A refresh there sets tag false, so key 2 is
		// overwritten.
		listFlb.put(back, flb);
		// Reset so that the next setData counts as a new level unless a caller clears tag first; a
		// folder click relies on this.
		tag = true;
		initList();
	}

	@Override
	protected void initList() {
		super.initList();
		listview.setItemsCanFocus(true);
		// 点击跳转都下级目录
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one: row p is folder p-1 while p is at most the folder
				// count, and file p-1-folders after that. Example: with 3 folders, p=3 opens
				// folder 2 and p=5 previews file 1.
				if (position <= flb.getListFolder().size()) {// 文件夹
					CURRENTID = flb.getListFolder().get(position - 1).getId();
					params.put("currentid", CURRENTID);
					// Only CURRENTID changes; tag stays true, so the fetched listing becomes a new
					// history level.
					setNet();
				} else {// 文件
					Bundle mBundle = new Bundle();
					// The file object is passed to PreviewActivity as a Serializable extra under
					// "file".
					mBundle.putSerializable("file", (Serializable) flb.getListFile().get(
							position - 1 - flb.getListFolder().size()));
					Intent intent = new Intent(SkyDriveActivity.this,
							PreviewActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			}
		});
		// 长按操作对该文件夹或文件进行编辑。
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("item的长按的监听");
				// On the individual drive (Per "1") any item can be edited; on the enterprise
				// drive only when hide is "0", otherwise a toast refuses. The dialog gets the item
				// id, "1" for a folder or "2" for a file, the drive flag, and the name.
				if (Per.equals("1")) {// 个人
					// position-1 <= folders-1 is the same folder test as position <= folders in
					// the click handler.
					if(position-1<=flb.getListFolder().size()-1){
						esdd= new EditSkyDriveDialog(SkyDriveActivity.this, flb
								.getListFolder().get(position - 1).getId(), "1", "1",
								flb.getListFolder().get(position - 1).getName());
					}else{
						esdd = new EditSkyDriveDialog(SkyDriveActivity.this, flb
								.getListFile()
								.get(position - 1 - flb.getListFolder().size())
								.getId(), "2", "1", flb
								.getListFile()
								.get(position - 1 - flb.getListFolder().size())
								.getName());
					}
				} else {// 企业
					if ("0".equals(flb.getHide())) {
						if(position-1<=flb.getListFolder().size()-1){
							esdd = new EditSkyDriveDialog(SkyDriveActivity.this,
									flb.getListFolder().get(position - 1).getId(),
									 "1", "0",flb.getListFolder().get(position - 1).getName());
						}else{
							String s = flb
									.getListFile()
									.get(position - 1 - flb.getListFolder().size())
									.getId();
							esdd = new EditSkyDriveDialog(SkyDriveActivity.this,
									((FileInfo) flb.getListFile()
											.get(position - 1 - flb.getListFolder().size()))
											.getId(), "2", "0", flb
											.getListFile()
											.get(position - 1 - flb.getListFolder().size())
											.getName());
						}
					} else {
						Toast.makeText(SkyDriveActivity.this, "您暂时没有权限进行此操作", Toast.LENGTH_SHORT).show();
					}
				}
				// Whatever the dialog did, dismissing it wipes the history and refetches the
				// current folder as level 1, so a later back press closes the screen instead of
				// stepping up.
				if(esdd!=null){
					esdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							listFlb.clear();
							back = 0;
							setNet();
						}
					});
				}
				
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
	}
		



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img://悬浮框
			popwindow();
			break;

		case R.id.linear_upload_File://上传文件
			// These three cases come only from the add popup, so popwindow has already created
			// mPopupWindow before they can fire.
			mPopupWindow.dismiss();
			// The tab is read from the visibility of the enterprise underline rather than from
			// Per: an invisible underline means the individual tab, which is sent as "1".
			if (view_sky_drive_enterprise.getVisibility() == View.INVISIBLE) {
				updeFile("1");
			} else {
				updeFile("0");
			}
			break;
		case R.id.linear_new_file: //新建文件夹

			mPopupWindow.dismiss();
			Intent intent = new Intent(this, NewFileActivity.class);
			Bundle bundle = new Bundle();
			if (view_sky_drive_enterprise.getVisibility() == View.INVISIBLE) {
				System.out.println("11111111====");
				bundle.putString("isper", "1");
			} else {
				bundle.putString("isper", "0");
			}
			// The new folder is created inside the folder being shown; onRestart refetches the
			// listing when this screen comes back.
			bundle.putString("folderid", CURRENTID);
			System.out.println("folderid===="+CURRENTID);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.linear_check://搜索
			mPopupWindow.dismiss();
			Intent inte = new Intent(this, CheckFileActivity.class);
			if (view_sky_drive_enterprise.getVisibility() == View.INVISIBLE) {
				Bundle b = new Bundle();
				// CheckFileActivity receives the whole current listing under "sss" together with
				// the drive flag.
				b.putSerializable("sss", flb);
				b.putString("ispersonal", "1");
				inte.putExtras(b);
			} else {
				Bundle b = new Bundle();
				b.putSerializable("sss", flb);
				b.putString("ispersonal", "0");
				inte.putExtras(b);
			}
			startActivity(inte);
			
			break;	
		case R.id.linear_enterprise_cloud_disk: //右上角企业网盘
			// Only retitles the header and closes the title popup; the drive shown stays the same.
			textview.setText("企业网盘");
			mPopupWindow1.dismiss();
			break;	
		case R.id.linear_file_transmission://右上角的文件传输
			mPopupWindow1.dismiss();
			Intent mIntent = new Intent(this,DownAndUpFileActivity.class);
			Bundle mBundle = new Bundle();
			mIntent.putExtras(mBundle);
			// The bundle added to this intent carries no extras.
			UIUtils.startActivity(mIntent);
			
			break;		
		case R.id.linear_sky_drive_enterprise://企业网盘
			txt_sky_drive_enterprise.setTextColor(getResources().getColor(
					R.color.blue_list2));
			txt_sky_drive_individual.setTextColor(getResources().getColor(
					R.color.black));
			view_sky_drive_enterprise.setBackgroundColor(getResources()
					.getColor(R.color.blue_list));
			view_sky_drive_enterprise.setVisibility(View.VISIBLE);
			view_sky_drive_individual.setVisibility(View.INVISIBLE);
			txt_sky_drive_individual.setTextColor(getResources().getColor(
					R.color.black));
			view_sky_drive_individual.setBackgroundColor(getResources()
					.getColor(R.color.view_background));
			// Switching tab restarts at the root with empty history and shows the loading dialog,
			// which initData dismisses.
			CURRENTID = "0";
			Per = SkyDriveActivity.PERSONAL;
			listFlb.clear();
			back = 0;
			loading.show();
			setNet();
			
			break;
		case R.id.linear_sky_drive_individual://个人网盘
			txt_sky_drive_individual.setTextColor(getResources().getColor(
					R.color.blue_list2));
			txt_sky_drive_enterprise.setTextColor(getResources().getColor(
					R.color.black));
			view_sky_drive_individual.setBackgroundColor(getResources()
					.getColor(R.color.blue_list));
			view_sky_drive_enterprise.setVisibility(View.INVISIBLE);
			view_sky_drive_individual.setVisibility(View.VISIBLE);
			view_sky_drive_enterprise.setBackgroundColor(getResources()
					.getColor(R.color.white));
			CURRENTID = "0";
			Per = SkyDriveActivity.COMPANY;
			listFlb.clear();
			back = 0;
			loading.show();
			setNet();
			break;
		case R.id.linear_back://返回按钮

			// With one or no stored listing there is no parent, so the screen closes. Otherwise
			// the parent at back-1 is re-rendered before the child is removed. Example: keys
			// {1,2,3} with back 3 become back 2, and key 3 is removed. The item listeners read the
			// flb field, so reassigning it is enough for clicks to act on the parent.
			if (listFlb.size() > 1) {
				back--;
				flb = listFlb.get(back);
				if (flb != null) {
					CURRENTID = flb.getCurrentid();
				}
				initData();
				listFlb.remove(back + 1);
			} else {
				finish();
			}
			break;
		case R.id.rel_report:
			titlepopwindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new add panel on each call, with upload, new-folder and search entries routed to
	 * onClick, and drops it below the add button. The BitmapDrawable background together with
	 * outside-touchable lets a touch outside the panel close it.
	 */
	private void popwindow() {
		View view = LinearLayout.inflate(this, R.layout.dialog_sky_driver,
				null);
		linear_upload_File = (LinearLayout) view
				.findViewById(R.id.linear_upload_File);
		linear_new_file = (LinearLayout) view
				.findViewById(R.id.linear_new_file);
		linear_check = (LinearLayout) view.findViewById(R.id.linear_check);

		linear_upload_File.setOnClickListener(this);
		linear_new_file.setOnClickListener(this);
		linear_check.setOnClickListener(this);

		mPopupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 点击外部消失
				mPopupWindow.setFocusable(true); // 设置为可点击
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.showAsDropDown(img, 0, 0);
			}
		}
	}

	/**
	 * Same pattern as popwindow for the title panel, anchored below rel_report, with file-transfer
	 * and enterprise-disk entries routed to onClick.
	 */
	private void titlepopwindow() {
		View view = LinearLayout.inflate(this, R.layout.dialog_sky_driver_title,null);
		linear_file_transmission = (LinearLayout) view.findViewById(R.id.linear_file_transmission);
		linear_enterprise_cloud_disk = (LinearLayout) view.findViewById(R.id.linear_enterprise_cloud_disk);
		linear_enterprise_cloud_disk.setOnClickListener(this);
		linear_file_transmission.setOnClickListener(this);
		mPopupWindow1 = new PopupWindow(view, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		if (mPopupWindow1 != null) {
			if (mPopupWindow1.isShowing()) {
				mPopupWindow1.dismiss();
			} else {
				mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());// 点击外部消失
				mPopupWindow1.setFocusable(true); // 设置为可点击
				mPopupWindow1.setOutsideTouchable(true);
				mPopupWindow1.showAsDropDown(rel_report, 0, 0);
			}
		}
	}
	/**
	 * Holds the upload chooser so that each choice can close it before launching its picker.
	 */
	private AlertDialog alertDialog;
	/**
	 * Request code for the gallery pick; the local file picker uses 123.
	 */
	private static final int PHOTO = 2;

	/**
	 * Offers two sources: the gallery returns a content Uri under request PHOTO, and
	 * LocalFileActivity returns a "path" extra under request 123. onActivityResult handles both.
	 */
	private void updeFile(String isPersonal) {
		View selectView = LayoutInflater.from(SkyDriveActivity.this).inflate(R.layout.upload_file, null);
		TextView txt_photo = (TextView)selectView.findViewById(R.id.txt_photo);
		TextView txt_photo_file = (TextView)selectView.findViewById(R.id.txt_photo_file);
		alertDialog = new AlertDialog.Builder(this)
			.setTitle("上传文件")
			.setView(selectView)
			.show();
		txt_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();// 关闭AlertDialog
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO);/*利用系统调用系统相册 */
			}
		});
		
		txt_photo_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();// 关闭AlertDialog
				Intent intent = new Intent(SkyDriveActivity.this,LocalFileActivity.class);
				 startActivityForResult(intent ,123);
			}
		});
		
		
	}

	  @Override  
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, including a cancel, refetches the current folder in place before an upload
		// starts; a successful upload refetches again from upFile.
		tag = false;
		setNet();
	        if (data != null) {	        
	        	// The local picker's result must carry a non-empty "path" extra, and the file is
	        	// uploaded from that path as given.
	        	if(requestCode == 123 &&!data.getExtras().getString("path").equals("")){
	        		String s = "/mnt"+data.getExtras().getString("path");
	        		File file = new File(data.getExtras().getString("path"));
	        		upFile(file);
	        	}
	            if (requestCode == PHOTO) {   	
	                try {	   
	            		// 得到图片的全路径  
	                    Uri selectedImage = data.getData(); 
	                    // A gallery pick gives a content Uri, so the file path is read from its
	                    // MediaStore DATA column. Any failure here, such as a null cursor, is
	                    // caught and printed, and then nothing is uploaded.
	                    String[] filePathColumn = {MediaStore.Images.Media.DATA};  
	                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);  
	                    cursor.moveToFirst();  
	          
	                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
	                    String picturePath = cursor.getString(columnIndex);  
	                    File file = new File(picturePath);
	                    upFile(file);
	                    cursor.close(); 
	                } catch (Exception e) {  
	                    e.printStackTrace();  
	                }
	            }  
	            super.onActivityResult(requestCode, resultCode, data);  
	        }
	    }
    
    /**
     * 上传文件
     * @param file
     */
	private void upFile(File file) {
		// r names the server action, url carries the file, folderid is the folder being shown, and
		// ispersonal follows the tab underline, as in onClick.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "file/create");
		params.addBodyParameter("url", file);
		params.addBodyParameter("folderid", CURRENTID);
		if (view_sky_drive_enterprise.getVisibility() == View.INVISIBLE) {
			params.addBodyParameter("ispersonal", "1");
		} else {
			params.addBodyParameter("ispersonal", "0");
		}
		
		// The setData override of this anonymous HttpHelper receives the response body;
		// CreateNewState extracts the state from it, and only "1" counts as success.
		new HttpHelper(params, SkyDriveActivity.this){

			@Override
			protected void setData(String json) {
				System.out.println("json========="+json);
				istag = protocol.CreateNewState(json);
				if(istag.equals("1")){
					Toast.makeText(SkyDriveActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
					// The uploaded file name is added to UPDATALIST, each followed by a comma.
					CacheUtils.putString(SkyDriveActivity.this, "UPDATALIST",
							CacheUtils.getString(SkyDriveActivity.this, "UPDATALIST", "") + file.getName() + ",");
					// Setting tag to false makes this refresh overwrite the current history entry,
					// so an upload adds no level.
					SkyDriveActivity.this.tag = false;
					setNet();
				}else{
					Toast.makeText(SkyDriveActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
				}
			}
		};
		
	}

	/**
	 * 返回返回上一级也没返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps out one folder the same way the on-screen back button does, and
		// returns false once it has handled the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && listFlb.size() > 1) {
			back--;
			flb = listFlb.get(back);
			if (flb != null) {
				CURRENTID = flb.getCurrentid();
			}
			initData();
			listFlb.remove(back + 1);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * When true, the next setData adds a history level; when false, it overwrites the current one.
	 * setData sets it back to true after each fetch.
	 */
	boolean tag = true;

	@Override
	public void onReflash() {
		// Refresh restarts paging at 1 and overwrites the current level; flb is replaced by an
		// empty listing until the new one is stored.
		tag = false;
		page = 1;
		flb = new FileListBean();
		map.put("page", page + "");	
		setNet();
	}
	
	/**
	 * Holds the page number set by onReflash and onLoad, kept apart from params.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	@Override
	public void onLoad() {
		tag = false;
		// Example: page 2 of totalPage 3 moves to page 3 and refetches; at page 3 the else branch
		// ends the footer spinner and turns off further loading.
		if(page<totalPage){
			page++;
			map.put("page",page+"");
			setNet();
		}else{
			listview.loadComplete();
			listview.setLoad(false);
		}		
	}
}
