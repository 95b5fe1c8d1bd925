/*
 * Signs a user in with phone number and password. On start it restores the saved user name and, if
 * the remember flag in the user_info preferences is set, the password and checkbox state. The
 * login button checks that both fields are filled, shows a progress dialog and runs a worker
 * thread. That thread sends the credentials and device details through loginRemote, keeps the
 * reply in mOutLogin and posts message 100. On success the handler stores the login result in the
 * application and marks the user as logged in. It saves either the credentials or only the name,
 * saves the score, refreshes the push alias when needed, closes the screen and broadcasts the
 * login.
 */
package com.zalrenex.ecenter.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.LoginRequest;
import com.zalrenex.ecenter.http.entity.LoginResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.BaseUtil;
import com.zalrenex.ecenter.util.JPushUtil;
import com.zalrenex.ecenter.util.ToastUtil;

public class LoginAct extends BaseActivity {

    private ImageButton btn_back;

    private Button btn_login;// 登录按钮

    private EditText username; // 手机号

    private EditText pwd; // 密码

    private Button userReg = null;
    private Button btn_password; // 找回密码

    /**
     * Its state at the moment the reply arrives decides whether the password is saved, and it is
     * restored on the next start.
     */
    CheckBox isRemenberPwdCB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        init();
        setClickView();

        // 显示保存的用户名密码
        String[] user = getUser_2();
        // getUser_2 is read as a pair: index 0 is the user name and index 1 the password.
        username.setText(user[0]);

        // Mode 0 is MODE_PRIVATE; without a stored isRemember flag the default false leaves the
        // password field empty.
        SharedPreferences sp = getSharedPreferences("user_info", 0);
        boolean isRemember = sp.getBoolean("isRemember", false);
        if (isRemember) {
            pwd.setText(user[1]);
            isRemenberPwdCB.setChecked(true);
        }
    }

    void init() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_login = (Button) findViewById(R.id.btn_login);
        username = (EditText) findViewById(R.id.username);
        pwd = (EditText) findViewById(R.id.password);
        btn_password = (Button) findViewById(R.id.btn_getpassword);
        userReg = (Button) findViewById(R.id.userreg);
        isRemenberPwdCB = (CheckBox) findViewById(R.id.isRemenberPwd);
    }

    void setClickView() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is checked before the password, so only one toast shows even
                // when both fields are empty.
                if (TextUtils.isEmpty(username.getText())) {
                    ToastUtil.showShortMessage("手机号不能为空");
                } else if (TextUtils.isEmpty(pwd.getText())) {
                    ToastUtil.showShortMessage("密码不能为空");
                } else {
                    BaseTools.startProgressDialog(LoginAct.this, "正在登录中...");
                    new Thread(runnable).start();
                }
            }
        });

        btn_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoginAct.this, ForgetPwdAct.class);
                startActivity(intent);
            }
        });
        userReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(LoginAct.this, RegAct.class);
                startActivity(intent);
            }
        });
    }

    BaseResult<LoginResult> mOutLogin = null;

    Runnable runnable = new Runnable() {
        public void run() {
            BaseUtil.VersionInfo version = BaseUtil.getAppVersionInfo(LoginAct.this);
            LoginRequest mRequest = new LoginRequest();
            mRequest.setAppVersion(version.getName());
            mRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
            mRequest.setPhoneModel(android.os.Build.MODEL); // 手机型号
            // The phone type is always sent as the fixed string "1".
            mRequest.setPhoneType("1");
            mRequest.setMobileNo(username.getText().toString());
            mRequest.setPassword(pwd.getText().toString());

            // mOutLogin is shared with updateHandler; the message below is posted only after it is
            // assigned.
            mOutLogin = mRemoteConnector.loginRemote(mRequest);

            updateHandler.sendEmptyMessage(100);
        }

    };

    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog closes for any message, so a null reply closes it and shows nothing.
            BaseTools.stopProgressDialog();
            switch (msg.what) {
                case 100:
                    if (mOutLogin != null) {
                        if (mOutLogin.getCode() == 1) {
                            // On code 1 the dataset and its row are used without a null check.
                            LoginResult mLoginResult = mOutLogin.getDataset().getRow();
                            mykApp.setmLoginResult(mLoginResult);

                            // 已登录状态
                            IsLogin = true;
                            // The checkbox decides between saving name, password and the remember
                            // flag or saving the name alone.
                            if (isRemenberPwdCB.isChecked()) {
                                saveUser(username.getText().toString(), pwd.getText().toString(), true, mLoginResult);
                            } else {
                                saveUName(username.getText().toString());
                            }

                            savenowScore(mLoginResult.getAMOUNT_SCORE()); // 积分保存
                            // 极光推送设置Alias
                            SharedPreferences shared = getSharedPreferences("JPush", Context.MODE_PRIVATE);
                            String user = shared.getString("PUSH_ALIAS", "");
                            // The alias is set when none is stored or the stored one differs from
                            // MBTELNO. For example, a stored "" or a different number triggers
                            // setJPushUserAlias, while the same number only prints a log line.
                            if (TextUtils.isEmpty(user) || !(mLoginResult.getMBTELNO()).equals(user)) {
                                JPushUtil.setJPushUserAlias(LoginAct.this, shared, mLoginResult.getMBTELNO());
                            } else {
                                System.out.println("已设置Alias：" + user);
                            }
                            // finish only asks for the screen to close, so the broadcast below is
                            // still sent from this activity.
                            finish();
                            // 登录成功后发送广播：LoginAct
                            Intent intent1 = new Intent("com.zalrenex.ecenter.act.LoginAct");
                            intent1.putExtra("loginStatus", "true");
                            LoginAct.this.sendBroadcast(intent1);
                        } else {
                            // Any code other than 1 shows the server's message for the long
                            // duration and leaves the fields as they are.
                            ToastUtil.showLongMessage(mOutLogin.getMsg());
                        }
                    }
                    break;
            }
        }
    };

}
