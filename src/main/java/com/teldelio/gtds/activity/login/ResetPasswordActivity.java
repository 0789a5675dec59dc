/*
 * Lets a user set a new password for the phone number passed in the "phone" extra, after checking
 * two masked password fields on the device. A valid tap stores the request path in r and the
 * URL-encoded passwords in map, then calls setNet. The setData override runs the
 * FindPasswordProtocol load into temp only when r is non-empty. initData then reads temp to either
 * open CompleteActivity or show the server's error message. r, map and temp carry the state
 * between these steps.
 */
package com.teldelio.gtds.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.login.protocol.FindPasswordProtocol;
import com.teldelio.gtds.bean.Loginbean;
import com.teldelio.gtds.http.protocol.LoginProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.tool.ChangeEditImg;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseUI implements View.OnClickListener{
	private LinearLayout linear_back;
	protected void init() {
		  // The extras bundle must carry "phone"; the number goes into map as "mobile" so every
		  // request from this screen includes it.
		  Bundle bundle = getIntent().getExtras();
		  phone = bundle.getString("phone");
		super.init();
		BaseUI.addDestoryActivity(this);
		setContentView(R.layout.reset_password);
		map.put("mobile", phone);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		linear_back.setVisibility(View.VISIBLE);
		linear_back.setOnClickListener(this);
		rel_report=(RelativeLayout)findViewById(R.id.rel_report);
		rel_report.setVisibility(View.VISIBLE);
		img_view=(ImageView)findViewById(R.id.img_view);
		img_view.setVisibility(View.VISIBLE);
		textview=(TextView)findViewById(R.id.textview);
		textview.setText("重设密码");
		lin_btn=(LinearLayout)findViewById(R.id.lin_btn);
		lin_btn.setOnClickListener(this);
		edt_name=(EditText)findViewById(R.id.edt_name);
		edt_pass=(EditText)findViewById(R.id.edt_pass);
		// Both fields mask their input; edt_name holds the first entry of the new password and
		// edt_pass the repeat.
		edt_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edt_name.setTransformationMethod(PasswordTransformationMethod.getInstance());
		img_close=(ImageView)findViewById(R.id.img_close);
		 img_closes=(ImageView)findViewById(R.id.img_closes);
		 // Each field is paired with its clear icon; the img_close and img_closes clicks below
		 // empty the matching field and hide the icon.
		 ChangeEditImg.editimg(edt_name, img_close);
		 ChangeEditImg.editimg(edt_pass, img_closes);
		 img_close.setOnClickListener(this);
		 img_closes.setOnClickListener(this);
	}
	   @Override
	    public void setData() {
	     	super.setData();
	     	// r starts empty, so nothing is loaded until a valid submit has set the request path.
	     	if(!r.equals("")){
	     		getdata();}
	     }
	    
	    @Override
		public void onClick(View v) {
	    	
			switch (v.getId()) {
			case R.id.linear_back:
				
				finish();
				break;
			case R.id.img_close:
				edt_name.setText("");
				img_close.setVisibility(View.GONE);
				break;
				
			case R.id.lin_btn:
				   // Checks run in order: first field empty, second field empty, both at least 6
				   // characters, then equality; each failure shows its own toast and sends
				   // nothing. Example: "abc123" and "abc124" pass the length check but fail
				   // equality.
				   if(edt_name.getText().toString().trim().equals("")){
					   Toast.makeText(ResetPasswordActivity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
				   }else if(edt_pass.getText().toString().trim().equals("")){
					   Toast.makeText(ResetPasswordActivity.this, "请再次填写新密码", Toast.LENGTH_SHORT).show();
				   }else if(edt_name.getText().length()>=6&&edt_pass.getText().length()>=6){
					   if(edt_name.getText().toString().trim().equals(edt_pass.getText().toString().trim())){
					   r="Site/SetPass";
					   // The untrimmed text is URL-encoded with Uri.encode before being stored,
					   // alongside the "mobile" entry already in map.
					   map.put("password", Uri.encode(edt_name.getText().toString()));
					   map.put("rpassword", Uri.encode(edt_pass.getText().toString()));
					   // setNet is called only after r and both password entries are in place,
					   // because setData and getdata read them.
					   setNet();}
					   else{
						   Toast.makeText(ResetPasswordActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					   }
				   }
				   else{
					   Toast.makeText(ResetPasswordActivity.this, "密码必须在6-14位中间哦", Toast.LENGTH_SHORT).show();
				   }
				break;
			case R.id.img_closes:
				edt_pass.setText("");
				img_closes.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	    @Override
	    protected void initData() {
	    	super.initData();
	    	// Acts only after a request path was set and a result was loaded; a null or empty
	    	// errmsg counts as success.
	    	if(!r.equals("")&&temp!=null){
	    		 if(temp.getErrmsg()==null||temp.getErrmsg().equals("")){
	    			 // On success CompleteActivity receives an empty "frim_name" and "class" set
	    			 // to "finpass"; this activity is not finished.
	    			 Intent intent=new Intent(ResetPasswordActivity.this, CompleteActivity.class);
	    			 Bundle bundle = new Bundle(); 
		   	         bundle.putString("frim_name", "");
		   	         bundle.putString("class", "finpass");
		   	         intent.putExtras(bundle);
		   	         startActivity(intent);
	    				        	}
	    		 else if(temp.getErrmsg()!=null&&!temp.getErrmsg().equals("")){
	    	        	Toast.makeText(ResetPasswordActivity.this, temp.getErrmsg(), Toast.LENGTH_SHORT).show();
	    	        }
	    	}
	    	
	    }
	  private ImageView img_close,img_view;
	    private EditText edt_name,edt_pass;
	    private LinearLayout lin_btn;
	    private RelativeLayout rel_report;
	    private TextView textview;
	    private ImageView img_closes;
	    /**
	     * Result of the last load, written by getdata and read by initData.
	     */
	    private Loginbean temp;
	    LoginProtocol protocol = new LoginProtocol();
		Loginbean loginbean = new Loginbean();
		/**
		 * r holds the request path for setData; it stays empty until a submit passes validation.
		 */
		private String phone,r="";
		private HashMap<String, String> map = new HashMap<String, String>();
	    /**
	     * Builds a FindPasswordProtocol from r and map and keeps what loadNet returns in temp. The
	     * fresh Loginbean created first is replaced by that result, which may be null, a case
	     * initData checks for.
	     */
	    private void getdata() {
	    	FindPasswordProtocol mi = new FindPasswordProtocol(r,
					map, ResetPasswordActivity.this);
	    	temp=new Loginbean();
			temp =mi.loadNet();
			if(temp!=null){
				temp.setErrmsg(temp.getErrmsg());
				}
			
           }
}
