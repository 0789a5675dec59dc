/*
 * Builds a minus/plus counter from the add_subtract layout and moves the number in txt_num by one
 * per tap. When the value already equals minnum or maxnum, it shows a toast instead of stepping.
 * The constructor calls init and drops the view it returns; each later init call inflates a fresh
 * layout and rebinds the fields to it.
 */
package com.teldelio.gtds.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelio.gtds.R;

public class AddSubtractClass implements OnClickListener  {
	private ImageView img_fu_jian,img_zheng_jia;
	public TextView txt_num;
	
	private String name = "";
	private Context context;

	private String titlenames = "";
	private String maxnum;
	private String minnum;
	public AddSubtractClass(Context context,String maxnum,String minnum,String gold) {
		super();
		this.context = context;
		this.maxnum = maxnum;
		this.minnum = minnum;
		this.name = gold;
		init();
	}

	public View init() {
		View view = View.inflate(context, R.layout.add_subtract, null);
		img_fu_jian = (ImageView) view.findViewById(R.id.img_fu_jian);
		img_zheng_jia = (ImageView) view.findViewById(R.id.img_zheng_jia);
		txt_num = (TextView) view.findViewById(R.id.txt_num);
		img_fu_jian.setOnClickListener(this);
		img_zheng_jia.setOnClickListener(this);
		return view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fu_jian:
			
			// The text is parsed and turned back into a string, so "05" compares as "5". A step is
			// refused only on an exact match, so the text must start between minnum and maxnum.
			// Non-numeric text throws NumberFormatException.
			if (minnum.equals(""+Integer.valueOf(txt_num.getText().toString()))) {
				// titlenames is never reassigned, so the toast reads just 最少为 followed by minnum.
				Toast.makeText(context, titlenames+"最少为"+minnum, Toast.LENGTH_SHORT).show();
				return;
			}
			txt_num.setText(""+(Integer.valueOf(txt_num.getText().toString())-1));
			break;
		case R.id.img_zheng_jia:
			if (maxnum.equals(""+Integer.valueOf(txt_num.getText().toString()))) {
				Toast.makeText(context, titlenames+"最多为"+maxnum, Toast.LENGTH_SHORT).show();
				return;
			}
			txt_num.setText(""+(Integer.valueOf(txt_num.getText().toString())+1));
			break;
			
		
		default:
			break;
		}

	}

}
