/*
 * Inherits all behavior from the social SDK's WXCallbackActivity, adding nothing.
 */
package com.zalrenex.ecenter.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
