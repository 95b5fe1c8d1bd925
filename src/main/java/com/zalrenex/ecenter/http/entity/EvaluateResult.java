/*
 * Declares no members of its own, so it carries exactly what BaseMainResult carries.
 */
package com.zalrenex.ecenter.http.entity;

public class EvaluateResult extends BaseMainResult {
}
