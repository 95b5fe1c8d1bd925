/*
 * Fills bank branch rows with name, address and distance from a BankBranch list, recycling row
 * views through a ViewHolder kept in the view's tag. It has no click handling and only reads the
 * list passed to the constructor, position by position.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.BankBranch;

import java.util.List;

public class BankBranchAdapter extends BaseAdapter{
	/**
	 * The caller's list is used as-is; getCount and getView read it on each call, so its current
	 * size and contents decide what is shown.
	 */
	private List<BankBranch> data;
	private LayoutInflater inflater;
	
	public BankBranchAdapter(Context context,List<BankBranch> data){
		this.data=data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A row is inflated only when there is none to reuse; its three text views are then cached
		// in the holder.
		if (convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.bankbranch_item, null);
			holder.bankbranch_item_name=(TextView) convertView.findViewById(R.id.bankbranch_item_name);
			holder.bankbranch_item_address=(TextView) convertView.findViewById(R.id.bankbranch_item_address);
			holder.bankbranch_item_range=(TextView) convertView.findViewById(R.id.bankbranch_item_range);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		BankBranch entity=data.get(position);
		// A null entry skips binding, so a recycled row keeps whatever the last bound entry set.
		if (entity!=null){
			holder.bankbranch_item_name.setText(entity.getFULLNAME());
			holder.bankbranch_item_address.setText(entity.getADDR());
			holder.bankbranch_item_range.setText(entity.getRANGE());
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView bankbranch_item_name; //网点名称
		TextView bankbranch_item_address; //网点地址
		TextView bankbranch_item_range; //距离
	}

}
