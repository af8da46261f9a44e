/*
 * Builds the school-life screen from one menu query. On view creation it sets up the layout and a
 * list header, then requests the menu for model code XYSH, sending the stored user password as the
 * token. The response is split into four groups. Entries whose menuDesc is "LB" become banners in
 * a pager. The first two entries with status "1" fill the two header tiles, and later status-"1"
 * entries fill the list. Everything else is set aside. A tap on a banner, tile or row turns that
 * entry's androidParam into an Intent through getForwardIntent and passes the menu name as
 * "title". The pager is started and stopped along with the fragment's onStart and onStop.
 */
package com.evmenia.schoollife.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.BaseFragment;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;
import com.evmenia.common.view.CommonViewPager;
import com.evmenia.schoollife.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchoolLifeFragment extends BaseFragment {
    private View view;
    private CommonViewPager mViewPager;

    private ListView listview;
    private SchoolLifeListAdapter adapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * reassigned, and notifyDataSetChanged then shows the new rows.
     */
    private ArrayList<MenuBean> menuBeans=new ArrayList<>();   //可用列表
    private ArrayList<MenuBean> menuTopBeans=new ArrayList<>();  //顶部可用
    /**
     * Takes the entries that are not banners and whose status is not "1".
     */
    private ArrayList<MenuBean> menuBeansHide=new ArrayList<>();

    private LinearLayout leftContainer,rightContainer;
    private SimpleDraweeView leftIconIv,rightIconIv;
    private TextView leftTitleTv,rightTitleTv;
    private ProgressDialog mProgressDialog;
    private final  String modeCode="XYSH";
    private FrameLayout viewPagerContainer;
    /**
     * menuBeansImg and imageUrls are filled in step. The pager index i in onPagerClick therefore
     * picks the entry whose URL is at position i.
     */
    private ArrayList<MenuBean> menuBeansImg=new ArrayList<>();
    private ArrayList<String> imageUrls=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_schoollife, null);
        initView();
        getData();
        return view;
    }

    /**
     * Must run after initView, because the response handler uses adapter, viewPagerContainer and
     * the header views that initView sets up. The progress dialog is shown before the request is
     * queued and closed in handleFirst.
     */
    public void getData(){
        Map<String,String> map = new HashMap<>();
        map.put("token",GlobalParams.getUserPassword());
        map.put("MODEL_CODE",modeCode);
        mProgressDialog = UiTool.showProgress(getActivity(), mProgressDialog);
        NetParam netParam = new NetParam(getActivity(),
                "/commonalityapi/queryCommoalityMenu",
                map, new BaseHandler(getActivity()) {
            @Override
            public void handleFirst() {
                UiTool.closeProgress(mProgressDialog);
            }
            @Override
            public void handleMsg(int msgWhat, String jsonStr) {
                super.handleMsg(msgWhat, jsonStr);
                // Clearing every list before parsing means a repeated response replaces the data
                // rather than appending to it.
                menuTopBeans.clear();
                menuBeans.clear();
                menuBeansHide.clear();
                menuBeansImg.clear();
                imageUrls.clear();
                ArrayList<MenuBean> temp=JsonTool.paraseObject(jsonStr,new TypeToken<ArrayList<MenuBean>>() {}.getType());
                // Counts only non-banner entries with status "1". The banner test comes first, so
                // an "LB" entry is a banner whatever its status. Example: non-banner statuses
                // "1","0","1","1" send the first and third to the top tiles, the fourth to the
                // list, and the second to menuBeansHide.
                int count =0;
                for(int i=0;i<temp.size();i++){
                    if("LB".equals(temp.get(i).menuDesc)){
                        menuBeansImg.add(temp.get(i));
                        imageUrls.add(temp.get(i).iconUrl);
                    }else if("1".equals(temp.get(i).status)){
                        if(count<2){
                            menuTopBeans.add(temp.get(i));
                        }else{
                            menuBeans.add(temp.get(i));
                        }
                        count++;
                    }else{
                        menuBeansHide.add(temp.get(i));
                    }
                }
                // The header tiles are bound before the list refresh, and both read the lists
                // filled just above.
                bindTopData();
                adapter.notifyDataSetChanged();

                // The pager built for an earlier response is stopped before it is replaced.
                if (mViewPager != null) {
                    mViewPager.stop();
                }
                // A new pager is built from the current imageUrls, and its click index maps back
                // into menuBeansImg.
                mViewPager = new CommonViewPager(getActivity(), imageUrls,true, new CommonViewPager.ClickIF() {
                    @Override
                    public void onPagerClick(int index) {
                        Intent intent =getForwardIntent(menuBeansImg.get(index).androidParam);
                        if(intent!=null){
                            intent.putExtra("title",menuBeansImg.get(index).menuName);
                            startActivity(intent);
                        }
                    }
                });
                // Removing the old views first leaves exactly one pager in the container.
                viewPagerContainer.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                viewPagerContainer.addView(mViewPager,layoutParams);
                // Started at once, because onStart may already have run while mViewPager was still
                // null.
                mViewPager.start();
            }
        }, 1);
        new NetConnect().addNet(netParam);
    }

    /**
     * With no top entries, the whole row holding the tiles is hidden. With one entry, only the
     * right tile is hidden. The click listener is attached in every case.
     */
    public void bindTopData(){
        if(menuTopBeans.size()>0){
            MenuBean temp =menuTopBeans.get(0);
            if(StringTool.isNotNull(temp.iconUrl)){
                leftIconIv.setImageURI(Uri.parse(temp.iconUrl));
            }
            leftTitleTv.setText(StringTool.getNotNullStr(temp.menuName));
            if(menuTopBeans.size()>1){
                temp =menuTopBeans.get(1);
                if(StringTool.isNotNull(temp.iconUrl)){
                    rightIconIv.setImageURI(Uri.parse(temp.iconUrl));
                }
                rightTitleTv.setText(StringTool.getNotNullStr(temp.menuName));
            }else{
                rightContainer.setVisibility(View.GONE);
            }
        }else{
            ((View)rightContainer.getParent()).setVisibility(View.GONE);
        }

        View.OnClickListener onClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =null;
                // The left tile reads index 0 and the right tile reads index 1. A tile is visible
                // only when bindTopData found an entry for it.
                if(v.getId()==R.id.leftContainer){
                    if(menuTopBeans.get(0)!=null&& StringTool.isNotNull(menuTopBeans.get(0).androidParam)){
                        intent =getForwardIntent(menuTopBeans.get(0).androidParam);
                        if(intent!=null&& StringTool.isNotNull(menuTopBeans.get(0).menuName)){
                            intent.putExtra("title",menuTopBeans.get(0).menuName);
                        }
                    }
                }else if(v.getId()==R.id.rightContainer){
                    if(menuTopBeans.get(1)!=null&& StringTool.isNotNull(menuTopBeans.get(1).androidParam)){
                        intent =getForwardIntent(menuTopBeans.get(1).androidParam);
                        if(intent!=null&& StringTool.isNotNull(menuTopBeans.get(1).menuName)){
                            intent.putExtra("title",menuTopBeans.get(1).menuName);
                        }
                    }
                }
                // When the entry has no androidParam, or getForwardIntent returns null, a "feature
                // not yet available" toast is shown instead of starting anything.
                if(intent!=null){
                    startActivity(intent);
                }else{
                    UiTool.showToast(getActivity(),"该功能暂未开放，敬请期待！");
                }
            }
        };
        leftContainer.setOnClickListener(onClickListener);
        rightContainer.setOnClickListener(onClickListener);

    }

    private void initView() {
        TextView title = (TextView) view.findViewById(R.id.tv_common_title);
        title.setText("校园");

        // The header is inflated separately and added to the list as a header view, so every list
        // position is shifted by one.
        View viewHeader = View.inflate(getActivity(), R.layout.view_schoolife_main_header, null);

        leftIconIv=(SimpleDraweeView) viewHeader.findViewById(R.id.leftIconIv);
        rightIconIv=(SimpleDraweeView) viewHeader.findViewById(R.id.rightIconIv);
        leftContainer=(LinearLayout) viewHeader.findViewById(R.id.leftContainer);
        rightContainer=(LinearLayout) viewHeader.findViewById(R.id.rightContainer);
        leftTitleTv=(TextView) viewHeader.findViewById(R.id.leftTitleTv);
        rightTitleTv=(TextView) viewHeader.findViewById(R.id.rightTitleTv);

        view.findViewById(R.id.common_back_btn).setVisibility(View.GONE);

        listview = (ListView) view.findViewById(R.id.communityList);
        // The header is added before setAdapter, which older Android versions require.
        listview.addHeaderView(viewHeader);

        viewPagerContainer = (FrameLayout) view.findViewById(R.id.viewPagerContainer);

        adapter=new SchoolLifeListAdapter(getContext(),menuBeans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has one header view, so shift the position back
                int posTemp=position-1;
                // A tap on the header itself gives position 0, which becomes -1 here and is
                // ignored.
                if(posTemp<0){
                    return;
                }
                // Rows with an empty androidParam do nothing at all, with no toast, unlike the
                // header tiles.
                if(StringTool.isNotNull(menuBeans.get(posTemp).androidParam)){
                    Intent intent=getForwardIntent(menuBeans.get(posTemp).androidParam);
                    if(intent!=null){
                        intent.putExtra("title",menuBeans.get(posTemp).menuName);
                        startActivity(intent);
                    }else{
                        UiTool.showToast(getActivity(),"该功能暂未开放，敬请期待！");
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // mViewPager stays null until the first response arrives, so the pager's first start
        // happens in the response handler instead.
        if(mViewPager!=null){
            mViewPager.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(mViewPager!=null){
            mViewPager.stop();
        }
    }
}
