package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

/**
 * Stand-in for CircleDialog's ConfigDialog (com.mylhyl.circledialog, not served): lets the caller
 * change the dialog's params before it is built.
 */
public abstract class ConfigDialog {
    public abstract void onConfig(DialogParams params);
}
