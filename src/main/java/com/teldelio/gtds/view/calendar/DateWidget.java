/*
 * Custom view that draws a one-month calendar: a row of weekday names starting at weekBeginning,
 * then a 6 by 7 grid of 42 dates padded with days of the previous and next month. Each onDraw
 * rebuilds dateWrappers with cell bounds and click callbacks, and single taps are hit-tested
 * against that list to update the selection and notify OnSelectedListener. executeAutoScroll
 * starts an AutoScrollThread whose steps reach a Handler that rotates weekBeginning and redraws.
 * At the end the shown month moves by one and weekBeginning returns to 0. Sizes all come from
 * ParamsCreator, which bases them on screen width.
 */
package com.teldelio.gtds.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateWidget extends View implements GestureDetector.OnGestureListener{
	//-----------手势----------------
	private GestureDetector mGestureDetector;
	//---------参数创建器-----------
	private ParamsCreator paramsCreator=new ParamsCreator(getContext());
	//---------控制参数-------------
	private Date currentTime=new Date();//当前时间
	/**
	 * Shown year and zero-based month; they start at today and change through setText and at the
	 * end of an auto scroll.
	 */
	public int currentYear=currentTime.getYear()+1900;//当前年份
	public int currentMonth=currentTime.getMonth();//当前月份(0为一月)
	/**
	 * Selected date, zero until a cell is tapped or setText runs; no cell has day 0, so nothing is
	 * highlighted before that.
	 */
	private int selectedYear=0;
	private int selectedMonth=0;
	private int selectedDate=0;
	/**
	 * Pattern used both to format the date passed to OnSelectedListener and to parse
	 * setText(String).
	 */
	private String format="yyyy/MM/dd";
	/**
	 * Index into weeks for the leftmost column; both the header and the date grid read it, so
	 * changing it shifts every column.
	 */
	private int weekBeginning=0;//一周的开始(0--6   0:星期一)
	private int touchX=-1;
	private int touchY=-1;
	//------------参数-------------
	private int selfWidth;
	private int selfHeight;
	//----------画笔----------
	private Paint paint=new Paint();
	/**
	 * Cells built by the latest onDraw; clickEventHandler tests taps against it, so a tap before
	 * the first draw matches nothing.
	 */
	private List<DateWrapper> dateWrappers=new ArrayList<DateWidget.DateWrapper>();
	private List<OperateWrapper> operateWrappers=new ArrayList<OperateWrapper>();
	
	//---------监听器---------------
	private OnSelectedListener onSelectedListener;
	//-------自动滚动线程-------------
	private AutoScrollThread autoScrollThread;
	

	/**
	 * Labels indexed the way TimeUtil.getWeek numbers days: 0 is Monday, 6 is Sunday.
	 */
	private String[] weeks = new String[] { "周一", "周二", "周三", "周四", "周五","周六","周日", };
	
	/**
	 * Rectangle with a click action, tested the same way as date cells but only after them.
	 */
	private class OperateWrapper{
		OperateWrapper(int left,int top,int right,int bottom){
			this.left=left;
			this.top=top;
			this.right=right;
			this.bottom=bottom;
		}
		
		public int left;
		public int top;
		public int right;
		public int bottom;
		public OnClickListener onClickListener;
	}
	
	/**
	 * One grid cell: its pixel bounds from the last draw, the year, zero-based month and day it
	 * shows, and the action run when it is tapped.
	 */
	private class DateWrapper{
		public int left;
		public int top;
		public int right;
		public int bottom;
		public int year;
		public int month;
		public int date;
		public OnClickListener onClickListener;
	}
	
	private interface OnClickListener{
		void onClick();
	}
	
	
	public DateWidget(Context context) {
		super(context);
		
		// Every constructor registers this view as the gesture listener, so onDown, onSingleTapUp
		// and onFling come back here.
		mGestureDetector=new GestureDetector(this);
		
	}
	
	public DateWidget(Context context,AttributeSet attributeSet){
		super(context, attributeSet);
		
		mGestureDetector=new GestureDetector(this);
		
	}
	
	public DateWidget(Context context,AttributeSet attributeSet,int defStyle) {
		super(context, attributeSet, defStyle);
		
		mGestureDetector=new GestureDetector(this);
		
	}
	
	

	/**
	 * Ignores the parent's measure specs: width is the full screen width and height is the fixed
	 * bands plus six date rows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		//初始化宽度
		selfWidth=paramsCreator.getWidth();
		
		int monthLayoutHeight=paramsCreator.getMonthLayoutHeight();//月布局的高度
		int weekLayoutHeight=paramsCreator.getWeekLayoutHeight();//周布局的高度
		int dateTdHeight=paramsCreator.getDateTdHeight();//日期布局的一格高度
		int bottomLayoutHeight=paramsCreator.getBottomLayoutHeight();//底部布局的高度
		
		//初始化高度
		selfHeight=(monthLayoutHeight+weekLayoutHeight+dateTdHeight*6+bottomLayoutHeight);
		
		// On a 1080 px wide screen this gives 1080 by 0 + 120 + 6 * 114 + 0 = 804 px.
		setMeasuredDimension(selfWidth, selfHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The white rounded background must be painted first so that text and circles land on top
		// of it.
		drawBg(canvas);
		
		drawWeekLayout(canvas);//绘制周布局
		
		drawDateLayout(canvas);//绘制日期布局	
		
		
	}
	
	/*---------------本类的绘制函数---------------------*/
	//绘制背景
	private void drawBg(Canvas canvas){
		//绘制背景框
		paint.setColor(Color.WHITE);
		
		RectF rectF=new RectF(0,0,selfWidth,selfHeight);
		int radius=paramsCreator.getRadius();
		canvas.drawRoundRect(rectF, radius, radius, paint);
		
	}
	
	//绘制周布局
	private void drawWeekLayout(Canvas canvas){
		int monthLayoutHeight=paramsCreator.getMonthLayoutHeight();//月布局的高度
		int weekLayoutHeight=paramsCreator.getWeekLayoutHeight();//周布局的高度
		int textSize=paramsCreator.getWeekTextSize();
		
		//绘制周名
		
		paint.setAntiAlias(true);
		
		paint.setTextSize(textSize);
		paint.setColor(0xffa1a1a2);
		
		Paint.FontMetricsInt fontMetrics=paint.getFontMetricsInt();//获得基本度量对象
		// Height from ascent to bottom; used with -ascent below to place the baseline so the text
		// block sits centred in the band.
		int txtHeight=fontMetrics.bottom-fontMetrics.ascent;//计算字体高度
		
		// Integer division, so any remainder pixels stay empty at the right edge.
		int tdWidth=selfWidth/7;//计算每一格的宽度
		
		// Columns rotate through weeks from weekBeginning, wrapping 6 back to 0; with
		// weekBeginning 2 the header reads Wednesday through Tuesday.
		int startWeek=weekBeginning;
		
		for(int i=0;i<7;i++){
			
			String showText=weeks[startWeek];
			
			// Saturday and Sunday labels switch the paint to red.
			if(showText.equals("周六")||showText.equals("周日")){
				paint.setColor(0xffff0000);
			}
			
			int txtWidth=(int)paint.measureText(showText);//计算出字体宽度
			
			// The x position below centres the text in its column: left + tdWidth/2 - txtWidth/2.
			int left=i*tdWidth;//计算本格的左边距
			
			//绘制到画布
			canvas.drawText(showText,left+tdWidth/2-txtWidth/2,
					   monthLayoutHeight+(weekLayoutHeight-txtHeight)/2-fontMetrics.ascent,paint);
			
			
			startWeek++;
			if(startWeek>6){
				startWeek=0;
			}
			
		}
		
		//绘制周栏下方的横线
		int startY=weekLayoutHeight+txtHeight/5;
		paint.setStrokeWidth(1);
		paint.setColor(0xffa1a1a2);
		canvas.drawLine(0, startY-5, selfWidth, startY-5, paint);
		
	}
	
	//绘制日期布局
	private void drawDateLayout(Canvas canvas){
		
		/**
		 * 日期布局就是把当前月的所有日期填出来，包括月初前和月末后的日期，共42格
		 */
		
		
		List<DateWrapper> wrappers=new ArrayList<DateWidget.DateWrapper>();
		
		//判断本月第一天的星期。如果这天的星期比一周的开始大，说明前面需要用前一个月的日期补齐
		Date firstDate=TimeUtil.getFirstDate(currentYear, currentMonth);
		
		// 0 for Monday through 6 for Sunday, directly comparable with weekBeginning.
		int firstDateWeek=TimeUtil.getWeek(firstDate);
		
		// When day 1 falls later in the week than the first column, the gap is filled with the
		// previous month's last days, oldest first. A Wednesday start (2) with weekBeginning 0
		// adds the days 2 and 1 before day 1.
		if(firstDateWeek-weekBeginning>0){
			
			int startNumber=firstDateWeek-weekBeginning;
			
			for(int i=startNumber;i>0;i--){
				
				//当前月第一天
				firstDate=TimeUtil.getFirstDate(currentYear, currentMonth);
				// Calendar.add borrows across month and year, so January 1 minus one day gives
				// December 31 of the prior year.
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(firstDate);
				//偏移天数
				calendar.add(Calendar.DATE, (i*-1));
				//填充
				DateWrapper dateWrapper=new DateWrapper();
				wrappers.add(dateWrapper);
				dateWrapper.year=calendar.get(Calendar.YEAR);
				dateWrapper.month=calendar.get(Calendar.MONTH);
				dateWrapper.date=calendar.get(Calendar.DAY_OF_MONTH);
				
			}
			
		}
		
		//以上是前一个月的日期，以下是本月的日期
		
		//先取得有几号
		int dateNumber=TimeUtil.getDayNumber(currentYear, currentMonth);
		
		for(int i=1;i<=dateNumber;i++){
			
			// When the first column lies later in the week than day 1, the first weekBeginning -
			// firstDateWeek days are left out so the next day lands under its own weekday.
			// Example: weekBeginning 3 (Thursday) with a Tuesday start (1) drops days 1 and 2, and
			// day 3 fills the first cell. Otherwise the bound is zero or negative and every day is
			// kept.
			if(i>weekBeginning-firstDateWeek){
				
				DateWrapper dateWrapper=new DateWrapper();
				
				wrappers.add(dateWrapper);
				dateWrapper.year=currentYear;
				dateWrapper.month=currentMonth;
				dateWrapper.date=i;
				
			}
			
		}
		
		//剩余的格子用下一个月的日期填充，共42格
		int totalTd=42;
		// At most 6 leading plus 31 days fill 37 cells, so at least 5 next-month days are always
		// added.
		int nextTd=totalTd-wrappers.size();
		
		if(nextTd>0){
			
			// December (11) rolls over to January (0) of the next year.
			int nextYear=currentYear;
			int nextMonth=currentMonth+1;
			if(nextMonth>11){
				nextYear++;
				nextMonth=0;
			}
			
			for(int i=1;i<=nextTd;i++){
				
				DateWrapper dateWrapper=new DateWrapper();
				
				wrappers.add(dateWrapper);
				
				dateWrapper.year=nextYear;
				dateWrapper.month=nextMonth;
				dateWrapper.date=i;
				
				
			}
			
		}
		
		//计算画布布局
		int monthLayoutHeight=paramsCreator.getMonthLayoutHeight();//月布局的高度
		int weekLayoutHeight=paramsCreator.getWeekLayoutHeight();//周布局的高度
		int textSize=paramsCreator.getDateTextSize();
		
		int tdWidth=selfWidth/7;//日期布局每格的宽度
		int tdHeight=paramsCreator.getDateTdHeight();//日期布局每格的高度
		
		int startTop=monthLayoutHeight+weekLayoutHeight;
		
		
		//开始绘制内容
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL); 
		paint.setTextSize(textSize);
		
		Paint.FontMetricsInt fontMetrics=paint.getFontMetricsInt();//获得基本度量对象
		int txtHeight=fontMetrics.bottom-fontMetrics.ascent;//计算字体高度
		
		//首先获取当前日历时间
		Calendar calendar=Calendar.getInstance();
		// Today's date is taken from currentTime, fixed when the view was created, and marks the
		// ringed cell.
		calendar.setTime(currentTime);
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH);
		int date=calendar.get(Calendar.DATE);
		
		
		for(int i=1;i<=wrappers.size();i++){
			
			DateWrapper dateWrapper=wrappers.get(i-1);
			
			/*-----------计算布局-----------*/
			int zhengshu=i/7;
			// The 1-based index maps to a cell by quotient and remainder of 7, with remainder 0
			// meaning the last column of the row before. i=7 gives column 6, row 0; i=8 gives
			// column 0, row 1; i=42 gives column 6, row 5.
			int yushu=i%7;
			
			int left=(yushu-1)*tdWidth;//计算左边距
			if(yushu==0){
				left=6*tdWidth;
			}
			
			int top=startTop+(yushu==0?(zhengshu-1)*tdHeight:zhengshu*tdHeight);//计算顶边距（上边距）
			
			int right=left+tdWidth;//计算右边距
			int bottom=top+tdHeight;//计算底边距
			
			// These stored bounds are what taps are tested against, so they must match what is
			// drawn.
			dateWrapper.left=left;
			dateWrapper.top=top;
			dateWrapper.right=right;
			dateWrapper.bottom=bottom;
			
			
			int txtColor=0xff000000;
			int bgColor=0xFFFFFFFF;
			
			// Cells from the neighbouring months are grey; comparing the month alone is enough
			// because the grid spans three consecutive months.
			if(dateWrapper.month!=currentMonth){
				//如果不属于当前月，就显示灰色
				txtColor=0xffc6c7c9;
			}
			
			// Today gets a blue ring, because STROKE makes drawArc draw only the outline.
			if(dateWrapper.year==year&&dateWrapper.month==month&&dateWrapper.date==date){
				//当日绘制圆框
				txtColor=0xff000000;
				bgColor=0xff3e84b8;
				paint.setStyle(Paint.Style.STROKE);
			}
			
			// A selected day that is not today is drawn while the style is still FILL, giving a
			// solid blue disc; if it is today, the ring stays.
			if(dateWrapper.year==selectedYear&&dateWrapper.month==selectedMonth&&dateWrapper.date==selectedDate){
				txtColor=0xff000000;
				bgColor=0xff3e84b8;
			}
			paint.setColor(bgColor);//背景色
			
			//绘制颜色框
			RectF colorRect=new RectF(left+30, top+12, right-30, bottom-12);
			// Oval inset 30 px horizontally and 12 px vertically from the cell; ordinary cells get
			// a white fill that does not show on the white background.
			canvas.drawArc(colorRect, 0,360, false, paint);
			
			// Reset so the text and the next cell's circle do not inherit STROKE.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(txtColor);//字体颜色
			
			// Pads single digits, so the 5th shows as 05.
			String txt=dateWrapper.date<10?"0"+dateWrapper.date:dateWrapper.date+"";
			
			int txtWidth=(int)paint.measureText(txt);//计算出字体宽度
			
			//绘制到画布
			canvas.drawText(txt, left+tdWidth/2-txtWidth/2,top+(tdHeight-txtHeight)/2-fontMetrics.ascent, paint);
			
			
		}
		
		
		//填入监听
		
		for(final DateWrapper dateWrapper:wrappers){
			// Each callback captures its own cell; all are rebuilt on every draw along with the
			// list.
			dateWrapper.onClickListener=new OnClickListener() {
				@Override
				public void onClick() {
					
					if(onSelectedListener!=null){
						
						// The Calendar keeps the current time of day, and only year, month and day
						// are replaced before formatting with the pattern in effect at tap time.
						SimpleDateFormat format = new SimpleDateFormat(DateWidget.this.format);
						
						Calendar calendar=Calendar.getInstance();
						calendar.set(Calendar.YEAR, dateWrapper.year);
						calendar.set(Calendar.MONTH, dateWrapper.month);
						calendar.set(Calendar.DAY_OF_MONTH, dateWrapper.date);
						
						onSelectedListener.onSelected(format.format(calendar.getTime()));
					}
					
					// The listener is told first; then the selection changes and invalidate draws
					// the new highlight.
					DateWidget.this.selectedYear=dateWrapper.year;
					DateWidget.this.selectedMonth=dateWrapper.month;
					DateWidget.this.selectedDate=dateWrapper.date;
					
					
					DateWidget.this.invalidate();
					
				}
			};
		}
		
		
		// Replaces the list that clickEventHandler reads.
		this.dateWrappers=wrappers;
		
		
	}
	
	
	
	/*-------------本类的事件处理-----------------------*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		try{
			// While the auto scroll thread is running, every touch is dropped; otherwise the
			// detector gets the event and a release clears the stored touch point.
			if(autoScrollThread==null||!autoScrollThread.isScrolling()){
				mGestureDetector.onTouchEvent(event);
				//如果监听到事件是抬起
				if(event.getAction()==MotionEvent.ACTION_UP){
					upEventHandler((int)event.getX(), (int)event.getY());
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		
		// Returning true even for dropped events keeps this view receiving the rest of the
		// gesture.
		return true;
	}


	//按下
	@Override
	public boolean onDown(MotionEvent e) {
		
		downEventHandler((int)e.getX(), (int)e.getY());
		
		return true;
	}
	//按下后停留
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	//抬起
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		// Only a tap that the detector reports as a single tap reaches the cell test.
		clickEventHandler((int)e.getX(),(int)e.getY());
		
		return true;
	}
	//按下并移动
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		return false;
	}
	//单点长按
	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}
	//按下及移动，瞬间加速
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		flingEventHandler((int)e1.getX(), (int)e1.getY(),(int)e2.getX());
		
		return true;
	}
	
	//按下事件
	private void downEventHandler(int x,int y){
		
		this.touchX=x;
		this.touchY=y;
		
		invalidate();
		
	}
	
	//抬起事件
	private void upEventHandler(int x,int y){
		this.touchX=-1;
		this.touchY=-1;
		
		invalidate();
		
	}
	
	//抬起事件的特例 单击事件
	private void clickEventHandler(int x,int y){
		
		// Half-open ranges put a point on a shared edge into just one cell; the first match runs
		// its action and ends the search.
		for(DateWrapper dateWrapper:dateWrappers){
			
			if(x>=dateWrapper.left&&x<dateWrapper.right){
				
				if(y>=dateWrapper.top&&y<dateWrapper.bottom){
					
					if(dateWrapper.onClickListener!=null){
						dateWrapper.onClickListener.onClick();
					}
					
					return;
					
				}
				
			}
			
		}
		
		// Operate areas are checked only when no date cell contains the point.
		for(OperateWrapper operateWrapper:operateWrappers){
			
			if(x>=operateWrapper.left&&x<operateWrapper.right){
				
				if(y>=operateWrapper.top&&y<operateWrapper.bottom){
					
					if(operateWrapper.onClickListener!=null){
						operateWrapper.onClickListener.onClick();
					}
					
					return;
					
				}
				
			}
			
			
		}
		
		
		
	}
	
	//手势滑动事件
	private void flingEventHandler(int x1,int y1,int x2){
		
		int monthLayoutHeight=paramsCreator.getMonthLayoutHeight();//月布局的高度
		int weekLayoutHeight=paramsCreator.getWeekLayoutHeight();//周布局的高度
		int bottomLayoutHeight=paramsCreator.getBottomLayoutHeight();//底部布局的高度
		
		if(y1>=monthLayoutHeight+weekLayoutHeight&&y1<=selfHeight-bottomLayoutHeight){
			
			//手势落在日期行范围之内
			
			if(x1==x2){
				//如果单击事件和手势事件重叠，则取消本手势事件
				return;
			}
			
		}
		
	}
	
	/**
	 * 自动执行滑动
	 * @param orientation 移动方向
	 */
	@SuppressLint("HandlerLeak")
	public void executeAutoScroll(final int orientation){
		//移动方法
		final Handler upHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the looper of the thread that called executeAutoScroll; each step sets
				// the first column and redraws.
				int newWeekBeginning=(Integer)msg.obj;
				DateWidget.this.weekBeginning=newWeekBeginning;
				
				DateWidget.this.invalidate();
			}
		};
		
		//自动滚动监听器接口
		AutoScrollThread.OnAutoScrollListener listener=new AutoScrollThread.OnAutoScrollListener() {
			@Override
			public void onScroll(int incident) {
				
				// Each value travels as a message so that weekBeginning is applied and drawn on
				// the handler's thread, not on the scroll thread.
				Message msg=new Message();
				msg.obj=incident;
				upHandler.sendMessage(msg);
			}
			@Override
			public void onEnd() {
				
				//得到参数月
				Calendar calendar=Calendar.getInstance();
				// Day 1 is set before the month so a today of the 31st cannot spill into the
				// following month; add then moves exactly one month, and December plus one gives
				// January of the next year.
				calendar.set(Calendar.DATE, 1);
				calendar.set(Calendar.YEAR, DateWidget.this.currentYear);
				calendar.set(Calendar.MONTH, DateWidget.this.currentMonth);
				
				// Only LASTMONTH moves back; any other value moves forward.
				if(orientation==AutoScrollThread.LASTMONTH){
					//月份减一
					System.out.println("减一");
					calendar.add(Calendar.MONTH, -1);
				}else{
					//月份加一
					System.out.println("加一");
					calendar.add(Calendar.MONTH, 1);
				}
				
				//已知目标月份
				
				DateWidget.this.currentYear=calendar.get(Calendar.YEAR);
				DateWidget.this.currentMonth=calendar.get(Calendar.MONTH);
				DateWidget.this.weekBeginning=0;
				
				Message msg=new Message();
				msg.obj=DateWidget.this.weekBeginning;
				upHandler.sendMessage(msg);
				
			}
		};
		
		// Starts from the current first column; isScrolling is true from here until onEnd has run,
		// and touches are ignored for that time.
		autoScrollThread=new AutoScrollThread(listener,orientation,weekBeginning);
		autoScrollThread.start();
		
		
		System.out.println(currentYear+"========="+currentMonth);
		
	}
	
	
	/*---------------对外接口--------------------- */
	
	/**
	 * 通过字符串设定选定日期
	 * @param date
	 */
	public void setText(String date){
		try {
			// Null or blank input is ignored. Text is parsed with the current format, so setFormat
			// must come first when the pattern differs; a parse failure leaves the state
			// unchanged.
			if(date!=null && !date.trim().equals("")){
				SimpleDateFormat format = new SimpleDateFormat(this.format);
				Date time = format.parse(date);
				this.setText(time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过Date设定选定日期
	 * @param date
	 */
	public void setText(Date date){
		// Moves the shown month to the given date and selects it; the highlight appears on the
		// next draw.
		if(date!=null){
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			currentYear=calendar.get(Calendar.YEAR);
			currentMonth=calendar.get(Calendar.MONTH);
			
			selectedYear=calendar.get(Calendar.YEAR);
			selectedMonth=calendar.get(Calendar.MONTH);
			selectedDate=calendar.get(Calendar.DATE);
			
		}
	}
	
	/**
	 * 设定时间格式
	 * @param format
	 */
	public void setFormat(String format){
		this.format=format;
	}
	
	/**
	 * 设定日期监听器
	 * @param onSelectedListener
	 */
	public void setOnSelectedListener(OnSelectedListener onSelectedListener){
		this.onSelectedListener=onSelectedListener;
	}
	
}
