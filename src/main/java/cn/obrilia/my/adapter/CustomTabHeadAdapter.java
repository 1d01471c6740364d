/*
 * Shows a row of group tabs, each a CustomContentHeadBean whose childData holds that group's
 * heads, with one tab checked through isCheck. The checked tab draws its picking icon on white and
 * the others their plain icon on light grey. A red rounded badge appears when any child in the
 * group is new. Clicks or selectorTab move the check, and getCheckPosition and getCheckHeadData
 * read it back, the latter as the ChildBean list that CustomContentHeadAdapter takes.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import java.util.List;

public class CustomTabHeadAdapter extends RecyclerView.Adapter<CustomTabHeadAdapter.ViewHolder> {
    private final Context mContext;
    private final List<CustomContentHeadBean> mData;

    public CustomTabHeadAdapter(Context mContext, List<CustomContentHeadBean> data) {
        this.mContext = mContext;
        this.mData = data;

    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    private OnRVItemClickListener onRVItemClickListener;

    @NonNull
    @Override
    public CustomTabHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_head_tab_view, parent, false), DataUtils.getListSize(mData));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomTabHeadAdapter.ViewHolder holder, final int position) {
        final CustomContentHeadBean bean = mData.get(position);
        if (bean.isCheck) {
            GlideManger.get().loadWarpImage(QiuNiuManger.getUrlPath(bean.tabPickingIcon), holder.mAivContent);
            holder.itemView.setBackgroundResource(R.color.colorWhite);
        } else {
            GlideManger.get().loadWarpImage(QiuNiuManger.getUrlPath(bean.tabIcon), holder.mAivContent);
            holder.itemView.setBackgroundResource(R.color.colorFFF7F8F9);
        }

        LogUtils.w("onBindViewHolder--", QiuNiuManger.getUrlPath(bean.tabPickingIcon) + "--" + QiuNiuManger.getUrlPath(bean.tabIcon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the already checked tab. Otherwise the flags change before the listener
                // runs, so getCheckPosition inside the listener returns the clicked index.
                if (!bean.isCheck) {
                    for (int i = 0, size = mData.size(); i < size; i++) {
                        CustomContentHeadBean customContentHeadBean = mData.get(i);
                        customContentHeadBean.isCheck = i == position;
                    }
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // A fresh badge background is built on every bind, so no two badges share one drawable.
        ViewCompat.setBackground(holder.mAtvNew, createNewDrawable());
        // Worked out from the children on every bind, so a child's isNew change shows here at this
        // adapter's next refresh.
        holder.mAtvNew.setVisibility(hasNew(position) ? View.VISIBLE : View.GONE);
    }


    /**
     * 判断当前分组点位数据是否有新
     *
     * @param position 位置索引
     */
    public boolean hasNew(int position) {
        // Returns true at the first child with isNew. A null or empty child list, or one with no
        // new child, gives false.
        CustomContentHeadBean customContentHeadBean = mData.get(position);
        if (DataUtils.isNotEmptyList(customContentHeadBean.childData)) {
            for (int i = 0, size = customContentHeadBean.childData.size(); i < size; i++) {
                CustomContentHeadBean.ChildBean childBean = customContentHeadBean.childData.get(i);
                if (childBean.isNew) return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAivContent;
        private final AppCompatTextView mAtvNew;

        public ViewHolder(@NonNull View itemView, int size) {
            super(itemView);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            Context context = itemView.getContext();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Tabs have a fixed 66dp width and take the full row height.
            layoutParams.width = ScreenUtils.dp2px(context, 66);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
            mAtvNew = itemView.findViewById(R.id.atv_new);
        }
    }

    /**
     * 返回当前标签选择的头像数据
     */
    public List<CustomContentHeadBean.ChildBean> getCheckHeadData() {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomContentHeadBean customContentHeadBean = mData.get(i);
            // Returns the child list of the first checked tab, or null when no tab is checked.
            if (customContentHeadBean.isCheck) return customContentHeadBean.childData;
        }
        return null;
    }

    private GradientDrawable createNewDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFFF2B00));
        // A 50dp radius fully rounds both ends of any badge shorter than 100dp.
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return drawable;
    }

    /**
     * 返回选择的索引,如果都没有选择返回-1
     */
    public int getCheckPosition() {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomContentHeadBean customContentHeadBean = mData.get(i);
            // Example: with the third tab checked this returns 2; with none checked the loop ends
            // and -1 is returned.
            if (customContentHeadBean.isCheck) return i;
        }
        return -1;
    }

    /**
     * Moves the check without calling the listener, and skips the refresh when the tab is already
     * checked. An index outside the list makes mData.get throw, and the catch prints and swallows
     * that exception.
     */
    public void selectorTab(int selectorTab) {
        try {
            CustomContentHeadBean bean = mData.get(selectorTab);
            if (!bean.isCheck) {
                for (int i = 0, size = mData.size(); i < size; i++) {
                    CustomContentHeadBean customContentHeadBean = mData.get(i);
                    customContentHeadBean.isCheck = i == selectorTab;
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
