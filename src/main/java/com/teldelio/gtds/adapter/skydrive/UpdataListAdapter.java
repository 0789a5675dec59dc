/*
 * Binds each string, taken as a file name or path, to a row through CommonAdapter. The full text
 * goes into the title view, and the icon is picked from the text after the string's last dot.
 */
package com.teldelio.gtds.adapter.skydrive;

import android.content.Context;

import com.teldelio.gtds.R;
import com.teldelio.gtds.tool.CommonAdapter;
import com.teldelio.gtds.tool.ViewHolder;

import java.util.List;

/**
* @Description: 上传文件列表适配器
*/
public class UpdataListAdapter extends CommonAdapter<String>
{

	public UpdataListAdapter(Context context, List<String> datas, int layoutId)
	{
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t)
	{
		// Stays empty when the name has no dot, which selects the generic icon.
		String extName = "";
		String title = t;
		if (title.contains("."))
		{
			// For "notes.txt", lastIndexOf gives 5, so the extension is "txt"; for "a.tar.gz" only
			// "gz" is taken.
			extName = title.substring(title.lastIndexOf(".") + 1,
					title.length());
		}
		holder.setText(R.id.txt_folder, title);
		// These are exact, case-sensitive matches against the same type words the other adapters
		// use, so a name must literally end in one of them to get a specific icon.
		if (extName.equals("word"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.word_small);
		} else if (extName.equals("photo"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.jpg);
		} else if (extName.equals("rar"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.rar);
		} else if (extName.equals("ai"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.ai);
		} else if (extName.equals("fla"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.fla);
		} else if (extName.equals("html"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.html);
		} else if (extName.equals("pdf"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.pdf);
		} else if (extName.equals("ppt"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.ppt);
		} else if (extName.equals("psd"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.ps);
		} else if (extName.equals("swf"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.swf);
		} else if (extName.equals("txt"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.txt);
		} else if (extName.equals("excel"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.xls);
		} else if (extName.equals("zip"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.zip);
		} else if (extName.equals("exe"))
		{
			holder.setImageView(R.id.img_folder, R.drawable.exe);
		} else
		{
			holder.setImageView(R.id.img_folder, R.drawable.others);
		}
	}

}
