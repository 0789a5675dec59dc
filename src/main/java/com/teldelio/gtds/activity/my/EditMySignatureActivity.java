/*
 * Shows an editable signature filled in from the caller's "sin" extra, with a character counter,
 * and posts the trimmed text to the server when the header button is tapped. The caller's "tag"
 * extra decides what else happens on success: "ITEM" resets the adapter of ContentFragment's
 * shared view pager, and any other value only closes the screen.
 */
package com.teldelio.gtds.activity.my;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.fragment.ContentFragment;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: (编辑个人签名)
 */
public class EditMySignatureActivity extends BaseUI implements View.OnClickListener {
	/** 返回 **/
	private LinearLayout linear_back;
	/** 头部返回icon **/
	private ImageView img_view;
	/** 头部右侧按钮 **/
	private TextView right_txtview;
	/** 头部背景 **/
	private RelativeLayout rel_report;
	/** 标题 **/
	private TextView textview;
	private SpotsDialog sd;
	private EditText edit;
	private TextView txt;
	/**
	 * sin and tags come from the launching intent; init reads both without a check, so the caller
	 * must supply both extras.
	 */
	private String sin, tags;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.my_edt_signature);
		sd = new SpotsDialog(this);
		sin = getIntent().getExtras().getString("sin");
		tags = getIntent().getExtras().getString("tag");
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		rel_report = (RelativeLayout) findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		textview = (TextView) findViewById(R.id.textview);
		textview.setText("编辑签名");
		right_txtview = (TextView) findViewById(R.id.btn);
		right_txtview.setOnClickListener(this);
		edit = (EditText) findViewById(R.id.edits);
		edit.setText(sin);
		txt = (TextView) findViewById(R.id.txt1);
		// The counter starts at the length of the filled-in text, so a 5-character signature shows
		// 5; ToolUtils.geteditNum is then given the field, the counter and the value 50.
		txt.setText(String.valueOf(sin.length()));
		ToolUtils.geteditNum(this, edit, txt, 50);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_back:// 返回
			EditMySignatureActivity.this.finish();
			break;
	
		case R.id.btn:// 右侧按钮
			
			// The keyboard is closed before saving; if the service is missing, that step is
			// skipped and the save still runs.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				/**
				 * 关闭软键盘
				 */
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}

			getSave();
			break;
			
		}
	}

	/**
	 * 向服务器提交数据
	 */
	private void getSave() {
		// sd is shown before the request, and setData dismisses it first, whatever the result.
		sd.show();
		RequestParams p = new RequestParams();
		p.addBodyParameter("r", "site/saveSignature");
		p.addBodyParameter("signature", edit.getText().toString().trim());
		new HttpHelper(p, this) {
			@Override
			protected void setData(String json) {
				sd.dismiss();
				try {
					JSONObject obj = new JSONObject(json);
					// Only a msg of exactly "success" counts; a response with no msg throws a
					// JSONException that is only logged, and the screen stays open.
					if (obj.getString("msg").equals("success")) {
						Toast.makeText(EditMySignatureActivity.this, "签名修改成功", Toast.LENGTH_SHORT).show();
						// EditMyActivity passes EDITMY, so this refresh runs only for callers that
						// pass ITEM, and only when the static pager exists.
						if (tags.equals("ITEM")) {
							if (ContentFragment.mViewPager != null) {
								ContentFragment.mViewPager.setAdapter(ContentFragment.mAdapter);
							}
						}
						EditMySignatureActivity.this.finish();
					} else {
						Toast.makeText(EditMySignatureActivity.this, "签名修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
