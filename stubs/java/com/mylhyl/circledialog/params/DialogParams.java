package com.mylhyl.circledialog.params;

/**
 * Stand-in for CircleDialog's DialogParams (com.mylhyl.circledialog, not served): where the
 * dialog sits in the window (a Gravity value, 0 for the default).
 */
public class DialogParams {
    public int gravity;
}
