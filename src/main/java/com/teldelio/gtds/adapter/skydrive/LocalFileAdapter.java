/*
 * Lists the entries of one local directory as rows, starting at /mnt/sdcard. getFileDir rebuilds
 * the parallel names and paths lists for a directory, and adds two navigation rows when that
 * directory is not the root. The constructor runs it for the root. Because it replaces both lists,
 * the list view must be notified after any later call before it shows the new directory. getView
 * shows each name with an icon: a folder icon for directories, otherwise one picked from the text
 * after the last dot in the path.
 */
package com.teldelio.gtds.adapter.skydrive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
* @Description: 云盘的文件适配器
*/
public class LocalFileAdapter extends BaseAdapter
{
	/**
	 * names and paths are parallel: entry i of each describes row i, so both must always be filled
	 * together.
	 */
	public List<String> paths;
	public List<String> names;
	Context context;
	String rootPath = "/mnt/sdcard";
	/**
	 * Each getFileDir call appends its path here with no separator, so after visiting the root and
	 * then /mnt/sdcard/a it holds the two strings joined end to end.
	 */
	public String str = "";

	File file = null;

	public LocalFileAdapter(Context context)
	{
		this.context = context;
		getFileDir(rootPath);
	}

	@Override
	public int getCount()
	{
		// paths has the same size, because getFileDir adds to both lists in step.
		return names.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder = null;
		if (convertView == null)
		{
			holder = new Holder();
			// Inflated with no parent, so the layout parameters on the XML root are not applied.
			convertView = LinearLayout.inflate(context, R.layout.folder_item,
					null);
			holder.img_folder = (ImageView) convertView
					.findViewById(R.id.img_folder);
			holder.txt_folder = (TextView) convertView
					.findViewById(R.id.txt_folder);
			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}

		holder.txt_folder.setText(names.get(position));
		String extName = "";
		String filePath = paths.get(position);
		// The disk is queried on every bind to tell directories from files.
		File f = new File(filePath);
		if (f.isDirectory())
		{
			holder.img_folder.setBackgroundResource(R.drawable.folder);
		} else
		{
			// The extension is the text after the last dot anywhere in the path: report.pdf gives
			// "pdf", while /mnt/sdcard/a.b/c gives "b/c".
			if (filePath.contains("."))
			{
				extName = filePath.substring(
                        filePath.lastIndexOf(".") + 1, filePath.length());
			}
			// Matching is exact and case-sensitive, so "PDF" or an empty extension falls through
			// to the generic icon.
			if (extName.equals("word"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.word_small);
			} else if (extName.equals("photo"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.jpg);
			} else if (extName.equals("rar"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.rar);
			} else if (extName.equals("ai"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.ai);
			} else if (extName.equals("fla"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.fla);
			} else if (extName.equals("html"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.html);
			} else if (extName.equals("pdf"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.pdf);
			} else if (extName.equals("ppt"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.ppt);
			} else if (extName.equals("psd"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.ps);
			} else if (extName.equals("swf"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.swf);
			} else if (extName.equals("txt"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.txt);
			} else if (extName.equals("excel"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.xls);
			} else if (extName.equals("zip"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.zip);
			} else if (extName.equals("exe"))
			{
				holder.img_folder.setBackgroundResource(R.drawable.exe);
			} else
			{
				holder.img_folder.setBackgroundResource(R.drawable.others);
			}
		}
		return convertView;
	}

	class Holder
	{
		TextView txt_folder;
		ImageView img_folder;
	}

	/**
	 * 读取文件夹名称在listview中显示
	 */
	public void getFileDir(String filePath)
	{
		// New lists replace the old ones, so the previous directory's rows are dropped.
		names = new ArrayList<String>();
		paths = new ArrayList<String>();

		File f = new File(filePath);
		// listFiles returns null when the path is not a readable directory; then only the
		// navigation rows, if any, are listed.
		File[] files = f.listFiles();

		str += filePath;

		// Away from the root, the first two rows lead back to the root and to this directory's
		// parent.
		if (!filePath.equals(rootPath))
		{
			names.add("返回根目录");
			paths.add(rootPath);
			names.add("返回上一层");
			paths.add(f.getParent());
		}

		if (files != null)
		{
			// Entries keep the order listFiles returns, which is not sorted.
			for (File file : files)
			{
				names.add(file.getName());
				paths.add(file.getPath());
			}
		}
	}
}
