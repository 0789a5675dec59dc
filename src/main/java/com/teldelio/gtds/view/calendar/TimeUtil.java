/*
 * Calendar helpers with zero-based months: length of a month, its first day, and a Monday-based
 * weekday index.
 */
package com.teldelio.gtds.view.calendar;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	
	public static int getDayNumber(int year,int month){
		int result=0;
		
		try{
			
			Calendar calendar=Calendar.getInstance();
			// Setting day 1 first keeps today's day from overflowing the chosen month; the result
			// is 28 to 31, or 0 if an exception is caught.
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			
			result=calendar.getActualMaximum(Calendar.DATE);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	public static Date getFirstDate(int year,int month){
		
		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, 1);
		
		return calendar.getTime();
		
	}
	
	/**
	 * 给定一个Date，返回它的星期序号：周一为0，周二为1，……，周日为6
	 */
	public static int getWeek(Date date){
		
		int result=0;
		
		try{
			
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			
			// DAY_OF_WEEK runs from Sunday 1 to Saturday 7; minus 2 gives Monday 0, and Sunday's
			// -1 becomes 6.
			result=calendar.get(Calendar.DAY_OF_WEEK)-1-1;
			
			if(result==-1){
				result=6;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
}
