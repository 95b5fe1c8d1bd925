// Stand-in for UMeng social's UMediaObject: media (image, audio, video) attached to a share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
