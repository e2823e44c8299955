package com.jalbenor.happybuy.login;

/**
 * 登陆信息: held in HapApplication.userBean while MainActivity lives. The account fields
 * themselves are kept in SharePreferenceUtil (uId, account, name, ...), so the bean carries none.
 */
public class UserBean {
}
