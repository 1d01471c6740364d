/*
 * Binds a second-level reply node the same way top comments are bound, using its own view ids and
 * item view type 1.
 */
package cn.obrilia.matching.provider;

import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.THCSecondNode;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.matching.R;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class THCSecondNodeProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_hole_comment_second_node;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull BaseNode baseNode) {
        THCSecondBean data = ((THCSecondNode) baseNode).data;
        baseViewHolder.setText(R.id.atv_second_content, data.text);
        baseViewHolder.setText(R.id.atv_second_time, DateUtils.getFriendlyTimeSpanByNow(data.createTime));
        // The chat button is shown before the switch because a reused holder may have been hidden
        // by an earlier role-2 reply. Only role 2 hides it again.
        baseViewHolder.setGone(R.id.atv_second_chat, false);
        // Roles 1 and 3 set only the icon. Any other role sets no icon and keeps whatever the
        // holder showed last.
        switch (data.roleType) {
            case 1:
                baseViewHolder.setImageResource(R.id.aiv_second_identity, R.mipmap.icon_tree_hole_main);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.aiv_second_identity, R.mipmap.icon_tree_hole_anon);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.aiv_second_identity, R.mipmap.icon_tree_hole_me);
                baseViewHolder.setGone(R.id.atv_second_chat, true);
                break;
        }
    }
}
