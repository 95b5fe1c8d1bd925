/*
 * Provides a two-column picker panel that slides in and out: a group ListView beside a child
 * ListView, fed either with BussinessArea entities through init or with BussinessKind entities
 * through init1. Clicking a group loads that group's sorted, cached children into the child list,
 * or reports the group itself through Listener when it has at most one child; clicking a child
 * reports the child and its group. The group adapters highlight the row matching a default value
 * while drawing, and that drawing also loads the matching children. Showing and hiding run through
 * a Scroller animation driven by computeScroll, and onStatusListener is told of each change.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址自定义ListView
 */
public class CategoryList extends RelativeLayout {

  public View view;
  private static final String TAG = "CategoryList";

  private ListView groupListView;
  private ChildAdapter adapter;
  private ListView childListView;

  private ChildAdapter1 adapter1;

  /**
   * Index in topCategories of the group whose children the area child list shows; it is reported
   * as the parent when a child row is clicked.
   */
  private int positionOut;
  /**
   * Group index for kind mode; init1 overwrites the -1 with the default's index, which is 0 when
   * no group matches.
   */
  private int positionOut1 = -1;

  // 用户缓存一级和二级分类列表的映射关系
  private Map<Integer, List<BussinessArea>> categoriesMap;
  /**
   * Caches of sorted child lists keyed by group position, one per mode; init and init1 build fresh
   * maps, so positions from an earlier list are dropped.
   */
  private Map<Integer, List<BussinessKind>> categoriesMap1;

  // 用于缓存一级分类菜单（一级分类菜单是ListView的项目）
  private List<BussinessArea> topCategories;
  private List<BussinessKind> topCategories1;
  private ScrollListener scrollListener;
  /**
   * Interpolates the scrollY offset that show, dismiss and touch release animate; computeScroll
   * applies it frame by frame.
   */
  private Scroller mScroller;
  // 屏幕高度
  private int mScreenHeigh = 0;
  private int downY = 0;
  // 是否正在滚动
  private Boolean isMoving = false;
  // 这个地方动态获取了，原因是数据跟着屏幕的适应而适应。面显示的条目可能不一样，导致这个地方不一样
  private int viewHeight = 0;
  public boolean isShow = false;
  // 是否允许在滑动状态下，操作下层内容
  public boolean mEnabled = false;
  // 是否允许点击外部，隐藏自己
  public boolean mOutsideTouchable = true;

  // 动画方向，1为默认方向
  public int Animation_Direction = 1;
  // 用于同步Activity的一些状态
  public onStatusListener statusListener;
  private ImageLoader imageLoader;
  private RequestQueue queue;
  private Context context;
  // 滑动时长
  private int mDuration = 800;
  /**
   * Default area from init. While it is non-null, drawing a group row whose ID matches it, or
   * matches its first two characters, highlights that row and loads its children. A group click
   * clears it.
   */
  BussinessArea areaDefaultValue = null;
  boolean isAreaClick = false;
  /**
   * Default kind from init1, used the same way by identifyValue and cleared by a group click in
   * kind mode.
   */
  BussinessKind defaultValue = null;
  boolean isOnClick = false;

  /**
   * Each instance builds its own Volley request queue and image loader for the kind-mode group
   * icons, and reads the window height used to park the panel out of view.
   */
  public CategoryList(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    queue = Volley.newRequestQueue(this.context);
    imageLoader = new ImageLoader(queue, new BitmapCache());

    mScroller = new Scroller(context);
    mScreenHeigh = BaseTools.getWindowHeigh(context);
  }

