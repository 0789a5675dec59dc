/*
 * Lets the user pick a sign-in place from spots near the current position. init sets up the list
 * and starts a single Baidu location fix in bd09ll coordinates. The listener hands the position to
 * findPois, which reverse-geocodes it on a worker thread and swaps the results into two parallel
 * lists on the UI thread. Tapping a row returns that row's name, address and coordinates with
 * result code 1 and closes the screen. onDestroy stops the location client.
 */
package com.teldelio.gtds.activity.attendance;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teldelio.gtds.R;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 修改签到地点：定位后列出附近地点，选中后返回 resultCode 1 和 name、address、lat、lon
 */
public class EditLocationActivity extends BaseUI implements AdapterView.OnItemClickListener {
	/**
	 * Rows shown by the adapter. points holds the matching lat and lon at the same index, and both
	 * lists are changed together on the UI thread so their indexes stay aligned.
	 */
	private List<Map<String, String>> pois = new ArrayList<Map<String, String>>();
	private List<double[]> points = new ArrayList<double[]>();
	private SimpleAdapter adapter;
	private LocationClient mLocClient;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.edit_location);
		findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.textview)).setText("选择地点");
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new SimpleAdapter(this, pois, R.layout.locationpois, new String[] { "name",
				"address" }, new int[] { R.id.txt_name, R.id.txt_address });
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					findPois(location.getLatitude(), location.getLongitude(),
							location.getLocationDescribe());
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);// 只定位一次
		// The location description becomes the first row's name in findPois.
		option.setIsNeedLocationDescribe(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/** 当前位置放在第一行（没有地点描述时用地址或经纬度），其后是地址解析得到的附近地点 */
	private void findPois(final double lat, final double lon, final String describe) {
		new Thread() {
			@Override
			public void run() {
				final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				final List<double[]> latlons = new ArrayList<double[]>();
				// Starts empty, so a geocoder failure still yields just the current-position row.
				List<Address> addresses = new ArrayList<Address>();
				try {
					// Asks for at most 10 addresses. This call blocks, which is why it runs off
					// the UI thread.
					addresses = new Geocoder(EditLocationActivity.this).getFromLocation(lat, lon, 10);
					if (addresses == null) {
						addresses = new ArrayList<Address>();
					}
				} catch (Exception e) {
					LogUtils.e(e);
				}
				String here = addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
				// Name choice: a description "XX附近" gives "XX"; with no description, the first
				// address line is used; with neither, the coordinates to six decimals, such as
				// "31.230416,121.473701". Locale.US keeps a dot as the decimal separator.
				String name = describe != null && !describe.equals("") ? describe.replace("附近", "")
						: here != null ? here : String.format(Locale.US, "%.6f,%.6f", lat, lon);
				rows.add(row(name, here));
				latlons.add(new double[] { lat, lon });
				for (Address a : addresses) {
					String line = a.getAddressLine(0);
					rows.add(row(a.getFeatureName() != null ? a.getFeatureName() : line, line));
					// An address without its own coordinates falls back to the current position,
					// so every row has a point.
					latlons.add(new double[] { a.hasLatitude() ? a.getLatitude() : lat,
							a.hasLongitude() ? a.getLongitude() : lon });
				}
				// Both lists are replaced on the UI thread because the adapter reads pois while
				// drawing.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pois.clear();
						pois.addAll(rows);
						points.clear();
						points.addAll(latlons);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	private static Map<String, String> row(String name, String address) {
		Map<String, String> map = new HashMap<String, String>();
		// Nulls become empty strings, so every row carries both keys with a string value and the
		// result extras are never null.
		map.put("name", name == null ? "" : name);
		map.put("address", address == null ? "" : address);
		return map;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("name", pois.get(position).get("name"));
		intent.putExtra("address", pois.get(position).get("address"));
		intent.putExtra("lat", points.get(position)[0]);
		intent.putExtra("lon", points.get(position)[1]);
		// Callers read result code 1 as a pick; leaving by back keeps the default cancelled
		// result.
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		mLocClient.stop();
		super.onDestroy();
	}
}
