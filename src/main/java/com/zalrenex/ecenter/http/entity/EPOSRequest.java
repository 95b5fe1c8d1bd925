package com.zalrenex.ecenter.http.entity;

/**
 * 获取pos列表参数
 */
public class EPOSRequest extends BaseRequest {
}
