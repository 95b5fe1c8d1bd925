/*
 * Shows one image and starts the rotate animation resource on it as soon as the screen is created;
 * there is no other state or interaction.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalrenex.ecenter.R;

public class test extends BaseActivity {

	private ImageView iv_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		iv_image = (ImageView)findViewById(R.id.iv_image);

		Animation anim2= AnimationUtils.loadAnimation(this, R.anim.rotate);
		iv_image.startAnimation(anim2);
	}

}
