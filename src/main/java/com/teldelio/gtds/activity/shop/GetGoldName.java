/*
 * Resolves the display name of the in-app currency. GoldProtocol's locally stored data is read
 * first, and the network is asked only when that name is null or empty. "云币" is used when the
 * network result is null.
 */
package com.teldelio.gtds.activity.shop;

import android.content.Context;

import com.teldelio.gtds.activity.shop.bean.GoldBean;
import com.teldelio.gtds.http.protocol.GoldProtocol;

import java.util.HashMap;

/**
 * 获取金币名称
 *
 */
public class GetGoldName {

	private GoldBean goldbean;
	private HashMap<String, String> map = new HashMap<String, String>();
	private String goldname = "云币";
	Context mContext ;
	
	public GetGoldName(Context mContext){
		this.mContext = mContext;
	}
	
	/**
	 * 获取用户自定义的金币名称
	 */

	public String getGoldName() {
		
		GoldProtocol gold = new GoldProtocol("site/getGoldCn",map,mContext);
		
		goldbean = gold.loadForLocal();
		
		if (goldbean.getGold_cn() == null ||goldbean.getGold_cn().equals("")) {
			
			goldbean = gold.loadNet();

		} 	
		
		if(goldbean!=null){
			goldname = goldbean.getGold_cn();
		}else{
			goldname = "云币";
		}

		
		
		return goldname;
	}

}
