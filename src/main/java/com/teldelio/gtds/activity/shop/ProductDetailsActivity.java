/*
 * Shows one shop product and lets the user redeem it, running the same load cycle twice. The first
 * load sends shop/view with the product id and fills the text fields and an image carousel.
 * Tapping the button switches r to shop/exchange and loads again; initData then only toasts the
 * server message and closes the screen on success. Because r never switches back, every load after
 * the button tap is an exchange request.
 */
package com.teldelio.gtds.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teldelio.gtds.R;
import com.teldelio.gtds.activity.meeting.DetilsTitle;
import com.teldelio.gtds.activity.shop.bean.StoreDetails;
import com.teldelio.gtds.bean.ADInfo;
import com.teldelio.gtds.dialog.SpotsDialog;
import com.teldelio.gtds.http.MyCookieStore;
import com.teldelio.gtds.http.protocol.StoreDetailsProtocol;
import com.teldelio.gtds.manager.BaseUI;
import com.teldelio.gtds.utils.ViewFactory;
import com.teldelio.gtds.view.widget.CycleViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * @desc:详情页面
 */
public class ProductDetailsActivity extends BaseUI implements View.OnClickListener{

	private DetilsTitle title;
	private LinearLayout ll;
	private TextView tv_title;
	private TextView gold_num;
	private TextView market_size;
	private TextView stock_size;
	private TextView product_details;
	private TextView tv_btn;
	
	private StoreDetailsProtocol mi;
	private HashMap<String, String> maps = new HashMap<String, String>();
	private HashMap<String, String> cnmaps = new HashMap<String, String>();
	private StoreDetails temp = new StoreDetails();
	private String id;
	/**
	 * Selects both the request path and how initData reads the result; starts as view and becomes
	 * exchange on the button tap.
	 */
	private String r="shop/view";
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ImageView> views = new ArrayList<ImageView>();
	private CycleViewPager cycleViewPager;
	LinearLayout ll_fragment;
	private ImageView img;
	private SpotsDialog loadDialog;
	
	@Override
	protected void init() {
		// Requires an extras bundle holding an id string, as MyStoreAdapter supplies; the view
		// request sends it as id and the exchange request as goods_id.
		id = getIntent().getExtras().getString("id");
		maps.put("id", id);
		cnmaps.put("goods_id", id);
		super.init();
		setTitleBar();
		loadDialog = new SpotsDialog(this);
		loadDialog.show();
		setContentView(R.layout.product_details);
		ll_fragment=(LinearLayout) findViewById(R.id.ll_fragment);
		ll = (LinearLayout) findViewById(R.id.ll);
		tv_title=(TextView) findViewById(R.id.tv_title);
		gold_num=(TextView) findViewById(R.id.gold_num);
		market_size=(TextView) findViewById(R.id.market_size);
		stock_size=(TextView) findViewById(R.id.stock_size);
		product_details=(TextView) findViewById(R.id.product_details);
		tv_btn=(TextView) findViewById(R.id.tv_btn);
		img=(ImageView) findViewById(R.id.img);
		cycleViewPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);		
	
		tv_btn.setOnClickListener(this);
		
		ll.addView(title.getmRootView());
		LinearLayout ll_fragment=(LinearLayout) findViewById(R.id.ll_fragment);
		// Carousel and fallback image are the stored width wide and half as tall, e.g. 1080 gives
		// 1080 by 540.
		img.setLayoutParams(new LinearLayout.LayoutParams(MyCookieStore.width, MyCookieStore.width/2));
		ll_fragment.setLayoutParams(new LinearLayout.LayoutParams(MyCookieStore.width, MyCookieStore.width/2));
		// Sets up the global ImageLoader with this screen's placeholder and cache options.
		configImageLoader();
		
	}
	private void setTitleBar() {
		title = new DetilsTitle(){
			public void onClicks() {
			}
		};
		title.setData("商品兑换");
		title.tv_right.setVisibility(View.GONE);
	}

	@Override
	public void setData() {
		super.setData();
		getProductDetails(r,maps,cnmaps);
	}
	/**
	 * Called with the field maps as map and the field cnmaps as maps, so the exchange request
	 * carries goods_id and every other request carries id.
	 */
	private void getProductDetails(String r,HashMap<String, String> map, HashMap<String, String> maps) {
		if(r.equals("shop/exchange")){
			mi = new StoreDetailsProtocol(r, maps, this);
		}else{
			mi = new StoreDetailsProtocol(r, map, this);
		}
		temp = mi.loadNet();
	}
	
	@Override
	protected void initData() {
		super.initData();
		loadDialog.dismiss();
		if(!r.equals("shop/exchange")){
			tv_title.setText(temp.getTitle());
			gold_num.setText(temp.getExpense());
			market_size.setText(temp.getMarket_value());	
			stock_size.setText(temp.getStock());
			product_details.setText(temp.getIntroduction());
			// Each picture URL becomes an ADInfo, in the same order.
			for(int i = 0;i < temp.getPic().size();i++){
				ADInfo info = new ADInfo();
				info.setUrl(temp.getPic().get(i).getUrl());
				infos.add(info);
			}
			// With pictures, views gets a copy of the last image, then every image, then a copy of
			// the first, e.g. A,B,C gives C,A,B,C,A, so cycling can wrap past either end.
			if(temp.getPic().size() > 0){
				// wrap-around copies of the last and first image for cycling
				views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
				for(int i = 0;i < infos.size();i++){
					views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
				}
				views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
				cycleViewPager.setCycle(true);
				cycleViewPager.setData(views, infos, mAdCycleViewListener);
				cycleViewPager.setWheel(true);
				cycleViewPager.setTime(2000);
				cycleViewPager.setIndicatorCenter();
			}else{
				// With no pictures the carousel is hidden and the plain image view is shown in its
				// place.
				ll_fragment.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
			}
		}else{
			// On the exchange response only the server's cn text is shown; the screen closes only
			// when it equals 兑换成功 (exchange succeeded), otherwise it stays open.
			Toast.makeText(this, temp.getCn(), Toast.LENGTH_SHORT).show();
			if(temp.getCn().equals("兑换成功")){
				finish();
			}
		}
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// While cycling, the position is shifted down by one to match the extra leading copy
			// at the front of views.
			if (cycleViewPager.isCycle()) {
				position = position - 1;
			}
		}
	};
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn:
			// Setting r before setNet makes the next getProductDetails and initData take the
			// exchange path.
			r = "shop/exchange";
			setNet();
			break;
		default:
			break;
		}
		
	}
	private void configImageLoader() {
        // Initialize ImageLoader with configuration. 
        DisplayImageOptions options = new DisplayImageOptions.Builder()
              .showStubImage(R.drawable.getpoint_bg)
              .showImageForEmptyUri(R.drawable.getpoint_bg)
              .showImageOnFail(R.drawable.getpoint_bg).cacheInMemory(true)
              .cacheOnDisc(true).build();

        // Loads at below-normal thread priority, keeps one size per image in memory, names disk
        // files by MD5 and serves the newest requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
              getApplicationContext())
              .defaultDisplayImageOptions(options)
              .threadPriority(Thread.NORM_PRIORITY - 2)
              .denyCacheImageMultipleSizesInMemory()
              .discCacheFileNameGenerator(new Md5FileNameGenerator())
              .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);
  }
}
