/*
 * Binds AllMessage entries to rows that show a title, a creation time, body text and an image. The
 * body depends on the content-type code: "2" is parsed as HTML, "1" is set as plain text, and any
 * other code, null included, clears the text. The image URL is the base from Constants.getUrls()
 * followed by the entry's image id. Images load through the shared ImageLoader singleton with
 * options built once in the constructor, so every row shares the same placeholders, caching and
 * fade-in.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.AllMessage;

import java.util.List;

public class AllMessageAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<AllMessage> data;

	/**
	 * The process-wide Universal Image Loader instance; it has to be initialized before
	 * displayImage is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public AllMessageAdapter(Context context, List<AllMessage> data) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once here and reused for every row, since all rows use identical settings.
		initDisplayImageOp();
	}

	private void initDisplayImageOp() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bannerloading)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bannerloading)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loadfailed)
				// 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片的缩放方式
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.resetViewBeforeLoading(true)
				// 设置图片在下载前是否重置，复位
				 .displayer(new FadeInBitmapDisplayer(100))// 进入时的渐显 
				 .build();// 构建完成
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
		ViewHolder holder = null;
		// A new row is inflated only when none is offered for reuse, and its four views are cached
		// in the tag for later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.allmessage_item, null);
			holder.allmessageitem_title = (TextView) convertView
					.findViewById(R.id.allmessageitem_title);
			holder.allmessageitem_time = (TextView) convertView
					.findViewById(R.id.allmessageitem_time);
			holder.allmessageitem_content = (TextView) convertView
					.findViewById(R.id.allmessageitem_content);
			holder.allmessageitem_img = (ImageView) convertView
					.findViewById(R.id.allmessageitem_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AllMessage entity = data.get(position);

		// A null entry skips binding entirely, so a recycled row keeps the previous message and
		// image.
		if (entity != null) {
			holder.allmessageitem_title.setText(entity.getTITLE());
			holder.allmessageitem_time.setText(entity.getCREATE_TIME());
			String content_type = entity.getCONTENT_TYPE();
			// With code "2", Html.fromHtml turns markup into styled text; with code "1" the text
			// is shown raw, so any tags would appear literally.
			if ("2".equals(content_type)) {
				holder.allmessageitem_content
						.setText(Html.fromHtml(entity.getCONTENT()));
			} else if ("1".equals(content_type)) {
				holder.allmessageitem_content.setText(entity.getCONTENT());
			} else if ("3".equals(content_type)) {
				// Codes "3" and unknown codes both clear the body; clearing stops a recycled row
				// from showing the previous message's text.
				holder.allmessageitem_content.setText("");
			} else {
				holder.allmessageitem_content.setText("");
			}
			// The base and the id are joined with no separator inserted; for example, id "123"
			// gives base + "123". A null id would be appended as the text "null".
			imageLoader.displayImage(Constants.getUrls()
					+ entity.getIMAGE_ID(), holder.allmessageitem_img,
					options);

		}
		return convertView;
	}

	class ViewHolder {
		TextView allmessageitem_title;
		TextView allmessageitem_time;
		TextView allmessageitem_content;
		ImageView allmessageitem_img;
	}

}
