package com.zalrenex.ecenter.http.entity;

/**
 * 获取验证码
 */
public class OutGetVcode {
}
