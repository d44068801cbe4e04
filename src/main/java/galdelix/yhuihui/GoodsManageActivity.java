/*
 * Shows a merchant's goods in a paged list that can be narrowed by category, by special or
 * non-special type, or by keyword, and records an on-shelf state choice. Each query reads its
 * filters from one SelectModel. getdata resets to page one and starts a background thread that
 * calls SanlianMservice, then posts a result code to the main-thread Handler, which swaps in the
 * new list. Scrolling to the last row fetches the next page with the same filters and appends it.
 * Two more threads load the normal and special category lists that feed the second-level list.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsClassFirstAdapter;
import galdelix.yhuihui.adapter.GoodsClassSecondAdapter;
import galdelix.yhuihui.adapter.GoodsClassStateAdapter;
import galdelix.yhuihui.adapter.GoodsManaListAdapter;
import galdelix.yhuihui.model.GoodsClassModel;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.model.SelectModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

/**
 * @Description: 商品管理
 */
public class GoodsManageActivity extends Activity implements View.OnClickListener {
    private ListView listview = null;
    private GoodsManaListAdapter adapter = null;
    private SanlianMservice sanlianMservice = null;
    /**
     * List backing the goods adapter; replaced on each first-page load and grown with addAll on
     * each later page.
     */
    private ArrayList<GoodsModel> models = null;
    /**
     * Hand-off slot: a worker thread stores its fetched page here before posting a message, and
     * the Handler reads it from the main thread.
     */
    private ArrayList<GoodsModel> newmodels = null;
    private MyDialog dialog = null;
    /**
     * Merchant id taken from the launching Intent, defaulting to 1; sent with every query.
     */
    private int userid;
    private Handler handler = null;
    private Animation animation = null;
    /**
     * Last visible row index, written by onScroll and read by onScrollStateChanged to detect that
     * the bottom was reached.
     */
    private int lastVisableItem = -1;
    /**
     * Row count reported by the list, footer included, kept for the same bottom check.
     */
    private int totalitemcount = -1;
    /**
     * pageindex is 1-based; pagesize 20 is also the "full page" test, so a page of exactly 20 rows
     * is taken to mean another page may follow.
     */
    private int pageindex = 1,pagesize = 20;
    private LinearLayout footview = null;
    private LayoutInflater inflater = null;
    /**
     * Lets the "no more data" footer removal and toast happen only the first time; nothing shown
     * sets it back to true.
     */
    private boolean isok = true;
    private Button classbtn = null,statebtn=null;

    private ListView firstlist = null,secondlist = null,stateListView = null;
    private View selectView = null;
    private String[] firstclass = null,statedata = null;
    private GoodsClassFirstAdapter firstAdapter = null;
    private GoodsClassSecondAdapter secondAdapter = null,secondSpcialAdapter=null;
    private GoodsClassStateAdapter stateadapter = null;

    private Button serchButton = null;
    private RelativeLayout serchview = null;
    private Button startSerch = null;
    private EditText serchEditText = null;
    private int flag = 1;
    private ArrayList<GoodsClassModel> classModels = null,SpecialclassModels = null;
    /**
     * Current filters (class id, discount type, goods name, on-shelf state), written by the click
     * handlers and read by every query thread.
     */
    private SelectModel selectModel = null;
    /**
     * Panel toggles: true means the next tap on that button opens its panel, false means it closes
     * it.
     */
    private boolean isClickStateSelf = true,isClickfirstSelf = true;

