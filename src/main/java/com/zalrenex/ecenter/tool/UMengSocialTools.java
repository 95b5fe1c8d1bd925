/*
 * Wraps the Umeng social SDK service for one activity. It registers SMS, email, QQ, QZone, WeChat
 * and WeChat Moments handlers, then opens the share panel or posts directly by SMS. The
 * four-argument openShare stores the title, content, media and target URL in fields, and the
 * add...ToSDK methods read the title and URL from those fields when they build each handler. Null
 * or empty content stops a share with a toast. ssoAuthorizeCallBack passes activity results on to
 * the SSO handler that matches the request code.
 */
package com.zalrenex.ecenter.tool;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.zalrenex.ecenter.util.ToastUtil;

/**
 * 友盟社会化组件 封装工具包
 */

public class UMengSocialTools{
	private Activity activity;
	/**
	 * The service is obtained once per instance; content, media, SSO handlers and the share panel
	 * all go through this one object.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.zalrenex.ecenter");
	private String shareContent;
	private String targetUrl;
	private UMediaObject shareMedia;
	private String shareTitle;
	//----------------- 以下是第三方平台网站申请的ID，请换成自己申请的-------------------------------------------------
	//--------------------QQ空间分享----------------------------------
	private final    String qqAppID      = "YOUR_QQ_APP_ID";//QQ空间分享 id 手动开启的qq分享和qq好友分享回调，需要用到。
	/**
	 * The QQ and QZone handlers share the QQ ID and secret.
	 */
	private final    String qqAppSecret  = "YOUR_QQ_APP_SECRET";//QQ空间分享 secret  
	//--------------------微信分享----------------------------------
	private final  String wxAppID      = "YOUR_WX_APP_ID";//微信id
	/**
	 * The WeChat chat handler and the Moments handler share the WeChat ID and secret.
	 */
	private final  String wxAppSecret  = "YOUR_WX_APP_SECRET";//微信秘钥
	
	/**
	 * The activity is passed to every platform handler and to openShare and postShare.
	 */
	public UMengSocialTools(Activity activity) {
		super();
		this.activity = activity;
	}

	//------------------------公有方法----------------------------------------------------------
	/**
	 * 获取UMSocialService 对象
	 * @return
	 */
	public UMSocialService getSocialService() {
		return mController;
	}
	/**
	 * SSO授权回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void ssoAuthorizeCallBack(int requestCode,int resultCode,Intent data){
		// The handler is looked up by request code. When none matches, the result is null and is
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * 添加 短信 到友盟
	 */
	public void addSmsToSDK(){
		// The SMS and email handlers take nothing from the stored title, content or URL.
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}
	/**
	 * 添加邮箱到友盟
	 */
	public void addEmailToSDK(){
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}
	/**
	 * 添加QQ到友盟
	 */
	public void addQQToSDK(){
		//支持qq分享，分享到qq好友跟qq空间
		UMQQSsoHandler mUmqqSsoHandler = new UMQQSsoHandler(activity,qqAppID,qqAppSecret);
		// The title and the target URL are applied only when they are non-null and non-empty, so
		// "" leaves the handler's own values in place.
		if(!shareTitleIsEmpty()){
			mUmqqSsoHandler.setTitle(shareTitle);
		}if(!targetUrlIsEmpty()){
			mUmqqSsoHandler.setTargetUrl(targetUrl);
		}

		mUmqqSsoHandler.addToSocialSDK();
	}
	/**
	 * 添加QQ空间到友盟
	 */
	public void addQZoneToSDK(){
		//参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
	    QZoneSsoHandler mQZoneSsoHandler=new QZoneSsoHandler(activity,qqAppID,qqAppSecret);
	    // QZone is given only the target URL, never the title.
	    if(!targetUrlIsEmpty()){
	    	mQZoneSsoHandler.setTargetUrl(targetUrl);
	    }
	
		mQZoneSsoHandler.addToSocialSDK();
	}
	
