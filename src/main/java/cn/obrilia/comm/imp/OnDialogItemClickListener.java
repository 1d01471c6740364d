/*
 * Dialog button callback; cancel has an empty default, so only confirm needs an implementation.
 */
package cn.obrilia.comm.imp;

import android.view.View;

public interface OnDialogItemClickListener {
    void onClickSureView(View view);

    default void onClickCancelView(View view) {
    }
}