    /**
     * Redraws the goods rows when the screen returns to the foreground; adapter stays null until
     * the first page arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitygoodsmanage);
        // getExtras() must not be null here or this call throws; a missing "userid" extra falls
        // back to 1.
        userid = getIntent().getExtras().getInt("userid", 1);
        sanlianMservice = new SanlianMservice();
        initview();
        // Label arrays must exist before initlistview builds the first-level and state adapters
        // from them.
        firstclass = test(1);
        statedata = test(2);
        initlistview();

        // Created on the main thread, so handleMessage runs there and may touch views. Codes: 1
        // first page, 2 next page, 3 and 4 category lists, negatives for a null result from the
        // matching fetch.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 获取并添加数据
                        dialog.cancel();
                        // Empties the previous list before pointing models at the freshly fetched
                        // page.
                        if (models!=null) {
                            models.clear();
                        }
                        models = newmodels;
                        if (serchview.getVisibility()==View.VISIBLE) {
                            serchview.setVisibility(View.GONE);
                        }
                        // Footer toggling: if a footer is present it is removed; otherwise one is
                        // added only when the page came back full. Example: 20 rows on a first
                        // load with no footer adds it; a later query while the footer is shown
                        // removes it whatever the size.
                        if (listview.getFooterViewsCount()!=0) {
                            listview.removeFooterView(footview);
                        } else {
                            // 判断是否还有更多的数据
                            if (newmodels.size() == pagesize) {
                                listview.addFooterView(footview);
                            } 
                        }
                        
                        adapter = new GoodsManaListAdapter(models,GoodsManageActivity.this);
                        listview.setAdapter(adapter);
                        break;
                    case 2:
                        // 获取并添加更多的数据
                        models.addAll(newmodels);
                        adapter.notifyDataSetChanged();
                        break;
                    case -1:
                        // 暂无记录
                        dialog.cancel();
                        Toast.makeText(GoodsManageActivity.this, "暂无数据！！！", Toast.LENGTH_SHORT)
                                .show();
                        // A failed first-page query also drops the keyword, so the next query is
                        // not narrowed by it.
                        selectModel.setGoodsName("");
                        break;
                    // A failed next-page fetch leaves the current rows and pageindex as they are.
                    case -2:
                        // 暂无记录
                        dialog.cancel();
                        Toast.makeText(GoodsManageActivity.this, "暂无数据！！！", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case -3:
                        // 暂无记录
                        dialog.cancel();
                        Toast.makeText(GoodsManageActivity.this, "暂无数据！！！", Toast.LENGTH_SHORT)
                                .show();
                        
                        break;
                    case -4:
                        // 暂无记录
                        dialog.cancel();
                        Toast.makeText(GoodsManageActivity.this, "暂无数据！！！", Toast.LENGTH_SHORT)
                                .show();
                        
                        break;
                    // Normal categories are put into the second-level list at once; case 4 below
                    // only builds the special adapter, which is shown later when the second
                    // first-level row is chosen.
                    case 3:
                        System.out.println("classModels的长度"+classModels.size());
                        secondAdapter = new GoodsClassSecondAdapter(classModels,GoodsManageActivity.this);
                        secondlist.setAdapter(secondAdapter);
                        break;
                    case 4:
                        System.out.println("SpecialclassModels的长度"+SpecialclassModels.size());
                        secondSpcialAdapter  = new GoodsClassSecondAdapter(SpecialclassModels,GoodsManageActivity.this);
                        break;
                }
            };
        };
        // 先有handler再取数据，否则先回来的线程发消息时handler还是null
        getGoodsClass();
        getGoodsSpecialClass();
        getdata();
    }
    /**
     * Fetches category type "1" on a worker thread; classModels is replaced by the result and the
     * Handler is told 3 on success or -3 on null.
     */
    private void getGoodsClass() {
        // 获取分类的数据
        new Thread(
                      
                new Runnable() {

                        public void run() {
                            classModels = sanlianMservice.GetGoodsClass(
                                    String.valueOf(userid), "1");
                            Message message = new Message();
                            if (classModels != null) {
                                message.what = 3;
                            } else {
                                message.what = -3;
                            }
                            handler.sendMessage(message);
                        }

                    }).start();
     }

    /**
     * Same as getGoodsClass but for type "2", filling SpecialclassModels and posting 4 or -4.
     */
    private void getGoodsSpecialClass() {
        // 获取特殊分类的数据
        new Thread(
                      
                new Runnable() {

                        public void run() {
                            SpecialclassModels = sanlianMservice.GetGoodsClass(
                                    String.valueOf(userid), "2");
                            Message message = new Message();
                            if (SpecialclassModels != null) {
                                message.what = 4;
                            } else {
                                message.what = -4;
                            }
                            handler.sendMessage(message);
                        }

                    }).start();
     }



