/*
 * Builds modal AlertDialogs for a message, a yes/no choice, text entry and list selection.
 * judgeDialog uses the context stored by init, so init must run first; the others take their
 * context per call. Except for the item picker, each dialog is non-cancelable and goes through
 * hideHomeKey, so the user closes it only with its buttons.
 */
package com.zalrenex.ecenter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

public class DialogUtil {

    /**
     * Pass this as a button listener to close the dialog with no other effect.
     */
    public static final DialogInterface.OnClickListener mNoClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Stays null until init runs; only judgeDialog reads it.
     */
    private static Context mDialogContext;

    public static final void init(Context context) {
        mDialogContext = context;
    }

    /**
     * 重要输入面板
     *
     * @param str
     * @param view
     */
    public static final void judgeDialog(String str, final EditText view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mDialogContext);
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                // Focus goes back to the given field after the message is dismissed.
                view.requestFocus();

            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The key listener is attached after show, on the created dialog.
        DialogUtil.hideHomeKey(dialog);
    }

    public static void hideHomeKey(AlertDialog dialog) {
        // Returning true consumes the listed keys, so Back and the others do nothing while the
        // dialog shows; this runs for both key down and key up. Any other key returns false and
        // gets the dialog's normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_CALL:
                    case KeyEvent.KEYCODE_STAR:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_SYM:
                        return true;
                }
                return false;
            }
        });
    }

    public static final void jumpDialog(Activity mActivity, String title, String messsage,
                                        DialogInterface.OnClickListener yesListen,
                                        DialogInterface.OnClickListener noListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // "".equals(null) is false, so the null test decides; a null or empty title or message is
        // simply not shown.
        if (!"".equals(title) && title != null) {
            builder.setTitle(title);
        }
        if (!"".equals(messsage) && messsage != null) {
            builder.setMessage(messsage);
        }
        builder.setCancelable(false);
        builder.setPositiveButton("确定", yesListen);
        builder.setNegativeButton("取消", noListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        DialogUtil.hideHomeKey(alertDialog);
    }

    /**
     * 单选框
     *
     * @param title
     * @param yesListen
     */
    public static final void judgeDialogForStringArray(Activity mActivity, String[] dataStr, String title,

                                                       DialogInterface.OnClickListener yesListen) {


        AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);

        // Tapping an item passes its array index to yesListen as which. This dialog keeps the
        // default cancelable setting and skips hideHomeKey, so Back can close it.
        builder1.setTitle(title).setItems(dataStr, yesListen);
        builder1.show();
    }

    public static final void jumpDialogWithText(Activity mActivity, String title, EditText editView,
                                                DialogInterface.OnClickListener yesListen, DialogInterface.OnClickListener noListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        // editView becomes the dialog content, so it must not already belong to another parent
        // view.
        builder.setView(editView);
        builder.setPositiveButton("确定", yesListen);
        builder.setNegativeButton("取消", noListener);
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        DialogUtil.hideHomeKey(alertDialog);
    }

    /**
     * @param context
     * @param title
     * @param list
     * @param listenerListView
     * @param strPositive
     * @param listenerPositive
     * @param strNegative
     * @param listenerNegative
     */
    public static void createDialog(Context context, String title,
                                    List<String> list,
                                    AdapterView.OnItemClickListener listenerListView,
                                    String strPositive,
                                    DialogInterface.OnClickListener listenerPositive,
                                    String strNegative,
                                    DialogInterface.OnClickListener listenerNegative) {
        // 设置列表
        ListView listView = new ListView(context);
        // Shows one row per string, in list order, using the platform
        // simple_expandable_list_item_1 row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_expandable_list_item_1, list);
        listView.setAdapter(adapter);
        // Item taps go only to listenerListView; the dialog stays open unless that listener or a
        // button closes it.
        listView.setOnItemClickListener(listenerListView);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置显示标题
        builder.setTitle(title);
        // 设置显示的信息
        builder.setView(listView);
        builder.setCancelable(false);
        // 设置正面按钮
        builder.setPositiveButton(strPositive, listenerPositive);
        // 设置反面按钮
        builder.setNegativeButton(strNegative, listenerNegative);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        DialogUtil.hideHomeKey(alertDialog);
    }

}
