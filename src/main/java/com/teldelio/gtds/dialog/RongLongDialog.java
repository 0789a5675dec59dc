/*
 * Offers two actions for one RongIM conversation, chosen by its type and id: delete it, or toggle
 * its pinned state. It reuses the drop_out layout, hides its two icons and relabels its texts.
 * Each tap calls the RongIMClient API asynchronously, and the callbacks show a toast and dismiss.
 */
package com.teldelio.gtds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelio.gtds.R;
import com.teldelio.gtds.utils.UIUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongLongDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout lin_out_login;//删除会话
    private LinearLayout lin_close;//置顶会话
    private Conversation.ConversationType type;
    private String id;
    private boolean isTop;
    private TextView tv_close_out;
    private TextView tv_out_login;
    private ImageView iv_close_out;
    private ImageView iv_out_login;


    /**
     * isTop must reflect the conversation's current pinned state, since it picks both the label
     * and the value sent when toggling.
     */
    public RongLongDialog(Context context, String id, Conversation.ConversationType type, boolean isTop) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drop_out);
        this.context = context;
        this.id = id;
        this.type = type;
        this.isTop = isTop;
        init();
    }

    private void init() {
        lin_out_login = (LinearLayout) findViewById(R.id.lin_out_login);
        lin_close = (LinearLayout) findViewById(R.id.lin_close);

        iv_close_out = (ImageView) findViewById(R.id.iv_close_out);
        // Both icons from the shared layout are hidden so only the relabelled texts show.
        iv_close_out.setVisibility(View.GONE);

        iv_out_login = (ImageView) findViewById(R.id.iv_out_login);
        iv_out_login.setVisibility(View.GONE);

        tv_close_out = (TextView) findViewById(R.id.tv_close_out);
        // true gives "unpin" ("取消置顶"), false gives "pin conversation" ("置顶会话").
        if (isTop) {
            tv_close_out.setText("取消置顶");
        } else {
            tv_close_out.setText("置顶会话");
        }
        tv_out_login = (TextView) findViewById(R.id.tv_out_login);
        tv_out_login.setText("删除会话");
        lin_out_login.setOnClickListener(this);
        lin_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_out_login:
                // Removal runs asynchronously; the dialog stays open until a callback arrives, and
                // both success and error dismiss it after their toasts ("deleted" or "delete
                // failed").
                RongIM.getInstance().getRongIMClient().removeConversation(type,
                        id, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                UIUtils.showToastSafe("删除成功");
                                dismiss();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                UIUtils.showToastSafe("删除失败");
                                dismiss();
                            }
                        });
                break;
            case R.id.lin_close:
                // Sends the opposite of isTop, e.g. isTop true sends false and unpins.
                RongIM.getInstance().getRongIMClient().setConversationToTop(type,
                        id, !isTop, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                UIUtils.showToastSafe("操作成功");

                                dismiss();
                            }

                            // On a failed pin change no toast is shown and the dialog stays open.
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                break;


        }
    }

    public interface OnCustomDialogListener{
        public void back(String result);
    }
}
