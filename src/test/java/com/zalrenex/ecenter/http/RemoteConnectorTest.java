package com.zalrenex.ecenter.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.LoginRequest;
import com.zalrenex.ecenter.http.entity.LoginResult;
import com.zalrenex.ecenter.http.entity.RegAccountRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account calls as the screens make them: RemoteConnector, WebserviceUtil, ksoap2 over HTTPS to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectorTest {

	private RemoteConnector connector;

	@Before
	public void setUp() {
		TestBackend.start();
		connector = new RemoteConnector((YkjdApplication) RuntimeEnvironment.getApplication(), null);
	}

	private BaseResult<LoginResult> login(String phone, String password) {
		LoginRequest request = new LoginRequest();
		request.setMobileNo(phone);
		request.setPassword(password);
		return connector.loginRemote(request);
	}

	@Test
	public void registersWithTheTextedCodeThenLogsIn() {
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
		GetVcodeRequest vcode = new GetVcodeRequest();
		vcode.setMobileNo(phone);
		assertEquals(1, connector.getVcode(vcode).getCode());
		String code = TestBackend.smsCode(phone);
		assertNotNull(code);

		RegAccountRequest reg = new RegAccountRequest();
		reg.setMobileNo(phone);
		reg.setVcode(code);
		reg.setPassword("pass1234");
		assertEquals(1, connector.regAccount(reg).getCode());

		BaseResult<LoginResult> out = login(phone, "pass1234");
		assertEquals(1, out.getCode());
		assertEquals(phone, out.getDataset().getRow().getMBTELNO());
	}

	@Test
	public void wrongPasswordIsRefused() {
		BaseResult<LoginResult> out = login("13800000001", "wrong99");
		assertEquals(-1, out.getCode());
		assertNotEquals(Constants.WEB_STATUS_NG, out.getMsg());
	}

	@Test
	public void aReplyThatIsNotSoapEndsInNg() {
		TestBackend.get("http://www.service.example/admin/maintenance?on=true");
		try {
			BaseResult<LoginResult> out = login("13800000001", "abc123");
			assertEquals(-1, out.getCode());
			assertEquals(Constants.WEB_STATUS_NG, out.getMsg());
		} finally {
			TestBackend.get("http://www.service.example/admin/maintenance?on=false");
		}
	}
}