	/**
	 * 添加微信平台分享
	 */
	public void addWeiXinToSDK(){
		UMWXHandler wxHandler = new UMWXHandler(activity,wxAppID,wxAppSecret);
		if(!shareTitleIsEmpty()){
			wxHandler.setTitle(shareTitle);
		}if(!targetUrlIsEmpty()){
			wxHandler.setTargetUrl(targetUrl);
		}
		wxHandler.addToSocialSDK();
	}
	/**
	 * 添加微信朋友圈
	 */
	public void addWXCircleToSDK(){
		//支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,wxAppID,wxAppSecret);
		if(!shareTitleIsEmpty()){
			wxCircleHandler.setTitle(shareTitle);
		}if(!targetUrlIsEmpty()){
			wxCircleHandler.setTargetUrl(targetUrl);
		}
		// This is the one step that differs from addWeiXinToSDK; it sends the share to Moments
		// instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	/**
	 * 设置新浪微博SSO handler
	 */
	public void setSinaWBSSO(){
		// These set SSO handlers on the config rather than adding a share platform; addAllToSDK
		// does not call them.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
	public void setTencentWBSSO(){
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}
	/**
	 *  添加所有的平台到友盟 SDK
	 */
	public void addAllToSDK(){
		// Each call creates new handlers from the current fields, so the platforms pick up the
		// latest title and URL.
		addSmsToSDK();
		addEmailToSDK();
		addQQToSDK();
		addQZoneToSDK();
		addWeiXinToSDK();
		addWXCircleToSDK();
	}
	/**
	 * 打开分享面板
	 */ 
	public void openShare(){
		System.out.println("***************打开分享面板***************");
		// The panel shows whatever content and media are set on mController at this point. Status
		// 200 shows a success toast; any other code is only printed.
		mController.openShare(activity,
				new SocializeListeners.SnsPostListener() {
					// 分享开始回调
					@Override
					public void onStart() {
						System.out.println("***************开始分享***************");
					}
					/**
					 * 分享完成时回调
					 * @param platform  平台类型
					 * @param stCode    分享结果状态，200：分享成功
					 * @param entity    分享内容实体
					 */
					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode,
										   SocializeEntity entity) {
						if (stCode == 200) {
							System.out.println("***************分享成功***************");
							ToastUtil.showLongMessage("分享成功");
						} else {
							System.out.println("***************分享失败***************"+stCode);
						}
					}

				});
	}
	/**
	 * 打开分享面板
	 * @param shareContent
	 */ 
	public void openShare(String shareContent){
		// The shorter overloads fill the missing title and URL with "" and the missing media with
		// null, and the empty checks treat "" as absent.
		openShare(  "", shareContent);
	}
	public void openShare(  String shareTitle, String shareContent){
		openShare(shareTitle, shareContent, "");
	}
	/**
	 * 打开分享面板
	 * @param shareTitle
	 * @param shareContent
	 * @param targetUrl
	 */ 
	public void openShare( String shareTitle, String shareContent, String targetUrl){
		openShare( shareTitle,  shareContent,  null,  targetUrl);
	}
	public void openShare(String shareTitle, String shareContent,UMediaObject shareMedia){
		openShare(shareTitle, shareContent, shareMedia, "");
	}
	
	/**
	 * 打开分享面板
	 * @param shareTitle
	 * @param shareContent
	 * @param shareMedia
	 * @param targetUrl
	 */ 
	public void openShare(  String shareTitle, String shareContent ,UMediaObject shareMedia, String targetUrl){
		// All four fields are stored first, because the handler builders in addAllToSDK read them.
		this.shareTitle=shareTitle;
		this.shareContent=shareContent;
		this.shareMedia=shareMedia;
		this.targetUrl=targetUrl;

		if(shareContentIsEmpty()){
			ToastUtil.showLongMessage("未填写分享内容");
		}else{
			mController.setShareContent(shareContent);//设置分享内容
			// Media is set only when given; null content is already rejected above.
			if (shareMedia!=null) {//设置视频，音频，图片，文件等分享     
				mController.setShareMedia(shareMedia);
			}
			addAllToSDK();//添加所有的平台到友盟 SDK 开启所有分享
			openShare();//打开分享界面
		}
	}
	

	/**
	 * 短信分享
	 * @param shareContent 短信内容
	 */
	public void smsPostShare(String shareContent){
		// Only shareContent is changed here; the title and URL keep their earlier values. The
		// share goes straight to SMS without the panel, and its result is only printed.
		this.shareContent=shareContent;
		if(shareContentIsEmpty()){
			ToastUtil.showLongMessage("未填写分享内容");
		}else{
			addSmsToSDK();//添加短信到sdk
			mController.setShareContent(shareContent);
			mController.postShare(activity,
					SHARE_MEDIA.SMS,
					new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {
							System.out.println("开始分享");
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int stCode,
											   SocializeEntity entity) {
							if (stCode == 200) {
								System.out.println("分享成功");
							} else {
								System.out.println("分享失败"+stCode);
							}
						}
					});
		}
	}
	
	/**
	 * 分享内容是否为空
	 * @return
	 */
	private boolean shareContentIsEmpty(){
		// This is true only for null or ""; text made only of spaces counts as content.
		return shareContent==null?true:"".equals(shareContent)?true:false;
	}
	/**
	 * 分享内容地址是否为空
	 * @return
	 */
	private boolean targetUrlIsEmpty(){
		return targetUrl==null?true:"".equals(targetUrl)?true:false;
	}private boolean shareTitleIsEmpty(){
		return shareTitle==null?true:"".equals(shareTitle)?true:false;
	}
	
	
	
	
	
	//-------Getter and Setter----------------------------------------------------------------------------------
	public String getShareContent() {
		return shareContent;
	}
	/**
	 * The setters only change fields. They take effect the next time handlers are added, and the
	 * four-argument openShare overwrites all four fields.
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public UMediaObject getShareMedia() {
		return shareMedia;
	}
	public void setShareMedia(UMediaObject shareMedia) {
		this.shareMedia = shareMedia;
	}
	public String getTargetUrl() {
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
}
