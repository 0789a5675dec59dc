/*
 * Binds each Schedule to a row of the given layout through CommonAdapter, showing its title, a
 * time range and a background chosen by the schedule's type.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.Schedule;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;
import com.teldelio.gtds.utils.StringUtils;

import java.util.List;

/**
 * 日程适配器
 */
public class ScheduleAdapter extends CommonAdapter<Schedule> {

	public ScheduleAdapter(Context context, List<Schedule> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, Schedule t) {
		System.out.println(t.getTitle().toString());
		holder.setText(R.id.txt_title, t.getTitle().toString());
		// Both ends are formatted the same way. An empty result on one side shows only the other,
		// so a schedule with no end time shows just its start, and when both are present they are
		// joined as start——end.
		String start =StringUtils.getDateToString(t.getStarttime().toString(), "3");
		String end =StringUtils.getDateToString(t.getEndtime().toString(), "3") ;
		if("".equals(start)){
			holder.setText(R.id.txt_time, end);
		}else if("".equals(end)){
			holder.setText(R.id.txt_time, start);
		}else{
			holder.setText(R.id.txt_time, start+"——"+end);
		}
		// Only types "0" to "3" set a background; any other type sets none here.
		if(t.getType().equals("0")){//个人
			holder.setBackgroundColor(R.id.txt, R.drawable.schedules);
		}else if(t.getType().equals("1")){//任务
			holder.setBackgroundColor(R.id.txt, R.drawable.schedule_task);
		}else if(t.getType().equals("2")){//汇报
			holder.setBackgroundColor(R.id.txt, R.drawable.schedule_report);
		}else if(t.getType().equals("3")){//会议
			holder.setBackgroundColor(R.id.txt, R.drawable.schedule_meeting);
		}
	}


}
