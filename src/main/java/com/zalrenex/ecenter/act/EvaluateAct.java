/*
 * Lets the user rate an order. It shows the order's products in a grid and collects three star
 * ratings, a good/common/bad choice and free text, then submits them on a worker thread. The order
 * arrives as the "myorder" extra; without it the grid stays empty and the request carries an empty
 * order id. The runnable fills an EvaluateRequest, stores the reply in result and posts message 0.
 * The Handler then shows the error, or on code 1 closes the screen and sends a broadcast.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.EvaluateRequest;
import com.zalrenex.ecenter.http.entity.EvaluateResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EvaluateAct extends BaseActivity {
	ImageButton evaluate_back;
	GridView evaluate_product;
	private ProductRecommendAdapter adapter;
	public List<ProductRecommend> elist = new ArrayList<ProductRecommend>();
	RatingBar evaluatestep;
	RatingBar servicestep;
	RatingBar consistencystep;
	RadioGroup evaluate_status;
	RadioButton evalute_good;
	RadioButton evalute_common;
	RadioButton evalute_bad; 
	EditText evalute_content; 
	Button evalute_submit;
	/**
	 * Status code sent with the request. It defaults to "1", the good choice, and the radio
	 * listener changes it to "2" or "3".
	 */
	private String evaluate_statusValue = "1";

	MyOrder entity = null;
	EvaluateResult result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluateact);
		if (getIntent().getSerializableExtra("myorder") != null) {
			entity = (MyOrder) getIntent().getSerializableExtra("myorder");
		}
		// Keeps the keyboard hidden when the screen opens, even though it has a text field.
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
		loadingData();
		setClickView();
	}

	public void init() {
		evaluate_back = (ImageButton) findViewById(R.id.evaluate_back);
		evaluate_product = (GridView) findViewById(R.id.evaluate_product);
		evaluatestep = (RatingBar) findViewById(R.id.evaluatestep);
		servicestep = (RatingBar) findViewById(R.id.servicestep);
		consistencystep = (RatingBar) findViewById(R.id.consistencystep);
		evaluate_status = (RadioGroup)findViewById(R.id.evaluate_status);
		evaluate_status.setOnCheckedChangeListener(new radioButtonListener());
		evalute_good = (RadioButton)findViewById(R.id.evalute_good);
		evalute_common = (RadioButton)findViewById(R.id.evalute_common);
		evalute_bad = (RadioButton)findViewById(R.id.evalute_bad);
		evalute_content = (EditText)findViewById(R.id.evalute_content);
		evalute_submit = (Button) findViewById(R.id.evalute_submit);
		adapter = new ProductRecommendAdapter(this, elist, false);
		evaluate_product.setAdapter(adapter);
		evaluate_product.setSelector(android.R.color.transparent);

	}

	public void loadingData() {
		if (entity != null) {
			List<ProductRecommend> list = entity.getProductList();
			// Copies the rows into elist, the list the adapter was built with, so
			// notifyDataSetChanged makes them visible.
			for (int i = 0; i < list.size(); i++) {
				elist.add(list.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}

	void setClickView() {
		evaluate_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EvaluateAct.this.finish();
			}
		});
		evalute_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(EvaluateAct.this, "数据提交中......");
				// The network call runs off the main thread and reports back through handler.
				new Thread(runnable).start();
			}
		});
	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			EvaluateRequest request = new EvaluateRequest();
			// With no order extra the order id is sent as an empty string.
			request.setOrder_id(entity == null ?"":entity.getID());
			request.setAccount_id(userInfo.getID());
			request.setCom_text(evalute_content.getText().toString());
			// The float rating is widened to a BigDecimal. For example 4.0 becomes "4" and 3.5
			// becomes "3.5", and toPlainString keeps exponent notation out of the string.
			request.setCom_star(new BigDecimal(evaluatestep.getRating()).toPlainString());
			request.setCom_star_serve(new BigDecimal(servicestep.getRating()).toPlainString());
			request.setCom_star_match(new BigDecimal(consistencystep.getRating()).toPlainString());
			// Sends whatever the radio listener last stored, or "1" if the choice was never
			// changed.
			request.setEvaluate_stauts(getEvaluate_statusValue());
			result = mRemoteConnector.addEvaluateInfo(request);
			handler.sendEmptyMessage(0);
		}
	};
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if(msg.what == 0){
				if(result == null){
					 ToastUtil.showShortMessage("获取数据失败，请重试..");
				}else if(result.getCode() == -1){
					ToastUtil.showLongMessage(result.getMsg());
				}else if(result.getCode() == 1){
					// On success the screen closes. The broadcast action is this class's full
					// name, so receivers registered for that action learn that an evaluation was
					// added.
					EvaluateAct.this.finish();
					Toast.makeText(EvaluateAct.this, "评价成功！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("com.zalrenex.ecenter.act.EvaluateAct");
					sendBroadcast(intent);
				}
			}else{
				// Reached only for message codes other than 0, which the runnable never posts.
				Toast.makeText(EvaluateAct.this, "评价失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	public String getEvaluate_statusValue() {
		return evaluate_statusValue;
	}

	public void setEvaluate_statusValue(String evaluate_statusValue) {
		this.evaluate_statusValue = evaluate_statusValue;
	}
	class radioButtonListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reads the group's current checked id rather than the checkedId argument. Any other
			// id leaves the stored value unchanged.
			int checkedid = group.getCheckedRadioButtonId();
			if(checkedid == R.id.evalute_good){
				setEvaluate_statusValue("1");
			}else if(checkedid == R.id.evalute_common){
				setEvaluate_statusValue("2");
			}else if(checkedid == R.id.evalute_bad){
				setEvaluate_statusValue("3");
			}
		}
		
	}
}
