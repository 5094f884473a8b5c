package com.mylhyl.circledialog.view.listener;

import android.view.View;

/**
 * Stand-in for CircleDialog's OnInputClickListener (com.mylhyl.circledialog, not served): gets the
 * typed text when the input dialog's positive button is clicked.
 */
public interface OnInputClickListener {
    void onClick(String text, View v);
}
