/*
 * A centered dialog with no controls of its own: it only inflates its layout, and the user can
 * close it with the back key or by tapping outside it.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import cn.obrilia.comm.R;
import cn.obrilia.comm.weight.BaseDialog;

public class GroupChatOpenDialog extends BaseDialog {

    public GroupChatOpenDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_chat_open;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both flags are turned on here, so closing the dialog needs no button in the layout.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initWindows() {
        super.initWindows();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initEvent() {

    }
}
