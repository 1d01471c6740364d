// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh, not served):
// a round indeterminate spinner that SmartRefreshLayout shows at its top while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
