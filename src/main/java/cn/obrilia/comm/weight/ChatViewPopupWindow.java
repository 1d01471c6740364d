/*
 * A helper around a PopupWindow that shows a horizontal row of ChatPopupWindowBean items above an
 * anchor view, and forwards item taps to OnClickPopupItemListener. The window and its list are
 * made in the constructor. buildData fills a private copy of the data and creates the adapter on
 * its first call, and later calls only refresh it. showAsDropDown places the popup, and dismiss
 * closes it.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.ChatViewPopupAdapter;
import cn.obrilia.comm.bean.ChatPopupWindowBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatViewPopupWindow {

    /**
     * Computed once per process from the base context: 40 dp, about 120 px on a 3x screen, used
     * both as the popup height and in its vertical offset.
     */
    private static final int POPUP_WINDOW_HEIGHT = ScreenUtils.dp2px(UIUtils.getBaseContext(), 40);
    /**
     * 窗口
     */
    private PopupWindow mPopupWindow;

    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 渲染内容 View
     */
    private RecyclerView mRvData;

    private List<ChatPopupWindowBean> mData;

    /**
     * Item 点击监听
     */
    private OnClickPopupItemListener onClickPopupItemListener;

    public void setOnClickPopupItemListener(OnClickPopupItemListener onClickPopupItemListener) {
        this.onClickPopupItemListener = onClickPopupItemListener;
    }

    private ChatViewPopupAdapter mAdapter;

    public ChatViewPopupWindow(Context context) {
        mContext = context;
        initPopupWindow();
    }

    /**
     * 初始化 PopupWindow 内容
     */
    private void initPopupWindow() {
        mData = new ArrayList<>();
        // 当前内容
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popup_window_chat_message_long_click_view, null);
        // The window width wraps the item row, while its height is fixed.
        mPopupWindow = new PopupWindow(inflate);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(POPUP_WINDOW_HEIGHT);
        // 查找View
        mRvData = inflate.findViewById(R.id.rv_content);

        mRvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        // Focusable and outside-touchable, so a touch outside the popup closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * 填充 内容 数据
     *
     * @param data 数据
     */
    public void buildData(List<ChatPopupWindowBean> data) {
        // The caller's list is copied in, not kept, so later changes to it do not reach the popup;
        // a null or empty list leaves the popup with no items.
        mData.clear();
        if (!DataUtils.isEmptyList(data)) {
            mData.addAll(data);
        }
        // The adapter is made on the first call and holds mData itself, so later calls only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new ChatViewPopupAdapter(mContext, mData);
            mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void clickItem(View view, int position) {
                    if (onClickPopupItemListener != null) {
                        // The tapped item is looked up in mData at that moment, so the callback
                        // gets the data from the latest buildData.
                        onClickPopupItemListener.onClickItem(view, mData.get(position));
                    }
                }
            });
            mRvData.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }


    public void showAsDropDown(View anchor) {
        // A drop-down starts at the anchor's bottom; moving it up by the anchor height plus the
        // popup height puts the popup just above the anchor, e.g. a 100 px anchor and 120 px popup
        // give -220. It is also moved 20 dp to the left.
        mPopupWindow.showAsDropDown(anchor, -ScreenUtils.dp2px(mContext, 20), -(anchor.getHeight() + POPUP_WINDOW_HEIGHT));
    }

    /**
     * 关闭PopupWindow
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }


    public interface OnClickPopupItemListener {
        /**
         * 点击Item
         *
         * @param popupWindowBean 点击的数据
         */
        void onClickItem(View view, ChatPopupWindowBean popupWindowBean);
    }
}
