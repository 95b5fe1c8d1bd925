/*
 * Lets the user pick a coupon quantity and shows its cost in points. The per-unit points arrive as
 * the "jifen" intent extra, and calculate multiplies them by the quantity field. The plus and
 * minus buttons only rewrite the field's text, and the text watcher reacts to every change by
 * forcing empty or zero-led input back to 1 and recomputing the total. Confirm and back both just
 * close the screen, and another button starts a phone call to a fixed number.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

import java.text.DecimalFormat;

public class ConsumptionCouponAct extends Activity {
	ImageButton consumptioncoupon_back;
	Button consumptioncoupon_call_phone;
	Button consumptioncoupon_subtract;
	Button consumptioncoupon_add;
	EditText consumptioncoupon_salenum;
	TextView consumptioncoupon_jifen;
	Button consumptioncoupon_confirm;// 确定
	private String jifen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consumptioncouponact);
		jifen = getIntent().getStringExtra("jifen");
		init();
		setClickView();
		calculate();
	}

	public void init() {
		consumptioncoupon_back = (ImageButton) findViewById(R.id.consumptioncoupon_back);
		consumptioncoupon_call_phone = (Button) findViewById(R.id.consumptioncoupon_call_phone);
		consumptioncoupon_subtract = (Button) findViewById(R.id.consumptioncoupon_subtract);
		consumptioncoupon_add = (Button) findViewById(R.id.consumptioncoupon_add);
		consumptioncoupon_salenum = (EditText) findViewById(R.id.consumptioncoupon_salenum);
		consumptioncoupon_jifen = (TextView) findViewById(R.id.consumptioncoupon_jifen);
		consumptioncoupon_confirm = (Button) findViewById(R.id.consumptioncoupon_confirm);
		consumptioncoupon_salenum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Setting "1" calls this watcher again, and "1" passes the check, so the reset
				// nests only once. calculate then runs in both calls, and each reads the field's
				// current text, "1".
				if (s == null || s.toString().trim().length() == 0
						|| "0".equals(s.toString())
						|| s.toString().startsWith("0")) {
					consumptioncoupon_salenum.setText("1");
				}
				calculate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	public void setClickView() {
		consumptioncoupon_call_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:13800000000"));
				startActivity(intent);
			}
		});
		consumptioncoupon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ConsumptionCouponAct.this.finish();
			}
		});
		consumptioncoupon_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int salesnum = Integer
						.parseInt(consumptioncoupon_salenum.getText()
								.toString());
				// The quantity never drops below 1: at 1 it stays 1, and at 4 it becomes 3.
				if (salesnum <= 1) {
					salesnum = 1;
				} else {
					salesnum -= 1;
				}
				// The buttons never call calculate directly, because setting the text triggers the
				// watcher, which recomputes the total.
				consumptioncoupon_salenum.setText(salesnum + "");
			}
		});
		consumptioncoupon_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int salesnum = Integer
						.parseInt(consumptioncoupon_salenum.getText()
								.toString());
				salesnum += 1;
				consumptioncoupon_salenum.setText(salesnum + "");
			}
		});
		consumptioncoupon_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ConsumptionCouponAct.this.finish();
			}
		});
	}

	public void calculate() {
		int result = 0;
		// A missing or blank jifen counts as 0 points per unit, so the total shows 0.
		if (jifen != null && jifen.trim().length() > 0) {
			result = Integer.valueOf(jifen);
		}
		int count = Integer.valueOf(consumptioncoupon_salenum.getText()
				.toString());
		// Thousands are grouped and no decimals are shown: jifen "1500" with quantity 3 gives
		// 4500, displayed as 4,500.
		DecimalFormat dff = new DecimalFormat("#,##0");
		consumptioncoupon_jifen.setText(dff.format(count * result) + "");
	}
}
