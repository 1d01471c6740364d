/*
 * Callback for a tapped list item, given its view and position.
 */
package cn.obrilia.comm.imp;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void itemClick(View view, int position);
}
