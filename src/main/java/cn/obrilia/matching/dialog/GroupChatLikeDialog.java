/*
 * Dialog that inflates dialog_group_chat_like and gives its rv_data list a vertical
 * LinearLayoutManager. No adapter, data or click handling is attached here, so initData and
 * initEvent are empty.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.matching.R;

public class GroupChatLikeDialog extends BaseDialog {

    public GroupChatLikeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_chat_like;
    }

    @Override
    protected void initView() {
        RecyclerView mRvData = mInflateView.findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

}
