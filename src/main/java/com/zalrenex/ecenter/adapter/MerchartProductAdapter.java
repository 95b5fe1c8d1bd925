/*
 * Shows recommended products with a thumbnail, a current price, a crossed-out list price, a rating
 * and a promotion badge. A single set of Universal Image Loader display options is built in the
 * constructor and shared by every row. The thumbnail URL is built from Constants and the product's
 * file id. NOWPRICE carries a one-character promotion flag in front of the price.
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

public class MerchartProductAdapter extends BaseAdapter {

	List<ProductRecommend> data;
	LayoutInflater inflater;
	Context context;
	/**
	 * The shared loader singleton must be given a configuration before displayImage is first
	 * called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MerchartProductAdapter(Context context, List<ProductRecommend> data) {
		this.context = context;
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initDisplayImageOp();
	}

	private void initDisplayImageOp() {

		// A loading drawable is shown while loading and for empty URIs, and a separate drawable on
		// failure. Images are cached in memory and on disk, stretched exactly to the view and
		// faded in over 100 ms. Resetting the view before loading keeps a recycled row from
		// showing the previous product's picture.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bannerloading).showImageForEmptyUri(R.drawable.bannerloading).showImageOnFail(R.drawable.loadfailed)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100)).build();

	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflating with the parent and false applies the row's layout params without
			// attaching the view, since the list adds it itself.
			convertView = inflater.inflate(R.layout.merchartproduct_item, parent, false);

			holder.mproduct_img = (ImageView) convertView.findViewById(R.id.mproduct_img);
			holder.mproduct_desc = (TextView) convertView.findViewById(R.id.mproduct_desc);
			holder.mproduct_introduce = (TextView) convertView.findViewById(R.id.introduce);
			holder.mproduct_price = (TextView) convertView.findViewById(R.id.mproduct_price);
			holder.mproduct_normalprice = (TextView) convertView.findViewById(R.id.mproduct_normalprice);
			holder.mproduct_pinjiafen = (TextView) convertView.findViewById(R.id.mproduct_pinjiafen);
			holder.mproduct_sale_promotion = (ImageView) convertView.findViewById(R.id.mproduct_sale_promotion);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductRecommend entity = data.get(position);

		if (entity != null) {

			String nowprice = entity.getNOWPRICE();

			// first character is the promotion flag, the rest is the price
			if (nowprice != null && nowprice.length() > 1) {
				// For example, "1199.00" shows 199.00 with the badge, and "0199.00" shows 199.00
				// without it. A flag other than 0 or 1 leaves the badge as the recycled row had
				// it. A null value or a single character shows 价格未定.
				holder.mproduct_price.setText(nowprice.substring(1, nowprice.length()));
				String productPromition = nowprice.substring(0, 1);

				if ("0".equals(productPromition)) {
					holder.mproduct_sale_promotion.setVisibility(View.GONE);
				} else if ("1".equals(productPromition)) {
					holder.mproduct_sale_promotion.setVisibility(View.VISIBLE);
				}

			} else {
				holder.mproduct_price.setText("价格未定");
				holder.mproduct_sale_promotion.setVisibility(View.GONE);
			}

			holder.mproduct_desc.setText(entity.getPRODUCT_NAME());
			holder.mproduct_introduce.setText(entity.getINTRODUCE());
			holder.mproduct_normalprice.setText(entity.getPRICE());
			holder.mproduct_pinjiafen.setText(entity.getCOM_DEGREE());
			// The URL parts are joined with no separator added here, so a null FILE_ID becomes the
			// text "null" inside the URL.
			String imgUrl = Constants.getUrls() + entity.getFILE_ID() + Constants.THUMBNAIL_SUFFIX + Constants.THUMBNAIL_WIDTH;

			imageLoader.displayImage(imgUrl, holder.mproduct_img, options);

		}

		// Strike-through is set on every bind, including rows whose entity is null.
		holder.mproduct_normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		return convertView;
	}

	class ViewHolder {

		ImageView mproduct_img;
		TextView mproduct_desc;
		TextView mproduct_introduce;
		TextView mproduct_price;
		TextView mproduct_normalprice;
		TextView mproduct_pinjiafen;
		ImageView mproduct_sale_promotion;

	}

}
