/*
 * Shows a dialog with one action that posts Article/setReaded for the given id. The reply is
 * parsed by ArticlegetProtocol: tags becomes "1" on a "1" state and "0" otherwise, and the dialog
 * dismisses either way. Callers read tags after dismissal.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;
import com.teldelio.gtds.utils.StringUtils;

/**
 * 
 * ClassName:EditNoticeDialog Function: 通知标为已读
 * 
 */
public class EditNoticeDialog extends Dialog implements OnClickListener {
	private TextView txt_string;
	private ArticlegetProtocol ap = new ArticlegetProtocol();
	public String tags = "0";
	private Context context;
	private String id;

	public EditNoticeDialog(Context context, String id) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_notice);
		// init runs before context and id are assigned; that order works because both are read
		// only inside the click handler.
		init();
		this.context = context;
		this.id = id;
		show();
	}

	private void init() {
		txt_string = (TextView) findViewById(R.id.txt_string);
		txt_string.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_string:
			// 标记已阅
			RequestParams params=new RequestParams();
			params.addBodyParameter("r", "Article/setReaded");
			params.addBodyParameter("id", id);
			System.out.println("id:" + id);
			// Nothing else is done with helper; the reply arrives through setData, which both
			// toasts and dismisses.
			HttpHelper helper=new HttpHelper(params,context) {
				@Override
				protected void setData(String json) {
					System.out.println(json);
					String t = ap.CreateNewState(json);
					// Any state except "1", including a failed parse, is treated as failure.
					if (StringUtils.isEquals("1", t)) {
						Toast.makeText(context,
								"成功标为已读。。。", Toast.LENGTH_SHORT).show();
						tags = "1";
						dismiss();
					} else {
						Toast.makeText(context,
								"标为已读失败。。。", Toast.LENGTH_SHORT).show();
						tags = "0";
						dismiss();
					}
				}

			};
			break;

		default:
			break;
		}

	}
}
