// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

/** Gives the dialog a ProgressDialogCallBack shows while its request runs. */
public interface IProgressDialog {
    Dialog getDialog();
}
