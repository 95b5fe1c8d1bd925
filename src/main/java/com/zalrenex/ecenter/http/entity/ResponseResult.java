/*
 * Adds no fields, so it carries only what BaseMainResult defines.
 */
package com.zalrenex.ecenter.http.entity;

public class ResponseResult extends BaseMainResult{
	
}
