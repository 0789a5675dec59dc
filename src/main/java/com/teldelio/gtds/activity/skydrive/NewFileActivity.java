/*
 * Lets the user type a name and create a folder inside the folder whose id arrives in the
 * launching intent. init reads the folderid and isper extras and wires the back, clear and confirm
 * controls. onClick checks the name and calls newfolder, which posts a file/createFolder request
 * and closes the screen only when the reply parses to "1".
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
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

/**
 * 新建文件夹
 * @ClassName：NewFileActivity
 */
public class NewFileActivity extends BaseUI implements View.OnClickListener{

	private LinearLayout linear_back;
	private ImageView img_view;
	private RelativeLayout rel_report;
	private TextView textview,right_txtview;
	private EditText edt_txt;
	private ImageView img_delete;
	/**
	 * Both are read from the intent in init and sent unchanged as currentid and ispersonal, so
	 * they must be set before newfolder runs.
	 */
	private String folder_id , isper ;//文件夹id，个人还是共享
	private String str ;
	
	MessageProtocol protocol = new MessageProtocol() ;
	@Override
	protected void init() {
		super.init();
		//folderid，当前文件id； isper，个人还是共享
		setContentView(R.layout.sky_drive_newfile);
		folder_id = getIntent().getExtras().getString("folderid");
		isper = getIntent().getExtras().getString("isper");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView)findViewById(R.id.textview);
		right_txtview = (TextView)findViewById(R.id.right_txtview);
		textview.setText("创建文件夹");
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
			// Only an exactly empty field is refused, with a toast and no request; a name made of
			// spaces is not equal to "" and is sent.
			if(edt_txt.getText().toString().equals("")){
				Toast.makeText(NewFileActivity.this, "请输入文件名称", Toast.LENGTH_SHORT).show();
			}else{
				newfolder();
			}
			break;
		}
	}
	/**
	 * 创建新文件夹
	 */
	private void newfolder() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r","file/createFolder"); //请求参数
		params.addBodyParameter("currentid", folder_id); //当前文件夹id
		params.addBodyParameter("ispersonal", isper); //是否在个人文件夹
		params.addBodyParameter("name",edt_txt.getText().toString()); //所要创建的文件夹的名字
		new HttpHelper(params, this){
			protected void setData(String json) {
				str = protocol.CreateNewState(json);
				// CreateNewState turns the reply into a status string; only "1" counts as success
				// and finishes the screen, and any other value leaves it open so the name can be
				// changed and confirmed again.
				if(str.equals("1")){
					Toast.makeText(NewFileActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(NewFileActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
				}
			};
		};
	}
}
