/*
 * Shows a client's contacts as an expandable list. Each ClientPeople is a group row showing the
 * name, and each group has exactly one child row with that contact's position, mobile, phone,
 * email and QQ. The child row also has image buttons that open the dialer or an SMS composer for
 * the mobile number. Child rows are filled by groupPosition and ignore childPosition. A private
 * method posts a delete request with client_id and, on a "1" reply, removes the contact's group
 * and redraws. The fields str and id are overwritten on every bind.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.ClientPeople;
import com.teldelio.gtds.http.HttpHelper;
import com.teldelio.gtds.http.protocol.ClientgetProtocol;

import java.util.ArrayList;
import java.util.List;

public class ClientPeopleAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ClientPeople> list;
	private LinearLayout linear_my_client_edti, linear_client_zhuanjiao;
	private ViewHolder holder;
	private RelativeLayout edit;
	private PopupWindow mPopupWindow;
	/**
	 * Turns the delete reply into a status string in getdatas.
	 */
	private ClientgetProtocol protocol = new ClientgetProtocol();
	/**
	 * Sent as clientid with the delete request so the server knows which client the contact
	 * belongs to.
	 */
	String client_id;
	
	private List<View>str11=new ArrayList<View>();
	public ClientPeopleAdapter(Context context, List<ClientPeople> list,String client_id) {
		this.context = context;
		this.list = list;
		this.client_id=client_id;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// No child object is exposed; getChildView reads the contact straight from list by
		// groupPosition.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}
	/**
	 * Shared field: getChildView writes the mobile text here, and the delete reply also overwrites
	 * it with the status.
	 */
	String str;
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.client_people_child, null);
			holder.txt_contants_name = (TextView) convertView
					.findViewById(R.id.txt_contants_name);
			holder.txt_contants_duty = (TextView) convertView
					.findViewById(R.id.txt_contants_duty);
			holder.txt_contants_phone1 = (TextView) convertView
					.findViewById(R.id.txt_contants_phone1);
			holder.txt_contants_phones = (TextView) convertView
					.findViewById(R.id.txt_contants_phones);
			holder.txt_contants_eamil = (TextView) convertView
					.findViewById(R.id.txt_contants_eamil);
			holder.txt_contants_qq = (TextView) convertView
					.findViewById(R.id.txt_contants_qq);
			holder.img_phone=(ImageView) convertView.findViewById(R.id.img_phone);
			holder.img_email=(ImageView) convertView.findViewById(R.id.img_email);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_contants_name.setText(list.get(groupPosition).getName());
		holder.txt_contants_duty.setText(list.get(groupPosition).getPosition());
		holder.txt_contants_phone1.setText(list.get(groupPosition).getMobile());
		holder.txt_contants_phones.setText(list.get(groupPosition).getTel());
		holder.txt_contants_eamil.setText(list.get(groupPosition).getEmail());
		holder.txt_contants_qq.setText(list.get(groupPosition).getQq());

		
		str="";
		// The number is read back from the TextView after setText, so it matches what the row
		// shows; an empty mobile gives "tel:" with no number.
		str=holder.txt_contants_phone1.getText().toString();
		// number of this row, so each row dials / texts its own contact
		final String phone = str;
		holder.img_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in and places no call.
				// FLAG_ACTIVITY_NEW_TASK lets the context start it even when it is not an
				// Activity.
				Intent intent=new Intent(Intent.ACTION_DIAL,	Uri.parse("tel:"+phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		holder.img_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An smsto: address with ACTION_SENDTO opens a message composer addressed to this
				// row's mobile number.
				Uri smsToUri = Uri.parse("smsto:"+phone);  
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
                context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Every group has exactly one child, which holds that contact's details.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public int getGroupCount() {

		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}
String id;
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The holder field is reset on each group bind, while child binds use a local holder.
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.client_people_group, null);
			holder.img_dian = (ImageView) convertView
					.findViewById(R.id.img_dian);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.lin_edit = (RelativeLayout) convertView.findViewById(R.id.lin_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_name.setText(list.get(groupPosition).getName());
		// Holds the id of the group bound most recently, not of one the user chose.
		id=list.get(groupPosition).getId();

		return convertView;
	}
	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Child rows are not selectable, so taps reach only the phone and message images.
		return false;
	}
	public class ViewHolder {
		private TextView txt_name;
		private TextView txt_phones;
		private RelativeLayout lin_edit;
		private TextView txt_contants_name, txt_contants_duty,
				txt_contants_phone1, txt_contants_phones, txt_contants_eamil,
				txt_contants_qq;
		private ImageView img_dian,img_phone,img_email;
		
	}
	
	// 删除客户联系人
	private void getdatas(String id,final int group) {
		// The POST body carries the route "Client/deleteContact", the owning client and the
		// contact id.
		RequestParams params = new RequestParams();
		params.addBodyParameter("r", "Client/deleteContact");
		params.addBodyParameter("clientid", client_id);
		params.addBodyParameter("id",id);
		System.out.println("id++++++++++++"+id);
		new HttpHelper(params, context) {
			@Override
			protected void setData(String json) {
				// setData receives the reply text; CreateNewClient reduces it to a status, and
				// only "1" counts as deleted.
				str = protocol.CreateNewClient(json);
				if(str.equals("1")){
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					// Removal is by position, so group must still be this contact's index when the
					// reply arrives.
					list.remove(group);
					notifyDataSetChanged();
				}else{
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
