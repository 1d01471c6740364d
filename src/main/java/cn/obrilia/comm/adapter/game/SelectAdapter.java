/*
 * Shows a row of answer slots whose background follows one shared state: every slot marked right,
 * every slot marked wrong, or only the slot at selectPosition highlighted. setRight and setError
 * set adapter-wide flags and redraw the row. setError then waits 500 ms and calls clearSelect,
 * which blanks every slot and resets the flags and indices.
 */
package cn.obrilia.comm.adapter.game;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.SelectBean;

public class SelectAdapter extends CommonRecycleViewAdapter<SelectBean> {
    /**
     * Index of the slot drawn with the selected background; it is public and read in convert, so
     * callers who change it must refresh the list.
     */
    public int selectPosition = 0;
    public int currentSelect=0;
    public boolean isRight = false;
    public boolean isError = false;
    private RecyclerView mRvSelect;

    public SelectAdapter(Context context, int layoutId, RecyclerView mRvSelect) {
        super(context, layoutId);
        this.mRvSelect = mRvSelect;
    }

    @Override
    public void convert(ViewHolderHelper helper, SelectBean bean, int position) {

        TextView view = helper.getView(R.id.tv_select);
        // The flags outrank selection, so while isRight or isError is set, every slot gets the
        // same background whatever selectPosition is.
        if (isRight) {
            view.setBackgroundResource(R.drawable.shape_select_bg_t);
        } else if (isError) {
            view.setBackgroundResource(R.drawable.shape_select_bg_f);
        } else if (selectPosition == position) {
            view.setBackgroundResource(R.drawable.shape_select_bg_s);
        } else {
            view.setBackgroundResource(R.drawable.shape_select_bg_n);
        }
        view.setText(bean.answer);
    }

    public void setRight() {
        isRight = true;
        notifyDataSetChanged();
    }

    public void setError() {
        isError = true;
        notifyDataSetChanged();
        // Posted on the RecyclerView so the error background stays visible for 500 ms before the
        // slots are emptied.
        mRvSelect.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearSelect();
            }
        }, 500);
    }

    /**
     * Changes each bean returned by get by blanking its answer and setting answerPosition to -1,
     * then resets both flags and both indices to 0.
     */
    public void clearSelect() {
        for (int i = 0; i < getItemCount(); i++) {
            SelectBean bean = get(i);
            bean.answer = "";
            bean.answerPosition = -1;
        }
        isError = false;
        isRight = false;
        selectPosition = 0;
        currentSelect=0;

        notifyDataSetChanged();
    }
}
