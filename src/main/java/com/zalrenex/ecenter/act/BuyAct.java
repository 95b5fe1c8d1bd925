/*
 * Lets the user choose a quantity of one product and pay for it with points. The product name,
 * unit price, per-unit points and product id arrive as Intent extras in onCreate. Each quantity
 * change goes through getCount and calculate to refresh the totals. The pay button starts a worker
 * thread that sends the order and stores the reply in the shared field result. It then signals the
 * handler, which runs on the main thread and shows the error or updates the user's balance and
 * opens the success page.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BuyRequest;
import com.zalrenex.ecenter.http.entity.BuyResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购买：选择数量，用积分兑换商品，成功后生成订单和消费券
 */
public class BuyAct extends BaseActivity {
	ImageButton nav_back;
	TextView buy_productdesc, buy_price, buy_priceCount, buy_neediIntegral, buy_paytype;
	EditText salenum;
	Button btn_subtract, btn_add, buy_payintegral;
	/**
	 * Raw Intent strings: integral is the points per unit and price the unit price; both are
	 * parsed again on every calculate.
	 */
	private String integral, price, productid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		integral = getIntent().getStringExtra("integral");
		price = getIntent().getStringExtra("pinfo_price");
		productid = getIntent().getStringExtra("productid");
		nav_back = (ImageButton) findViewById(R.id.nav_back);
		buy_productdesc = (TextView) findViewById(R.id.buy_productdesc);
		buy_price = (TextView) findViewById(R.id.buy_price);
		buy_priceCount = (TextView) findViewById(R.id.buy_priceCount);
		buy_neediIntegral = (TextView) findViewById(R.id.buy_neediIntegral);
		buy_paytype = (TextView) findViewById(R.id.buy_paytype);
		salenum = (EditText) findViewById(R.id.salenum);
		btn_subtract = (Button) findViewById(R.id.btn_subtract);
		btn_add = (Button) findViewById(R.id.btn_add);
		buy_payintegral = (Button) findViewById(R.id.buy_payintegral);

		buy_productdesc.setText(getIntent().getStringExtra("productname"));
		buy_price.setText(price);
		buy_paytype.setText("积分支付（可用积分：" + userInfo.getSCORE_BAL() + "）");
		calculate();

		nav_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The minus button does nothing at quantity 1, so the quantity shown never drops
				// below 1.
				if (getCount() > 1) {
					salenum.setText((getCount() - 1) + "");
					calculate();
				}
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salenum.setText((getCount() + 1) + "");
				calculate();
			}
		});
		buy_payintegral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(BuyAct.this, "订单提交中......");
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * Reads the quantity field and never returns less than 1: empty or non-numeric text, or a
	 * number too large for an int, gives 1, and "0" or "-4" clamp to 1.
	 */
	int getCount() {
		try {
			return Math.max(1, Integer.parseInt(salenum.getText().toString().trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** 合计金额与所需积分 */
	void calculate() {
		// The totals are the per-unit values times the count. With price "12.5", integral "100"
		// and count 3, the fields show "37.50" and "300".
		int count = getCount();
		double p = 0;
		int score = 0;
		// If price fails to parse, integral is never reached and both stay 0. If only integral
		// fails, the price total is still shown and the points total is 0.
		try {
			p = Double.parseDouble(price);
			score = Integer.parseInt(integral);
		} catch (Exception e) {
		}
		buy_priceCount.setText(new DecimalFormat("0.00").format(p * count));
		buy_neediIntegral.setText((score * count) + "");
	}

	/**
	 * Written by the worker thread and read by the handler after the message is sent, so it always
	 * holds the reply to the latest submit; null means addProductInfo returned nothing.
	 */
	BuyResult result = null;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			BuyRequest request = new BuyRequest();
			request.setUserid(userInfo.getID());
			request.setProductId(productid);
			// The count is read when the worker runs and is sent as a string.
			request.setCount(getCount() + "");
			result = mRemoteConnector.addProductInfo(request);
			handler.sendEmptyMessage(0);
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog opened by the pay button is closed on every outcome before any
			// toast or navigation.
			BaseTools.stopProgressDialog();
			if (result == null) {
				ToastUtil.showLongMessage("下单失败，请重试..");
			} else if (result.getCode() != 1) {
				ToastUtil.showLongMessage(result.getMsg());
			} else {
				List<BuyResult.Buy> rows = result.getDataset().getRows();
				// The balances are updated from the first row only. With no rows the order still
				// counts as successful, and the stored balances stay unchanged.
				if (rows != null && rows.size() > 0) {
					userInfo.setSCORE_BAL(rows.get(0).getSCORE_BAL());
					userInfo.setAMOUNT_SCORE(rows.get(0).getAMOUNT_SCORE());
					savenowScore(rows.get(0).getAMOUNT_SCORE());
				}
				// 商品页刷新库存
				sendBroadcast(new Intent("com.zalrenex.ecenter.pinfo.order"));
				startActivity(new Intent(BuyAct.this, OrderSuccessAct.class));
				finish();
			}
		}
	};
}
