package com.mylhyl.circledialog.params;

/**
 * Stand-in for CircleDialog's InputParams (com.mylhyl.circledialog, not served): the input box's
 * text size and margins, in pixels (0 and null keep the defaults).
 */
public class InputParams {
    public int textSize;
    /** left, top, right, bottom */
    public int[] margins;
}
