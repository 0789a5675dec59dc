/*
 * Shows a two-option popup for reminder messages of one type: mark them read, or delete them.
 * Building the dialog also displays it. Each tap posts one request that carries the chosen route
 * as "r" together with the type, and then closes the dialog. The message protocol parses the
 * server reply: a state of "1" counts as success and anything else as failure, and either outcome
 * is reported by a short toast.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.MessageProtocol;
import com.teldelio.gtds.utils.StringUtils;

public class MessageDialog extends Dialog  implements View.OnClickListener{

	private TextView txt_read;
	private TextView txt_del;
	MessageProtocol protocol = new MessageProtocol();
	private Context context;
	private String type;
	
	public MessageDialog(Context context,String type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_dialog);
		this.context = context;
		// Sent unchanged as the "type" body parameter of every request.
		this.type = type;
		init();
		show();
	}

	private void init() {
		txt_read = (TextView) findViewById(R.id.txt_read);
		txt_del = (TextView) findViewById(R.id.txt_del);
		txt_read.setOnClickListener(this);
		txt_del.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.txt_read:
			getdate("RemindMessage/setreaded");
			break;
		case R.id.txt_del:
			getdate("RemindMessage/delete");
			break;
		default:
			break;
		}
	}

	/**
	 * r is final because the anonymous helper reads it again in setData to choose which pair of
	 * toasts to show.
	 */
	private void getdate(final String r) {
		RequestParams params = new RequestParams();
		// Both branches add the same "r" value, so only the two routes used by onClick reach the
		// server with an "r" parameter.
		if(r.equals("RemindMessage/setreaded")){
			params.addBodyParameter("r", r);
		}else if(r.equals("RemindMessage/delete")){
			params.addBodyParameter("r", r);
		}
		params.addBodyParameter("type", type);
		new HttpHelper(params,context){
			@Override
			protected void setData(String json) {
				System.out.println(json);
				String t = protocol.CreateNewState(json);
				if(r.equals("RemindMessage/setreaded")){
					if(StringUtils.isEquals("1", t)){
						Toast.makeText(context, "成功标为已读", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "标为已读失败", Toast.LENGTH_SHORT).show();
					}
				}else if(r.equals("RemindMessage/delete")){
					if(StringUtils.isEquals("1", t)){
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "删除失败。。。", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		// Runs as soon as the helper is created, without waiting for setData, so the result toasts
		// are shown through the saved context rather than the dialog.
		dismiss();
	}

}
