/*
 * Asks for confirmation before deleting one notice or task by id, posting the route given in r
 * together with that id. On a reply state of "1" it shows a toast, closes itself and finishes the
 * host activity. On any other state it shows a failure toast and only closes. Cancelling closes
 * without a request and sets str to "2". The constructor does not show the dialog, so the caller
 * must.
 */
package com.teldelio.gtds.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;

public class MissionDeleteDialog extends Dialog implements View.OnClickListener {

	private TextView txt_delet_mission;// 删除任务
	private TextView txt_cancel;// 取消
	/**
	 * Stays "0" unless the cancel button sets it to "2"; no other path here changes it.
	 */
	public String str="0";//返回传值
	private Activity context;
	public String id;//ID
	public String flg;
	public String r;
	private ArticlegetProtocol ap = new ArticlegetProtocol();
	
	public MissionDeleteDialog(Activity context,String id,String flg,String r) {
		super(context, R.style.Dialog_Fullscreen);
		setContentView(R.layout.mission_delete);
		this.context = context;
		this.id = id;
		this.flg = flg;
		this.r = r;
		inits();
		// The width is widened to MATCH_PARENT after the content view is set, so the dialog spans
		// the screen.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	private void inits() {
		txt_delet_mission = (TextView) findViewById(R.id.txt_delet_mission);
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		// flg "1" labels the button for a notice and "2" for a task; any other value keeps the
		// layout's own text.
		if(flg.equals("1")){
			txt_delet_mission.setText("删除公告");
		}else if(flg.equals("2")){
			txt_delet_mission.setText("删除任务");
		}
		txt_cancel.setOnClickListener(this);
		txt_delet_mission.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.txt_cancel:
			str = "2";
			dismiss();
			break;
		case R.id.txt_delet_mission:
			getDeletNotice();
			break;
		default:
			break;
		}
	}

	private void getDeletNotice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r",r);
		params.addBodyParameter("id", id);
		new HttpHelper(params, context) {

			@Override
			protected void setData(String json) {
				String art = ap.CreateNewState(json);
				// Putting the literal first means a null state falls to the failure branch instead
				// of throwing.
				if("1".equals(art)){
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					// On success the host activity is finished as well, so the deleted item is no
					// longer on screen.
					MissionDeleteDialog.this.dismiss();
					MissionDeleteDialog.this.context.finish();
				}else{
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					MissionDeleteDialog.this.dismiss();
				}
			}

		};
	}

}
