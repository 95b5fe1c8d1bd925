/*
 * Collects an ID card number and a bank card number, checks them, and submits them together with
 * the phone number passed in the starting intent. The submit button validates the input, shows a
 * progress dialog and runs the request on a new thread, which stores the reply in result and
 * messages the handler. On success the handler replaces the static userInfo with the returned row,
 * closes the registration screen and this one, shows any registration score award, and broadcasts
 * that binding is done.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BindingCardRequest;
import com.zalrenex.ecenter.http.entity.BindingCardResult;
import com.zalrenex.ecenter.http.entity.LoginResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.CheckUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.List;

/**
 * 类 描 述： 绑定银行卡
 */
public class BindingCardAct extends BaseActivity {

    ImageButton bindingcard_back;
    Button bindingcard_submit;
    EditText bindingcard_cardId, bindingcard_bankId;
    /**
     * Set from the telphone intent extra in onCreate; it is null if the extra is missing.
     */
    private String telphone;
    /**
     * Shared by the worker thread and the handler; null means no reply came back.
     */
    BindingCardResult result = null;

    Runnable runnable = new Runnable(){

        @Override
        public void run() {
            BindingCardRequest request = new BindingCardRequest();

            // The text is sent as typed. Only the ID field is trimmed, and only for the validation
            // check.
            request.setBankCard(bindingcard_bankId.getText().toString());
            request.setIdentityCode(bindingcard_cardId.getText().toString());
            request.setMobileNo(getTelphone());
            result = mRemoteConnector.bindingCard(request);

            handler.sendEmptyMessage(0);
        }
    };

    //数据的操作完了后发消息给handler他，让他更新界面
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {

            BaseTools.stopProgressDialog();

            if (msg.what == 0) {
                if(result == null){
                    ToastUtil.showShortMessage("信息提交失败，请稍后再试！");
                }else if(result.getCode() == -1){
                    ToastUtil.showShortMessage(result.getMsg());
                }else if(result.getCode() == 1){
                    BindingCardResult.BindingCardDataSetResult dataset = result.getDataset();

                    List<LoginResult> rows = dataset.getRows();
                    if(rows != null && rows.size() > 0){
                        // Only the first row is used. If there are no rows, userInfo keeps its
                        // earlier value.
                        userInfo = rows.get(0);
                    }

                    //结束
                    closeActivity(RegAct.regInstance);
                    finish();

                    // The award toast is skipped when the score is the string "0", and it is shown
                    // after finish with this activity as its context.
                    if(!"0".equals(userInfo.getREGISTER_SCORE())){
                        Toast.makeText(BindingCardAct.this,"已经绑定成功,并赠送了"+userInfo.getREGISTER_SCORE()+"积分", Toast.LENGTH_SHORT).show();
                    }
                    // A broadcast with this activity's action name signals that binding is
                    // complete.
                    Intent intent  = new Intent("com.zalrenex.ecenter.act.BindingCardAct");
                    sendBroadcast(intent);
                }
            } else {
                ToastUtil.showShortMessage("信息提交失败，请稍后再试！");
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingcardact);
        setTelphone(getIntent().getStringExtra("telphone"));
        init();
        setClickView();
    }

    /**
     * 功 能 初始化界面
     * 参 数 无
     * 返 回 无
     */
    public void init(){
        bindingcard_back = (ImageButton)findViewById(R.id.bindingcard_back);
        bindingcard_submit = (Button)findViewById(R.id.bindingcard_submit);
        bindingcard_cardId = (EditText)findViewById(R.id.bindingcard_cardId);
        bindingcard_bankId = (EditText)findViewById(R.id.bindingcard_bankId);
    }

    public void setClickView(){

        bindingcard_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity(RegAct.regInstance);
                finish();
            }
        });

        bindingcard_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(checkValue()){
                    BaseTools.startProgressDialog(BindingCardAct.this, "身份信息提交中......");
                    new Thread(runnable).start();
                }
            }
        });
    }



    /**
     * 功 能 对用户信息进行合法性校验
     * 参 数
     * 返 回
     */
    public boolean checkValue(){

        boolean flag = false;
        // The checks run in order and stop at the first failure, so only one toast appears. The
        // bank card is only checked for being empty.
        if (TextUtils.isEmpty(bindingcard_cardId.getText())) {
            ToastUtil.showShortMessage("请输入身份证！");

        } else if (!CheckUtil.checkIdCardNo(bindingcard_cardId
                .getText().toString().trim())) {
            ToastUtil.showShortMessage("身份证号输入错误");

        } else if (TextUtils.isEmpty(bindingcard_bankId.getText())) {
            ToastUtil.showShortMessage("请输入银行卡！");

        } else {flag = true;}

        return flag;
    }

    public void closeActivity(Activity activity){
        // Does nothing when no registration screen is recorded.
        if(activity != null){
            activity.finish();
        }
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }


}