  /**
   * Wires both lists for area mode: the group list shows topCategories and the child list starts
   * with group 0's children. With a null or empty category list nothing is wired, but the panel is
   * still measured and hidden.
   */
  public void init(final Listener listener, List<BussinessArea> category, BussinessArea defaultValue) {
    this.topCategories = category;
    areaDefaultValue = defaultValue;
    if (topCategories != null && topCategories.size() > 0) {
      categoriesMap = new HashMap<Integer, List<BussinessArea>>();
      adapter = new ChildAdapter(new ArrayList<BussinessArea>());
      groupListView = (ListView) findViewById(R.id.list_group);
      childListView = (ListView) findViewById(R.id.list_child);
      // A zero cache hint drops the solid scrolling cache color, so the row backgrounds set in
      // getView stay visible while scrolling.
      groupListView.setCacheColorHint(0);
      groupListView.setAdapter(new GroupAdapter());
      childListView.setAdapter(adapter);
      List<BussinessArea> childCategoryList = this.getCategories(0);
      adapter.setCategoryList(childCategoryList);
      adapter.notifyDataSetChanged();
      groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Clearing the default stops identifySelectValue from re-highlighting and reloading the
          // default group on later redraws.
          areaDefaultValue = null;
          positionOut = position;

          // 请留意列表大小。如果是1个，那是‘全部’按钮；  一个子也没有，是不会出现点击响应的
          List<BussinessArea> childList = getCategories(position);
          // With, say, three children the child list is swapped; with one child, none or a null
          // list, the group is reported as the selection and the child list keeps its previous
          // contents.
          if (childList != null && childList.size() > 1) {
            adapter.setCategoryList(childList);
            adapter.notifyDataSetChanged();
          } else {
            listener.onSelected(null, topCategories.get(positionOut), false);
          }
          // Record the clicked position and redraw, so each row's getView re-evaluates its
          // highlight.
          GroupAdapter adapt = (GroupAdapter) parent.getAdapter();
          adapt.setmCurSelectPosition(position);
          adapt.notifyDataSetChanged();
        }
      });
      childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          // positionOut starts at 0, which matches the child list of group 0 loaded in init, and
          // drawing a default row whose children load sets it to that row.
          listener.onSelected(adapter.getCategoryList().get(position), topCategories.get(positionOut), true);
        }
      });
    }
    // getHeight returns 0 if the view has not been laid out yet, and show and dismiss animate by
    // whatever value is stored here.
    viewHeight = getHeight();
    // 初始时，是隐藏的。
    scrollTo(0, mScreenHeigh);
  }

  /**
   * Kind-mode counterpart of init. positionOut1 starts at the index of the top category whose ID
   * equals defaultValue's. The child list starts with defaultValue's own sorted children rather
   * than a cached group entry, so a null default leaves the child list empty.
   */
  public void init1(final Listener listener1, List<BussinessKind> category1, final BussinessKind defaultValue) {
    this.topCategories1 = category1;
    this.defaultValue = defaultValue;
    positionOut1 = getDefaultCategrayIndex(topCategories1, this.defaultValue);

    if (topCategories1 != null && topCategories1.size() > 0) {
      categoriesMap1 = new HashMap<Integer, List<BussinessKind>>();
      adapter1 = new ChildAdapter1(new ArrayList<BussinessKind>());
      groupListView = (ListView) findViewById(R.id.list_group);
      childListView = (ListView) findViewById(R.id.list_child);
      groupListView.setCacheColorHint(0);
      groupListView.setAdapter(new GroupAdapter1());
      childListView.setAdapter(adapter1);
      List<BussinessKind> childCategoryList = this.sortChildCategories(defaultValue);
      adapter1.setCategoryList(childCategoryList);
      adapter1.notifyDataSetChanged();
      groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Clear the default so identifyValue stops forcing its group's highlight and child list
          // after this click.
          CategoryList.this.defaultValue = null;
          positionOut1 = position;

          List<BussinessKind> childList = getCategories1(position);
          // Same rule as area mode: more than one child swaps the child list; otherwise the group
          // is reported as the selection.
          if (childList != null && childList.size() > 1) {
            adapter1.setCategoryList(childList);
            adapter1.notifyDataSetChanged();
          } else {
            listener1.onSelected1(null, topCategories1.get(positionOut1), false);
          }
          GroupAdapter1 adapt = (GroupAdapter1) parent.getAdapter();
          adapt.setmCurSelectPosition(position);
          adapt.notifyDataSetChanged();
        }
      });
      childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          // The reported parent is the group at positionOut1, which init1 pointed at the default's
          // group and each group click updates.
          listener1.onSelected1(adapter1.getCategoryList().get(position),
              positionOut1 == -1 ? defaultValue : topCategories1.get(positionOut1), true);
        }
      });
    }
    viewHeight = getHeight();
    // 初始时，是隐藏的。
    scrollTo(0, mScreenHeigh);
  }

  /**
   * Draws topCategories as group rows. A row is highlighted when it is the clicked position under
   * the click flag, or when identifySelectValue accepts it against the default area.
   */
  class GroupAdapter extends BaseAdapter {

    /**
     * Set by the group click listener before the redraw it triggers.
     */
    private int mCurSelectPosition = 0;
    private ViewHolder mSelectHolder;

    public ViewHolder getmSelectHolder() {
      return mSelectHolder;
    }

    public void setmSelectHolder(ViewHolder mSelectHolder) {
      this.mSelectHolder = mSelectHolder;
    }

    public int getmCurSelectPosition() {
      return mCurSelectPosition;
    }

    public void setmCurSelectPosition(int mCurSelectPosition) {
      this.mCurSelectPosition = mCurSelectPosition;
    }

    @Override
    public int getCount() {
      return topCategories != null ? topCategories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return topCategories != null && topCategories.size() > position ? topCategories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder = null;
      // Inflate and bind a ViewHolder only for a new row; recycled rows reuse the holder stored as
      // their tag.
      if (convertView == null) {
        convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.address_item_layout, null);
        viewHolder = new ViewHolder();
        viewHolder.textView = (TextView) convertView.findViewById(R.id.city_item_title);
        viewHolder.imgView = (NetworkImageView) convertView.findViewById(R.id.img_tag);
        viewHolder.count = (TextView) convertView.findViewById(R.id.city_item_count);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      BussinessArea category = topCategories.get(position);
      // When the first test fails, identifySelectValue runs on every bind, so each redraw of the
      // default's group row also reloads its children into the child adapter.
      if ((isAreaClick && position == mCurSelectPosition) || identifySelectValue(category, position)) {
        convertView.setBackgroundColor(getResources().getColor(R.color.address_child));
        upDateItemUi(viewHolder.imgView, true);
        viewHolder.count.setVisibility(View.VISIBLE);
      } else {
        convertView.setBackgroundColor(getResources().getColor(R.color.white));
        upDateItemUi(viewHolder.imgView, false);
        viewHolder.count.setVisibility(View.VISIBLE);
      }
      /** 区级不显示右侧图片 */
      viewHolder.imgView.setVisibility(View.GONE);
      viewHolder.textView.setText(category.getNAME());
      viewHolder.count.setText(category.getACOUNT());

      return convertView;
    }
  }

  /**
   * Draws topCategories1 as group rows with an icon: a fixed drawable for the 全部 entry, otherwise
   * a network image.
   */
  class GroupAdapter1 extends BaseAdapter {

    private int mCurSelectPosition = 0;
    private ViewHolder mSelectHolder;

    public ViewHolder getmSelectHolder() {
      return mSelectHolder;
    }

    public void setmSelectHolder(ViewHolder mSelectHolder) {
      this.mSelectHolder = mSelectHolder;
    }

    public int getmCurSelectPosition() {
      return mCurSelectPosition;
    }

    public void setmCurSelectPosition(int mCurSelectPosition) {
      this.mCurSelectPosition = mCurSelectPosition;
    }

    @Override
    public int getCount() {
      return topCategories1 != null ? topCategories1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return topCategories1 != null && topCategories1.size() > position ? topCategories1.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder = null;
      if (convertView == null) {
        convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.address_item_layout, null);
        viewHolder = new ViewHolder();
        viewHolder.textView = (TextView) convertView.findViewById(R.id.city_item_title);
        viewHolder.imgView = (NetworkImageView) convertView.findViewById(R.id.img_tag);
        viewHolder.count = (TextView) convertView.findViewById(R.id.city_item_count);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      BussinessKind category = topCategories1.get(position);
      // The entry named 全部 gets a local icon. Each other row loads Constants.getUrls() plus its
      // S_IMAGE_ID through the shared ImageLoader, with placeholders shown while loading and on
      // failure.
      if ("全部".equals(category.getCATA_NAME())) {
        viewHolder.imgView.setBackgroundResource(R.drawable.ic_category_more);
      } else {
        viewHolder.imgView.setDefaultImageResId(R.drawable.recommandloading);
        viewHolder.imgView.setErrorImageResId(R.drawable.loadfailed);
        viewHolder.imgView.setImageUrl(Constants.getUrls() + category.getS_IMAGE_ID(), imageLoader);
      }
      // Here the highlight changes only the background; the icon stays visible in both branches.
      if ((isOnClick && this.mCurSelectPosition == position) || identifyValue(category, position)) {
        convertView.setBackgroundColor(getResources().getColor(R.color.address_child));
        upDateItemUi(viewHolder.imgView, true);
        viewHolder.count.setVisibility(View.VISIBLE);
      } else {
        convertView.setBackgroundColor(getResources().getColor(R.color.white));
        upDateItemUi(viewHolder.imgView, true);
        viewHolder.count.setVisibility(View.VISIBLE);
      }
      viewHolder.textView.setText(category.getCATA_NAME());

      viewHolder.count.setText(category.getACOUNT());

      return convertView;
    }
  }

  /**
   * Shows the current area child list. setCategoryList replaces the list object, so each caller
   * follows it with notifyDataSetChanged.
   */
  class ChildAdapter extends BaseAdapter {

    private List<BussinessArea> categoryList;

    public List<BussinessArea> getCategoryList() {
      return categoryList;
    }

    public void setCategoryList(List<BussinessArea> categoryList) {
      this.categoryList = categoryList;
    }

    public ChildAdapter(List<BussinessArea> childList) {
      this.categoryList = childList;
    }

    @Override
    public int getCount() {
      return categoryList != null ? categoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return categoryList != null && categoryList.size() > position ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // No holder is used here; the two text views are looked up again on every bind.
      if (convertView == null) {
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.address_textview_layout, null);
      }

      BussinessArea entity = categoryList.get(position);

      TextView cityChildTextView = (TextView) convertView.findViewById(R.id.single_textview);
      TextView count = (TextView) convertView.findViewById(R.id.single_textview_count);
      cityChildTextView.setText(entity.getNAME());
      count.setText(entity.getACOUNT());
      return convertView;
    }
  }

  /**
   * Kind-mode child list adapter, refreshed the same way as ChildAdapter.
   */
  class ChildAdapter1 extends BaseAdapter {

    private List<BussinessKind> categoryList;

    public List<BussinessKind> getCategoryList() {
      return categoryList;
    }

    public void setCategoryList(List<BussinessKind> categoryList) {
      this.categoryList = categoryList;
    }

    public ChildAdapter1(List<BussinessKind> childList) {
      this.categoryList = childList;
    }

    @Override
    public int getCount() {
      return categoryList != null ? categoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return categoryList != null && categoryList.size() > position ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.address_textview_layout, null);
      }

      TextView cityChildTextView = (TextView) convertView.findViewById(R.id.single_textview);
      TextView single_textview_count = (TextView) convertView.findViewById(R.id.single_textview_count);
      BussinessKind entity = categoryList.get(position);
      // A child whose trimmed ID is two characters long is labelled 全部 instead of its own name,
      // which is the same length identifyValue compares against group IDs. getID must not be null.
      if (entity.getID().trim().length() == 2) {
        cityChildTextView.setText("全部");
        single_textview_count.setText(entity.getACOUNT());
      } else {
        cityChildTextView.setText(entity.getCATA_NAME());
        single_textview_count.setText(entity.getACOUNT());
      }

      return convertView;
    }
  }

  /**
   * 根据一级分类的索引获取二级分类列表
   */
  private List<BussinessArea> getCategories(int groupPosition) {
    // Cache lookup by group position. On a miss, the list returned by the parent's getChildList is
    // sorted in place by ID and stored. A null list is stored too, but it reads back as null, so
    // that group is looked up again on the next call.
    List<BussinessArea> categories = categoriesMap.get(groupPosition);
    if (categories == null) {
      BussinessArea parent = topCategories.get(groupPosition);
      categories = parent.getChildList();
      if (categories != null && categories.size() > 0) {
        Collections.sort(categories, new Comparator<BussinessArea>() {
          @Override
          public int compare(BussinessArea arg0, BussinessArea arg1) {
            // Plain string order, so an ID of 100 sorts before 20; no child ID may be null.
            return arg0.getID().compareTo(arg1.getID());
          }
        });
      }
      categoriesMap.put(groupPosition, categories);
    }

    return categories;
  }

  /**
   * Same cache scheme as getCategories for kind mode, with sorting delegated to
   * sortChildCategories.
   */
  private List<BussinessKind> getCategories1(int groupPosition) {
    List<BussinessKind> categories = categoriesMap1.get(groupPosition);
    if (categories == null) {
      BussinessKind parent = topCategories1.get(groupPosition);
      categories = sortChildCategories(parent);
      categoriesMap1.put(groupPosition, categories);
    }
    return categories;
  }

  /**
   * 对子项进行排序
   */
  private List<BussinessKind> sortChildCategories(BussinessKind parent) {
    // A null parent, as in init1 with no default, yields null, which the adapters count as an
    // empty list.
    List<BussinessKind> children = parent == null ? null : parent.getChildList();
    if (children != null && children.size() > 0) {
      Collections.sort(children, new Comparator<BussinessKind>() {
        @Override
        public int compare(BussinessKind arg0, BussinessKind arg1) {
          return arg0.getID().compareTo(arg1.getID());
        }
      });
    }
    return children;
  }

  /**
   * Accepts a group row when its ID equals the default area's ID or the default's first two
   * characters; for example, a default of 1203 matches group 12. On a match it loads that group's
   * children. The default ID needs at least two characters, or substring throws
   * StringIndexOutOfBoundsException.
   */
  public boolean identifySelectValue(BussinessArea category, int position) {
    if (areaDefaultValue != null) {
      String defaultId = areaDefaultValue.getID();
      // 设置一级的选中值
      if (category.getID().equals(defaultId)) {
        loadAreaChildValue(position);
        return true;
      }
      if (category.getID().equals(defaultId.substring(0, 2))) {
        loadAreaChildValue(position);
        return true;
      }

    }
    return false;
  }

  /**
   * Moves the child list and positionOut to the given group only when that group has children;
   * otherwise both stay as they were.
   */
  public void loadAreaChildValue(int position) {
    // 设置二级的选中值
    List<BussinessArea> childList = this.getCategories(position);
    if (childList != null && childList.size() > 0) {
      positionOut = position;
      adapter.setCategoryList(childList);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Kind-mode twin of identifySelectValue, with the same two-character prefix rule and length
   * precondition.
   */
  public boolean identifyValue(BussinessKind category, int position) {
    if (defaultValue != null) {
      String defaultId = defaultValue.getID();
      // 设置一级的选中值
      if (category.getID().equals(defaultId)) {
        loadChildValue(position);
        return true;
      }
      if (category.getID().equals(defaultId.substring(0, 2))) {
        loadChildValue(position);
        return true;
      }

    }
    return false;
  }

  /**
   * Unlike loadAreaChildValue, this leaves positionOut1 unchanged, so the parent reported for
   * child clicks stays whatever init1 or the last group click set.
   */
  public void loadChildValue(int position) {
    // 设置二级的选中值
    List<BussinessKind> childList = getCategories1(position);
    if (childList != null && childList.size() > 0) {
      adapter1.setCategoryList(childList);
      adapter1.notifyDataSetChanged();
    }

  }

  /**
   * Receives selections. When a group is picked directly, onSelected and onSelected1 get a null
   * child and isChild false; when a child is clicked, they get that child, its group and isChild
   * true.
   */
  public static interface Listener {
    public void onScroll(BussinessArea curCategory);

    public void onScroll1(BussinessKind curCategory);

    public void onSelected(BussinessArea childCategory, BussinessArea parentCategory, boolean isChild);

    public void onSelected1(BussinessKind childCategory, BussinessKind parentCategory, boolean isChild);

  }

  /**
   * Row views cached as the row's tag by the group adapters, so recycled rows skip findViewById.
   */
  private class ViewHolder {
    public TextView textView;
    public TextView count;
    public NetworkImageView imgView;
  }

  /**
   * INVISIBLE, unlike GONE, keeps the icon's space in the row layout.
   */
  private void upDateItemUi(ImageView imgView, boolean needHighLight) {
    if (needHighLight) {
      imgView.setVisibility(View.VISIBLE);
    } else {
      imgView.setVisibility(View.INVISIBLE);
    }
  }

  /** 是否允许操作下层内容 */
  @Override
  public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
    // With sliding disabled the layout never intercepts, so touches reach the lists inside it.
    if (!mEnabled) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  };

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN: {
      downY = (int) event.getY();
      Log.d(TAG, "downY = " + downY);
      // Consuming DOWN while shown makes the following MOVE and UP events come to this view.
      if (isShow) {
        return true;
      }
      break;
    }
    case MotionEvent.ACTION_UP: {
      if (isShow) {
        // On release while shown: if the content sits at least half the height downward (scrollY
        // at or below -viewHeight/2) it animates away; otherwise it snaps back to 0. For example,
        // viewHeight 600 and scrollY -100 animates by +100 to 0.
        if (this.getScrollY() <= -(viewHeight / 2)) {
          startMoveAnim(getScrollY(), -(viewHeight - getScrollY()), mDuration);
          isShow = false;
          Log.d("isShow", false + "");
        } else {
          startMoveAnim(getScrollY(), -getScrollY(), mDuration);
          isShow = true;
          Log.d("isShow", true + "");
        }
      }

      Log.d("this.getScrollY()", this.getScrollY() + "");
      // The status listener is told on every release, whether or not the state changed.
      this.changed();
      break;
    }
    case MotionEvent.ACTION_OUTSIDE:
      Log.d(TAG, "ACTION_OUTSIDE");
      break;
    default:
      break;
    }

    return super.onTouchEvent(event);
  }

  /**
   * Starts a vertical scroll from startY by dy over duration milliseconds. isMoving blocks show
   * and dismiss until computeScroll sees the scroller finish.
   */
  public void startMoveAnim(int startY, int dy, int duration) {
    isMoving = true;
    mScroller.startScroll(0, startY, 0, dy, duration);
    invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用
  }

  @Override
  public void computeScroll() {
    // 先判断mScroller滚动是否完成
    if (mScroller.computeScrollOffset()) {
      // 这里调用View的scrollTo()完成实际的滚动
      scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
      // 必须调用该方法，否则不一定能看到滚动效果
      postInvalidate();
      isMoving = true;
    } else {
      // Reached on any computeScroll while the scroller is idle. A callback registered through
      // show(true, listener) fires here once and is then cleared.
      isMoving = false;
      if (scrollListener != null && needShow) {
        needShow = false;
        scrollListener.show();
      }
    }
    super.computeScroll();
  }

  /**
   * 从控件所在位置的下边弹出，并且自下而上慢慢显示。
   */
  public void show()
  {
    // Ignored while shown or mid-animation. Direction 1 scrolls from -viewHeight to 0; for
    // example, viewHeight 400 animates scrollY from -400 to 0. isShow flips, and listeners hear of
    // it, at the start of the animation rather than the end.
    if (!isShow && !isMoving) {
      if (Animation_Direction == 1) {
        startMoveAnim(-viewHeight, viewHeight, mDuration);
      } else {
        startMoveAnim(viewHeight, -viewHeight, mDuration);
      }
      isShow = true;
      Log.d("isShow", isShow + "");
      changed();
    }
  }

  /**
   * 记录滚动结束后的回调；不需要等待时直接显示。
   */
  public void show(boolean needShow, ScrollListener scrollListener)
  {
    // With needShow true nothing animates here. The listener's show is called from computeScroll
    // the next time it runs with the scroller idle, and the listener then does the showing.
    this.needShow = needShow;
    this.scrollListener = scrollListener;
    if (!needShow) {
      show();
    }
  }

  /**
   * Set by show(boolean, ScrollListener) and cleared after its one callback.
   */
  private boolean needShow = false;

  /**
   * 滚动隐藏控件
   */
  public void dismiss()
  {
    // Mirror of show: scrolls from 0 to -viewHeight for direction 1, or to +viewHeight otherwise,
    // and only when shown and idle.
    if (isShow && !isMoving) {
      if (Animation_Direction == 1) {
        startMoveAnim(0, -viewHeight, mDuration);
      } else {
        startMoveAnim(0, viewHeight, mDuration);
      }
      isShow = false;
      Log.d("isShow", isShow + "");
      changed();
    }

  }

  /** 当前是否在显示状态 */
  public boolean isShow() {
    return isShow;
  }

  /** 当前是否允许操作下层内容 */
  public boolean isSlidingEnabled() {
    return mEnabled;
  }

  /** 设置当前是否允许操作下层内容 */
  public void setSlidingEnabled(boolean bool) {
    mEnabled = bool;
  }

  /** 设置监听接口 */
  public void setOnStatusListener(onStatusListener listener) {
    this.statusListener = listener;
  }

  /** 设置是否允许点击外部隐藏 */
  public void setOutsideTouchable(boolean bool) {
    mOutsideTouchable = bool;
  }

  /** 监听接口 */
  public interface onStatusListener {
    public void onShow();

    public void onDismiss();
  }

  /** 调用显示与隐藏接口 */
  public void changed() {
    // Reports the current isShow, so a call without a state change repeats the last event.
    if (statusListener != null) {
      if (isShow) {
        statusListener.onShow();
      } else {
        statusListener.onDismiss();
      }
    }
  }

  /**
   * 滚动接口
   */
  public interface ScrollListener {
    public void show();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  /**
   * Returns the position of the first top category whose ID equals the default's ID. With no match
   * or a null argument it returns 0, the same result as a match on the first row.
   */
  private int getDefaultCategrayIndex(List<BussinessKind> list, BussinessKind defaultCate) {
    int index = 0;
    if (list == null || defaultCate == null) {
      return index;
    }
    for (BussinessKind kind : list) {
      // Both IDs are compared with equals, so the list item's getID must not be null.
      if (kind.getID().equals(defaultCate.getID())) {
        index = list.indexOf(kind);
        break;
      }
    }
    return index;
  }

}
