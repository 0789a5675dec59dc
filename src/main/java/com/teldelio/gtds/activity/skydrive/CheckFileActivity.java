/*
 * Lets the user pick files and folders from a FileListBean passed in the launching intent, then
 * deletes the picked ones on the server. init reads the intent extras and builds the
 * CheckFileAdapter, and initData marks every row unselected. onClick handles back, select-all and
 * delete. A confirmed delete calls getDelete, whose response either closes the screen or shows the
 * server's message.
 */
package com.teldelio.gtds.activity.skydrive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.adapter.CheckFileAdapter;
import com.teldelio.gtds.bean.FileInfo;
import com.teldelio.gtds.beans.FileListBean;
import com.teldelio.gtds.beans.IDAndNameBean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.LogUtils;
import com.teldelio.gtds.utils.StringUtils;
import com.teldelio.gtds.view.CheckFileDialog;
import com.teldelio.gtds.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CheckFileActivity extends BaseUI implements View.OnClickListener {
	private TextView txt_delet;
	private ListView listview;
	/**
	 * Replaced in init by the bean passed under the "sss" extra; this empty instance only lasts
	 * until then.
	 */
	private FileListBean flb = new FileListBean();
	private TextView right_txtview;
	private TextView textview;
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private CheckFileAdapter adapter;
	HashMap<String, String> params = new HashMap<>();
	HashMap<Integer, FileListBean> listFlb = new HashMap<>();
	MessageProtocol protocol=new MessageProtocol();
	private Dialog dialogs;
	/**
	 * Value of the "ispersonal" extra, sent unchanged as the ispersonal query value when deleting.
	 */
	private String Per;
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.delet_listview);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);

		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);

		textview = (TextView) findViewById(R.id.textview);
		right_txtview = (TextView) findViewById(R.id.right_txtview);

		textview.setVisibility(View.VISIBLE);
		textview.setText("选择文件");
		right_txtview.setVisibility(View.VISIBLE);
		right_txtview.setOnClickListener(this);
		right_txtview.setText("全选");

		listview = (ListView) findViewById(R.id.listview);

		txt_delet = (TextView) findViewById(R.id.txt_delet);
		txt_delet.setOnClickListener(this);
		// Both extras are read from getExtras() without a null check, so the launching intent must
		// carry them.
		flb = (FileListBean) getIntent().getExtras().getSerializable("sss");
		Per=getIntent().getExtras().getString("ispersonal");
		
		// The adapter is built here because initData reads its row count, so initData must run
		// after init.
		adapter = new CheckFileAdapter(this, flb);
	}

	@Override
	protected void initData() {
		super.initData();
		// Maps each row position to false so every row starts unchecked; for example, 3 rows give
		// {0=false, 1=false, 2=false}.
		HashMap<Integer, Boolean> sss=new HashMap<Integer, Boolean>();
		for (int i = 0; i < adapter.getCount(); i++) {
			sss.put(i, false);
		}
		adapter.setIsSelected(sss);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.right_txtview:
			// Marks every row as selected, rows not shown included; a second tap does not clear
			// the selection.
			HashMap<Integer, Boolean> sss=new HashMap<Integer, Boolean>();
			HashMap<String, Boolean> filemap=new HashMap<String, Boolean>();
			for (int i = 0; i < adapter.getCount(); i++) {
				sss.put(i, true);
			}
			// Ids picked for deletion are tracked in Foldermap and Filemap, separately from the
			// per-position map that drives the check marks.
			for (IDAndNameBean folder : flb.getListFolder()) {
				adapter.Foldermap.put(folder.getId(), true);
			}
			for (FileInfo file : flb.getListFile()) {
				adapter.Filemap.put(file.getId(), true);
			}
			adapter.setIsSelected(sss);
			adapter.notifyDataSetChanged();
			System.out.println("erwerfsfL:"+adapter.Filemap.size());
			System.out.println("erwerfsfL:"+adapter.Foldermap.size());
			
			break;
		case R.id.txt_delet:
			// These maps can hold false entries, so a non-empty map still needs the value checks
			// below.
			if (adapter.Filemap.size() > 0 || adapter.Foldermap.size() > 0) {
				final StringBuilder Filesb = new StringBuilder();
				final StringBuilder Foldersb = new StringBuilder();
				Set<Map.Entry<String, Boolean>> entryseSet=adapter.Filemap.entrySet();
				// Builds a comma list of checked ids with a trailing comma; checked files x and y
				// give "x,y," in HashMap iteration order.
				for (Map.Entry<String, Boolean> entry : entryseSet) {
					if (entry.getValue()) {
						Filesb.append(entry.getKey() + ",");
					}
				}
				Set<Map.Entry<String, Boolean>> entryseSets=adapter.Foldermap.entrySet();
				for (Map.Entry<String, Boolean> entry : entryseSets) {
					if (entry.getValue()) {
						Foldersb.append(entry.getKey() + ",");
					}

				}
				// Both strings are empty when every stored entry was false, which gets the same
				// prompt as having nothing stored.
				if (Filesb.length() > 0 || Foldersb.length() > 0) {
					final CheckFileDialog cd = new CheckFileDialog(this);
					// Deletion runs from the dismiss callback, and only when the dialog's str
					// field equals "1" at that moment; any other value closes without a request.
					cd.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if (cd.str.equals("1")) {
								getDelete(Filesb.toString(), Foldersb.toString());
							}
						}
					});
				} else {
					Toast.makeText(this, "请选择文件或文件夹", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "请选择文件或文件夹", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 删除文件
	 */
	private void getDelete(String Filesbs, String Foldersbs) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("r", "File/deleteAll");
		params.addBodyParameter("folderId", Foldersbs);
		params.addBodyParameter("fileId", Filesbs);
		params.addBodyParameter("ispersonal", Per);
		// The id lists go into the query string as built, trailing commas included; an empty list
		// leaves its parameter empty.
		String url=ServerUrl.of("http://files.example/mobile/index.php?r=File/deleteAll&folderId=") + Foldersbs+ "&fileId=" + Filesbs+"&ispersonal="+Per;
		new HttpHelper(url, this){
			@Override
			protected void setData(String json) {
				protocol.CreateNewState(json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// getString throws if status or data is missing; the catch only logs, so the
					// screen stays open with no message.
					String status = jsonObject.getString("status");
					String data = jsonObject.getString("data");
					System.out.println(data+"======");
					// Status "1" with empty data counts as full success; non-empty data is shown
					// verbatim in a dialog with only a cancel button, and the screen stays open.
					if (StringUtils.isEquals(status, "1")) {
						if(data==null||"".equals(data)){
							Toast.makeText(CheckFileActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							finish();
							
						}else{
							dialogs = new android.app.AlertDialog.Builder(
									CheckFileActivity.this)
									.setMessage(data)
									.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialogs.dismiss();
										}
										}).create();
							 dialogs.show();
						}

					} else {
						// Any status other than "1" only shows the failure toast and keeps the
						// current selection.
						Toast.makeText(CheckFileActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		};
	}

}
