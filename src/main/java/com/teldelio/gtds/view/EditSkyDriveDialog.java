/*
 * Action dialog for one cloud-drive entry, showing its name. Rename dismisses and opens
 * RenameFileActivity with the id, the ispersonal flag and the type code. Delete picks a folder or
 * file request from the type code and parses the reply with MessageProtocol. It then toasts the
 * result and dismisses in both outcomes.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.skydrive.RenameFileActivity;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.http.ServerUrl;

public class EditSkyDriveDialog extends Dialog implements OnClickListener {
	private Context context;
	/**
	 * str is the type code: "1" marks a folder, "2" a file.
	 */
	private String str;
	/**
	 * or is passed unchanged as the ispersonal value, both to the delete URL and to the rename
	 * screen.
	 */
	private String or;
	private TextView txt_Rename, txt_delet, tv_name;
	private String CURRENTID;
	private String name;// 文件或文件夹名称
	private String temp;
	MessageProtocol protocol = new MessageProtocol();

	public EditSkyDriveDialog(Context context, String CURRENTID, String str,
			String or, String name) {
		super(context);
		this.context = context;
		this.str = str;
		this.or = or;
		this.CURRENTID = CURRENTID;
		this.name = name;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_sky_drive);
		init();
		show();
	}

	private void init() {
		txt_Rename = (TextView) findViewById(R.id.txt_Rename);
		txt_delet = (TextView) findViewById(R.id.txt_delet);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(name);
		txt_Rename.setOnClickListener(this);
		txt_delet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_delet:
			getdel();
			break;
		case R.id.txt_Rename:

			// The dialog is dismissed before the activity starts, so it is gone when the rename
			// screen returns.
			dismiss();
			Intent intent = new Intent(context, RenameFileActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("currentid", CURRENTID);
			// These keys must match the extras RenameFileActivity reads.
			bundle.putString("isper", or);
			bundle.putString("str", str);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;

		default:
			break;
		}

	}

	private void getdel() {
		RequestParams params=new RequestParams();
		
		// url stays empty when str is neither "1" nor "2".
		String url = "";
		if (str.equals("1")) {// 文件夹
			String r = "file/deleteFolder";
			params.addBodyParameter("r", "file/deleteFolder");
			params.addBodyParameter("folder_id", CURRENTID);
			// The id and flag go in the query string; for example, CURRENTID 12 and or 1 append
			// r=file/deleteFolder&folder_id=12&ispersonal=1 after the base from ServerUrl.of.
			url = ServerUrl.of("http://www.cloud.example/mobile/index.php?r=")+r+"&folder_id=" + CURRENTID + "&ispersonal=" + or;
		} else if (str.equals("2")) {// 文件
			String r = "file/deleteFile";
			params.addBodyParameter("r", "file/deleteFile");
			params.addBodyParameter("file_id", CURRENTID);
			url = ServerUrl.of("http://www.cloud.example/mobile/index.php?r=")+r+"&file_id=" + CURRENTID + "&ispersonal=" + or;
		}
		params.addBodyParameter("ispersonal", or);
		// The helper is given only url, and the reply comes back through setData.
		HttpHelper helper=new HttpHelper(url,context) {

			@Override
			protected void setData(String json) {
				temp = protocol.CreateNewState(json);
				System.out.println(json);
				// Only "1" counts as deleted; every other state shows the failure toast.
				if (temp.equals("1")) {
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					dismiss();
				} else {
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					dismiss();
				}
			}
		};
	}
}
