/*
 * Callback for an item's more action, given the view and position.
 */
package cn.obrilia.comm.imp;

import android.view.View;

public interface OnUserDetailsDynamicItemClickListener {
    void onClickMore(View view, int position);
}
