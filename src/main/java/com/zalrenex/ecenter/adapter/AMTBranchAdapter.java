/*
 * Backs a list of nearby branch entries: getView inflates or recycles a row and fills its address
 * and range text from the AMTBranch at that position. It also wires the navigation text so that a
 * tap calls showWay with that entry's distance value. showWay then opens BaiduMapAct and passes
 * the value under the "pdistance" extra. The list given to the constructor is read directly on
 * every call, so getCount and getView reflect whatever it holds at that moment.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaiduMapAct;
import com.zalrenex.ecenter.entity.AMTBranch;

import java.util.List;

/**
 * 附近网点列表适配器，点击导航跳转地图
 */
public class AMTBranchAdapter extends BaseAdapter{
	/**
	 * Kept because showWay starts the map activity from this context.
	 */
	Context context;
	LayoutInflater inflater;
	List<AMTBranch> data;
	
	public AMTBranchAdapter(Context context,List<AMTBranch> data){
		this.context=context;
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
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// three text views are cached in a ViewHolder tag; recycled rows then skip findViewById.
		if (convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.amtbranch_item, null);
			holder.amtbranch_address=(TextView) convertView.findViewById(R.id.amtbranch_address);
			holder.amtbranch_range=(TextView) convertView.findViewById(R.id.amtbranch_range);
			holder.amtbranch_navigation=(TextView) convertView.findViewById(R.id.amtbranch_navigation);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		AMTBranch entity=data.get(position);
		// A null entry skips binding, so a recycled row keeps the previous entry's text and click
		// listener.
		if (entity!=null){
			holder.amtbranch_address.setText(entity.getADDR());
			holder.amtbranch_range.setText(entity.getRANGE());
			final String  distance= entity.getDISTANCE();
			// The listener is replaced on every bind, so a recycled row navigates with the
			// distance of the entry it now shows, not the one it first showed.
			holder.amtbranch_navigation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showWay(distance);
				}
			});
		}
		return convertView;
	}
	
	void showWay(String it){
		Intent mIntent=new Intent(context, BaiduMapAct.class);
		// The receiving activity can only read the value under this exact key.
		mIntent.putExtra("pdistance", it);
		context.startActivity(mIntent);
	}
	
	
	class ViewHolder{
		TextView amtbranch_address;
		TextView amtbranch_range;
		TextView amtbranch_navigation;
	}
}
