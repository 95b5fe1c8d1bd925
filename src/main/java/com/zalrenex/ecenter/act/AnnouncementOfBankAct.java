/*
 * Shows a paged list of announcements fetched from a remote service, with pull-down to reload from
 * page one and scroll loading to fetch the next page. Each load shows a progress dialog and starts
 * a worker thread running the runnable. That thread requests the page held in curpage with a page
 * size of 20, stores the reply in pResult, then posts message 0 to the handler. The handler runs
 * on the main thread and updates haveLast, curpage and the list the adapter displays. Tapping a
 * row opens the detail screen for that announcement.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.AnnouncementAdapter;
import com.zalrenex.ecenter.entity.Announcement;
import com.zalrenex.ecenter.http.entity.AnnouncementDataSetResult;
import com.zalrenex.ecenter.http.entity.AnnouncementRequest;
import com.zalrenex.ecenter.http.entity.AnnouncementResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公告列表界面
 */
public class AnnouncementOfBankAct extends BaseActivity {
    ImageButton announcement_back;
    private PullToRefreshListView pulllistview;
    private ListView listview;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * True once the loaded pages cover the server's total count; it starts true, so scroll loading
     * does nothing until a first reply says more pages exist.
     */
    private boolean haveLast = true;
    /**
     * Page number sent with the next request; it starts at 1 and the handler advances it only when
     * rows remain beyond the page just received.
     */
    private int curpage = 1;
    /**
     * The adapter is built over this same instance, so the handler edits it in place and then
     * notifies the adapter.
     */
    List<Announcement> list = new ArrayList<Announcement>();
    private AnnouncementAdapter adapter;
    /**
     * Written by the worker thread and read by the handler after message 0 arrives; null means the
     * call returned no result.
     */
    AnnouncementResult pResult = null;

    public List<Announcement> getList() {
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcementbankact);
        init();
        setClickView();
        // The handler stops the dialog on every message, so each start here is paired with a
        // thread that posts back.
        BaseTools.startProgressDialog(this, "数据加载中....");
        new Thread(runnable).start();
    }

    /**
     * 初始化组件
     */
    void init() {
        announcement_back = (ImageButton) findViewById(R.id.announcement_back);
        pulllistview = (PullToRefreshListView) findViewById(R.id.announcement_list);
        listview = pulllistview.getRefreshableView();
        listview.setDivider(getResources().getDrawable(R.drawable.line));// 设置分割线图片
        listview.setCacheColorHint(0);
        listview.setSelector(new ColorDrawable(0x00000000));// 按下时去除颜色选择器颜色
        listview.setDividerHeight(1);// 设置分隔高度
        listview.setVerticalScrollBarEnabled(false);
        listview.setCacheColorHint(0);
        adapter = new AnnouncementAdapter(this, getList());
        listview.setAdapter(adapter);
        addScrollListener(pulllistview, listview, adapter);
    }

    /**
     * 返回按钮点击事件
     */
    void setClickView() {
        announcement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void addScrollListener(PullToRefreshListView listview, ListView statusListView, AnnouncementAdapter adapter) {
        listview.setPullLoadEnabled(false);
        listview.setScrollLoadEnabled(true);
        statusListView.setAdapter(adapter);
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                // Rows are Announcement objects, handed to the detail screen under the key
                // announcement.
                Announcement entity = (Announcement) obj;
                Intent intent = new Intent(AnnouncementOfBankAct.this, AnnouncementDetailAct.class);
                intent.putExtra("announcement", entity);
                startActivity(intent);
            }
        });
        // 设置下拉刷新事件和上拉加载事件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request then asks for page 1, and a page-1 reply clears the list before
                // adding rows, so a reload replaces the old rows.
                setCurpage(1);
                BaseTools.startProgressDialog(AnnouncementOfBankAct.this, "数据重载中....");
                new Thread(runnable).start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetch only when the last reply reported more pages; curpage already points at
                // the next page.
                if (!isHaveLast()) {
                    BaseTools.startProgressDialog(AnnouncementOfBankAct.this, "数据加载中....");
                    new Thread(runnable).start();
                }
            }
        });

        // 设置更新时间
        setLastUpdateTime(listview);

    }

    private void setLastUpdateTime(PullToRefreshListView listview2) {
        String text = formatDateTime(System.currentTimeMillis());
        listview2.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero gives an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    public boolean isHaveLast() {
        return haveLast;
    }

    public void setHaveLast(boolean haveLast) {
        this.haveLast = haveLast;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    // 新线程-发送请求
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnnouncementRequest request = new AnnouncementRequest();
            request.setCurrentPageNo(getCurpage() + "");
            // The handler multiplies the page number by this same size 20, so both values must
            // stay in step.
            request.setPageSize("20");
            pResult = mRemoteConnector.queryAnnouncementList(request);
            // Message 0 is the only one sent here; the handler then reads pResult on the main
            // thread.
            handler.sendEmptyMessage(0);
        }
    };

    // 处理请求结果并刷新列表的handler
    private Handler handler = new Handler() {
        @SuppressWarnings("static-access")
        public void handleMessage(Message msg) {
            BaseTools.stopProgressDialog();
            if (msg.what == 0) {
                // On a null reply, only a toast is shown and the list and paging state stay as
                // they were.
                if (pResult == null) {
                    Toast.makeText(AnnouncementOfBankAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
                } else {
                    // Code -1 shows the server's message; any code other than -1 or 1 leaves the
                    // list and paging untouched.
                    if (pResult.getCode() == -1) {
                        ToastUtil.showShortMessage(pResult.getMsg());
                    } else if (pResult.getCode() == 1) {
                        AnnouncementDataSetResult dataset = pResult.getDataset();
                        // This local curpage is the page the server reports and shadows the field;
                        // maxPage is the number of rows covered through that page. Example with a
                        // total of 45: page 1 gives 20 < 45, so the field becomes 2; page 2 gives
                        // 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so haveLast is true and
                        // loading stops.
                        int curpage = dataset.getCurrentPageNo();
                        int totalresult = dataset.getTotalCount();
                        int maxPage = curpage * 20;
                        if (maxPage >= totalresult) {
                            setHaveLast(true);
                        } else {
                            setHaveLast(false);
                            setCurpage(getCurpage() + 1);
                        }
                        List<Announcement> rows = dataset.getRows();
                        // Later pages are appended after the rows already shown.
                        if (curpage > 1) {

                            if (rows != null && rows.size() > 0) {
                                for (int i = 0; i < rows.size(); i++)
                                    list.add(rows.get(i));
                            }

                        } else if (curpage == 1) {
                            // Empties the list before adding page 1, so old rows are replaced
                            // instead of duplicated.
                            list.removeAll(list);
                            if (rows != null && rows.size() > 0) {
                                for (int i = 0; i < rows.size(); i++)
                                    list.add(rows.get(i));
                            }

                        }

                    }
                }
            } else {
                Toast.makeText(AnnouncementOfBankAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
            }
            // Both refresh indicators are closed whatever the outcome, failures included.
            pulllistview.onPullDownRefreshComplete();
            pulllistview.onPullUpRefreshComplete();
            // The list's more-data state is the opposite of haveLast; pull-down stays enabled in
            // both cases.
            if (isHaveLast()) {
                pulllistview.setHasMoreData(false);
                pulllistview.setPullRefreshEnabled(true);
            } else {
                pulllistview.setHasMoreData(true);
                pulllistview.setPullRefreshEnabled(true);
            }
            // Redraws the rows after the shared list was changed in place.
            adapter.notifyDataSetChanged();

        }
    };
}
