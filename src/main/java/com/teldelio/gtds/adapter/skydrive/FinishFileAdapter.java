/*
 * Binds each DownloadInfo to a row through CommonAdapter, which handles row creation for the given
 * layout and calls convert once per item. Each row gets the file name, the author and an icon
 * chosen from the info's type string.
 */
package com.teldelio.gtds.adapter.skydrive;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.beans.DownloadInfo;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
 * @Description: 下载文件列表适配器
 */
public class FinishFileAdapter extends CommonAdapter<DownloadInfo>
{

	/**
	 * The list is untyped here, but convert receives its elements as DownloadInfo, so every
	 * element must be one.
	 */
	public FinishFileAdapter(Context context, List datas,
			int layoutId)
	{
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, DownloadInfo t)
	{
		holder.setText(R.id.txt_title, t.getFileName());
		holder.setText(R.id.txt_name, t.getAuthor());
		// Type strings are matched exactly; any other value gets the generic icon. These are the
		// drawables without the _big suffix used by AllSkyDriveAdapter.
		if (t.getType().equals("word"))
		{
			holder.setImg(R.id.img_txt, R.drawable.word_small);
		} else if (t.getType().equals("photo"))
		{
			holder.setImg(R.id.img_txt, R.drawable.jpg);
		} else if (t.getType().equals("rar"))
		{
			holder.setImg(R.id.img_txt, R.drawable.rar);
		} else if (t.getType().equals("ai"))
		{
			holder.setImg(R.id.img_txt, R.drawable.ai);
		} else if (t.getType().equals("fla"))
		{
			holder.setImg(R.id.img_txt, R.drawable.fla);
		} else if (t.getType().equals("html"))
		{
			holder.setImg(R.id.img_txt, R.drawable.html);
		} else if (t.getType().equals("pdf"))
		{
			holder.setImg(R.id.img_txt, R.drawable.pdf);
		} else if (t.getType().equals("ppt"))
		{
			holder.setImg(R.id.img_txt, R.drawable.ppt);
		} else if (t.getType().equals("psd"))
		{
			holder.setImg(R.id.img_txt, R.drawable.ps);
		} else if (t.getType().equals("swf"))
		{
			holder.setImg(R.id.img_txt, R.drawable.swf);
		} else if (t.getType().equals("txt"))
		{
			holder.setImg(R.id.img_txt, R.drawable.txt);
		} else if (t.getType().equals("excel"))
		{
			holder.setImg(R.id.img_txt, R.drawable.xls);
		} else if (t.getType().equals("zip"))
		{
			holder.setImg(R.id.img_txt, R.drawable.zip);
		} else if (t.getType().equals("exe"))
		{
			holder.setImg(R.id.img_txt, R.drawable.exe);
		} else
		{
			holder.setImg(R.id.img_txt, R.drawable.others);
		}
	}

}
