/*
 * Adds no fields, so it carries only what BaseRequest defines.
 */
package com.zalrenex.ecenter.http.entity;

public class ProductCollectRequest extends BaseRequest {

}
