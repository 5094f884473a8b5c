package com.app.ui.view.gridpasswordview;

/**
 * Package-private contract for the grid password widget; the changed-listener type is nested in
 * GridPasswordView.
 */
interface PasswordView {
  /**
   * 获取密码
   *
   * @return
   */
  String getPassWord();

  /**
   * 设置密码
   *
   * @param password
   */
  void setPassword(String password);

  /**
   * 设置输入框密码是否可见
   *
   * @param isVisible
   */
  void setPasswordVisibility(boolean isVisible);

  /**
   * 切换密码输入框可见状态
   */
  void togglePasswordVisibility();

  /**
   * 清空输入框
   */
  void clearPassword();

  /**
   * 输入框密码类型TYPE
   *
   * @param passwordType
   */
  void setPasswordType(PasswordType passwordType);

  /**
   * 设置监听
   *
   * @param onPasswordChangedListener
   */
  void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

}
