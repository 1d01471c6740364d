/*
 * Wraps a second-level reply as a leaf tree node. getChildNode returns null, so it never expands.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class THCSecondNode extends BaseNode {
    public THCSecondBean data;


    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
