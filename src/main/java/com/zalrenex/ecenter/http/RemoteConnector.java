/*
 * Each public method here wraps one remote service call: it turns a request entity into a result
 * entity. Every method sets a fixed six-digit service id on the request and serializes it with the
 * shared Gson instance. It then sends that JSON as the inStrParams entry of a three-key map to
 * WebserviceUtil's dispatcher/invoke call, or to its _ECRM variant, and parses the reply string
 * back with Gson. An NG reply or malformed JSON becomes a new result with code -1 and msg
 * WEB_STATUS_NG. The only state the methods share is the gson field, so no call order is required
 * between them.
 */
package com.zalrenex.ecenter.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.http.entity.AMTBranchRequest;
import com.zalrenex.ecenter.http.entity.AMTBranchResult;
import com.zalrenex.ecenter.http.entity.ActivateTicketRequest;
import com.zalrenex.ecenter.http.entity.ActivateTicketResult;
import com.zalrenex.ecenter.http.entity.ActivitySubmitRequest;
import com.zalrenex.ecenter.http.entity.AddMarketingLogRequest;
import com.zalrenex.ecenter.http.entity.AlipayProductRequest;
import com.zalrenex.ecenter.http.entity.AlipayResultRequest;
import com.zalrenex.ecenter.http.entity.AlipayTNResult;
import com.zalrenex.ecenter.http.entity.AllMessageRequest;
import com.zalrenex.ecenter.http.entity.AllMessageResult;
import com.zalrenex.ecenter.http.entity.AllMessageTypeResult;
import com.zalrenex.ecenter.http.entity.AnnouncementRequest;
import com.zalrenex.ecenter.http.entity.AnnouncementResult;
import com.zalrenex.ecenter.http.entity.AssessmentRequest;
import com.zalrenex.ecenter.http.entity.AssessmentResult;
import com.zalrenex.ecenter.http.entity.BankBranchRequest;
import com.zalrenex.ecenter.http.entity.BankBranchResult;
import com.zalrenex.ecenter.http.entity.BankOrganizationResult;
import com.zalrenex.ecenter.http.entity.BaseMainResult;
import com.zalrenex.ecenter.http.entity.BaseRequest;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.BindingCardRequest;
import com.zalrenex.ecenter.http.entity.BindingCardResult;
import com.zalrenex.ecenter.http.entity.BusinessAreaRequest;
import com.zalrenex.ecenter.http.entity.BusinessAreaResult;
import com.zalrenex.ecenter.http.entity.BussinessKindRequest;
import com.zalrenex.ecenter.http.entity.BussinessKindResult;
import com.zalrenex.ecenter.http.entity.BuyRequest;
import com.zalrenex.ecenter.http.entity.BuyResult;
import com.zalrenex.ecenter.http.entity.ChangeTaskStatusRequest;
import com.zalrenex.ecenter.http.entity.ComplainRequest;
import com.zalrenex.ecenter.http.entity.ComplainResult;
import com.zalrenex.ecenter.http.entity.ConsultationReplyRequest;
import com.zalrenex.ecenter.http.entity.ConsultationReplyResult;
import com.zalrenex.ecenter.http.entity.ConsumptionCouponRequest;
import com.zalrenex.ecenter.http.entity.EPOSApplyRequest;
import com.zalrenex.ecenter.http.entity.EPOSRequest;
import com.zalrenex.ecenter.http.entity.EPOSResult;
import com.zalrenex.ecenter.http.entity.EvaluateRequest;
import com.zalrenex.ecenter.http.entity.EvaluateResult;
import com.zalrenex.ecenter.http.entity.ForgetPwdRequest;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.HomeNavigationImageResult;
import com.zalrenex.ecenter.http.entity.HotCategoryResult;
import com.zalrenex.ecenter.http.entity.LeaveWordsRequest;
import com.zalrenex.ecenter.http.entity.LoginRequest;
import com.zalrenex.ecenter.http.entity.LoginResult;
import com.zalrenex.ecenter.http.entity.MarketingLogDetialRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskResult;
import com.zalrenex.ecenter.http.entity.MerchantLoginRequest;
import com.zalrenex.ecenter.http.entity.MerchantLoginResult;
import com.zalrenex.ecenter.http.entity.MerchartProductRequest;
import com.zalrenex.ecenter.http.entity.MerchartProductResult;
import com.zalrenex.ecenter.http.entity.MessageReadRequest;
import com.zalrenex.ecenter.http.entity.ModifyPwdRequest;
import com.zalrenex.ecenter.http.entity.MyApplyListRequest;
import com.zalrenex.ecenter.http.entity.MyApplyListResult;
import com.zalrenex.ecenter.http.entity.MyMarketingLogRequest;
import com.zalrenex.ecenter.http.entity.MyMarketingLogResult;
import com.zalrenex.ecenter.http.entity.MyOrderRequest;
import com.zalrenex.ecenter.http.entity.MyOrderResult;
import com.zalrenex.ecenter.http.entity.MyShopDetailInfoResult;
import com.zalrenex.ecenter.http.entity.MyShopDetailRequest;
import com.zalrenex.ecenter.http.entity.NoticeProductRequest;
import com.zalrenex.ecenter.http.entity.OutForgetPwd;
import com.zalrenex.ecenter.http.entity.OutGetVcode;
import com.zalrenex.ecenter.http.entity.PInfoCollectRequest;
import com.zalrenex.ecenter.http.entity.PInfoCollectResult;
import com.zalrenex.ecenter.http.entity.POSApplyTaskResult;
import com.zalrenex.ecenter.http.entity.PersonalApplyLoanRequest;
import com.zalrenex.ecenter.http.entity.PersonalApplyTaskResult;
import com.zalrenex.ecenter.http.entity.PinfoDetial;
import com.zalrenex.ecenter.http.entity.PinforDetialResult;
import com.zalrenex.ecenter.http.entity.ProductCollectRequest;
import com.zalrenex.ecenter.http.entity.ProductCollectResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendRequest;
import com.zalrenex.ecenter.http.entity.ProductRecommendResult;
import com.zalrenex.ecenter.http.entity.ProductResult;
import com.zalrenex.ecenter.http.entity.RegAccountRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.http.entity.SearchProductRequest;
import com.zalrenex.ecenter.http.entity.SendIintegralRequest;
import com.zalrenex.ecenter.http.entity.SendIntegralResult;
import com.zalrenex.ecenter.http.entity.ShareSendIntegraResult;
import com.zalrenex.ecenter.http.entity.ShareSendIntegralRequest;
import com.zalrenex.ecenter.http.entity.ShowModelResult;
import com.zalrenex.ecenter.http.entity.UnusedConsumptionCouponResult;
import com.zalrenex.ecenter.http.entity.UsedConsumptionCouponResult;
import com.zalrenex.ecenter.http.entity.ValidateTelRequest;
import com.zalrenex.ecenter.http.entity.ValidateTelResult;
import com.zalrenex.ecenter.util.security.Des3;

