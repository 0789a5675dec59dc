/*
 * Shows a full-width confirm dialog for one task id. Confirming posts Task/applyFinish with that
 * id, and the reply is parsed by MissionProtocol into str. flg becomes "1" on a "1" reply, which
 * also dismisses. A "0" reply shows a failure toast and leaves the dialog open for another try.
 * Cancel sets flg to "0" and dismisses, so flg stays null until one of these happens.
 */
package com.teldelio.gtds.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MissionProtocol;

public class CompleteMissionDialog extends Dialog implements OnClickListener {
	private TextView txt_cancel, txt_complete_mission;
	private Context context;
	MissionProtocol mp = new MissionProtocol();
	public String str;
	public String id;
	public String flg;

	public CompleteMissionDialog(Context context,String id) {
		super(context, R.style.Dialog_Fullscreen);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.setOwnerActivity((Activity) context);
		this.context = context;
		this.id=id;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.complete_mission);
		init();
		show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);

	}

	private void init() {
		txt_cancel = (TextView) findViewById(R.id.txt_cancel);
		txt_complete_mission = (TextView) findViewById(R.id.txt_complete_mission);
		txt_cancel.setOnClickListener(this);
		txt_complete_mission.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_complete_mission:
			Toast.makeText(this.context, "完成任务", Toast.LENGTH_SHORT).show();
			getDate();
			break;
		case R.id.txt_cancel:
			// 取消，关闭dialog
			Toast.makeText(this.context, "取消", Toast.LENGTH_SHORT).show();
			this.flg = "0";
			dismiss();
			break;
		}
	}

	private void getDate() {

		RequestParams params=new RequestParams();
		params.addBodyParameter("r", "Task/applyFinish");
		params.addBodyParameter("id", id);
		 // Nothing else is done with helper; the server reply reaches this dialog only through the
		 // overridden setData below.
		 HttpHelper helper=new HttpHelper(params,context) {
				@Override
				protected void setData(String json) {
					str = mp.CreateNewMission(json);
					// A reply other than "1" or "0" gives no toast and neither sets flg nor
					// dismisses.
					if (str.equals("1")) {
						Toast.makeText(context,
								"提交成功", Toast.LENGTH_SHORT).show();
						flg = "1";
						dismiss();
					} else if (str.equals("0")) {
						Toast.makeText(context,
								"提交失败", Toast.LENGTH_SHORT).show();
					}
				}

			};
	}

}
