/*
 * Offers editing or deleting one notice. Delete only sets tag to true and closes, leaving the
 * deletion itself to the caller, which reads isTag() after dismissal. Edit sets tag to false and
 * closes. It then fetches the full article through "Article/view" by the notice's id and opens
 * CreateNewNoticeActivity with the fetched article and an edit marker.
 */
package com.teldelio.gtds.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.notice.CreateNewNoticeActivity;
import com.teldelio.gtds.bean.Article;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ArticlegetProtocol;

public class MyEditNoticeDialog extends Dialog implements View.OnClickListener{

	private TextView txt_edit;
	private TextView txt_delet;
	private Context context;
    private ArticlegetProtocol ap = new ArticlegetProtocol();
	private Article art;
	/**
	 * Starts true, so a dismissal by the back key also leaves it true.
	 */
	private boolean tag=true;
	public MyEditNoticeDialog(Context context,Article art) {
		super(context);
		this.context=context;
		this.art = art;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_edit_notice);
		init();
		show();
		this.setCanceledOnTouchOutside(false);
	}

	public Article getArt() {
		return art;
	}



	public void setArt(Article art) {
		this.art = art;
	}



	public boolean isTag() {
		return tag;
	}



	public void setTag(boolean tag) {
		this.tag = tag;
	}



	private void init() {
		txt_edit = (TextView) findViewById(R.id.txt_edit);
		txt_delet= (TextView) findViewById(R.id.txt_delet);
		txt_edit.setOnClickListener(this);
		txt_delet.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()){
		case R.id.txt_delet:
			tag=true;
			dismiss();
			break;
		case R.id.txt_edit:
			tag=false;
			dismiss();
			// The request is sent after dismiss; the saved context, not the dialog, starts the
			// activity.
			getNoticeContent(art.getId());
			break;
		default:
			break;
		}
	}
	private void getNoticeContent(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("r","Article/view");
		params.addBodyParameter("id", id);
		new HttpHelper(params,context){
			@Override
			protected void setData(String json) {
				// Overwrites art with the parsed reply, so getArt() afterwards returns the fetched
				// article rather than the one passed in.
				art = ap.getArtocle(json);
				Bundle bundle = new Bundle();
				// tag 为 1 表示编辑公告
				bundle.putString("tag","1");
				bundle.putSerializable("art", art);
				Intent intent = new Intent(context , CreateNewNoticeActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			
		};
	}
}
