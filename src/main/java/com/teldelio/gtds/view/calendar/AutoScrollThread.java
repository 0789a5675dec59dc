/*
 * Background thread that steps a weekday index six times, 50 ms apart, reporting each value
 * through onScroll and then calling onEnd. isScrolling stays true until both finish, so callers
 * can ignore input meanwhile.
 */
package com.teldelio.gtds.view.calendar;

public class AutoScrollThread extends Thread {
	
	public static int NEXTMONTH=0;//下一个月
	public static int LASTMONTH=1;//上一个月
	
	
	public interface OnAutoScrollListener{
		void onScroll(int incident);
		void onEnd();
	}
	
	
	private OnAutoScrollListener listener;
	private int orientation;
	private boolean flag=true;//线程是否执行中
	private int startIncident;//起始的一周开始位置(0--6)
	
	
	public AutoScrollThread(OnAutoScrollListener listener,int orientation,int startIncident){
		this.listener=listener;
		this.orientation=orientation;
		this.startIncident=startIncident;
	}
	
	@Override
	public void run() {
		
		try{
			
			// Starting at 0, NEXTMONTH reports 1 to 6 and LASTMONTH reports 6 down to 1, wrapping
			// within 0 to 6. Any other orientation reports the start value six times.
			for(int i=1;i<=6;i++){
				
				if(orientation==NEXTMONTH){
					startIncident++;
				}
				
				if(orientation==LASTMONTH){
					startIncident--;
				}
				
				if(startIncident>6){
					startIncident=0;
				}
				if(startIncident<0){
					startIncident=6;
				}
				
				if(listener!=null){
					listener.onScroll(startIncident);
				}
				
				Thread.sleep(50);
			}
			
			if(listener!=null){
				listener.onEnd();
			}
			
			flag=false;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}


	public boolean isScrolling() {
		return flag;
	}
	
}
