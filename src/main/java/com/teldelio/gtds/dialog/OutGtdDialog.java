/*
 * Presents two choices from the drop_out layout and reports the pick to the caller's listener as
 * "1" for the lin_out_login view or "2" for the lin_close view, then dismisses. The layout is
 * inflated in the constructor, so the views exist as soon as the dialog is built.
 */
package com.teldelio.gtds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.teldelio.gtds.R;

public class OutGtdDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LinearLayout lin_out_login;//退出登录
    private LinearLayout lin_close;//关闭软件
    private OnCustomDialogListener customDialogListener;
    public interface OnCustomDialogListener{

        public void back(String result);
    }
    /**
     * setContentView must run before init, because init looks the views up with findViewById.
     */
    public OutGtdDialog(Context context, OnCustomDialogListener customDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drop_out);
        this.context = context;
        this.customDialogListener = customDialogListener;

        init();
    }
    private void init() {
        lin_out_login = (LinearLayout) findViewById(R.id.lin_out_login);
        lin_close = (LinearLayout) findViewById(R.id.lin_close);


        lin_out_login.setOnClickListener(this);
        lin_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through with no callback and no dismiss.
        switch (v.getId()){
            case  R.id.lin_out_login:
                customDialogListener.back("1");
                dismiss();
                break;
            case  R.id.lin_close:
                customDialogListener.back("2");
                dismiss();
                break;
        }
    }
}
