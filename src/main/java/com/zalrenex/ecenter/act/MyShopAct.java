/*
 * Merchant dashboard that shows the shop name, order counts and sales totals taken from the shared
 * merchantInfo. It also runs a two-step ticket check. The validate button starts runnable, which
 * calls ticketShow off the main thread. handler then shows a confirmation dialog, and its yes
 * button runs runnable2 to activate the ticket. After a successful activation, loginrunnable logs
 * in again, and loginhandler copies the new totals into merchantInfo and redraws them. Worker
 * threads pass their results through the result, result2 and loginresult fields, which the
 * handlers read once the message arrives.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MerchantLogin;
import com.zalrenex.ecenter.http.entity.ActivateTicketRequest;
import com.zalrenex.ecenter.http.entity.ActivateTicketResult;
import com.zalrenex.ecenter.http.entity.MerchantLoginDataSetResult;
import com.zalrenex.ecenter.http.entity.MerchantLoginRequest;
import com.zalrenex.ecenter.http.entity.MerchantLoginResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.List;

public class MyShopAct extends BaseActivity {

	ImageButton myshop_back;
	
	TextView myshop_name;
	
	RelativeLayout myshop_unconfirmbody;
	
	RelativeLayout myshop_confirmbody;
	
	TextView myshop_unconfirmordercount;
	
	TextView myshop_confirmordercount;
	
	TextView myshop_msellmoney;
	
	TextView myshop_sellmoney;
	
	EditText myshop_ticket;
	
	Button myshop_validate;
	
	Button myshop_logout;

	LayoutInflater inflater;
	View view;
	
	AlertDialog.Builder builder;
	Dialog dialog;
	
	/**
	 * Set while a refresh login is running and cleared by loginhandler, so repeated onResume calls
	 * don't start overlapping refreshes.
	 */
	private boolean isRefresh = false;
	
	/**
	 * Taken from the "isLogin" intent extra. When true, onResume skips the refresh login.
	 */
	private boolean isLogin = false;
	
	ActivateTicketResult.ActivateProduct entity;
	ActivateTicketResult result = null;
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			ActivateTicketRequest request = new ActivateTicketRequest();
			request.setShopId(merchantInfo.getSHOP_ID());
			request.setTicketId(myshop_ticket.getText().toString());
			// The typed ticket and the shop id are sent, and message 1 is posted even when the
			// call returns null, so the handler can close the progress dialog and report the
			// failure.
			result = mRemoteConnector.ticketShow(request);
			handler.sendEmptyMessage(1);
		}
	};

	TextView product_summary1;
	TextView product_summary2;
	TextView product_summary3;
	TextView orderType;
	TextView zhifuTv;

	/**
	 * The Handler is built on the main thread when the activity is constructed, so handleMessage
	 * can touch views. It stops the progress dialog before checking the message, so both steps
	 * clear it.
	 */
	Handler handler = new Handler() {
		@SuppressLint("NewApi") @Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			switch (msg.what) {
			case 1:
				// Three cases show feedback: null means the request failed, -1 shows the server
				// message, and 1 goes on to read the rows. Any other code only closes the progress
				// dialog.
				if (result == null) {
					ToastUtil.showShortMessage("验证失败，请稍后再试！");
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					ActivateTicketResult.ActivateTicketDataSetResult dataset = result.getDataset();
					List<ActivateTicketResult.ActivateProduct> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						entity = rows.get(0);
						// Each lookup inflates a new dialog view, and dialogClick then binds yes
						// and no on that same view. Only the first row is shown.
						view = inflater.inflate(R.layout.consumptionproductact, null);
						product_summary1 = (TextView) view.findViewById(R.id.product_summary1);
						product_summary2 = (TextView) view.findViewById(R.id.product_summary2);
						product_summary3 = (TextView) view.findViewById(R.id.product_summary3);
						orderType = (TextView) view.findViewById(R.id.order_type);
						zhifuTv = (TextView) view.findViewById(R.id.title_zhifu);

						builder = new AlertDialog.Builder(MyShopAct.this).setView(view);
						if (entity != null) {
							product_summary1.setText(entity.getPRODUCT_NAME());
							product_summary2.setText(entity.getORDER_COUNT());
							product_summary3.setText(entity.getAMOUNT());
							orderType.setText(entity.getTYPE());
							// The payment title is shown only when the row's TYPE equals this
							// exact literal. Any other value, or null, hides it.
							if(!"现金消费".equals(entity.getTYPE())){
								zhifuTv.setVisibility(View.GONE);
							}else{
								zhifuTv.setVisibility(View.VISIBLE);
							}
						}

						dialog = builder.create();
						dialog.show();
						dialogClick();
					} else {
						ToastUtil.showShortMessage("此券号不存在");
					}
				}
				break;
			case 2:
				// Message 2 only comes from the yes button of the dialog built in case 1, so
				// dialog is already set. The dialog is closed and the ticket field is cleared
				// whatever the outcome.
				dialog.dismiss();
				myshop_ticket.setText("");
				if (result2 == null) {
					ToastUtil.showShortMessage("激活失败，请稍后再试！");
				} else if (result2.getCode() == -1) {
					ToastUtil.showShortMessage(result2.getMsg());
				} else if (result2.getCode() == 1) {
					ActivateTicketResult.ActivateTicketDataSetResult dataset = result2.getDataset();
					List<ActivateTicketResult.ActivateProduct> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						entity = rows.get(0);
						// A successful activation changes the shop's totals, so the login call is
						// repeated to fetch them again.
						new Thread(loginrunnable).start();
					} else {
						ToastUtil.showShortMessage("此券号不存在");
					}
				}
				break;

			default:
				break;
			}
		};
	};
	ActivateTicketResult result2 = null;
	Runnable runnable2 = new Runnable() {
		
		@Override
		public void run() {
			ActivateTicketRequest request = new ActivateTicketRequest();
			request.setShopId(merchantInfo.getSHOP_ID());
			request.setTicketId(myshop_ticket.getText().toString());
			result2 = mRemoteConnector.activateTicket(request);
			handler.sendEmptyMessage(2);
		}
	};

	MerchantLoginResult loginresult = null;
	/**
	 * Logs in again with the stored credentials just to pull fresh counts and totals, then posts
	 * message 0 whatever the result.
	 */
	Runnable loginrunnable = new Runnable() {
		
		@Override
		public void run() {
			MerchantLoginRequest loginrequest = new MerchantLoginRequest();
			loginrequest.setUsername(merchantInfo.getUSERNAME());
			loginrequest.setPassword(merchantInfo.getPWD());
			loginresult = mRemoteConnector.merchantLogin(loginrequest);
			loginhandler.sendEmptyMessage(0);
		}
	};
	
	Handler loginhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (loginresult == null) {
					ToastUtil.showShortMessage("更新失败，请稍后再试！");
				} else if (loginresult.getCode() == -1) {
					ToastUtil.showShortMessage(loginresult.getMsg());
				} else if (loginresult.getCode() == 1) {
					// Only the four count and total fields are copied into merchantInfo. The other
					// merchant fields keep their current values.
					MerchantLoginDataSetResult dataset = loginresult.getDataset();
					List<MerchantLogin> rows = dataset.getRows();
					MerchantLogin tempLogin = rows.get(0);
					merchantInfo.setDAYTATOL(tempLogin.getDAYTATOL());
					merchantInfo.setISCOUNT(tempLogin.getISCOUNT());
					merchantInfo.setMONTHTATOL(tempLogin.getMONTHTATOL());
					merchantInfo.setNOTCOUNT(tempLogin.getNOTCOUNT());
					loadingData();
				} else {
					ToastUtil.showShortMessage("登录失败，请稍后再试！");
				}
				// Reset on every outcome, so the next onResume can refresh again.
				isRefresh = false;
				break;
			}
		};
	};
	
	

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.myshopact);
      // When the extra is missing this defaults to false, which turns the refresh in onResume on.
      isLogin = getIntent().getBooleanExtra("isLogin", false);
      init();
      setClickView();
      // Shows the cached merchantInfo right away. onResume, which runs after onCreate, may then
      // refresh it from the server.
      loadingData();
  }
	
	public void init() {
		inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		
		myshop_unconfirmbody = (RelativeLayout) findViewById(R.id.myshop_unconfirmbody);
		myshop_confirmbody = (RelativeLayout) findViewById(R.id.myshop_confirmbody);
		myshop_back = (ImageButton) findViewById(R.id.myshop_back);
		myshop_name = (TextView) findViewById(R.id.myshop_name);
		myshop_logout = (Button) findViewById(R.id.myshop_logout);
		myshop_ticket = (EditText) findViewById(R.id.myshop_ticket);
		myshop_validate = (Button) findViewById(R.id.myshop_validate);
		myshop_unconfirmordercount = (TextView) this.findViewById(R.id.myshop_unconfirmordercount);
		myshop_confirmordercount = (TextView) this.findViewById(R.id.myshop_confirmordercount);
		myshop_sellmoney = (TextView) this.findViewById(R.id.myshop_sellmoney);
		myshop_msellmoney = (TextView) this.findViewById(R.id.myshop_msellmoney);
	}

	public void setClickView() {
		myshop_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyShopAct.this.finish();
			}
		});
		myshop_unconfirmbody.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShopAct.this, MyShopDetailInfoAct.class);
				// "0" opens the detail screen for unconfirmed orders and "1" for confirmed ones,
				// passed as a string extra.
				intent.putExtra("paystatus", "0");
				startActivity(intent);
			}
		});
		myshop_confirmbody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShopAct.this, MyShopDetailInfoAct.class);
				intent.putExtra("paystatus", "1");
				startActivity(intent);
			}
		});
		myshop_logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the login state shared through BaseActivity before closing the screen.
				isMerchantLogin = false;
				merchantInfo = null;
				MyShopAct.this.finish();
			}
		});
		myshop_validate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(checkValue()){
					BaseTools.startProgressDialog(MyShopAct.this,"正在验证中......");
				new Thread(runnable).start();
				}
			}
		});
	}
	
	public boolean checkValue() {
		boolean b = true;
		// An empty ticket field shows a prompt and stops validation before any progress dialog or
		// thread starts.
		if (TextUtils.isEmpty(myshop_ticket.getText())) {
			ToastUtil.showShortMessage("请输入消费券");
			b = false;
		}

		return b;
	}

	public void dialogClick() {
		// view must be the dialog view inflated in case 1. Otherwise the buttons found here would
		// belong to a different dialog.
		Button yes = (Button) view.findViewById(R.id.yes);
		Button no = (Button) view.findViewById(R.id.no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(MyShopAct.this,"正在验证中......");
				new Thread(runnable2).start();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	
	public void loadingData() {
		// If merchantInfo is null, for example after logout, nothing is updated and the views keep
		// their old text.
		MerchantLogin entity = merchantInfo;
		if (entity != null) {
			myshop_name.setText(entity.getSHOP_NAME());
			myshop_unconfirmordercount.setText(entity.getNOTCOUNT());
			myshop_confirmordercount.setText(entity.getISCOUNT());
			myshop_sellmoney.setText(entity.getDAYTATOL());
			myshop_msellmoney.setText(entity.getMONTHTATOL());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts one background refresh when none is running and the screen was not opened with
		// isLogin set.
		if(!isRefresh && !isLogin){
			isRefresh = true;
			new Thread(loginrunnable).start();
		}
	}
}
