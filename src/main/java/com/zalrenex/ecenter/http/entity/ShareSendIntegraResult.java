package com.zalrenex.ecenter.http.entity;

/**
 * Reply row of the share reward.
 */
public class ShareSendIntegraResult {
}
