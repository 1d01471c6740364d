/*
 * Binds a top-level comment node to its row by showing the text and a relative creation time, then
 * choosing an identity icon and the chat button's visibility from the role type. It registers item
 * view type 0, while the second-level and footer providers use 1 and 2, so the node adapter can
 * tell the three row kinds apart.
 */
package cn.obrilia.matching.provider;

import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCFirstNode;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.matching.R;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class THCFirstNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_hole_comment_first_node;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull BaseNode baseNode) {
        // The cast relies on the adapter routing only view-type-0 nodes, which are THCFirstNode
        // items, to this provider.
        THCFirstBean data = ((THCFirstNode) baseNode).data;
        baseViewHolder.setText(R.id.atv_first_content, data.text);
        // The time is measured against the current clock, so the same createTime can read
        // differently each time the row is bound.
        baseViewHolder.setText(R.id.atv_first_time, DateUtils.getFriendlyTimeSpanByNow(data.createTime));
        // Roles 1 and 3 only set the icon. The chat button is shown first and role 2 hides it.
        // Other roles leave the icon unchanged.
        baseViewHolder.setGone(R.id.atv_first_chat, false);
        switch (data.roleType) {
            case 1:
                baseViewHolder.setImageResource(R.id.aiv_first_identity, R.mipmap.icon_tree_hole_main);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.aiv_first_identity, R.mipmap.icon_tree_hole_anon);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.aiv_first_identity, R.mipmap.icon_tree_hole_me);
                baseViewHolder.setGone(R.id.atv_first_chat, true);
                break;
        }
    }
}
