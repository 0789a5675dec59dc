/*
 * Feeds a list view one combined list from a FileListBean, with all folders first and then all
 * files, each kind using its own row layout. getItemViewType splits positions at the folder count,
 * and getCount adds the two list sizes. getView inflates a new row or reuses one of the matching
 * kind, then fills it. Folder rows read the folder list directly; file rows read the file list
 * after subtracting the folder count. Each file row's icon is chosen from the file's type string.
 */
package com.teldelio.gtds.adapter.skydrive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.beans.FileListBean;
import com.teldelio.gtds.utils.StringUtils;

/**
* @Description: 云盘界面适配器
*/
public class AllSkyDriveAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context mContext;
	FileListBean mfileListBean;
	/**
	 * These values are also the view-type ids returned to the list, so they must stay within
	 * 0..getViewTypeCount()-1, which is why they are 0 and 1.
	 */
	final int TYPE_FOLDER = 0;// 定义这个常量为0，代表文件夹
	final int TYPE_FILE = 1; // 定义这个常量为1，代表文件

	public AllSkyDriveAdapter(Context context, FileListBean fileListBean)
	{
		super();
		this.mContext = context;
		this.mfileListBean = fileListBean;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 重写getViewTypeCount()方法这里是两个类型
	 */
	@Override
	public int getViewTypeCount()
	{
		// Must equal the number of distinct values getItemViewType can return, so the list keeps
		// separate recycle pools for folder rows and file rows; adding a third row kind would mean
		// raising this.
		return 2;
	}

	/**
	 * 文件夹排在列表前面，其后为文件
	 */
	@Override
	public int getItemViewType(int position)
	{
		// Index of the last folder: with 3 folders, last is 2, so positions 0-2 are folders and 3
		// onward are files; with no folders, last is -1 and every position is a file.
		int last = mfileListBean.getListFolder().size() - 1;

		if (position <= last)
		{// 文件夹
			return TYPE_FOLDER;
		} else
		{
			return TYPE_FILE;
		}
	}

	/**
	 * 返回读取的文件和文件夹的总个数
	 */
	@Override
	public int getCount()
	{
		int size = 0;
		if (mfileListBean != null)
		{
			// Any exception while reading the lists, for example a null list, is swallowed and
			// leaves the count at 0, so the list shows empty instead of crashing.
			try
			{
				size = mfileListBean.getListFolder().size()
						+ mfileListBean.getListFile().size();
			} catch (Exception ex)
			{
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position)
	{
		// Always null, so getItemAtPosition on the list yields null for every row; the data must
		// be read from the bean by position.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The row position itself serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderFolder holderFolder = null;
		HolderFile holderFile = null;
		int type = getItemViewType(position);
		// A row is built only when none is offered for reuse; because the view types keep separate
		// pools, a reused row always carries the holder kind matching this position.
		if (convertView == null)
		{
			switch (type)
			{
				case TYPE_FOLDER:
					convertView = inflater.inflate(R.layout.folder_item, parent,
							false);
					holderFolder = new HolderFolder();
					holderFolder.txt_folder = (TextView) convertView
							.findViewById(R.id.txt_folder);
					holderFolder.img_folder = (ImageView) convertView
							.findViewById(R.id.img_folder);
					// Storing the holder on the row lets later reuse skip the findViewById
					// lookups.
					convertView.setTag(holderFolder);
					break;
				case TYPE_FILE:
					convertView = inflater.inflate(R.layout.all_skydrive_item, parent,
							false);
					holderFile = new HolderFile();
					holderFile.img_txt = (ImageView) convertView
							.findViewById(R.id.img_txt);
					holderFile.img_dian = (ImageView) convertView
							.findViewById(R.id.img_dian);
					holderFile.txt_title = (TextView) convertView
							.findViewById(R.id.txt_title);
					holderFile.txt_size = (TextView) convertView
							.findViewById(R.id.txt_size);
					holderFile.txt_time = (TextView) convertView
							.findViewById(R.id.txt_time);
					holderFile.txt_name = (TextView) convertView
							.findViewById(R.id.txt_name);
					convertView.setTag(holderFile);
					break;
			}
		} else
		{
			switch (type)
			{
				case TYPE_FOLDER:
					holderFolder = (HolderFolder) convertView.getTag();
					break;
				case TYPE_FILE:
					holderFile = (HolderFile) convertView.getTag();
					break;
			}
		}
		// At this point only the holder matching type is non-null.
		switch (type)
		{
			case TYPE_FOLDER:
				holderFolder.txt_folder.setText(mfileListBean.getListFolder()
						.get(position).getName());
				break;
			case TYPE_FILE:
				// File rows follow all folders, so the folder count is subtracted to index the
				// file list: with 3 folders, position 5 maps to file 2.
				int last = mfileListBean.getListFolder().size();
				position = position - last;
				holderFile.txt_title.setText(mfileListBean.getListFile()
						.get(position).getName());
				holderFile.txt_size.setText(StringUtils.formatFileSize(mfileListBean.getListFile()
						.get(position).getSize()));
				holderFile.txt_time.setText(mfileListBean.getListFile()
						.get(position).getUpdatetime());
				holderFile.txt_name.setText(mfileListBean.getListFile()
						.get(position).getAuthor());
				// Type strings are compared exactly and case-sensitively; any value not listed
				// falls through to the generic icon.
				if (mfileListBean.getListFile().get(position).getType()
						.equals("word"))
				{
					holderFile.img_txt.setImageResource(R.drawable.word_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("photo"))
				{
					holderFile.img_txt.setImageResource(R.drawable.jpg_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("rar"))
				{
					holderFile.img_txt.setImageResource(R.drawable.rar_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("ai"))
				{
					holderFile.img_txt.setImageResource(R.drawable.ai_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("fla"))
				{
					holderFile.img_txt.setImageResource(R.drawable.fla_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("html"))
				{
					holderFile.img_txt.setImageResource(R.drawable.html_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("pdf"))
				{
					holderFile.img_txt.setImageResource(R.drawable.pdf_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("ppt"))
				{
					holderFile.img_txt.setImageResource(R.drawable.ppt_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("psd"))
				{
					holderFile.img_txt.setImageResource(R.drawable.ps_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("swf"))
				{
					holderFile.img_txt.setImageResource(R.drawable.swf_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("txt"))
				{
					holderFile.img_txt.setImageResource(R.drawable.txt_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("excel"))
				{
					holderFile.img_txt.setImageResource(R.drawable.xls_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("zip"))
				{
					holderFile.img_txt.setImageResource(R.drawable.zip_big);
				} else if (mfileListBean.getListFile().get(position).getType()
						.equals("exe"))
				{
					holderFile.img_txt.setImageResource(R.drawable.exe_big);
				} else
				{
					holderFile.img_txt.setImageResource(R.drawable.others_big);
				}
		}
		return convertView;
	}

	/**
	 * Cached views for a folder row; img_folder is looked up but not set by getView, so it keeps
	 * the image from the layout.
	 */
	class HolderFolder
	{
		TextView txt_folder;
		ImageView img_folder;
	}

	/**
	 * Cached views for a file row; img_dian is looked up but not written by getView.
	 */
	class HolderFile
	{
		ImageView img_txt;
		ImageView img_dian;
		TextView txt_title;
		TextView txt_size;
		TextView txt_time;
		TextView txt_name;
	}
}
