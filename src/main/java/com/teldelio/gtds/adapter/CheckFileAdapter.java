/*
 * Backs a checkable list that shows the folders from a FileListBean first and its files after
 * them. Each row's checked state is stored under its combined position in isSelected, so it
 * survives view recycling. Each check or uncheck is also recorded under the item's id in Foldermap
 * or Filemap, and FolderId or FileId keeps the id touched last. Two view types let ListView
 * recycle folder and file layouts separately. Only the two-argument constructor sets the file list
 * and fills the selection map.
 */
package com.teldelio.gtds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.bean.FileInfo;
import com.teldelio.gtds.beans.FileListBean;
import com.teldelio.gtds.beans.IDAndNameBean;
import com.teldelio.gtds.utils.StringUtils;

import java.util.HashMap;

//显示文件和文件夹  adapter
public class CheckFileAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Supplies both lists; every position and count is worked out from their sizes.
     */
    FileListBean mfileListBean;
    /**
     * This map belongs to this instance; the two-argument constructor creates it. Keys are
     * combined row positions: folders take 0..f-1 and files take
     * f..f+n-1.
     */
    private HashMap<Integer, Boolean> isSelected;

    /**
     * These values double as view types, so they must stay within 0 to getViewTypeCount()-1.
     */
    final int TYPE_FOLDER = 0;
    final int TYPE_FILE = 1;
    /**
     * FolderId starts as null and FileId as an empty string. Each is overwritten when a row of its
     * kind is toggled or is shown already checked.
     */
    public String FolderId, FileId = "";

    /**
     * Entries are never removed; unchecking stores false. Callers must therefore test the value,
     * not just whether the key exists.
     */
    public HashMap<String, Boolean> Foldermap = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> Filemap = new HashMap<String, Boolean>();

    public CheckFileAdapter(Context context) {
        this.mContext = context;
    }

    public CheckFileAdapter(Context context, FileListBean fileListBean) {
        this.mContext = context;
        this.mfileListBean = fileListBean;
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // With 2 folders and 3 files, keys 0 to 4 are all set to false, matching getCount().
        for (int i = 0; i < mfileListBean.getListFolder().size() + mfileListBean.getListFile().size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mfileListBean.getListFolder().size() + mfileListBean.getListFile().size();
    }

    @Override
    public int getViewTypeCount() {
        // One type for folder rows and one for file rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // folders come first, files follow
        int lastFolder = mfileListBean.getListFolder().size() - 1;
        // With no folders, lastFolder is -1 and every position is a file. With 2 folders,
        // positions 0 and 1 are folders and 2 onward are files.
        if (position <= lastFolder) {
            return TYPE_FOLDER;
        } else {
            return TYPE_FILE;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        HolderFolder holderFolder = null;
        final int type = getItemViewType(position);
        final int i = position;
        // ListView only hands back a convertView of the same view type, so the tag cast in the
        // else branch matches the row kind.
        if (convertView == null) {
            switch (type) {
                case TYPE_FOLDER:
                    convertView = LinearLayout.inflate(mContext, R.layout.check_file__items, null);
                    holderFolder = new HolderFolder();
                    holderFolder.txt_folder = (TextView) convertView.findViewById(R.id.txt_folder);
                    holderFolder.img_folder = (ImageView) convertView.findViewById(R.id.img_folder);
                    holderFolder.checks = (CheckBox) convertView.findViewById(R.id.checks);
                    holderFolder.checks.setChecked(getIsSelected().get(i));
                    convertView.setTag(holderFolder);
                    break;

                case TYPE_FILE:
                    holder = new ViewHolder();
                    convertView = LinearLayout.inflate(mContext, R.layout.check_file__item, null);
                    holder.check = (CheckBox) convertView.findViewById(R.id.check);
                    holder.img_txt = (ImageView) convertView.findViewById(R.id.img_txt);
                    holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                    holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                    holder.txt_size = (TextView) convertView.findViewById(R.id.txt_size);
                    holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                    holder.check.setChecked(getIsSelected().get(i));
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_FOLDER:
                    holderFolder = (HolderFolder) convertView.getTag();
                    break;

                case TYPE_FILE:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {

            case TYPE_FOLDER:
                // Folder positions index listFolder directly, because folders occupy the first
                // rows.
                holderFolder.txt_folder.setText(mfileListBean.getListFolder().get(position).getName());

                // The listener is replaced before setChecked runs below. If restoring the state
                // changes a recycled box, the listener that fires is the one for this position,
                // and it writes the same state back to isSelected and Foldermap.
                holderFolder.checks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // State is stored by row position, so a recycled row shows the right check
                        // the next time this position is drawn.
                        getIsSelected().put(position, b);
                        if (b) {
                            FolderId = mfileListBean.getListFolder().get(position).getId();
                            System.out.println("id:" + FolderId);
                            Foldermap.put(FolderId, b);
                        } else {
                            FolderId = mfileListBean.getListFolder().get(position).getId();
                            Foldermap.put(FolderId, b);
                        }
                    }
                });
                if (getIsSelected().get(position)) {
                    holderFolder.checks.setChecked(true);
                    // Merely drawing a checked folder sets FolderId, so scrolling can change it
                    // without any tap.
                    FolderId = mfileListBean.getListFolder().get(position).getId();
                    System.out.println("--sss---" + FolderId);
                } else {
                    holderFolder.checks.setChecked(false);
                }
                break;

            case TYPE_FILE:
                // Converts the row position into an index into the file list. For example, with 2
                // folders, position 4 is file index 2.
                final int index = position - mfileListBean.getListFolder().size();
                holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Uses the combined position, not the index, so folder and file entries in
                        // isSelected never collide.
                        getIsSelected().put(position, b);
                        if (b) {
                            FileId = mfileListBean.getListFile().get(index).getId();
                            Filemap.put(FileId, b);
                            System.out.println(FileId);
                        } else {
                            FileId = mfileListBean.getListFile().get(index).getId();
                            Filemap.put(FileId, b);
                        }
                    }
                });
                if (getIsSelected().get(position)) {

                    holder.check.setChecked(true);
                    // As with folders, drawing a checked file row sets FileId.
                    FileId = mfileListBean.getListFile().get(index).getId();
                    System.out.println("-----" + FileId);

                } else {
                    holder.check.setChecked(false);
                }
                holder.txt_title.setText(mfileListBean.getListFile().get(index).getName());
                // The raw size is turned into readable text by StringUtils.formatFileSize.
                holder.txt_size.setText(StringUtils.formatFileSize(mfileListBean.getListFile().get(index).getSize()));
                holder.txt_time.setText(mfileListBean.getListFile().get(index).getUpdatetime());
                holder.txt_name.setText(mfileListBean.getListFile().get(index).getAuthor());
                // Type strings are matched exactly and case-sensitively. Any type not listed gets
                // the generic icon, and a null type throws on equals.
                if (mfileListBean.getListFile().get(index).getType().equals("word")) {
                    holder.img_txt.setBackgroundResource(R.drawable.word_small);
                } else if (mfileListBean.getListFile().get(index).getType().equals("photo")) {
                    holder.img_txt.setBackgroundResource(R.drawable.jpg);
                } else if (mfileListBean.getListFile().get(index).getType().equals("rar")) {
                    holder.img_txt.setBackgroundResource(R.drawable.rar);
                } else if (mfileListBean.getListFile().get(index).getType().equals("ai")) {
                    holder.img_txt.setBackgroundResource(R.drawable.ai);
                } else if (mfileListBean.getListFile().get(index).getType().equals("fla")) {
                    holder.img_txt.setBackgroundResource(R.drawable.fla);
                } else if (mfileListBean.getListFile().get(index).getType().equals("html")) {
                    holder.img_txt.setBackgroundResource(R.drawable.html);
                } else if (mfileListBean.getListFile().get(index).getType().equals("pdf")) {
                    holder.img_txt.setBackgroundResource(R.drawable.pdf);
                } else if (mfileListBean.getListFile().get(index).getType().equals("ppt")) {
                    holder.img_txt.setBackgroundResource(R.drawable.ppt);
                } else if (mfileListBean.getListFile().get(index).getType().equals("psd")) {
                    holder.img_txt.setBackgroundResource(R.drawable.ps);
                } else if (mfileListBean.getListFile().get(index).getType().equals("swf")) {
                    holder.img_txt.setBackgroundResource(R.drawable.swf);
                } else if (mfileListBean.getListFile().get(index).getType().equals("txt")) {
                    holder.img_txt.setBackgroundResource(R.drawable.txt);
                } else if (mfileListBean.getListFile().get(index).getType().equals("excel")) {
                    holder.img_txt.setBackgroundResource(R.drawable.xls);
                } else if (mfileListBean.getListFile().get(index).getType().equals("zip")) {
                    holder.img_txt.setBackgroundResource(R.drawable.zip);
                } else if (mfileListBean.getListFile().get(index).getType().equals("exe")) {
                    holder.img_txt.setBackgroundResource(R.drawable.exe);
                } else {
                    holder.img_txt.setBackgroundResource(R.drawable.others);
                }
                break;
        }
        return convertView;
    }

    /**
     * Holder for file rows, stored in the tag of the check_file__item layout.
     */
    public class ViewHolder {
        private CheckBox check;
        private ImageView img_txt;
        private TextView txt_size, txt_name, txt_title, txt_time;
    }

    /**
     * Holder for folder rows; img_folder is looked up but never changed here.
     */
    class HolderFolder {
        TextView txt_folder;
        ImageView img_folder;
        private CheckBox checks;
    }

    /**
     * Returns the live map, so edits made by a caller show on the next getView.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * This swaps the map for this instance. The new map needs an entry for each position
     * up to getCount(), or getView fails when it unboxes a missing value.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

}
