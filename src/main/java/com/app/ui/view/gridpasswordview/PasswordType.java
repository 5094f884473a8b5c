/*
 * Input modes that a grid password field can be switched between.
 */
package com.app.ui.view.gridpasswordview;

public enum PasswordType {
  //输入框密码类型
  NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
