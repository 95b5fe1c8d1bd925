/*
 * Shows one merchant card: the name and distance from a MerchartProduct, its recommended products
 * in a GridView, and a coupon-purchase button. The two-argument constructor inflates and attaches
 * the layout, then init() binds the widgets, sets up the grid, fills the texts through
 * loadingData() and installs the click handlers through setClickView(). Tapping a product sends it
 * to PInfoAct; the button opens ConsumptionCouponAct.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.ConsumptionCouponAct;
import com.zalrenex.ecenter.act.PInfoAct;
import com.zalrenex.ecenter.adapter.MerchartProductAdapter;
import com.zalrenex.ecenter.entity.MerchartProduct;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class MerchartProductView extends LinearLayout {

	private TextView merchart_name;// 商户名称
	private TextView merchart_distance;// 商户距离
	private Button merchart_buyticket;// 购买消费券
	private GridView merchartproduct_list;
	private List<ProductRecommend> list = new ArrayList<ProductRecommend>();
	private MerchartProductAdapter adapter;
	private Context context;
	private View merchartView;
	private MerchartProduct data;

	public MerchartProductView(Context context) {
		super(context);
	}

	/**
	 * data must be non-null, since getProductList() is read without a check; its result replaces
	 * the field's initial empty list, even if that result is null.
	 */
	public MerchartProductView(Context context, MerchartProduct data) {
		super(context);
		this.context = context;
		this.data = data;
		list = data.getProductList();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		merchartView = mInflater.inflate(R.layout.merchartproduct, null);
		merchartView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The layout is attached before init(), but every lookup goes through merchartView, so the
		// order does not change which widgets are found.
		addView(merchartView);
		init();
	}

	private void init() {
		merchart_name = (TextView) merchartView
				.findViewById(R.id.merchart_name);
		merchart_distance = (TextView) merchartView
				.findViewById(R.id.merchart_distance);
		merchart_buyticket = (Button) merchartView
				.findViewById(R.id.merchart_buyticket);

		merchartproduct_list = (GridView) merchartView
				.findViewById(R.id.merchartproduct_list);
		// A transparent selector removes the pressed highlight from product cells.
		merchartproduct_list.setSelector(android.R.color.transparent);
		adapter = new MerchartProductAdapter(context, list);
		merchartproduct_list.setAdapter(adapter);
		// The grid height is fixed to a value BaseTools computes, so this comes after the adapter
		// is set.
		merchartproduct_list
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, BaseTools
								.calculateListViewHeightBasedOnChildren(
										merchartproduct_list, 1)));
		loadingData();
		setClickView();
	}

	public void loadingData() {
		if (data != null) {
			merchart_name.setText(data.getSHOP_NAME());
			merchart_distance.setText(data.getRANGE());
		}
	}

	public void setClickView() {
		merchartproduct_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long arg3) {
				Intent intent = new Intent(context, PInfoAct.class);
				// The tapped product is read back from the grid's own adapter, so the adapter's
				// items must be ProductRecommend; putting it in the Intent requires it to be
				// Serializable or Parcelable.
				ProductRecommend entity = (ProductRecommend) ((Adapter) (parent
						.getAdapter())).getItem(position);
				intent.putExtra("productrecommend", entity);
				context.startActivity(intent);
			}
		});

		merchart_buyticket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ConsumptionCouponAct.class);
				// The extra is a fixed string, not a value taken from data.
				intent.putExtra("jifen", "120");
				context.startActivity(intent);
			}
		});
	}
}
