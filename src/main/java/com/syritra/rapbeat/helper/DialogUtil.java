/*
 * Shows a simple alert with a single upper-cased close button and a centred message. Both public
 * shortcuts end in the four-argument showMessageBox, which defaults to a cancelable dialog with a
 * do-nothing button handler.
 */
package com.syritra.rapbeat.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.syritra.rapbeat.R;

public class DialogUtil {


    public static void showMessageBox(Context context, String message) {
        DialogUtil.showMessageBox(context, message, true, null);
    }
    /**
     * Method show message box
     *
     * @param context         context
     * @param message         message
     * @param cancelable      cancelable
     * @param eventNoListener event no listener
     */
    public static void showMessageBox(Context context, String message, boolean cancelable,
                                      DialogInterface.OnClickListener eventNoListener) {
        // A null message is shown as empty text instead of being passed to the builder.
        if (message == null) {
            message = "";
        }

        // The placeholder listener gives the button something to call, and the dialog still closes
        // on click.
        if (eventNoListener == null) {
            eventNoListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {
                }
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.cm_close).toUpperCase(), eventNoListener);
        builder.setCancelable(cancelable);
        AlertDialog alert = builder.show();
        // The message view exists only after the dialog is shown, so centring has to follow
        // builder.show().
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    public static void showErrorMessage(Context mContext, String mCaption, String mess) {
        DialogUtil.showMessageBox(mContext, mess);
    }
}
