/*
 * Shows a modal confirm dialog with sure and cancel buttons taken from string resources, and
 * returns the dialog already on screen.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import cn.obrilia.comm.R;

public class DialogUtils {
    public static AlertDialog showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener yesClick, DialogInterface.OnClickListener no) {
        // setCancelable(false) stops the back key and outside taps from dismissing it, so the user
        // has to press a button.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.sure, yesClick)
                .setNegativeButton(R.string.cancel, no)
                .setCancelable(false).show();
    }
}