import java.util.HashMap;

/**
 * 网络连接调用类
 */
public class RemoteConnector {
	/**
	 * gson对象
	 */
	private GsonBuilder gsonb;
	
	/**
	 * Created once in the constructor and used by every method, both to serialize requests and to
	 * parse replies. It has Gson's default settings, so entity field names become the JSON keys as
	 * declared, and null fields are left out of the serialized request.
	 */
	public Gson gson;
	static String strLv = "";
	/**
	 * 构造方法
	 * 
	 * @param app
	 */
	public RemoteConnector(YkjdApplication app, Object object) {
		this.ykApp = app;
		// The builder gets no options before create(), so gson behaves like a plain new Gson().
		// Any change to naming policy or null handling made here would change the JSON of every
		// request and the parsing of every reply in this class at once.
		gsonb = new GsonBuilder();
		gson = gsonb.create();
	}
	YkjdApplication ykApp;
	
	// =====================LOGIN接口===========================
		/**
		 * 远程登录接口
		 * @param mGetLogin
		 * @return
		 */
		public BaseResult<LoginResult> loginRemote(LoginRequest mGetLogin) {
			
			// The password is encoded only when it is neither null nor "". A null password stays
			// null and is then left out of the JSON by Gson's default settings, and an empty one
			// is sent as "". Both reach the server without passing through Des3.
			if(mGetLogin.getPassword() !=null && (!"".equals(mGetLogin.getPassword()))){
				
				try {
					// The encoded value is written back into the caller's own LoginRequest, not
					// into a copy. For example, a request holding p1 leaves with Des3.encode(p1)
					// in that field. Passing the same object to loginRemote again would encode the
					// already encoded value a second time.
					String pwd = Des3.encode(mGetLogin.getPassword());
					mGetLogin.setPassword(pwd);
				} catch (Exception e) {
					// If encoding throws, no network call is made. The method returns the same
					// code -1 with WEB_STATUS_NG that transport and parse failures produce, so a
					// caller cannot tell the three cases apart from the result alone; only the
					// stack trace printed here shows the cause.
					e.printStackTrace();
					BaseResult<LoginResult> mErr = new BaseResult<LoginResult>();
					mErr.setCode(-1);
					mErr.setMsg(Constants.WEB_STATUS_NG);
					return mErr;
				}
			
			}
			// The id is set after encoding and before serialization, so the JSON carries both the
			// encoded password and the id. The id also stays set on the caller's object after the
			// call returns.
			mGetLogin.setServiceId("100001");
			// Serialization has to come after every mutation of the request, because anything set
			// later would not reach the server.
			String strGetLogin = gson.toJson(mGetLogin);
			
			// The remote call always takes the same three entries. inStrParams holds the request
			// JSON, and lv and isservice are fixed values that every method in this class sends
			// unchanged.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			// The call runs on the calling thread and returns the reply as a string. A failed call
			// is recognised only by comparing this string with WEB_STATUS_NG below. No exception
			// thrown by the call itself is caught here.
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			
			
			BaseResult<LoginResult> mOut;
			// equals is invoked on the reply, so this step relies on callRemoteMethod returning a
			// non-null string. On a match, the server's own message is never parsed; the caller
			// sees only code -1 and the NG text.
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				mOut = new BaseResult<LoginResult>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
				
			} else {
				mOut = new BaseResult<LoginResult>();
				try {
					// A TypeToken keeps the full generic type BaseResult<LoginResult> at runtime.
					// With plain BaseResult.class, Gson could not know the payload type and would
					// build generic maps in place of LoginResult objects.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<LoginResult>>(){}.getType());
				} catch (JsonSyntaxException e) {
					// Malformed JSON is turned into the same -1 / WEB_STATUS_NG result as a failed
					// call. The partly built default object assigned before the try is replaced,
					// not reused.
					e.printStackTrace();
					mOut = new BaseResult<LoginResult>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 远程注册接口
		 * @param mGet
		 * @return
		 */
		public BaseResult regAccount(RegAccountRequest mGet) {
			
			
			// The same rule as loginRemote applies. Only a non-empty password is replaced with its
			// Des3 encoding, and the replacement is made on the caller's RegAccountRequest.
			if(mGet.getPassword() !=null && (!"".equals(mGet.getPassword()))){
				
				try {
					String pwd = Des3.encode(mGet.getPassword());
					mGet.setPassword(pwd);
				} catch (Exception e) {
					e.printStackTrace();
					// The raw BaseResult type is used here and throughout this method, so the
					// error result carries no payload type.
					BaseResult mErr = new BaseResult();
					mErr.setCode(-1);
					mErr.setMsg(Constants.WEB_STATUS_NG);
					return mErr;
				}
			
			}
			
			// The id 100002 is stamped on after encoding, so the registration JSON already holds
			// the encoded password when it is built on the next line.
			mGet.setServiceId("100002");
			String strGetLogin = gson.toJson(mGet);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			BaseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult();
				try {
					// The TypeToken names raw BaseResult with no type argument. Any payload in the
					// reply is therefore parsed as an untyped value, which Gson fills with maps,
					// lists, strings or doubles instead of an entity class.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		/**
		 * 忘记密码接口
		 * @param mLogin
		 * @return
		 */
		public BaseResult<OutForgetPwd> forgetPwdRemote(ForgetPwdRequest mLogin) {
			
			// Only the newPassword field is checked and encoded. Every other field of the
			// ForgetPwdRequest is serialized exactly as the caller set it.
			if(mLogin.getNewPassword() !=null && (!"".equals(mLogin.getNewPassword()))){
				
				try {
					// As in login, the encoded text overwrites the caller's field, so the request
					// should not be resent through this method once it has been encoded.
					String pwd = Des3.encode(mLogin.getNewPassword());
					mLogin.setNewPassword(pwd);
				} catch (Exception e) {
					e.printStackTrace();
					BaseResult<OutForgetPwd> mErr = new BaseResult<OutForgetPwd>();
					mErr.setCode(-1);
					mErr.setMsg(Constants.WEB_STATUS_NG);
					return mErr;
				}
			
			}
			// Id 100004 is used for the reset. modifyPwdRemote uses 100003 but parses into the
			// same BaseResult<OutForgetPwd> type, so both replies must fit that class.
			mLogin.setServiceId("100004");
			String strGetLogin = gson.toJson(mLogin);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<OutForgetPwd> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<OutForgetPwd>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<OutForgetPwd>();
				try {
					// The generic TypeToken is needed so that the payload is built as OutForgetPwd
					// and not as a map.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<OutForgetPwd>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<OutForgetPwd>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 修改密码
		 * @param mGet
		 * @return
		 */
		public BaseResult<OutForgetPwd> modifyPwdRemote(ModifyPwdRequest mGet) {
			
			// The old password is encoded first, then the new one, each under the same non-empty
			// rule. If encoding the old one fails, the method returns before touching the new one.
			// If only the new one fails, the request is left with the old password already
			// encoded.
			if(mGet.getOldPassword() !=null && (!"".equals(mGet.getOldPassword()))){
				
				try {
					String pwd2 = Des3.encode(mGet.getOldPassword());
					mGet.setOldPassword(pwd2);
				} catch (Exception e) {
					e.printStackTrace();
					BaseResult<OutForgetPwd> mErr = new BaseResult<OutForgetPwd>();
					mErr.setCode(-1);
					mErr.setMsg(Constants.WEB_STATUS_NG);
					return mErr;
				}
			
			}
			if(mGet.getNewPassword() !=null && (!"".equals(mGet.getNewPassword()))){
				
				try {
					// The second encoding is independent of the first. A request with an empty old
					// password and a set new password still has the new one encoded, and the old
					// one is sent as "".
					String pwd = Des3.encode(mGet.getNewPassword());
					mGet.setNewPassword(pwd);
				} catch (Exception e) {
					e.printStackTrace();
					BaseResult<OutForgetPwd> mErr = new BaseResult<OutForgetPwd>();
					mErr.setCode(-1);
					mErr.setMsg(Constants.WEB_STATUS_NG);
					return mErr;
				}
			
			}
			// The id is set only after both encodings succeed, so an encoding failure returns
			// early and leaves the id unset on the request.
			mGet.setServiceId("100003");
			String strGetLogin = gson.toJson(mGet);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<OutForgetPwd> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<OutForgetPwd>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<OutForgetPwd>();
				try {
					// The reply is parsed into the same BaseResult<OutForgetPwd> shape as the
					// reset call in forgetPwdRemote.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<OutForgetPwd>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<OutForgetPwd>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 获取验证码
		 * @param mGet
		 * @return
		 */
		public BaseResult<OutGetVcode> getVcode(GetVcodeRequest mGet) {
			
			// This request has no password, so it goes straight to the id 100005 and the shared
			// send-and-parse steps.
			mGet.setServiceId("100005");
			String strGetLogin = gson.toJson(mGet);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<OutGetVcode> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<OutGetVcode>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<OutGetVcode>();
				try {
					// The generic TypeToken keeps OutGetVcode as the payload type. On NG or bad
					// JSON, the caller gets code -1 and no payload.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<OutGetVcode>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<OutGetVcode>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 产品推荐列表
		 * @param mRequest
		 * @return
		 */
		public ProductRecommendResult productRecommendList(ProductRecommendRequest mRequest) {
			// Id 100071 is sent, and the reply is parsed into the non-generic
			// ProductRecommendResult class.
			mRequest.setServiceId("100071");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ProductRecommendResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ProductRecommendResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ProductRecommendResult();
				try {
					// For a non-generic class, the TypeToken gives the same type as
					// ProductRecommendResult.class. The later methods that pass .class directly
					// parse in exactly the same way.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ProductRecommendResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ProductRecommendResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 问卷调查
		 * @param mRequest
		 * @return
		 */
		public AssessmentResult productRecommendList(AssessmentRequest mRequest) {
			// This method overloads the name productRecommendList by parameter type. Passing an
			// AssessmentRequest selects this body, which sends id 100024 and parses an
			// AssessmentResult, while a ProductRecommendRequest selects the one above.
			mRequest.setServiceId("100024");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AssessmentResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AssessmentResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AssessmentResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AssessmentResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AssessmentResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 商户产品列表
		 * @param mRequest
		 * @return
		 */
		public MerchartProductResult MerchartProductList(MerchartProductRequest mRequest) {
			// Id 100022 is also sent by ProductList with the same request type. The two methods
			// differ only in the class the reply is read into: MerchartProductResult here,
			// ProductResult there.
			mRequest.setServiceId("100022");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			MerchartProductResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MerchartProductResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MerchartProductResult();
				try {
					// Gson ignores JSON keys that the target class does not declare. The same
					// reply can therefore be read into either product result class, and each keeps
					// only the fields it declares.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MerchartProductResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MerchartProductResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 商户产品列表
		 * @param mRequest
		 * @return
		 */
		public ProductResult ProductList(MerchartProductRequest mRequest) {
			// The request type and the id 100022 are the same as in MerchartProductList. This
			// method parses into ProductResult, the type that searchProduct also returns.
			mRequest.setServiceId("100022");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ProductResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ProductResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ProductResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ProductResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ProductResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		
		/**
		 * 现金下单列表
		 * @param mRequest
		 * @return
		 */
		public BuyResult addProductInfo(BuyRequest mRequest) {
			// Id 100027 is sent with a BuyRequest, and the reply is parsed into a BuyResult.
			mRequest.setServiceId("100027");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BuyResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BuyResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BuyResult();
				try {
					// On NG or bad JSON, a BuyResult with code -1 is returned, so callers should
					// check the code before reading any order data.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BuyResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BuyResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 支付宝支付参数
		 * @param mRequest
		 * @return
		 */
		public AlipayTNResult alipay(AlipayProductRequest mRequest) {
			// Id 100074 is sent, and the reply is parsed into AlipayTNResult. alipayResult below
			// sends the next id, 100075, with its own request type.
			mRequest.setServiceId("100074");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AlipayTNResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AlipayTNResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AlipayTNResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AlipayTNResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AlipayTNResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 支付宝支付结果回调
		 * @param mRequest
		 * @return
		 */
		public ResponseResult alipayResult(AlipayResultRequest mRequest) {
			// Id 100075 is sent with an AlipayResultRequest, and the reply is read into the
			// general ResponseResult type that several other methods also use.
			mRequest.setServiceId("100075");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 查询商圈列表
		 * @param mRequest
		 * @return
		 */
		public BusinessAreaResult BusinessAreaList(BusinessAreaRequest mRequest) {
			// Id 100017 is sent with a BusinessAreaRequest, and the reply is parsed into a
			// BusinessAreaResult.
			mRequest.setServiceId("100017");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BusinessAreaResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BusinessAreaResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BusinessAreaResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BusinessAreaResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BusinessAreaResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		/**
		 * 查询行业列表
		 * @param mRequest
		 * @return
		 */
		public BussinessKindResult BusinessKindList(BussinessKindRequest mRequest) {
			// Id 100018 is sent. The request and result classes are spelled Bussiness while the
			// method name uses Business; the types are used as declared.
			mRequest.setServiceId("100018");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BussinessKindResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BussinessKindResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BussinessKindResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BussinessKindResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BussinessKindResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 我的订单列表
		 * @param mRequest
		 * @return
		 */
		public MyOrderResult myOrderList(MyOrderRequest mRequest) {
			// Id 100044 is sent, and the reply is parsed into a MyOrderResult.
			mRequest.setServiceId("100044");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			MyOrderResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MyOrderResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MyOrderResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MyOrderResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MyOrderResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 个人信息采集列表
		 * @param mRequest
		 * @return
		 */
		public PInfoCollectResult myOrderList(PInfoCollectRequest mRequest) {
			// This method overloads myOrderList. A PInfoCollectRequest argument selects this body,
			// which sends id 100045 and returns a PInfoCollectResult instead of order data.
			mRequest.setServiceId("100045");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			PInfoCollectResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new PInfoCollectResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new PInfoCollectResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<PInfoCollectResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new PInfoCollectResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 已使用消费劵列表
		 * @param mRequest
		 * @return
		 */
		public UsedConsumptionCouponResult myUsedConsumptionCouponList(ConsumptionCouponRequest mRequest) {
			// The used and unused coupon methods send the same ConsumptionCouponRequest type with
			// the same id 100047. Which list comes back depends only on the request's own fields;
			// this method reads the reply as UsedConsumptionCouponResult.
			mRequest.setServiceId("100047");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			UsedConsumptionCouponResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new UsedConsumptionCouponResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new UsedConsumptionCouponResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<UsedConsumptionCouponResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new UsedConsumptionCouponResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 未使消费劵列表
		 * @param mRequest
		 * @return
		 */
		public UnusedConsumptionCouponResult myUnusedConsumptionCouponList(ConsumptionCouponRequest mRequest) {
			// The type and id 100047 match the used-coupon call exactly. Only the parse target,
			// UnusedConsumptionCouponResult, differs.
			mRequest.setServiceId("100047");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			UnusedConsumptionCouponResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new UnusedConsumptionCouponResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new UnusedConsumptionCouponResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<UnusedConsumptionCouponResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new UnusedConsumptionCouponResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 产品评价接口
		 * @param mRequest
		 * @return
		 */
		public EvaluateResult addEvaluateInfo(EvaluateRequest mRequest) {
			// Id 100048 is sent with an EvaluateRequest, and the reply is parsed into an
			// EvaluateResult.
			mRequest.setServiceId("100048");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			EvaluateResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new EvaluateResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new EvaluateResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<EvaluateResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new EvaluateResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 产品搜索接口
		 * @param mRequest
		 * @return
		 */
		public ProductResult searchProduct(SearchProductRequest mRequest) {
			// Id 100046 is sent, and the reply is parsed into ProductResult, the same type that
			// ProductList returns. Callers can therefore use one handler for search hits and
			// product lists.
			mRequest.setServiceId("100046");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ProductResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ProductResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ProductResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ProductResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ProductResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 激活券接口
		 * @param mRequest
		 * @return
		 */
		public ActivateTicketResult activateTicketInfo(ActivateTicketRequest mRequest) {
			// Id 100050 is sent. activateTicket and ticketShow use the same request and result
			// types with ids 100051 and 100066, so among the three the id alone selects the
			// service.
			mRequest.setServiceId("100050");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ActivateTicketResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ActivateTicketResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ActivateTicketResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ActivateTicketResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ActivateTicketResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 收藏接口
		 * @param mRequest
		 * @return
		 */
		public  ProductCollectResult productCollectList(ProductCollectRequest mRequest) {
			// Id 100052 is sent with a ProductCollectRequest, and the reply is parsed into a
			// ProductCollectResult.
			mRequest.setServiceId("100052");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ProductCollectResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ProductCollectResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ProductCollectResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ProductCollectResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ProductCollectResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 银行卡绑定项目
		 * @param mRequest
		 * @return
		 */
		public BindingCardResult bindingCard(BindingCardRequest mRequest) {
			// Id 100053 is sent with a BindingCardRequest, and the reply is parsed into a
			// BindingCardResult.
			mRequest.setServiceId("100053");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BindingCardResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BindingCardResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BindingCardResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BindingCardResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BindingCardResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		
		/**
		 * 商户登录接口
		 * @param mRequest
		 * @return
		 */
		public MerchantLoginResult merchantLogin(MerchantLoginRequest mRequest) {
			// Unlike loginRemote, this method applies no Des3 step. The MerchantLoginRequest is
			// serialized exactly as given under id 100054.
			mRequest.setServiceId("100054");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			MerchantLoginResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MerchantLoginResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MerchantLoginResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MerchantLoginResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MerchantLoginResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 激活券接口
		 * @param mRequest
		 * @return
		 */
		public ActivateTicketResult activateTicket(ActivateTicketRequest mRequest) {
			// The types are the same as in activateTicketInfo, but the id is 100051.
			mRequest.setServiceId("100051");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ActivateTicketResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ActivateTicketResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ActivateTicketResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ActivateTicketResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ActivateTicketResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		/**
	     * 票券金额展示页面
	     *
	     * @param mRequest
	     * @return
	     */
	    public ActivateTicketResult ticketShow(ActivateTicketRequest mRequest) {
	    	// This is the third method on ActivateTicketRequest and ActivateTicketResult; it sends
	    	// id 100066.
	    	mRequest.setServiceId("100066");
	        String strGetLogin = gson.toJson(mRequest);

	        HashMap<String, String> map = new HashMap<String, String>();
	        map.put("inStrParams", strGetLogin);
	        map.put("lv", "strLv");

	        map.put("isservice", "N");
	        String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
	                "invoke", map);

	        ActivateTicketResult mOut;
	        if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {

	            mOut = new ActivateTicketResult();
	            mOut.setCode(-1);
	            mOut.setMsg(Constants.WEB_STATUS_NG);
	        } else {

	            mOut = new ActivateTicketResult();
	            try {
	                // The reply is read into the same ActivateTicketResult class as the two
	                // activation calls, so all three replies must fit that one class.
	                mOut = gson.fromJson(strOutGetLogin, new TypeToken<ActivateTicketResult>() {
	                }.getType());
	            } catch (JsonSyntaxException e) {
	                e.printStackTrace();
	                mOut = new ActivateTicketResult();
	                mOut.setCode(-1);
	                mOut.setMsg(Constants.WEB_STATUS_NG);
	            }
	        }
	        return mOut;
	    }
		
	    /**
		 * 查询支行列表
		 * @param mRequest
		 * @return
		 */
		public BankBranchResult queryBankBranchList(BankBranchRequest mRequest) {
			// Id 100006 is sent through callRemoteMethod. queryMarketingTaskList and the other
			// task queries send the same id through callRemoteMethod_ECRM, so the helper called,
			// not the id, tells those calls apart.
			mRequest.setServiceId("100006");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BankBranchResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BankBranchResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BankBranchResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BankBranchResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BankBranchResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		

		
		/**
		 * 查询支行列表
		 * @param mRequest
		 * @return
		 */
		public AMTBranchResult queryAMTBranchList(AMTBranchRequest mRequest) {
			// Id 100007 is sent through callRemoteMethod. changeTaskStatus sends 100007 through
			// the _ECRM helper with a different request type.
			mRequest.setServiceId("100007");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AMTBranchResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AMTBranchResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AMTBranchResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AMTBranchResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AMTBranchResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 公告声明
		 * @param mRequest
		 * @return
		 */
		public AnnouncementResult queryAnnouncementList(AnnouncementRequest mRequest) {
			// Id 100063 is sent with an AnnouncementRequest, and the reply is parsed into an
			// AnnouncementResult.
			mRequest.setServiceId("100063");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AnnouncementResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AnnouncementResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AnnouncementResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AnnouncementResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AnnouncementResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 个人贷款申请接口
		 * @param mRequest
		 * @return
		 */
		public ResponseResult applyLoanInfo(PersonalApplyLoanRequest mRequest) {
			// Id 100056 is sent. The reply is read into the general ResponseResult, so on success
			// only the fields that class declares reach the caller.
			mRequest.setServiceId("100056");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * POS申请接口
		 * @param mRequest
		 * @return
		 */
		public ResponseResult applyEPOSInfo(EPOSApplyRequest mRequest) {
			// Id 100057 is sent with an EPOSApplyRequest, and the reply is read into the general
			// ResponseResult.
			mRequest.setServiceId("100057");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 申请记录列表
		 * @param mRequest
		 * @return
		 */
		public MyApplyListResult queryMyApplyList(MyApplyListRequest mRequest) {
			// Id 100058 is sent, and the reply is parsed into a MyApplyListResult.
			mRequest.setServiceId("100058");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			MyApplyListResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MyApplyListResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MyApplyListResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MyApplyListResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MyApplyListResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * EPOS机具列表
		 * @param mRequest
		 * @return
		 */
		public EPOSResult queryEPOSList(EPOSRequest mRequest) {
			// Id 100055 is sent with an EPOSRequest, and the reply is parsed into an EPOSResult.
			mRequest.setServiceId("100055");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			EPOSResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new EPOSResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new EPOSResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<EPOSResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new EPOSResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 店铺详情列表
		 * @param mRequest
		 * @return
		 */
		public MyShopDetailInfoResult queryShopDetailInfoList(MyShopDetailRequest mRequest) {
			// Id 100059 is sent with a MyShopDetailRequest, and the reply is parsed into a
			// MyShopDetailInfoResult.
			mRequest.setServiceId("100059");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			MyShopDetailInfoResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MyShopDetailInfoResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MyShopDetailInfoResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MyShopDetailInfoResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MyShopDetailInfoResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 查询导航图列表
		 * @param mRequest
		 * @return
		 */
		public HomeNavigationImageResult queryNavigationImageList(BaseRequest mRequest) {
			// A bare BaseRequest is taken, so only its base fields plus the id 100060 are sent. If
			// one BaseRequest is reused across calls, each call overwrites the id left by the
			// previous one.
			mRequest.setServiceId("100060");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			HomeNavigationImageResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new HomeNavigationImageResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new HomeNavigationImageResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<HomeNavigationImageResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new HomeNavigationImageResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 咨询留言接口
		 * @param mRequest
		 * @return
		 */
		public ResponseResult saveLeaveWordsInfo(LeaveWordsRequest mRequest) {
			// Id 100061 is sent with a LeaveWordsRequest, and the reply is parsed into a
			// ResponseResult.
			mRequest.setServiceId("100061");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 咨询信息列表
		 * @param mRequest
		 * @return
		 */
		public ConsultationReplyResult queryReplyList(ConsultationReplyRequest mRequest) {
			// Id 100062 is sent with a ConsultationReplyRequest, and the reply is parsed into a
			// ConsultationReplyResult.
			mRequest.setServiceId("100062");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ConsultationReplyResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ConsultationReplyResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ConsultationReplyResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ConsultationReplyResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ConsultationReplyResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		
		
		
		/**
		 * 产品通知接口
		 * @param mRequest
		 * @return
		 */
		public ResponseResult noticeProductInfo(NoticeProductRequest mRequest) {
			// Id 100064 is sent with a NoticeProductRequest, and the reply is parsed into a
			// ResponseResult.
			mRequest.setServiceId("100064");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 查询营销任务列表
		 * @param mRequest
		 * @return
		 */
		public MarketingTaskResult queryMarketingTaskList(MarketingTaskRequest mRequest) {
			// Id 100006 is sent, the same id as queryBankBranchList. This request goes out through
			// callRemoteMethod_ECRM, a different helper.
			mRequest.setServiceId("100006");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			// This is the first method to use the _ECRM helper. It takes the same method names and
			// map, and its reply gets the same WEB_STATUS_NG check below.
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			MarketingTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MarketingTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MarketingTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MarketingTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MarketingTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 查询营销任务列表
		 * @param mRequest
		 * @return
		 */
		public MarketingTaskResult queryMarketingTaskList2(MarketingTaskRequest mRequest) {
			// The request and result types match queryMarketingTaskList, but the id is 100011
			// instead of 100006; the two variants differ only by that id.
			mRequest.setServiceId("100011");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			MarketingTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MarketingTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MarketingTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MarketingTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MarketingTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 查询个贷营销任务列表
		 * @param mRequest
		 * @return
		 */
		public PersonalApplyTaskResult queryPersonalApplyTaskList(MarketingTaskRequest mRequest) {
			// The request type, id 100006 and helper are the same as in queryMarketingTaskList.
			// Only the parse target, PersonalApplyTaskResult, differs, so the caller receives
			// whichever fields that class declares from the same kind of reply.
			mRequest.setServiceId("100006");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			PersonalApplyTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new PersonalApplyTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new PersonalApplyTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<PersonalApplyTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new PersonalApplyTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 查询个贷营销任务列表
		 * @param mRequest
		 * @return
		 */
		public PersonalApplyTaskResult queryPersonalApplyTaskList2(MarketingTaskRequest mRequest) {
			// This is the 100011 variant of the personal task query, mirroring
			// queryMarketingTaskList2 but parsed into PersonalApplyTaskResult.
			mRequest.setServiceId("100011");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			PersonalApplyTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new PersonalApplyTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new PersonalApplyTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<PersonalApplyTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new PersonalApplyTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 查询POS营销任务列表
		 * @param mRequest
		 * @return
		 */
		public POSApplyTaskResult queryPOSApplyTaskList(MarketingTaskRequest mRequest) {
			
			// This is a third reading of id 100006 through the _ECRM helper, parsed into
			// POSApplyTaskResult. There are now three methods sharing one request type and id,
			// each keeping the fields of its own class.
			mRequest.setServiceId("100006");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			POSApplyTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new POSApplyTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new POSApplyTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<POSApplyTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new POSApplyTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 查询POS营销任务列表
		 * @param mRequest
		 * @return
		 */
		public POSApplyTaskResult queryPOSApplyTaskList2(MarketingTaskRequest mRequest) {
			
			// This is the 100011 variant for the POS result type. The task queries come in pairs:
			// 100006 and 100011 for each of the three result classes.
			mRequest.setServiceId("100011");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			POSApplyTaskResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new POSApplyTaskResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new POSApplyTaskResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<POSApplyTaskResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new POSApplyTaskResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 改变任务状态
		 * @param mRequest
		 * @return
		 */
		public ResponseResult changeTaskStatus(ChangeTaskStatusRequest mRequest) {
			// Id 100007 is sent through the _ECRM helper with a ChangeTaskStatusRequest, and the
			// reply is read into ResponseResult.
			mRequest.setServiceId("100007");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 查询营销任务计划列表
		 * @param mRequest
		 * @return
		 */
		public MyMarketingLogResult queryMarketingLogListTask(MyMarketingLogRequest mRequest) {
			// Id 100008 is sent, and the reply is parsed into a MyMarketingLogResult.
			mRequest.setServiceId("100008");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			MyMarketingLogResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MyMarketingLogResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MyMarketingLogResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<MyMarketingLogResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MyMarketingLogResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		
		/**
		 * 营销任务计划详情
		 * @param mRequest
		 * @return
		 */
		public MyMarketingLogResult queryMarketingLogDetailTask(MarketingLogDetialRequest mRequest) {
			// Id 100010 is sent. The detail reply is parsed into the same MyMarketingLogResult
			// type that the list call returns.
			mRequest.setServiceId("100010");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			MyMarketingLogResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new MyMarketingLogResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new MyMarketingLogResult();
				try {
					// From here the non-generic classes are passed as .class directly. For a type
					// with no type arguments, this parses exactly as the TypeToken form used
					// above.
					mOut = gson.fromJson(strOutGetLogin, MyMarketingLogResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new MyMarketingLogResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 记录营销任务
		 * @param mRequest
		 * @return
		 */
		public ResponseResult addMarketingLogTask(AddMarketingLogRequest mRequest) {
			// Id 100009 is sent through the _ECRM helper, and the reply is read into
			// ResponseResult.
			mRequest.setServiceId("100009");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, ResponseResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 提交投诉信息
		 * @param mRequest
		 * @return
		 */
		public ResponseResult submitComplainInfo(ComplainRequest mRequest) {
			// Id 100012 is sent. queryComplainList sends the same ComplainRequest type with id
			// 100013, so submitting and listing are told apart only by that id.
			mRequest.setServiceId("100012");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, ResponseResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 投诉列表
		 * @param mRequest
		 * @return
		 */
		public ComplainResult queryComplainList(ComplainRequest mRequest) {
			// Id 100013 is sent, and the reply is parsed into a ComplainResult.
			mRequest.setServiceId("100013");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			ComplainResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ComplainResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ComplainResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, ComplainResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ComplainResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 支行开卡显示弹窗
		 * @param mRequest
		 * @return
		 */
		public ShowModelResult queryShowState(BaseRequest mRequest) {
			// A bare BaseRequest is sent with id 100014 through the _ECRM helper. It is the last
			// method in this class to use that helper.
			mRequest.setServiceId("100014");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod_ECRM("dispatcher",
					"invoke", map);
			
			ShowModelResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ShowModelResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ShowModelResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, ShowModelResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ShowModelResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 提交活动答案
		 * @param mRequest
		 * @return
		 */
		public BaseMainResult submitActivityAnswer(ActivitySubmitRequest mRequest) {
			// This method goes back to callRemoteMethod and sends id 100068. The reply is parsed
			// into BaseMainResult rather than ResponseResult.
			mRequest.setServiceId("100068");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseMainResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseMainResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseMainResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, BaseMainResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseMainResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 银行机构列表
		 * @param mRequest
		 * @return
		 */
		public BankOrganizationResult queryBankOrganization(BaseRequest mRequest) {
			// Id 100069 is sent on a bare BaseRequest. For example, a request reused here after
			// queryNavigationImageList has its id changed from 100060 to 100069 before
			// serialization.
			mRequest.setServiceId("100069");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BankOrganizationResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BankOrganizationResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BankOrganizationResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, BankOrganizationResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BankOrganizationResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		/**
		 * 热门分类
		 * @param mRequest
		 * @return
		 */
		public HotCategoryResult queryHotCategory(BaseRequest mRequest) {
			// Id 100070 is sent on a bare BaseRequest, and the reply is parsed into a
			// HotCategoryResult.
			mRequest.setServiceId("100070");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			HotCategoryResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new HotCategoryResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new HotCategoryResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, HotCategoryResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new HotCategoryResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 赠送积分
		 * @param mRequest
		 * @return
		 */
		public BaseResult<SendIntegralResult> sendIintegral(SendIintegralRequest mRequest) {
			// Id 100072 is sent. The result is generic, BaseResult<SendIntegralResult>, so the
			// TypeToken form below is required, not a .class literal.
			mRequest.setServiceId("100072");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<SendIntegralResult> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<SendIntegralResult>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<SendIntegralResult>();
				try {
					// Without the TypeToken, the SendIntegralResult payload would come back as
					// untyped maps.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<SendIntegralResult>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<SendIntegralResult>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 分享赠送积分接口
		 * @param mRequest
		 * @return
		 */
		public BaseResult<ShareSendIntegraResult> shareIintegral(ShareSendIntegralRequest mRequest) {
			// Id 100073 is sent. The result is generic, BaseResult<ShareSendIntegraResult>, so the
			// parse also uses a TypeToken.
			mRequest.setServiceId("100073");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<ShareSendIntegraResult> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<ShareSendIntegraResult>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<ShareSendIntegraResult>();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<ShareSendIntegraResult>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<ShareSendIntegraResult>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 个人申请提交资料详情信息接口
		 * @param mRequest
		 * @return
		 */
		public BaseResult<PinforDetialResult> getPInfoDetial(PinfoDetial mRequest) {
			// Id 100049 is sent with a PinfoDetial request, and the reply is parsed into the
			// generic BaseResult<PinforDetialResult>.
			mRequest.setServiceId("100049");
			String strGet = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGet);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			BaseResult<PinforDetialResult> mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new BaseResult<PinforDetialResult>();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new BaseResult<PinforDetialResult>();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<BaseResult<PinforDetialResult>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new BaseResult<PinforDetialResult>();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		
		/**
		 * 消息列表接口
		 * @param mRequest
		 * @return
		 */
		public AllMessageResult allMessageList(AllMessageRequest mRequest) {
			// Id 100076 is sent with an AllMessageRequest, and the reply is parsed into an
			// AllMessageResult.
			mRequest.setServiceId("100076");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AllMessageResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AllMessageResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AllMessageResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AllMessageResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AllMessageResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 消息类型列表接口
		 * @param mRequest
		 * @return
		 */
		public AllMessageTypeResult allMessageTypeList(BaseRequest mRequest) {
			// Id 100079 is sent on a bare BaseRequest, and the reply is parsed into an
			// AllMessageTypeResult.
			mRequest.setServiceId("100079");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			AllMessageTypeResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new AllMessageTypeResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new AllMessageTypeResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<AllMessageTypeResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new AllMessageTypeResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 消息已读接口
		 * @param mRequest
		 * @return
		 */
		public ResponseResult readMessage(MessageReadRequest mRequest) {
			// Id 100077 is sent with a MessageReadRequest, and the reply is read into the general
			// ResponseResult.
			mRequest.setServiceId("100077");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ResponseResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ResponseResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ResponseResult();
				try {
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ResponseResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ResponseResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
		
		/**
		 * 手机号校验接口
		 * @param mRequest
		 * @return
		 */
		public ValidateTelResult validateTel(ValidateTelRequest mRequest) {
			// Id 100080 is sent with a ValidateTelRequest, and the reply is parsed into a
			// ValidateTelResult.
			mRequest.setServiceId("100080");
			String strGetLogin = gson.toJson(mRequest);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("inStrParams", strGetLogin);
			map.put("lv", "strLv");
			
			map.put("isservice", "N");
			String strOutGetLogin = WebserviceUtil.callRemoteMethod("dispatcher",
					"invoke", map);
			
			ValidateTelResult mOut;
			if (strOutGetLogin.equals(Constants.WEB_STATUS_NG)) {
				
				mOut = new ValidateTelResult();
				mOut.setCode(-1);
				mOut.setMsg(Constants.WEB_STATUS_NG);
			} else {
				
				mOut = new ValidateTelResult();
				try {
					// As everywhere in this class, only JsonSyntaxException is caught. A malformed
					// reply yields code -1 with WEB_STATUS_NG, and a well-formed one is returned
					// exactly as Gson builds it.
					mOut = gson.fromJson(strOutGetLogin, new TypeToken<ValidateTelResult>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					mOut = new ValidateTelResult();
					mOut.setCode(-1);
					mOut.setMsg(Constants.WEB_STATUS_NG);
				}
			}
			return mOut;
		}
}
