/*
 * Binds the footer row under a comment group, switching between an expand-all label and a normal
 * footer block according to the node's show type. It registers item view type 2 and logs every
 * node it binds.
 */
package cn.obrilia.matching.provider;

import cn.obrilia.comm.bean.THCFooterNode;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class THCFooterNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_hole_comment_footer_node;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull BaseNode baseNode) {
        THCFooterNode node = (THCFooterNode) baseNode;
        LogUtils.i(node.toString());
        // Show type 1 shows the expand-all label with a down arrow and hides the normal block.
        // Type 4 shows the normal block with an up arrow. Type 3 and any other value give the same
        // normal block with a down arrow.
        switch (node.getShowType()) {
            case 1:
                baseViewHolder.setVisible(R.id.atv_expand_all_comment, true);
                // Every branch sets both views, because a reused holder may still carry the
                // visibility left by a different show type.
                baseViewHolder.setGone(R.id.cl_normal, true);
                baseViewHolder.setText(R.id.atv_expand_all_comment, node.getTitle());
                baseViewHolder.setImageResource(R.id.aiv_is_expand, R.mipmap.icon_tree_hole_down);
                break;
            case 4:
                baseViewHolder.setGone(R.id.atv_expand_all_comment, true);
                baseViewHolder.setVisible(R.id.cl_normal, true);
                // The title goes into atv_footer here rather than into the expand-all label, since
                // that label is hidden in this branch.
                baseViewHolder.setText(R.id.atv_footer, node.getTitle());
                baseViewHolder.setImageResource(R.id.aiv_is_expand, R.mipmap.icon_tree_hole_up);
                break;
            case 3:
                baseViewHolder.setGone(R.id.atv_expand_all_comment, true);
                baseViewHolder.setVisible(R.id.cl_normal, true);
                baseViewHolder.setText(R.id.atv_footer, node.getTitle());
                baseViewHolder.setImageResource(R.id.aiv_is_expand, R.mipmap.icon_tree_hole_down);
                break;
            default:
                baseViewHolder.setGone(R.id.atv_expand_all_comment, true);
                baseViewHolder.setVisible(R.id.cl_normal, true);
                baseViewHolder.setText(R.id.atv_footer, node.getTitle());
                baseViewHolder.setImageResource(R.id.aiv_is_expand, R.mipmap.icon_tree_hole_down);
                break;

        }
    }
}
