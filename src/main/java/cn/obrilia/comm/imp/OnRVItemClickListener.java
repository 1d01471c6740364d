/*
 * Callback for a tapped list item, given its view and position.
 */
package cn.obrilia.comm.imp;

import android.view.View;

public interface OnRVItemClickListener {
    void clickItem(View view, int position);
}