    // 初始化数据
    private void initlistview() {
        // secondAdapter is still null here unless the category thread has already finished; case 3
        // of the Handler sets the real adapter later.
        firstAdapter = new GoodsClassFirstAdapter(firstclass, GoodsManageActivity.this);
        stateadapter = new GoodsClassStateAdapter(statedata, GoodsManageActivity.this);
        
        firstlist.setAdapter(firstAdapter);
        secondlist.setAdapter(secondAdapter);
        stateListView.setAdapter(stateadapter);
    }

    // 测试数据
    private String[] test(int key) {
        String[] data = null;
        if (key==1) {
            data = new String[]{"特殊商品","非特殊商品","类别不限"};
        } else {
            data = new String[]{"上架","下架","状态不限"};
        }
        return data;
    }


    /**
     * 初始化所有控件
     */
    private void initview() {
        listview = (ListView) findViewById(R.id.listview_goods_mana_list);
        firstlist = (ListView) findViewById(R.id.listview_class_first);
        secondlist = (ListView) findViewById(R.id.listview_class_second);
        stateListView = (ListView) findViewById(R.id.listview_class_state);
        selectView = findViewById(R.id.view_serch_cha);
        serchview = (RelativeLayout) findViewById(R.id.view_goodsmana_serchview);
        // The dialog must exist before getdata, which shows it; the Handler cancels it when a
        // first-page result arrives.
        dialog = new MyDialog(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added to and removed from the goods list as a
        // footer.
        footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
        classbtn = (Button) findViewById(R.id.btn_goodsmana_class_btn);
        statebtn = (Button) findViewById(R.id.btn_goodsmana_state_btn);
        serchButton = (Button) findViewById(R.id.btn_goods_mana_serch);
        startSerch = (Button) findViewById(R.id.btn_serch);
        serchEditText = (EditText) findViewById(R.id.edit_goodsmana_serch);
        listview.setOnScrollListener(new MyOnsrollListener());
        listview.setOnItemClickListener(new MyListViewListener());
        classbtn.setOnClickListener(this);
        statebtn.setOnClickListener(this);
        serchButton.setOnClickListener(this);
        serchview.setOnClickListener(this);
        startSerch.setOnClickListener(this);
        // 绑定监听器
        firstlist.setOnItemClickListener(new MyListViewListener());
        secondlist.setOnItemClickListener(new MyListViewListener());
        stateListView.setOnItemClickListener(new MyListViewListener());
        
        // selectModel must exist before any query thread or click handler reads it.
        selectModel = new SelectModel();
        classModels = new ArrayList<GoodsClassModel>();
    }

    // 各个listview的item点击监听器
    private class MyListViewListener implements AdapterView.OnItemClickListener{

        /**
         * One listener serves all four lists and tells them apart by the id of the clicked
         * AdapterView.
         */
        public void onItemClick(AdapterView<?> viewgroup, View view,
                int position, long id) {
            // 判断是否点击的是一级分类listview
            if (viewgroup.getId()==R.id.listview_class_first) {
                // Positions 0 and 1 only set the discount type and show the matching second-level
                // categories; no query runs until a second-level row is picked. Position 2 clears
                // the category filters and queries at once.
                if (position==0) {
                    // 点击的是特殊商品listview
                    selectModel.setDiscount("1");
                    secondlist.setAdapter(secondAdapter);
                } else if(position==1){
                    // 点击的是非特殊商品listview
                    selectModel.setDiscount("2");
                    secondlist.setAdapter(secondSpcialAdapter);
                } else{
                    // 点击的是全部商品listview
                    selectModel.setDiscount("");
                    selectModel.setClassid("");
                    selectModel.setGoodsName("");// 关键字只管搜索及其后几页
                    selectView.setVisibility(View.GONE);
                    classbtn.setText("类别不限");
                    getdata();
                }
                // 将所有的设置为原来的并且隐藏小点
                for (int i = 0; i < viewgroup.getChildCount(); i++) {
                    // 先将小点显示出来
                    viewgroup.getChildAt(i).findViewById(R.id.imageview_class_dot)
                            .setVisibility(View.VISIBLE);
                    // 将整个view的背景色改变
                    viewgroup.getChildAt(i).findViewById(R.id.view_first_class_itemview)
                            .setBackgroundColor(getResources().getColor(R.color.white));
                    // 隐藏item选中时候的边框
                    viewgroup.getChildAt(i).findViewById(R.id.goods_class_div_margin).setVisibility(View.INVISIBLE);
                }

                // Highlights the tapped row: lighter background, dot hidden, selection border
                // shown.
                view.findViewById(R.id.view_first_class_itemview).setBackgroundColor(getResources().getColor(R.color.whitesmoke));
                view.findViewById(R.id.imageview_class_dot).setVisibility(View.INVISIBLE);
                ImageView image = (ImageView) view.findViewById(R.id.goods_class_div_margin);
                image.setVisibility(View.VISIBLE);
                System.out.println(position+""+image);
                return;
            } else if(viewgroup.getId()==R.id.listview_class_second){
                // 点击的是二级分类listview
                if (selectModel.getDiscount().equals("1")) {
                    selectView.setVisibility(View.GONE);
                    classbtn.setText(classModels.get(position).getClassname());
                    selectModel.setClassid(classModels.get(position).getClassid());
                } else{
                    selectView.setVisibility(View.GONE);
                    classbtn.setText(SpecialclassModels.get(position).getClassname());
                    selectModel.setClassid(SpecialclassModels.get(position).getClassid());
                }
                // A category pick drops any search keyword so results are filtered by category
                // alone.
                selectModel.setGoodsName("");
                // 获取数据
                getdata();
                // Both toggles go back to "open on next tap" because the panel was closed by this
                // selection.
                reset();
                
            } else if(viewgroup.getId()==R.id.listview_goods_mana_list){
                // 点击的是商品详情的listview
                Intent intent = new Intent(GoodsManageActivity.this,GoodsDetailActivity.class);
                // The position indexes models directly; the goods list has no header views.
                intent.putExtra("model", models.get(position));
                intent.putExtra("id", models.get(position).getGoodsId());
                intent.putExtra("ids", userid);
                startActivity(intent);
            } else {
                // 点击的是商品状态listview
                selectView.setVisibility(View.GONE);
                if (position==0) {
                    // 上架商品
                    selectModel.setIsPullOff("1");
                    statebtn.setText("上架");
                } else if(position==1){
                    // 下架商品
                    selectModel.setIsPullOff("0");
                    statebtn.setText("下架");
                } else{
                    // 全部商品
                    selectModel.setIsPullOff("");
                    statebtn.setText("状态不限");
                }
                selectModel.setGoodsName("");
                getdata();
                reset();
            }
        }

    }

    /**
     * 获取商家的商品数据
     */
    private void getdata() {
        // Set before the thread starts, so the worker is guaranteed to read page 1.
        pageindex = 1;// 新的条件从第一页取
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                // 获取商品管理的分页数据
                newmodels = sanlianMservice.getGoodsListByPage(String.valueOf(userid),
                        String.valueOf(pageindex), String.valueOf(pagesize),
                        selectModel.getClassid(),selectModel.getDiscount(),
                        UserInfo.userid,selectModel.getGoodsName());
                Message message = new Message();
                // A non-null but empty list still takes code 1 and shows an empty list; only null
                // reports "no data".
                if (newmodels == null) { 
                    message.what = -1;
                } else {
                    message.what = 1;
                }
                handler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Puts both panel toggles back so the next tap on either button opens its panel.
     */
    public void reset(){
        isClickStateSelf = true;
        isClickfirstSelf = true;
    }
    // 显示搜索框的view
    public void showview() {
        // Plays the enter animation only when the search view is hidden, so repeated taps do
        // nothing.
        if (serchview.getVisibility()==View.GONE) {
            serchview.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.serchview_enter);
            serchview.setAnimation(animation);
            serchview.setVisibility(View.VISIBLE);
        }
    }
    // 隐藏搜索框的view
    public void hideview() {
        // Attaches the exit animation before setting GONE, so the view animates out instead of
        // vanishing.
        if (serchview.getVisibility()==View.VISIBLE) {
            serchview.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.serchview_exit);
            serchview.setAnimation(animation);
            serchview.setVisibility(View.GONE);
        }
    }
    // Button监听器
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_goods_mana_serch:
            // 点击搜索框按钮的时候
            showview();
            break;
        case R.id.btn_goodsmana_class_btn:
            // Opening the category panel shows the normal categories and sets discount "1" so
            // second-level taps index classModels; closing it clears the discount. The class
            // toggle does not change the state toggle.
            secondlist.setAdapter(secondAdapter);
            if (isClickfirstSelf) {
                selectModel.setDiscount("1");
                selectView.setVisibility(View.VISIBLE);
                firstlist.setVisibility(View.VISIBLE);
                secondlist.setVisibility(View.VISIBLE);
                stateListView.setVisibility(View.GONE);
                isClickfirstSelf = false;
            } else{
                selectModel.setDiscount("");
                selectView.setVisibility(View.GONE);
                isClickfirstSelf = true;
            }
            break;
        case R.id.btn_goodsmana_state_btn:
            // Shows only the state list inside the shared panel, hiding both category lists.
            if (isClickStateSelf) {
                selectView.setVisibility(View.VISIBLE);
                firstlist.setVisibility(View.GONE);
                secondlist.setVisibility(View.GONE);
                stateListView.setVisibility(View.VISIBLE);
                isClickStateSelf = false;
            } else{
              selectView.setVisibility(View.GONE);
              isClickStateSelf = true;
          }
            break;
        // Tapping the search overlay itself dismisses it.
        case R.id.view_goodsmana_serchview:
            hideview();
            break;
        case R.id.btn_serch:
            String serchstr = serchEditText.getText().toString();
            // Only an exactly empty string is rejected; any other text replaces every other filter
            // and searches by keyword alone.
            if (serchstr.equals("")) {
                Toast.makeText(this, "请输入关键字搜索！！！", Toast.LENGTH_SHORT).show();
            } else{
                selectModel.setClassid("");
                selectModel.setDiscount("");
                selectModel.setGoodsName(serchstr);
                selectModel.setIsPullOff("");
                getdata();
            }
            break;
        }
    }
    // listview的滑动事件监听器
    private class MyOnsrollListener implements AbsListView.OnScrollListener {

        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // 获取最后一个可见的item位置，从0开始
            lastVisableItem = firstVisibleItem + visibleItemCount - 1;

            // 获取最多显示item的个数
            totalitemcount = totalItemCount;
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 当滑动到最后一个item的时候自动加载下一页的数据
            if (lastVisableItem + 1 == totalitemcount) {
                // More is requested only while every page so far was full. Example: 20 rows on
                // page 1 gives 20 == 20 * 1, so page 2 is fetched; if it brings 13 rows, 33 != 40
                // and loading stops.
                if (models.size() == pagesize * pageindex) {
                    // Incremented on the main thread before the worker starts, so the worker reads
                    // the new page number.
                    pageindex += 1;
                    new Thread(new Runnable() {

                        public void run() {
                            newmodels = sanlianMservice
                                    .getGoodsListByPage(
                                            String.valueOf(userid),
                                            String.valueOf(pageindex),
                                            String.valueOf(pagesize),
                                            selectModel.getClassid(),selectModel.getDiscount(),
                                            UserInfo.userid,selectModel.getGoodsName());
                            Message message = new Message();
                            if (newmodels == null) {
                                message.what = -2;
                            } else {
                                message.what = 2;
                            }
                            handler.sendMessage(message);
                        }
                    }).start();
                } else {
                    // 当数据木有加载满整页的时候
                    if (isok) {
                        listview.removeFooterView(footview);
                        Toast.makeText(GoodsManageActivity.this, "没有更多数据。。。",
                                Toast.LENGTH_SHORT).show();
                        isok = false;
                    }
                }
            }
        }
    }

    // 返回按钮监听事件
    public void back(View view) {
        this.finish();
    }
}
