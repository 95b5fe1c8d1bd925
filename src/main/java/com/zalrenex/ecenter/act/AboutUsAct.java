/*
 * Shows the app's version name, the Android release and the device model in a text view; the back
 * button closes the screen.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.util.BaseUtil;

public class AboutUsAct extends Activity{
	ImageButton aboutusact_back;
	TextView aboutus_softwareinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutusact);
		init();
		setClickView();
	}

	void init(){
		aboutusact_back=(ImageButton)findViewById(R.id.aboutusact_back);
		aboutus_softwareinfo=(TextView)findViewById(R.id.aboutus_softwareinfo);
		// The text is set once at creation and is not refreshed later.
		aboutus_softwareinfo.setText(getHandSetInfo());
	}
	
	void setClickView(){
		aboutusact_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 获取手机系统信息
	 * */
	private String getHandSetInfo() {
		// Each value is prefixed with CRLF, so the text starts with a line break and shows one
		// labelled value per line; the version name comes from BaseUtil.
		BaseUtil.VersionInfo entity=BaseUtil.getAppVersionInfo(this);
		String handSetInfo = "\r\n当前版本:" + entity.getName();
		handSetInfo += "\r\n系统版本:" + android.os.Build.VERSION.RELEASE;
		handSetInfo += "\r\n手机型号:" + android.os.Build.MODEL;

		return handSetInfo;
	}
}
