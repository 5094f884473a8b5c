package com.app.ui.view.fouceplayer;

/**
 * Callback for system audio focus changes; focusChange carries the platform's focus-change code.
 */
public interface AudioFocusChangeListener {
  /**
   * Called when the audio focus of the system is updated.
   *
   * @param focusChange The type of focus change.
   */
  void onFocusChange(int focusChange);
}
