/*
 * Screen for sharing the app download link through the social share tools. When a user is logged
 * in, it shows their code and puts it into the shared text as the referrer. A popup menu of
 * titled, iconed items can be built, and choosing an item shows its title as a toast. Activity
 * results are passed on to the share tools so that sign-in authorization can finish.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.tool.ActionItem;
import com.zalrenex.ecenter.tool.TitlePopup;
import com.zalrenex.ecenter.tool.UMengSocialTools;
import com.zalrenex.ecenter.util.ToastUtil;

public class SpreadAct extends Activity{
	ImageButton spreadact_back;
	ImageButton spreadact_wantspread;
	public TitlePopup AreaPopup;
	// 友盟
	UMengSocialTools socialTools;
	private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zalrenex.ecenter";
	private String shareTitle = "海门分享";
	/**
	 * {0} marks where the share click inserts the referrer text, or nothing when no user info is
	 * present.
	 */
	private String shareContent = "{0}APP下载：http://a.app.qq.com/o/simple.jsp?pkgname=com.zalrenex.ecenter";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.spreadact);
		init();
		setClickView();
	}
	private RelativeLayout shared_rl;
	private TextView shared_letters;
	public void init() {
		spreadact_back = (ImageButton)findViewById(R.id.spreadact_back);
		spreadact_wantspread = (ImageButton)findViewById(R.id.spreadact_wantspread);
		shared_rl = (RelativeLayout)findViewById(R.id.shared_ll);
		shared_letters = (TextView)findViewById(R.id.myonly_sharedletters);
		// The code row stays in its layout default state unless a user is logged in.
		if(BaseActivity.IsLogin){
			shared_rl.setVisibility(View.VISIBLE);
			shared_letters.setText(BaseActivity.userInfo.getCODE());
		}
		socialTools = new UMengSocialTools(this);
		spreadact_wantspread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BaseActivity.userInfo != null){
					// replace overwrites the field, so after the first click the placeholder is
					// gone and later clicks share that same text even if login state changes.
					shareContent = shareContent.replace("{0}", "推荐人："+BaseActivity.userInfo.getCODE()+"。");
				}else{
					shareContent = shareContent.replace("{0}", "");
				}
				socialTools.openShare(shareTitle, shareContent, new UMImage(SpreadAct.this, R.drawable.scanerweima), shareUrl);
			}
		});
	}
	public void setClickView() {
		spreadact_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpreadAct.this.finish();
			}
		});
	}
	/**
	 * Builds the popup and fills it from titles and imgs; each item click goes to changeView,
	 * which shows the item title as a toast.
	 */
	public void initpopwindow(int listviewWidth,String[] titles,Integer[] imgs){
		AreaPopup = new TitlePopup(this, 240, -2, listviewWidth,1,true);
		AreaPopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener(){
			@Override
			public void onItemClick(ActionItem item, int position) {
				changeView(item);
			}
		});
		initData(titles,imgs);
	}
	public void changeView(ActionItem item){
		if(item != null){
			String title = item.mTitle.toString();
			ToastUtil.showLongMessage(title);
		}
	}
	
	private void initData(String[] titles,Integer[] imgs){
		AreaPopup.cleanAction();
		// Pairs titles[i] with imgs[i], so imgs must be at least as long as titles, and
		// cleanAction first empties the popup so repeated calls do not stack items.
		for(int i=0;i<titles.length;i++){
			AreaPopup.addAction(new ActionItem(this, titles[i],imgs[i]));
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share tools get every activity result here, which their sign-in authorization
		// callback depends on.
		socialTools.ssoAuthorizeCallBack(requestCode,resultCode, data);
	}
}
