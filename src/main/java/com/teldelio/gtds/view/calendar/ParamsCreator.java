/*
 * Derives pixel sizes for the calendar view from the screen width and density, both read once in
 * the constructor. Each getter sorts the width into bands (1400 and up, 1000 to 1399, 700 to 999,
 * 500 to 699, below 500) and returns a fixed value per band. Within a band every density branch
 * yields the same number, so width alone decides the result. DateWidget calls these getters on
 * each measure and draw, and for one instance they always return the same values.
 */
package com.teldelio.gtds.view.calendar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ParamsCreator {
	
	private Context context;//上下文
	private int screenWidth;//屏幕宽度
	private int screenHeight;//屏幕高度
	private int densityDpi;
	
	public ParamsCreator(Context context){
		this.context=context;
		
		// Uses the whole display size, not the space the parent offers; values are cached, so a
		// rotation shows only in a new instance.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		screenWidth=wm.getDefaultDisplay().getWidth();
		screenHeight=wm.getDefaultDisplay().getHeight();
		
		DisplayMetrics metric = new DisplayMetrics();   
		wm.getDefaultDisplay().getMetrics(metric);
		// densityDpi is read only by the band tests in the getters.
		densityDpi = metric.densityDpi;  // 屏幕密度DPI
		
	}
	
	/**
	 * 获得日历控件宽度
	 * @return
	 */
	public int getWidth(){
		//返回宽度
		int result=this.screenWidth;
		// Full screen width in pixels, which DateWidget also uses as its measured width.
		return result;
	}
	
	/**
	 * 月分栏（日期上面标月日期的那行）的高度
	 * @return
	 */
	public int getMonthLayoutHeight(){
		//返回高度
		int result=0;
		
		// Zero, so no month title band exists and the week row begins at the top of the view.
		return result;	
	}
	
	/**
	 * 周栏（标星期的地方）的高度
	 * @return
	 */
	public int getWeekLayoutHeight(){
		//根据宽度确定返回值
		int result=120;
		
		// Widths of 1000 and up keep 120; 700 to 999 give 60; anything narrower gives 50.
		if(this.screenWidth<1400){
			
			if(this.screenWidth<1000){
				
				if(this.screenWidth>=700){
					
					if(this.densityDpi>=320){
						result=60;
					}else if(densityDpi>=240){
						result=60;
					}else if(densityDpi>=160){
						result=60;
					}else{
						result=60;
					}
					
				}else if(this.screenWidth>=500){
					
					if(this.densityDpi>=320){
						result=50;
					}else if(densityDpi>=240){
						result=50;
					}else if(densityDpi>=160){
						result=50;
					}else{
						result=50;
					}
					
				}else{
					result=50;
				}
				
			}
			
		}
		
		//返回高度
		return result;
	}
	
	/**
	 * 天日期栏（日期）的每行高度，
	 * @return
	 */
	public int getDateTdHeight(){
		//根据宽度确定返回值
		int result=114;
		
		// 128 at 1400 and up, 114 from 1000 to 1399, 68 from 700 to 999, 64 below 700; on a 1080
		// px screen the six date rows take 684 px.
		if(this.screenWidth>=1400){
			
			result=128;
			
		}else if(this.screenWidth<1000){
			
			if(this.screenWidth>=700){
				
				if(this.densityDpi>=320){
					result=68;
				}else if(densityDpi>=240){
					result=68;
				}else if(densityDpi>=160){
					result=68;
				}else{
					result=68;
				}
				
			}else if(this.screenWidth>=500){
				
				if(this.densityDpi>=320){
					result=64;
				}else if(densityDpi>=240){
					result=64;
				}else if(densityDpi>=160){
					result=64;
				}else{
					result=64;
				}
				
			}else{
				result=64;
			}
			
		}
		
		//返回高度
		return result;	
	}
	
	/**
	 * 日期栏的底部高度
	 * @return
	 */
	public int getBottomLayoutHeight(){
		
		// Zero, so the view ends with the last date row.
		int result=0;
		
		return result;
	}
	
	/**
	 * 日历控件圆角
	 * @return
	 */
	public int getRadius(){
		//根据宽度确定返回值
		int result=10;
		
		// 10 at 1000 and up, 6 for 700 to 999, 5 below.
		if(this.screenWidth<1400){
			
			if(this.screenWidth<1000){
				
				if(this.screenWidth>=700){
					
					if(this.densityDpi>=320){
						result=6;
					}else if(densityDpi>=240){
						result=6;
					}else if(densityDpi>=160){
						result=6;
					}else{
						result=6;
					}
					
				}else if(this.screenWidth>=500){
					
					if(this.densityDpi>=320){
						result=5;
					}else if(densityDpi>=240){
						result=5;
					}else if(densityDpi>=160){
						result=5;
					}else{
						result=5;
					}
					
				}else{
					result=5;
				}
				
			}
			
		}
		
		//返回圆角
		return result;	
	}
	
	
	/**
	 * 月分栏文字大小
	 * @return
	 */
	public int getMonthTextSize(){
		//根据宽度确定返回值
		int result=45;
		
		// 45 at 1000 and up, 30 for 700 to 999, 26 below.
		if(this.screenWidth<1400){
			
			if(this.screenWidth<1000){
				
				if(this.screenWidth>=700){
					
					if(this.densityDpi>=320){
						result=30;
					}else if(densityDpi>=240){
						result=30;
					}else if(densityDpi>=160){
						result=30;
					}else{
						result=30;
					}
					
				}else if(this.screenWidth>=500){
					
					if(this.densityDpi>=320){
						result=26;
					}else if(densityDpi>=240){
						result=26;
					}else if(densityDpi>=160){
						result=26;
					}else{
						result=26;
					}
					
				}else{
					result=26;
				}
				
			}
			
		}
		
		//返回结果
		return result;
	}

	/**
	 * 周栏字体大小
	 * @return
	 */
	public int getWeekTextSize(){
		//根据宽度确定返回值
		int result=38;
		
		// 40 at 1400 and up, 38 from 1000 to 1399, 22 for 700 to 999, 20 below.
		if(this.screenWidth>=1400){
			
			result=40;
			
		}else if(this.screenWidth<1000){
			
			if(this.screenWidth>=700){
				
				if(this.densityDpi>=320){
					result=22;
				}else if(densityDpi>=240){
					result=22;
				}else if(densityDpi>=160){
					result=22;
				}else{
					result=22;
				}
				
			}else if(this.screenWidth>=500){
				
				if(this.densityDpi>=320){
					result=20;
				}else if(densityDpi>=240){
					result=20;
				}else if(densityDpi>=160){
					result=20;
				}else{
					result=20;
				}
				
			}else{
				result=20;
			}
			
		}
		
		return result;
	}
		
	/**
	 * 日期栏字体大小
	 * @return
	 */
	public int getDateTextSize(){
		//根据宽度确定返回值
		int result=44;
		
		// 44 at 1000 and up, 26 for 700 to 999, 25 below.
		if(this.screenWidth<1400){
			
			if(this.screenWidth<1000){
				
				if(this.screenWidth>=700){
					
					if(this.densityDpi>=320){
						result=26;
					}else if(densityDpi>=240){
						result=26;
					}else if(densityDpi>=160){
						result=26;
					}else{
						result=26;
					}
					
				}else if(this.screenWidth>=500){
					
					if(this.densityDpi>=320){
						result=25;
					}else if(densityDpi>=240){
						result=25;
					}else if(densityDpi>=160){
						result=25;
					}else{
						result=25;
					}
					
				}else{
					result=25;
				}
				
			}
			
		}
		
		//返回结果
		return result;
	}
	
	/**
	 * 按钮栏文字大小
	 * @return
	 */
	public int getOperateTextSize(){
		//根据宽度确定返回值
		int result=45;
		
		// 45 at 1000 and up, 30 for 700 to 999, 28 below.
		if(this.screenWidth<1400){
			
			if(this.screenWidth<1000){
				
				if(this.screenWidth>=700){
					
					if(this.densityDpi>=320){
						result=30;
					}else if(densityDpi>=240){
						result=30;
					}else if(densityDpi>=160){
						result=30;
					}else{
						result=30;
					}
					
				}else if(this.screenWidth>=500){
					
					if(this.densityDpi>=320){
						result=28;
					}else if(densityDpi>=240){
						result=28;
					}else if(densityDpi>=160){
						result=28;
					}else{
						result=28;
					}
					
				}else{
					result=28;
				}
				
			}
			
		}
		
		//返回结果
		return result;
	}
	
}
