// Stand-in for UMeng social's SocializeEntity: the shared item, handed to the share listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
