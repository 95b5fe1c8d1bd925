// Stand-in for UMeng social's SHARE_MEDIA: the platforms content can be shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SMS, EMAIL, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT
}
