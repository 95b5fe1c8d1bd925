/*
 * Fills a category grid with square cells whose size comes from the screen width, and binds each
 * BussinessKind whose nav flag is "1". "全部" becomes a "更多分类" cell, ids "01"–"05", "08" and "09"
 * map to bundled icons, and any other id loads its icon from the server through the ImageLoader.
 * The fifth cell also gets a repeating pulse. beginAnimation records that view and starts a
 * background thread that posts message 100 to mUpdate every 12 seconds. The handler then plays
 * scale_big followed by scale_small on the recorded view.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.ECenterMainAct;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.util.DensityUtils;

import java.util.List;

/**
 * 商圈导航 gridview 的适配器
 */
public class BussinessNavigationAdapter2 extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<BussinessKind> data;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	/**
	 * Indexed by the id checks in getView: 0–4 for ids "01"–"05", 5 for "08" and 6 for "09";
	 * reordering this array changes which id gets which icon.
	 */
	private int[] categrayImgs={
			R.drawable.ic_category_film,
			R.drawable.ic_category_woman,
			R.drawable.ic_category_food,
			R.drawable.ic_category_life,
			R.drawable.ic_category_play,
			R.drawable.ic_category_hotel,
			R.drawable.ic_category_car
	};
	
	/**
	 * Used only to compute gridItemWidth.
	 */
	private int numColumns = 3;  
	private int gridItemWidth;  

	public BussinessNavigationAdapter2(Context context, List<BussinessKind> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast means the context has to be an ECenterMainAct; any other context throws
		// ClassCastException here.
		int screenWidth = DensityUtils.getScreenW((ECenterMainAct)context);
        int spaceWidth = context.getResources().getDimensionPixelSize(  
                R.dimen.main_gridview_horizontal_spacing); 
        // One gap sits before each column and one after the last, so four gaps are subtracted.
        // Example: 1080 px screen with 12 px spacing gives (1080 - 4*12)/3 = 1032/3 = 344 px.
        // Integer division drops any remainder.
        gridItemWidth = (screenWidth - (numColumns + 1) * spaceWidth) / numColumns ;  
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent without attaching keeps the root's XML layout params;
			// they are then replaced by a square gridItemWidth × gridItemWidth.
			convertView = inflater.inflate(R.layout.buy_gridview_item1, parent,false);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(gridItemWidth, gridItemWidth);  
            convertView.setLayoutParams(lp); 
			holder.buy_item_image = (ImageView) convertView
					.findViewById(R.id.buy_item_image);
			holder.buy_item_text = (TextView) convertView
					.findViewById(R.id.buy_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BussinessKind entity = data.get(position);
		if (entity != null) {
			if ("1".equals(entity.getSHOWANNAV())) {
				if ("全部".equals(entity.getCATA_NAME())) {
					holder.buy_item_text.setText("更多分类");
					holder.buy_item_image.setBackgroundResource(R.drawable.ic_category_more);
				} else {
					String id=entity.getID();
					// Id "10" gets no label. It is not in the icon list, so its image comes from
					// the URL branch below.
					if("10".equals(id)){
						holder.buy_item_text.setText("");
					}else{
						holder.buy_item_text.setText(entity.getCATA_NAME());
					}
					
					if("01".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[0]);
					}else if("02".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[1]);
					}else if("03".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[2]);
					}else if("04".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[3]);
					}else if("05".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[4]);
					}else if("08".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[5]);
					}else if("09".equals(id)){
						holder.buy_item_image.setImageResource(categrayImgs[6]);
					}else{
						// The URL is the base from Constants.getUrls() with the image id appended,
						// and it is loaded with the shared options.
						String imgUrl=Constants.getUrls()+entity.getIMAGE_ID();
						imageLoader.displayImage(imgUrl,
								holder.buy_item_image,options);
					}
				}
			}
		}
		//第5个格子显示跳动动画
		if(position==4){
			// Position 4 is the fifth cell; getView can run for it many times, which is why
			// beginAnimation starts a thread only when none is alive.
			beginAnimation(convertView);
		}
		return convertView;
	}
	
	/**
	 * Holds the timer thread so that repeated beginAnimation calls do not start a second one while
	 * it runs.
	 */
	private Thread mThread;

	/**
	 * 添加跳动动画图标
	 * @param currentView
	 */
	private void beginAnimation(final View currentView){
		// Updated on every call, even while the thread is running, so the next tick animates the
		// most recently bound fifth-cell view.
		CurrentView=currentView;
		if(mThread!=null&&mThread.isAlive()){
			return;
		}
		mThread=new Thread(new Runnable() {
			public void run() {
				// The message is posted before the sleep, so the first pulse plays at once and
				// then every 12000 ms; only an interrupt ends the loop.
				while(true){
					mUpdate.sendEmptyMessage(100);
					try {
						Thread.sleep(12000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Leaving the loop ends the thread, after which the next beginAnimation
						// call can start a new one.
						break;
					}
				}
				
			}
		});
		mThread.start();
	}
	
	/**
	 * Written in beginAnimation and read in the handler when each message arrives.
	 */
	View CurrentView=null;
	/**
	 * A Handler built without a Looper attaches to the thread that creates the adapter, so
	 * construction on the main thread makes the view animations run there.
	 */
	Handler mUpdate=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 100:
					// scale_big plays first; when it ends, the listener starts scale_small on the
					// view, giving a grow-then-shrink pulse.
					Animation animation =AnimationUtils.loadAnimation(context, R.anim.scale_big);
					CurrentView.startAnimation(animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							// CurrentView is read at the moment the first animation ends, so if a
							// newer view was recorded meanwhile, the shrink runs on that view.
							final Animation mAnimation =AnimationUtils.loadAnimation(context,R.anim.scale_small);
							CurrentView.startAnimation(mAnimation);
						}
					});
					
				break;
				default:
				break;
			}
		};
	};
	

	class ViewHolder {
		ImageView buy_item_image;
		TextView buy_item_text;
	}
}
