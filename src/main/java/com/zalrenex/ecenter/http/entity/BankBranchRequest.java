/*
 * Request type with no fields beyond those of BaseRequest.
 */
package com.zalrenex.ecenter.http.entity;

public class BankBranchRequest extends BaseRequest {
}
