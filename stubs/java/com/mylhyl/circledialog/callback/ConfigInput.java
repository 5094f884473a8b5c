package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

/**
 * Stand-in for CircleDialog's ConfigInput (com.mylhyl.circledialog, not served): lets the caller
 * change the input box's params before the dialog is built.
 */
public abstract class ConfigInput {
    public abstract void onConfig(InputParams params);
}
