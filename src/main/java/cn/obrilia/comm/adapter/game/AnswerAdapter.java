package cn.obrilia.comm.adapter.game;

import android.content.Context;
import android.widget.TextView;

import cn.obrilia.comm.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Letter tiles of a fill-in game question. selectSet holds the positions of tiles already placed
 * in an answer slot; those tiles are shown faded.
 */
public class AnswerAdapter extends CommonRecycleViewAdapter<String> {
    public Set<Integer> selectSet = new HashSet<>();

    public AnswerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, String item, int position) {
        TextView view = helper.getView(R.id.tv_answer);
        view.setText(item);
        view.setAlpha(selectSet.contains(position) ? 0.3f : 1f);
    }

    public void addSet(int position) {
        selectSet.add(position);
        notifyItemChanged(position);
    }

    public void removeSet(int position) {
        selectSet.remove(position);
        notifyItemChanged(position);
    }

    public void reset() {
        selectSet.clear();
        notifyDataSetChanged();
    }
}
