/*
 * Binds announcements to rows showing title and publish date. It caches each row's two text views
 * in a ViewHolder stored as the view's tag, so recycled rows skip the view lookups.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.Announcement;

import java.util.List;

/**
 * 本行公告列表适配器
 */
public class AnnouncementAdapter extends BaseAdapter{
	private List<Announcement> data;
	private LayoutInflater inflater;
	
	public AnnouncementAdapter(Context context,List<Announcement> data){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row gets its holder built and tagged once. Every later reuse reads the holder back
		// from the tag, so a row is only ever reused with the holder made for it.
		if (convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.announcement_item, null);
			holder.announcement_item_title=(TextView) convertView.findViewById(R.id.announcement_item_title);
			holder.announcement_item_time=(TextView) convertView.findViewById(R.id.announcement_item_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Text is set on every call, whether the row is new or recycled, so a reused row always
		// shows the current item.
		Announcement entity=data.get(position);
		holder.announcement_item_title.setText(entity.getTITLE());
		holder.announcement_item_time.setText(entity.getN_DATE());
		
		return convertView;
	}
	
	/**
	 * Keeps the looked-up views of one row for as long as that row view lives.
	 */
	class ViewHolder{
		TextView announcement_item_title; //公告标题
		TextView announcement_item_time; //发布时间
	}

}
