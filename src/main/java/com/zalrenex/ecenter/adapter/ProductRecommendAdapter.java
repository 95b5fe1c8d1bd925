/*
 * Renders ProductRecommend rows as product cards: name, optional distance, current price, a
 * struck-through normal price, description, sold count, a promotion icon and a thumbnail loaded
 * asynchronously through Universal Image Loader. The constructor's flag decides for the whole
 * adapter whether distance is shown. Display options are built once in the constructor and reused
 * for every image request, so all thumbnails share the same placeholders, caching and fade-in.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.zalrenex.ecenter.entity.ProductRecommend;

import java.util.List;

/**
 * 
 * 产品推荐适配器
 */
public class ProductRecommendAdapter extends BaseAdapter {
	Context context;
	List<ProductRecommend> data;
	/**
	 * True shows AREARANGE in the distance field; false makes it invisible, which keeps its space
	 * in the layout.
	 */
	boolean flag = true;
	/**
	 * Library singleton; it has to be initialised with a configuration before displayImage is
	 * called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ProductRecommendAdapter(Context context,
			List<ProductRecommend> data, boolean falg) {
		this.context = context;
		this.data = data;
		this.flag = falg;
		initDisplayImageOp();
	}

	/**
	 * resetViewBeforeLoading clears a recycled view's old picture before the new one loads,
	 * EXACTLY_STRETCHED scales the bitmap to the view's size, and the fade-in lasts 100 ms.
	 */
	private void initDisplayImageOp() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bannerloading)
				.showImageForEmptyUri(R.drawable.bannerloading)
				.showImageOnFail(R.drawable.loadfailed)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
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
		ViewHolder holder = null;
		if (convertView == null) {

			// Passing the parent with false applies the list's layout params without attaching the
			// view.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.productrecommend_item, parent, false);
			holder = new ViewHolder();
			holder.recommendimg = (ImageView) convertView
					.findViewById(R.id.recommendimg);
			holder.rec_normalprice = (TextView) convertView
					.findViewById(R.id.rec_normalprice);
			holder.rec_productname = (TextView) convertView
					.findViewById(R.id.rec_productname);
			holder.rec_distance = (TextView) convertView
					.findViewById(R.id.rec_distance);
			holder.rec_contnetdesc = (TextView) convertView
					.findViewById(R.id.rec_contnetdesc);
			holder.rec_productprice = (TextView) convertView
					.findViewById(R.id.rec_productprice);
			holder.rec_sellcount = (TextView) convertView
					.findViewById(R.id.rec_sellcount);
			holder.rec_sale_promotion = (ImageView) convertView
					.findViewById(R.id.rec_sale_promotion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductRecommend entity = data.get(position);
		if (entity != null) {
			holder.rec_productname.setText(entity.getPRODUCT_NAME());
			
			if (flag) {
				//距离显示
				holder.rec_distance.setText(entity.getAREARANGE());
			} else {
			 	//隐藏距离
				holder.rec_distance.setVisibility(View.INVISIBLE);
			}
			
			// NOWPRICE carries a promotion flag in its first character and the price after it:
			// "1128.00" shows 128.00 with the promotion icon visible, "0128.00" shows 128.00 with
			// it hidden.
			String nowprice = entity.getNOWPRICE();
			if (nowprice != null && nowprice.length() > 1) {
				holder.rec_productprice.setText(nowprice.substring(1,nowprice.length()));
				String productPromition = nowprice.substring(0, 1);
				if ("0".equals(productPromition)) {
					holder.rec_sale_promotion.setVisibility(View.GONE);
				} else if ("1".equals(productPromition)) {
					holder.rec_sale_promotion.setVisibility(View.VISIBLE);
				}
			} else {
				// A null or one-character value hides the icon.
				holder.rec_productprice.setText("价格未定");
				holder.rec_sale_promotion.setVisibility(View.GONE);
			}
			
			holder.rec_contnetdesc.setText(entity.getINTRODUCE());
			holder.rec_normalprice.setText(entity.getPRICE());
			holder.rec_sellcount.setText("已售" + entity.getSELLCOUNT());
			// The thumbnail URL is Constants.getUrls(), FILE_ID, THUMBNAIL_SUFFIX and
			// THUMBNAIL_WIDTH joined with no separators added here.
			String imgUrl = Constants.getUrls() + entity.getFILE_ID()+ Constants.THUMBNAIL_SUFFIX+ Constants.THUMBNAIL_WIDTH;
			imageLoader.displayImage(imgUrl,holder.recommendimg, options);
		}
		// Set on every bind, outside the null check, so the normal price is drawn struck through
		// on every row.
		holder.rec_normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	/**
	 * Child views of one product card, kept in that card's tag.
	 */
	class ViewHolder {
		ImageView recommendimg;
		TextView rec_normalprice;
		TextView rec_productname;
		TextView rec_distance;
		TextView rec_contnetdesc;
		TextView rec_productprice;
		TextView rec_sellcount;
		ImageView rec_sale_promotion;
	}
}
