/*
 * Builds the school home screen: a grid of menu entries, an image carousel and a seven-day sign-in
 * strip. onCreateView inflates the layout, creates the shared handler, finds the views, attaches
 * listeners, then calls getData. getData queues two requests on one NetConnect. The menu query's
 * own handler sorts the returned MenuBean list into grid, hidden and carousel lists and rebuilds
 * the carousel. The sign-in query is answered through the shared handler under code 1. Tapping the
 * sign button sends a sign request answered under code 2, which updates the day count and that
 * day's icon. onStart and onStop start and stop the carousel, and onResume reloads everything.
 */
package com.evmenia.myschool.main.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.BaseFragment;
import com.evmenia.common.CommonTool;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;
import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.common.view.CommonViewPager;
import com.evmenia.common.zxing.android.CaptureActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.carrieroperator.ui.activity.SignInfoActivity;
import com.evmenia.myschool.main.ui.activity.ChannelActivity;
import com.evmenia.myschool.main.ui.adapter.MainGridViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主界面
 *
 */
public class MySchoolFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, so it must
     * be set before initView runs.
     */
    private View view;
    private CommonViewPager mViewPager;
    private GridView mGridView;
    private MainGridViewAdapter mGridViewAdapter;
    private ImageView mScan,btn_sign;
    private FrameLayout viewPagerContainer;
    private LinearLayout sign_layout,sign_show_layout,weekLayout;
    private TextView showSignCounts;
    private ProgressDialog mProgressDialog;
    private BaseHandler handler;
    /**
     * Unsigned icons ordered so index 0 is the day getDayOfWeek reports as 1 (Monday) and index 6
     * is Sunday; initWeek adds views to weekLayout in this same order.
     */
    private int[] default_week = new int[]{
            R.drawable.default_week2,
            R.drawable.default_week3,
            R.drawable.default_week4,
            R.drawable.default_week5,
            R.drawable.default_week6,
            R.drawable.default_week7,
            R.drawable.default_week1};
    /**
     * Signed icons in the same Monday-to-Sunday order as default_week; an index here replaces the
     * icon of the weekLayout child at that same index.
     */
    private int[] signed_week = new int[]{
            R.drawable.signed_week2,
            R.drawable.signed_week3,
            R.drawable.signed_week4,
            R.drawable.signed_week5,
            R.drawable.signed_week6,
            R.drawable.signed_week7,
            R.drawable.signed_week1};
    /**
     * After each menu load, a blank MenuBean is appended as the last element; the grid shows it as
     * the entry that opens ChannelActivity.
     */
    private ArrayList<MenuBean> menuBeans = new ArrayList<MenuBean>();// 首页显示（点击后可以转向新的activity）
    private ArrayList<MenuBean> menuBeansHide = new ArrayList<MenuBean>();// 预留的栏目，比如首页暂时未开通，但是点击菜单管理可以转向新的栏目

    /**
     * Passed to ChannelActivity as the "type" extra; getData sends the same literal as MODEL_CODE.
     */
    private final String modeCode = "WDDX";
    /**
     * Set from the server's signCount in updateUiFromNet and incremented locally after each
     * successful sign.
     */
    private int signCounts = 0;
    public MySchoolFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myschool_main, null);
        // Order matters: the handler must exist before getData passes it to a request, and the
        // views must be found before listeners are set or network callbacks touch them.
        setHandler();
        initView();
        setListener();
        getData();
        return view;
    }

    /**
     * Parallel to imageUrls: carousel page i shows imageUrls[i], and a click on page i opens
     * menuBeansImg[i].
     */
    private ArrayList<MenuBean> menuBeansImg = new ArrayList<MenuBean>();
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * 初始化组件
     */
    public void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("大学");
        mScan = (ImageView) view.findViewById(R.id.iv_add_channel);
        btn_sign = (ImageView) view.findViewById(R.id.btn_sign);
        mScan.setImageResource(R.drawable.icon_scan);

        showSignCounts = (TextView) view.findViewById(R.id.showSignCounts);
        view.findViewById(R.id.common_back_btn).setVisibility(View.GONE);
        viewPagerContainer = (FrameLayout) view.findViewById(R.id.viewPagerContainer);
        mGridView = (GridView) view.findViewById(R.id.main_myschool_gridview);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // getData refills menuBeans in place and then calls notifyDataSetChanged, instead of
        // building a new adapter.
        mGridViewAdapter = new MainGridViewAdapter(getActivity(), menuBeans);
        mGridView.setAdapter(mGridViewAdapter);

        sign_layout = (LinearLayout) view.findViewById(R.id.sign_layout);
        sign_show_layout = (LinearLayout) view.findViewById(R.id.sign_show_layout);
        weekLayout = (LinearLayout)view.findViewById(R.id.weekLayout);
        initWeek();
    }

    /**
     * Adds seven ImageViews in the unsigned state with a 7-pixel left margin. Later lookups with
     * getChildAt(index) rely on these being weekLayout's children in this order.
     */
    private void initWeek() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        param.leftMargin = 7;
        for (int i = 0; i< default_week.length; i++){
            ImageView dayView = new ImageView(getActivity());
            dayView.setImageResource(default_week[i]);
            weekLayout.addView(dayView,param);
        }
    }
    /**
     * One handler serves two requests. Code 1 is the sign-in status query and goes to
     * updateUiFromNet; code 2 is the sign action and goes to updateSignInfoFromNet. Any other code
     * is ignored. A detail that is not valid JSON only prints the stack trace, and the UI stays as
     * it was.
     */
    private void setHandler() {
        handler = new BaseHandler(getActivity()) {
            @Override
            public void handleMsg(int returnCode, String detail) {
                CommonTool.showLog(returnCode+detail);
                try{
                    JSONObject obj = new JSONObject(detail);
                    switch (returnCode) {
                        case 1:
                            updateUiFromNet(obj);
                            break;
                        case 2:
                            int result = obj.optInt("isSuccess");
                            String result_msg = obj.optString("message");
                            updateSignInfoFromNet(result,result_msg);
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * result 1 means the sign succeeded. For example, a count of 4 becomes 5, and on a Wednesday
     * getDayOfWeek gives 3, so child 2 gets signed_week[2]. Result 0 re-enables the button so the
     * user can retry, and shows the server message. Result 2 shows the message and switches to the
     * signed panel without counting. Any other value leaves the button disabled.
     */
    private void updateSignInfoFromNet(int result, String result_msg) {
        switch (result){
            case 1:
                signCounts ++;
                showSignCounts.setText("已签到"+signCounts+"天");
                int dayOfWeek = getDayOfWeek();
                ImageView tempView = (ImageView)weekLayout.getChildAt(dayOfWeek-1);
                tempView.setImageResource(signed_week[dayOfWeek-1]);
                sign_show_layout.setVisibility(View.VISIBLE);
                sign_layout.setVisibility(View.GONE);
                break;
            case 0:
                btn_sign.setEnabled(true);
                ToastUtil.showMessage(result_msg);
                break;
            case 2:
                ToastUtil.showMessage(result_msg);
                sign_show_layout.setVisibility(View.VISIBLE);
                sign_layout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Calendar numbers Sunday as 1 through Saturday as 7. This shifts the numbering to Monday 1
     * through Sunday 7 to match the icon arrays. For example, Sunday 1 becomes 7 and Tuesday 3
     * becomes 2.
     */
    private int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if(day == 1){
            day = 7;
        }else {
            day -=1;
        }
        return day;
    }


    /**
     * Shows the signed panel when isSign is 1, or otherwise the sign button, then sets the count.
     * weekSignList keys "1" to "7" map to strip indexes 0 to 6, and a value of 1 marks that day as
     * signed. A missing weekSignList throws after the panel and count are already updated, and
     * setHandler catches that exception.
     */
    private void updateUiFromNet(JSONObject obj) throws JSONException {
        boolean isSign = false;
        if(obj.optInt("isSign")==1) {
            isSign = true;
        }
        if(isSign){
            sign_show_layout.setVisibility(View.VISIBLE);
        }else {
            btn_sign.setEnabled(true);
            sign_layout.setVisibility(View.VISIBLE);
        }
        signCounts = obj.optInt("signCount");
        showSignCounts.setText("已签到"+signCounts+"天");
        JSONObject weekinfo = obj.getJSONObject("weekSignList");
        for (int i = 0;i<signed_week.length;i++){
            if (weekinfo.optInt(String.valueOf(i+1))==1){
                ImageView tempView = (ImageView)weekLayout.getChildAt(i);
                tempView.setImageResource(signed_week[i]);
            }
        }
    }

    /**
     * 从网络获取数据
     */
    public void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        params.put("MODEL_CODE", "WDDX");
        // The progress dialog is closed only in the menu request's handleFirst, not by the sign-in
        // query.
        mProgressDialog = UiTool.showProgress(getActivity(), mProgressDialog);
        NetParam netParam = new NetParam(getActivity(),
                "/commonalityapi/queryCommoalityMenu", params,
                new BaseHandler(getActivity()) {
                    @Override
                    public void handleFirst() {
                        UiTool.closeProgress(mProgressDialog);
                    }

                    @Override
                    public void handleMsg(int returnCode, String detail) {
                        super.handleMsg(returnCode, detail);
                        // All four lists are emptied first so repeated loads, such as one on every
                        // onResume, replace entries rather than duplicate them.
                        menuBeans.clear();
                        menuBeansHide.clear();
                        menuBeansImg.clear();
                        imageUrls.clear();
                        ArrayList<MenuBean> temp = JsonTool.paraseObject(
                                detail, new TypeToken<ArrayList<MenuBean>>() {
                                }.getType());

                        // 不同的栏目区分，首页显示与隐藏，以及轮播图
                        for (int i = 0; i < temp.size(); i++) {
                            // menuDesc "LB" routes an entry to the carousel, "IOS-5" drops it, and
                            // every other entry goes to the grid when status is "1" or to the
                            // hidden list otherwise.
                            if ("LB".equals(temp.get(i).menuDesc)) {
                                menuBeansImg.add(temp.get(i));
                                imageUrls.add(temp.get(i).iconUrl);
                            } else if ("IOS-5".equals(temp.get(i).menuDesc)) {
                                // 没有推荐
                            } else {
                                // Status为1，则显示，否则隐藏
                                if ("1".equals(temp.get(i).status)) {
                                    menuBeans.add(temp.get(i));
                                } else {
                                    menuBeansHide.add(temp.get(i));
                                }
                            }
                        }

                        // This code sets no fields on this bean, so its menuName is unset. The
                        // grid click listener treats an unset menuName as the request to open
                        // ChannelActivity.
                        MenuBean menuBean = new MenuBean();
                        menuBeans.add(menuBean);

                        mGridViewAdapter.notifyDataSetChanged();
                        CommonTool.showLog("图片："+imageUrls.size());
                        // 旧的轮播图要先停止，它随后被新的替换
                        if (mViewPager != null) {
                            mViewPager.stop();
                        }
                        // A fresh pager is built on each load from the current imageUrls. Its
                        // click index is used directly as an index into menuBeansImg.
                        mViewPager = new CommonViewPager(getActivity(),
                                imageUrls, true, new CommonViewPager.ClickIF() {
                            @Override
                            public void onPagerClick(int i) {
                                Intent intent = getForwardIntent(menuBeansImg
                                        .get(i).androidParam);
                                if (intent != null) {
                                    intent.putExtra("title", menuBeansImg.get(i).menuName);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Clearing the container first keeps exactly one carousel in it after
                        // repeated loads.
                        viewPagerContainer.removeAllViews();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        viewPagerContainer.addView(mViewPager, layoutParams);

                        // 使其开始滚动
                        mViewPager.start();
                    }
                }, 1);
        // Both requests go on the same NetConnect. The menu request carries its own handler, and
        // the sign-in query carries the shared handler with 1, matching the case that calls
        // updateUiFromNet.
        NetConnect netConnect = new NetConnect();
        netConnect.addNet(netParam);
        netConnect.addNet(new NetParam(getActivity(), "/operator/query_sign", params, handler, 1));
    }

    /**
     * 设置监听器
     */
    public void setListener() {
        // An entry with no menuName (the appended blank one) opens ChannelActivity with the shown,
        // hidden and carousel lists plus modeCode. Otherwise androidParam is turned into an intent
        // by getForwardIntent. An empty androidParam or a null intent shows the not-yet-available
        // toast.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!StringTool.isNotNull(menuBeans.get(position).menuName)) {
                    Intent channel = new Intent(MySchoolFragment.this
                            .getActivity(),
                            ChannelActivity.class);
                    channel.putExtra("menusShow", menuBeans);
                    channel.putExtra("menusHide", menuBeansHide);
                    channel.putExtra("menusImg", menuBeansImg);
                    channel.putExtra("type", modeCode);
                    startActivity(channel);
                } else {
                    if (StringTool.isNotNull(menuBeans.get(position).androidParam)) {
                        Intent intent = getForwardIntent(menuBeans
                                .get(position).androidParam);
                        if (intent != null) {
                            intent.putExtra("title", menuBeans.get(position).menuName);
                            startActivity(intent);
                        } else {
                            UiTool.showToast(getActivity(), "该功能暂未开放，敬请期待！");
                        }
                    } else {
                        UiTool.showToast(getActivity(), "该功能暂未开放，敬请期待！");
                    }
                }
            }
        });
        // The scan icon is hidden, and only the signed panel and the sign button get this fragment
        // as their click listener.
        mScan.setVisibility(View.GONE);
        sign_show_layout.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads menus and sign-in state every time the fragment resumes, which also refreshes
        // the sign state after returning from the sign detail or login screens.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mViewPager != null) {
            mViewPager.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewPager != null) {
            mViewPager.stop();
        }
    }

    /**
     * Handles the result of request 10, started from onClick with CaptureActivity. scan_result
     * must be JSON carrying type, android, ios, uri and title. With type 1, the android value is
     * loaded as a class name and started as an activity. With any other type, uri opens in
     * WebViewActivity under the given title. Malformed JSON, a missing key or an unknown class
     * shows the invalid-code toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10&&resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("scan_result");
            try {
                JSONObject jsonObject = new JSONObject(content);
                if(!(jsonObject.has("type") && jsonObject.has("android")
                        && jsonObject.has("ios")&& jsonObject.has("uri")
                        && jsonObject.has("title"))){
                    ToastUtil.showMessage("无效二维码！");
                }else {
                    if(jsonObject.getInt("type") == 1){
                        Class clazz = null;
                        try {
                            clazz = Class.forName(jsonObject.optString("android"));
                        } catch (ClassNotFoundException e) {
                            ToastUtil.showMessage("无效二维码！");
                            e.printStackTrace();
                        }
                        if (clazz != null) {
                            startActivity(new Intent(getActivity(), clazz));
                        }
                    }else {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title",jsonObject.optString("title"));
                        intent.putExtra("url",jsonObject.optString("uri"));
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                ToastUtil.showMessage("无效二维码！");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add_channel) {
            Intent intent = new Intent(getActivity(),CaptureActivity.class);
            startActivityForResult(intent,10);
        } else if (id == R.id.sign_show_layout) {
            startActivity(new Intent(getActivity(), SignInfoActivity.class));
        } else if (id == R.id.btn_sign) {
            // An empty token from getUserPassword means no login, so a login activity is looked up
            // by class name and started instead of signing.
            if(TextUtils.isEmpty(GlobalParams.getUserPassword())){

                Class clazz = null;
                try {
                    clazz = Class.forName("com.xn.evmenia.ui.activity.login.PasswordLoginActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(),clazz));
            }else {
                sign();
            }
        }
    }
    /**
     * Disables the button before sending so repeated taps don't send more sign requests while one
     * is pending. Only result 0 in updateSignInfoFromNet enables it again. The request is tagged
     * 2, which the shared handler routes to updateSignInfoFromNet.
     */
    private void sign() {
        btn_sign.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        NetParam netParam = new NetParam(getActivity(),
                "/operator/do_sign", params, handler, 2);
        NetConnect netConnect = new NetConnect();
        netConnect.addNet(netParam);
    }
}
