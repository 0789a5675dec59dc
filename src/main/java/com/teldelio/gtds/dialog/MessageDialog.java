/*
 * Shows a one-button message dialog on a transparent window with a white background drawable. The
 * text and button label come from the constructor, with fallbacks applied when the dialog is
 * created; the button only dismisses the dialog.
 */
package com.teldelio.gtds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.utils.DrawableUtils;
import com.teldelio.gtds.utils.UIUtils;

public class MessageDialog extends Dialog {

    TextView tv_msg;
    TextView tv_btn;
    LinearLayout ll_dialog;
    /**
     * Starts empty so that constructors not taking a message fall through to the default network
     * message in init.
     */
    String mStr = "";
    /**
     * Default button label, meaning "OK"; only the three-argument constructor replaces it.
     */
    String mBtn_text = "确定";
    Context mContext;

    /**
     * Constructors without a message leave mStr empty and mContext null, so these dialogs always
     * show the default text.
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public MessageDialog(Context context, String str) {
        super(context);
        mContext = context;
        mStr = str;
    }
    public MessageDialog(Context context, String str,String btn_text) {
        super(context);
        mContext = context;
        mStr = str;
        mBtn_text = btn_text;
    }
    /**
     * tv_msg is assigned only in init, which runs from onCreate, so this works only once the
     * dialog has been shown.
     */
    public void setString(String str){
        tv_msg.setText(str);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//这个参数是去除白色边框（android:windowBackground 的替代属性）
        init();
    }


    private void init() {
        setContentView(R.layout.message_dialogss);
        tv_msg = (TextView) findViewById(R.id.tv_message);
        tv_btn = (TextView) findViewById(R.id.tv_enter);
        
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        ll_dialog.setBackgroundDrawable(
                DrawableUtils.createDrawable(UIUtils.getColor(R.color.white),
                        UIUtils.getColor(R.color.white), 6));


        // An empty message is replaced with a fixed apology about the network, so the dialog never
        // appears blank.
        if (mStr.equals("")) {
            mStr = "对不起，网络开小差了……";
        }
        // An empty button label leaves whatever text the layout defines instead of blanking the
        // button.
        if (!mBtn_text.equals("")) {
            tv_btn.setText(mBtn_text);
        }
        tv_msg.setText(mStr);

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
