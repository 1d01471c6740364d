/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.garlerix.media.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PhoneUtils {

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token ties the hide request to that window; flag 0 asks for no
            // special hide behavior.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
