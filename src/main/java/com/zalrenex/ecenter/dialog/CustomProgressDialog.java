/*
 * Shows a centered, non-cancelable loading dialog with a message and a spinning image. Each
 * constructor first blocks dismissal by the back key and by outside touches, then calls
 * createDialog. createDialog builds the rotation, inflates the layout and fills in the text. When
 * the window's focus changes, onWindowFocusChanged starts that prepared rotation on the image
 * view. The dialog therefore closes only when code dismisses it.
 */
package com.zalrenex.ecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

public class CustomProgressDialog extends Dialog {
	private Context context = null;  
	private Animation mRotateAnimation;
	final int ROTATION_ANIMATION_DURATION = 1200;
	final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	/**
	 * Both constructors share the same setup; this one also applies the given theme. Neither the
	 * back key nor a touch outside closes the dialog, so the code that shows it must also dismiss
	 * it.
	 */
	public CustomProgressDialog(Context context,int theme,String message){
          super(context,theme);
          setCanceledOnTouchOutside(false);
          setCancelable(false);
          this.context=context;
          createDialog(context,message);
	}
	 public CustomProgressDialog(Context context,String message){      
	        super(context);  
	        setCanceledOnTouchOutside(false);
	        setCancelable(false);
	        this.context = context;
	        createDialog(context,message);
	 }
    /**
     * Builds the animation first, so mRotateAnimation exists before any focus callback needs it.
     * The message is set only if the inflated layout contains the text view; otherwise the text is
     * left as it is.
     */
    public void createDialog(Context context,String message) {
 	   initAnimation();
 	   setContentView(R.layout.customprogressdialog);
	   getWindow().getAttributes().gravity = Gravity.CENTER;
    	   TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
	     
	     if (tvMsg != null) {
	     	tvMsg.setText(message);
	     }
    }

    /**
     * Runs on every focus gain and every focus loss, and each call restarts the spin from 0
     * degrees. It relies on createDialog having already set mRotateAnimation and inflated a layout
     * that contains loadingImageView.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
   	 ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
     imageView.startAnimation(mRotateAnimation); 

    }
	public void initAnimation(){
		// Turns two full circles around the image's own center in each 1200 ms cycle. Because 720
		// is a multiple of 360 and the speed is linear, restarting at 0 lands on the same angle,
		// so the spin shows no jump.
		mRotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

}
