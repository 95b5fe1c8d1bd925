package com.zalrenex.ecenter.http.entity;

/**
 * 忘记密码
 */
public class OutForgetPwd {
}
