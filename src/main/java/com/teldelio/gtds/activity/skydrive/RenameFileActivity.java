/*
 * Renames a folder or a file in two round trips. initData fetches the current name with
 * file/renameFolder or file/renameFile and fills the edit box. Confirming sends the matching Save
 * request with the new name, and a reply that parses to "1" closes the screen. The str extra
 * chooses folder or file for both steps, so init must have set it before initData runs.
 */
package com.teldelio.gtds.activity.skydrive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.beans.IDAndNameBean;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.http.protocol.SkyProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

/**
 * 重命名文件
 * @ClassName：RenameFileActivity
 */
public class RenameFileActivity extends  BaseUI implements View.OnClickListener{
	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview,right_txtview;
	private EditText edt_txt;
	private ImageView img_delete;
	private String current_id , isper; //file id，是否是个人
	/**
	 * Status parsed from a save reply; it is written only for the two save routes.
	 */
	private String ing ;
	private String str ;
	/**
	 * Replaced by the parsed reply of the first fetch; only its name is used, to prefill the edit
	 * box.
	 */
	private IDAndNameBean bean = new IDAndNameBean();
	
	MessageProtocol protocol = new MessageProtocol() ;
	SkyProtocol skyProtocol = new SkyProtocol();
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.sky_drive_newfile);
		current_id = getIntent().getExtras().getString("currentid");
		System.out.println("current_id====="+current_id);
		isper = getIntent().getExtras().getString("isper");
		System.out.println("isper====="+isper);
		str = getIntent().getExtras().getString("str");
		System.out.println("str====="+str);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView)findViewById(R.id.textview);
		right_txtview = (TextView)findViewById(R.id.right_txtview);
		textview.setText("重命名");
		right_txtview.setVisibility(View.VISIBLE);
		right_txtview.setOnClickListener(this);
		right_txtview.setText("确定");
		edt_txt = (EditText)findViewById(R.id.edt_txt);
		img_delete = (ImageView)findViewById(R.id.img_delete);
		ChangeEditImg.editimg(edt_txt, img_delete);
		img_delete.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		if(str.equals("1")){
			getfolder("file/renameFolder");
		}else{
			getfolder("file/renameFile");
		}
	}
	/**
	 * r is final so the anonymous reply handler can read it, and it decides both which fields go
	 * into the request and how the reply is parsed.
	 */
	private void getfolder(final String r) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r",r); //请求参数
		// With str "1" the id goes under folder_id, otherwise under file_id. For example, a file
		// rename first posts r=file/renameFile with file_id and ispersonal, then
		// r=file/renameFileSave with the same fields plus name.
		if(str.equals("1")){
			params.addBodyParameter("folder_id", current_id); //当前文件夹id
		}else{
			params.addBodyParameter("file_id", current_id); //文件id
		}
		params.addBodyParameter("ispersonal", isper); //是否在个人文件夹
		if(r.equals("file/renameFolderSave") || r.equals("file/renameFileSave")){
			params.addBodyParameter("name",edt_txt.getText().toString()); //新的名字
		}
		new HttpHelper(params, this){
			protected void setData(String json) {
				// Save replies go through MessageProtocol, and only "1" finishes the screen; fetch
				// replies go through SkyProtocol and only set the text, which the user can then
				// edit.
				if(r.equals("file/renameFolderSave") || r.equals("file/renameFileSave")){
					ing = protocol.CreateNewState(json);
					if(ing.equals("1")){
						Toast.makeText(RenameFileActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(RenameFileActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					bean = skyProtocol.getfolder(json);
					edt_txt.setText(bean.getName());
				}
			};
		};
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.linear_back:
			finish();
			break;
		case R.id.img_delete:
			img_delete.setVisibility(View.INVISIBLE);
			edt_txt.setText("");
			break;
		case R.id.right_txtview:
			// An empty name is refused with a toast, and no request is sent.
			if(edt_txt.getText().toString().equals("")){
				Toast.makeText(RenameFileActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
			}else{
				if(str.equals("1")){
					getfolder("file/renameFolderSave");
				}else{
					getfolder("file/renameFileSave");
				}
			}
			break;
		}
	}
	
}
