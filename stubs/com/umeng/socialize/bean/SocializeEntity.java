// Stand-in for UMeng social's SocializeEntity: the shared item, named by the service's descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}
}
