/*
 * Lists a shop's consumption coupons. Each row shows amount, product, shop and ticket number. The
 * last line shows either a validation time or an expiry date, depending on the payStatus fixed
 * when the adapter is built.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MyShopDetailInfo;

import java.util.List;

/**
 * 店铺消费券列表：payStatus 为 "1" 时是已验证的券（显示验证时间），否则是未验证的券（显示有效期）
 */
public class ShopConsumptionAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<MyShopDetailInfo> data;
	/**
	 * Fixed for the adapter's life. To switch between validated and unvalidated coupons, build a
	 * new adapter.
	 */
	String payStatus;

	public ShopConsumptionAdapter(Context context, List<MyShopDetailInfo> data, String payStatus) {
		this.data = data;
		this.payStatus = payStatus;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A null parent is passed. Recycled rows are reused, and every text is rewritten
			// below.
			convertView = inflater.inflate(R.layout.shopconsumptionitem, null);
		}
		// "1".equals(payStatus) is null-safe: "1" shows "验证时间：" plus DEAL_TIME, and null or any
		// other value shows "有效期至：" plus VALUE_DATE. The amount is prefixed with "￥", so AMOUNT
		// "20" shows "￥20".
		MyShopDetailInfo entity = data.get(position);
		((TextView) convertView.findViewById(R.id.usedconsumption_money)).setText("￥" + entity.getAMOUNT());
		((TextView) convertView.findViewById(R.id.usedconsumption_productname)).setText(entity.getPRODUCT_NAME());
		((TextView) convertView.findViewById(R.id.usedconsumption_merchartname)).setText(entity.getSHOP_NAME());
		((TextView) convertView.findViewById(R.id.usedconsumption_num)).setText("券号：" + entity.getTICKET_ID());
		((TextView) convertView.findViewById(R.id.usedconsumption_datetime)).setText("1".equals(payStatus)
				? "验证时间：" + entity.getDEAL_TIME() : "有效期至：" + entity.getVALUE_DATE());
		return convertView;
	}
}
