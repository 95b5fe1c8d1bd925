/*
 * Builds the app's main screen: a ViewPager of four pages (buy at 0, home at 1, chart at 2, my
 * info at 3) under a bottom tab bar whose icons and label colours follow the selected page. Taps
 * on tab layouts, the login button inside the home page and an incoming order-list broadcast all
 * change pages through mTabPager.setCurrentItem, which triggers MyOnPageChangeListener. The child
 * views report their broadcast receivers, area picker and scheduled executor back through listener
 * callbacks. onDestroy uses those references to unregister and shut them down, and it clears the
 * inherited login and location fields. The back key first closes an open area picker, and
 * otherwise needs two presses within two seconds to finish.
 */
package com.zalrenex.ecenter.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.view.AreaView;
import com.zalrenex.ecenter.view.BuyView2;
import com.zalrenex.ecenter.view.ChartView;
import com.zalrenex.ecenter.view.HomeView;
import com.zalrenex.ecenter.view.MyInfoView;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class ECenterMainAct extends BaseActivity {
    private ViewPager mTabPager;
    private ImageView mTabHome;
    private ImageView mTabBuy;
    private ImageView mTabChat;
    private ImageView mTabMy;
    private ImageView mTabImg;
    private TextView mTabHomeTxt;
    private TextView mTabBuyTxt;
    private TextView mTabChatTxt;
    private TextView mTabMyTxt;
    private LinearLayout mHome;
    private LinearLayout mBuy;
    private LinearLayout mChart;
    private LinearLayout mMy;

    private ImageButton ibtn_login;

    /**
     * Horizontal offsets of the four tab columns, each a multiple of a quarter of the display
     * width; InitImageView fills in one, two and three.
     */
    private int zero = 0;
    private int one;
    private int two;
    private int three;

    /**
     * Page index last seen by onPageSelected; it starts at 0, the buy page, and decides which tab
     * is reset to its normal icon and white text.
     */
    private int currIndex = 0;
    public static boolean islongclick = false;
    private long exitTime = 0;
    /**
     * Received from HomeView's callback so onDestroy can shut it down; it stays null if HomeView
     * never calls back.
     */
    private ScheduledExecutorService scheduledExecutorService;
    public ChartView.SmsReceiver chartViewReceiver;
    public BuyView2.SmsReceiverInClass buyviewReceiver;
    public MyInfoView.SmsReceiverInClass myinfoReceiver;
    /**
     * Set through BuyView2's callback and read by onKeyDown, so the back key can close the picker
     * before it counts toward exiting.
     */
    private AreaView areaView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // InitImageView and InitTextView must run before any page change, because onPageSelected
        // reads the column offsets and the tab views they assign.
        InitImageView();
        InitTextView();
        InitViewPager();
        mykApp.setmCurrentActivity(this);
        registerBoradcastReceiver();
        InitLocation();

        // A caller may pass isReg=true to open the registration screen on top of this one, right
        // after the main screen is built.
        boolean isReg = getIntent().getBooleanExtra("isReg", false);
        if (isReg) {
            Intent intent = new Intent(ECenterMainAct.this,
                    RegAct.class);
            startActivity(intent);
        }
    }

    private void InitTextView() {
        mTabHomeTxt = (TextView) findViewById(R.id.text_home);
        mTabBuyTxt = (TextView) findViewById(R.id.text_buy);
        mTabChatTxt = (TextView) findViewById(R.id.text_chart);
        mTabMyTxt = (TextView) findViewById(R.id.text_my);

        mHome = (LinearLayout) findViewById(R.id.ll_home);
        mBuy = (LinearLayout) findViewById(R.id.ll_buy);
        mChart = (LinearLayout) findViewById(R.id.ll_chart);
        mMy = (LinearLayout) findViewById(R.id.ll_my);

        // Listener indexes follow the order of views in InitViewPager, not the order of the
        // layouts: buy is page 0 and home is page 1.
        mHome.setOnClickListener(new MyOnClickListener(1));
        mBuy.setOnClickListener(new MyOnClickListener(0));
        mChart.setOnClickListener(new MyOnClickListener(2));
        mMy.setOnClickListener(new MyOnClickListener(3));
    }


    /**
     * Carries a fixed page index per tab and only forwards it to the pager; the tab styling itself
     * happens in onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mTabPager.setCurrentItem(index);
        }
    }

    private void InitImageView() {
        mTabHome = (ImageView) findViewById(R.id.img_home);
        mTabBuy = (ImageView) findViewById(R.id.img_buy);
        mTabChat = (ImageView) findViewById(R.id.img_chart);
        mTabMy = (ImageView) findViewById(R.id.img_my);
        mTabImg = (ImageView) findViewById(R.id.img_tab_now);
        mTabImg.setVisibility(View.INVISIBLE);
        // Example: a 1080-pixel-wide display gives one=270, two=540 and three=810, and the
        // indicator becomes 270 by 50 pixels.
        Display currDisplay = getWindowManager().getDefaultDisplay();
        int displayWidth = currDisplay.getWidth();
        one = displayWidth / 4;
        two = one * 2;
        three = one * 3;
        ViewGroup.LayoutParams p = mTabImg.getLayoutParams();
        p.height = 50;
        p.width = one;
        mTabImg.setLayoutParams(p);
    }

    private void InitViewPager() {
        mTabPager = (ViewPager) findViewById(R.id.tabpager);
        mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Each child view gets this activity twice plus a callback through which it returns the
        // resources that onDestroy must release.
        HomeView homeView = new HomeView(this, this, new HomeView.Listener() {
            @Override
            public void stopScheduledExecutorService(ScheduledExecutorService scheduledExecutorService1) {
                scheduledExecutorService = scheduledExecutorService1;
            }
        });

        BuyView2 buyView = new BuyView2(this, this, new BuyView2.Listener() {
            @Override
            public void unregister(BuyView2.SmsReceiverInClass buyviewReceiver1, AreaView areaView1) {
                buyviewReceiver = buyviewReceiver1;
                areaView = areaView1;
            }
        });
        ChartView chartView = new ChartView(this, this, new ChartView.Listener() {
            @Override
            public void unregister(ChartView.SmsReceiver chartViewReceiver1) {
                chartViewReceiver = chartViewReceiver1;
            }
        });
        MyInfoView myInfoView = new MyInfoView(this, this, new MyInfoView.Listener() {
            @Override
            public void unregister(MyInfoView.SmsReceiverInClass myinfoReceiver1) {
                myinfoReceiver = myinfoReceiver1;
            }
        });

        final ArrayList<View> views = new ArrayList<View>();

        // The list order sets the page indexes used elsewhere: 0 buy, 1 home, 2 chart, 3 my info.
        views.add(buyView);
        views.add(homeView);
        views.add(chartView);
        views.add(myInfoView);

        // All four page views live for the activity's lifetime in the list. The adapter only
        // attaches and detaches them from the pager, so a page keeps its state when it is scrolled
        // away and back.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Identity works because instantiateItem returns the page view itself as the key
                // object.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        mTabPager.setAdapter(mPagerAdapter);

        // The login button lives inside the home page layout, so it is looked up on homeView
        // rather than on the activity. Logged-out users get LoginAct, and logged-in users jump to
        // the my-info page at index 3.
        ibtn_login = (ImageButton) homeView.findViewById(R.id.userlogin);
        ibtn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsLogin) {
                    showLoginInfo();
                } else {
                    mTabPager.setCurrentItem(3);
                }
            }
        });
    }

    public void showLoginInfo() {
        Intent intent = new Intent(ECenterMainAct.this, LoginAct.class);
        startActivity(intent);
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Highlights the chosen tab with its pressed icon and red text, and resets only the tab at
         * currIndex to its normal icon and white text. It also builds a horizontal
         * TranslateAnimation between column offsets for that pair of tabs. Example: from page 0 to
         * page 2 the animation runs from zero to two, or 0 to 540 on a 1080-pixel display. The
         * animation is configured with a 150 ms duration and a kept end position.
         */
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {

                case 0:
                    mTabBuy.setImageDrawable(getResources().getDrawable(R.drawable.buy_p));
                    mTabBuyTxt.setTextColor(Color.RED);
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(zero, one, 0, 0);
                        mTabHome.setImageDrawable(getResources().getDrawable(R.drawable.home_n));
                        mTabHomeTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                        mTabChat.setImageDrawable(getResources().getDrawable(R.drawable.mychart_n));
                        mTabChatTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(three, one, 0, 0);
                        mTabMy.setImageDrawable(getResources().getDrawable(R.drawable.my_n));
                        mTabMyTxt.setTextColor(Color.WHITE);
                    }
                    break;
                case 1:
                    mTabHome.setImageDrawable(getResources().getDrawable(R.drawable.home_p));
                    mTabHomeTxt.setTextColor(Color.RED);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                        mTabBuy.setImageDrawable(getResources().getDrawable(R.drawable.buy_n));
                        mTabBuyTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                        mTabChat.setImageDrawable(getResources().getDrawable(R.drawable.mychart_n));
                        mTabChatTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(three, 0, 0, 0);
                        mTabMy.setImageDrawable(getResources().getDrawable(R.drawable.my_n));
                        mTabMyTxt.setTextColor(Color.WHITE);
                    }

                    break;
                case 2:
                    mTabChat.setImageDrawable(getResources().getDrawable(R.drawable.mychart_p));
                    mTabChatTxt.setTextColor(Color.RED);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(zero, two, 0, 0);
                        mTabBuy.setImageDrawable(getResources().getDrawable(R.drawable.buy_n));
                        mTabBuyTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                        mTabHome.setImageDrawable(getResources().getDrawable(R.drawable.home_n));
                        mTabHomeTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(three, two, 0, 0);
                        mTabMy.setImageDrawable(getResources().getDrawable(R.drawable.my_n));
                        mTabMyTxt.setTextColor(Color.WHITE);
                    }
                    break;
                case 3:
                    mTabMy.setImageDrawable(getResources().getDrawable(R.drawable.my_p));
                    mTabMyTxt.setTextColor(Color.RED);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(zero, three, 0, 0);
                        mTabBuy.setImageDrawable(getResources().getDrawable(R.drawable.buy_n));
                        mTabBuyTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, three, 0, 0);
                        mTabHome.setImageDrawable(getResources().getDrawable(R.drawable.home_n));
                        mTabHomeTxt.setTextColor(Color.WHITE);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, three, 0, 0);
                        mTabChat.setImageDrawable(getResources().getDrawable(R.drawable.mychart_n));
                        mTabChatTxt.setTextColor(Color.WHITE);
                    }
                    break;
            }
            // currIndex must be updated after the switch, since every branch above compares
            // against the previous page.
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(150);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends this broadcast on every resume, including the first one after onCreate, so that
        // any registered receiver for this action can react whenever the main screen comes back to
        // the front.
        String action = "com.zalrenex.ecenter.act.readmsgcount";
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the inherited session and location fields, so that a fresh start of the main
        // screen begins logged out and with no coordinates, city or address.
        IsLogin = false;
        userInfo = null;
        isMerchantLogin = false;
        merchantInfo = null;

        // Each receiver is unregistered only if it was created or reported back, which keeps
        // unregisterReceiver from being called on a null reference.
        if (mBroadCastReceive1 != null) {
            unregisterReceiver(mBroadCastReceive1);
        }

        if (myinfoReceiver != null) {
            unregisterReceiver(myinfoReceiver);
        }
        if (buyviewReceiver != null) {
            unregisterReceiver(buyviewReceiver);
        }
        if (chartViewReceiver != null) {
            unregisterReceiver(chartViewReceiver);
        }
        lat = 0;
        lng = 0;
        city = "";
        address = "";

        // shutdown stops new tasks from being accepted; tasks already submitted may still run
        // after the activity is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    ReadBroadCastReceive mBroadCastReceive1 = null;

    public void registerBoradcastReceiver() {

        mBroadCastReceive1 = new ReadBroadCastReceive();
        IntentFilter myIntentFilter = new IntentFilter();
        // Both actions are registered, but onReceive acts only on the order-list action, which
        // switches to page 1, the home view.
        myIntentFilter.addAction("LOCALTION_TRUE");
        myIntentFilter.addAction("com.zalrenex.ecenter.act.OrderListAct");
        registerReceiver(mBroadCastReceive1, myIntentFilter);

    }

    private class ReadBroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zalrenex.ecenter.act.OrderListAct".equals(action)) {
                mTabPager.setCurrentItem(1);
            }
        }
    }

    /**
     * The back key never reaches super, so the default back handling does not run here. It either
     * closes a visible area picker or goes through exit, and other keys keep their default
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (areaView != null) {
                if (areaView.isShow) {
                    areaView.dismiss();
                } else {
                    exit();
                }
            } else {
                exit();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * A first press, or one more than 2000 ms after the last prompt, shows a toast asking to press
     * again and records the time. A second press within 2000 ms finishes the activity. Example:
     * presses at t=0 and t=1500 ms exit, while presses at t=0 and t=2500 ms show the toast twice.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
