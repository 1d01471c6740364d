package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Load-more footer built in code: a small spinner while loading, "no more data" at the end and
 * "load failed" on failure (the adapter retries when the failed footer is tapped).
 */
public class CustomLoadMoreView extends BaseLoadMoreView {
    private static final String TAG_LOADING = "load_more_loading";
    private static final String TAG_COMPLETE = "load_more_complete";
    private static final String TAG_END = "load_more_end";
    private static final String TAG_FAIL = "load_more_fail";

    @Override
    public View getRootView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 40)));
        ProgressBar loading = new ProgressBar(context);
        int size = ScreenUtils.dp2px(context, 20);
        root.addView(loading, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        loading.setTag(TAG_LOADING);
        View complete = new View(context);
        complete.setTag(TAG_COMPLETE);
        root.addView(complete);
        root.addView(createText(context, R.string.not_more_data_yo, TAG_END));
        root.addView(createText(context, R.string.load_data_failed, TAG_FAIL));
        return root;
    }

    private static TextView createText(Context context, int textRes, String tag) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.setText(textRes);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorFFB1B2C0));
        textView.setTag(tag);
        return textView;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_LOADING);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_COMPLETE);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_END);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.itemView.findViewWithTag(TAG_FAIL);
    }
}
