/*
 * Callback for a tapped popup window item, given the tapped view.
 */
package cn.obrilia.comm.imp;

import android.view.View;

public interface OnPopupWindowItemClickListener {
    void onClickItem(View view);
}
