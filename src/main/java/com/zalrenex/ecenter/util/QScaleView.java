/*
 * Draws one bitmap through a transformation matrix and lets the user drag it with one finger,
 * pinch-zoom it with two, and tap it to fire a click listener. Each gesture saves the matrix at
 * its start and rebuilds the current one from that copy on every move, so offsets and scales are
 * measured from the gesture's start, not accumulated. rotate animates a turn on a background
 * thread that edits the same matrix and posts redraws through a Handler made at construction.
 * Positions are centered on the screen size read in init, not on the view's own size.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class QScaleView extends View {
	private Bitmap bitmap;
	private Matrix matrix; // 主要矩阵
	private Matrix savedMatrix; // 备份矩阵
	private PointF mid; // 中心点
	private float oldDist; // 两手指之前距离
	private Context context;

	private RotateThread thread;
	private ScaleThread scaleThread;
	private int degree;
	
	/**
	 * Created in init on the thread that builds the view, so posted redraws run on that thread.
	 */
	private Handler mHandler; // thread handler
	private int width;
	private int height;
	
	private PointF start;
	private boolean canMove;
	private float x,y;
	private long click;
	private OnClickListener l;
	
	private float[] newVlaues;
	// 判定为点击的最长时长
	private static final int MAX_DURATION = 100;
	/**
	 * A tap must move less than 10 px on each axis and lift within MAX_DURATION ms.
	 */
	private static final int XOFFSET = 10; // 判定为点击的最大
	private static final int YOFFSET = 10; // 偏移量

	// 模式
	private int mode = 0;

	private static final int NONE = 0; // 无
	private static final int DRAG = 1; // 拖动
	private static final int ZOOM = 2; // 放大
	
	private static final String TAG="OScaleView";

	public QScaleView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public QScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		mHandler=new Handler(); // thread handler
		canMove=true;
		matrix = new Matrix();
		start=new PointF();
		mid = new PointF();
		savedMatrix = new Matrix();
		newVlaues=new float[9];
		
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		width=wm.getDefaultDisplay().getWidth();
		height=wm.getDefaultDisplay().getHeight();
	}
	
	public int getScreenWidth(){
		return width;
	}
	
	public int getScreenHeight(){
		return height;
	}

	/**
	 * The bitmap must be non-null; a fresh matrix centers it and drops earlier drag, zoom or
	 * rotation, so a 600 px wide bitmap on a 1080 px screen starts at x = 240.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		matrix=new Matrix();
		int bw=bitmap.getWidth(); // 图片宽度
		int bh=bitmap.getHeight(); // 图片高度
		int offsetW=(width-bw)/2; // 起始X坐标
		int offsetH=(height-bh)/2; // 起始Y坐标
		matrix.postTranslate(offsetW, offsetH);
	}
	
	/**
	 * 设置是否需要矩阵
	 * @param canMove
	 */
	public void setCanMove(boolean canMove){
		this.canMove=canMove;
	}
	
	public void recycleBitmap(){
	}
	
	/**
	 * 旋转
	 * @param degree
	 */
	public void rotate(int degree){
		// Any running rotation is told to stop before a new one starts.
		if(thread!=null)
			thread.exit();
		thread=new RotateThread(degree);
		thread.start();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			// With canMove false the matrix is ignored and the bitmap is always drawn centered.
			if(canMove)
				canvas.drawBitmap(bitmap, matrix, null);
			else{
				int offsetX=(width-bitmap.getWidth())/2;
				int offsetY=(height-bitmap.getHeight())/2;
				canvas.drawBitmap(bitmap, offsetX, offsetY, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isEnabled()){
			return false;
		}
		// Masking drops the pointer index bits so secondary-finger down and up events match their
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if(l!=null)
					click=SystemClock.currentThreadTimeMillis();
				x=event.getX();
				y=event.getY();
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				Log.d(TAG, "mode=DRAG");
				mode = DRAG;
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				oldDist = spacing(event);
				Log.d(TAG, "oldDist=" + oldDist);
				// Zoom starts only when the fingers are more than 10 px apart, keeping oldDist
				// away from a tiny divisor.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
					Log.d(TAG, "mode=ZOOM");
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; a click fires only for a short, nearly still
			// touch.
			case MotionEvent.ACTION_POINTER_UP: {
				mode = NONE;
				Log.d(TAG, "mode=NONE");
				if(l!=null){
					if(SystemClock.currentThreadTimeMillis()-click<MAX_DURATION&&Math.abs(event.getX()-x)<XOFFSET&&Math.abs(event.getY()-y)<YOFFSET){
						l.onClick(this);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (mode == DRAG) {
					Log.d(TAG, "DRAG=" + mode);
					// Starting from the saved matrix makes the shift the total offset from the
					// down point: start (100,100) and finger (130,90) move the bitmap 30 px right
					// and 10 px up.
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);// 平移操作
				} else if (mode == ZOOM) {
					float newDist=spacing(event);
					Log.d(TAG,"newDist="+newDist);
					if(newDist>10f){
						matrix.set(savedMatrix);
						// Fingers going from 100 px to 150 px apart give scale 1.5 about the first
						// midpoint.
						float scale=newDist/oldDist;
						matrix.postScale(scale, scale, mid.x, mid.y); // 缩放操作
					}
				}
				break;
			}
		}
		// Returning true consumes ACTION_DOWN, so the later move and up events of that gesture
		// arrive here.
		invalidate();
		return true;
	}

	// 触碰两点间距离
	private float spacing(MotionEvent event) {
		// Needs two pointers; fingers at (0,0) and (30,40) give 50.
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		return FloatMath.sqrt(x*x+y*y);
	}

	// 取手指中间点
	private void midPoint(PointF point, MotionEvent event) {
		float x=event.getX(0)+event.getX(1);
		float y=event.getY(0)+event.getY(1);
		point.set(x/2, y/2);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Kept here instead of passed to View, so clicks come only from the tap test in
		// onTouchEvent.
		this.l=l;
	}
	
	// 辅助调试方法
	private void printMatrix(){
		matrix.getValues(newVlaues);
		for (int i = 0; i < newVlaues.length; i++) {
			System.out.println(i+" = "+newVlaues[i]);
		}
	}
	
	private class ScaleThread extends Thread{
		private boolean isRun=true;
		@Override
		public void run() {
			matrix.getValues(newVlaues); // 取出矩阵中的数组值
			float i=0; // 初始值
			long startTime=System.currentTimeMillis(); // 开始时间
			float startScale = newVlaues[Matrix.MSCALE_Y];
			matrix.setTranslate((width-bitmap.getWidth()) / 2, (height-bitmap.getHeight()) / 2); // 设置起始位置
			matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f); // 增加旋转
			while(isRun){
				if(newVlaues[Matrix.MSCALE_Y]>=1)
					break;
				float sc=startScale+i*(1-startScale);
				matrix.setScale(sc, sc, mid.x, mid.y);
				matrix.getValues(newVlaues); // 取出矩阵中的数组值，测试
				mHandler.post(invalidateRun);
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				long currTime=System.currentTimeMillis();
				if(i<1)
					i+=(currTime-startTime)/100.0f;
				startTime=currTime;
				if(i>1)
					i=1;
			}
		}
		
		private Runnable invalidateRun=new Runnable() { // 使用匿名内部类声明Runable
			public void run() { // 需要实现的内部代码
				invalidate(); // 刷新
			}
		};
		
		private void exit(){
			isRun=false;
			this.interrupt();
		}
	}
	
	/**
	 * 旋转线程
	 * 
	 */
	private class RotateThread extends Thread {
		private boolean isRun=true;
		private int degree; // 目标角度
		private int startDegree; // 开始位置
		RotateThread(int degree) {
			this.degree = degree;
			// The animation begins 90 degrees short of the target.
			this.startDegree=degree-90;
		}

		@Override
		public void run() {
			// Rebuilt from the centered position, so drag and zoom are lost; then 10 degrees about
			// the bitmap center every 20 ms, so degree 90 starts at 0 and takes nine steps, about
			// 180 ms.
			matrix.setTranslate((width-bitmap.getWidth()) / 2, (height-bitmap.getHeight()) / 2); // 设置起始位置
			matrix.preRotate(startDegree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
			while(isRun&&startDegree<degree){
				matrix.preRotate(10, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
				mHandler.post(invalidateRun);
				if(!isRun){
					break;
				}
				startDegree+=10;
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		private Runnable invalidateRun=new Runnable() { // 使用匿名内部类声明Runable
			public void run() { // 需要实现的内部代码
				invalidate(); // 刷新
			}
		};
		
		private void exit(){
			// Clearing the flag ends the loop, and the interrupt wakes a thread from its 20 ms
			// sleep.
			isRun=false;
			this.interrupt();
		}
	}
}
