/*
 * Channel screen that fills two grids from intent extras: menusShow without its nameless entry,
 * and menusHide. Both grids share one click handler. It opens the activity class named by the
 * menu's androidParam and passes the menu name as "title", or shows a not-yet-open toast when that
 * fails.
 */
package com.evmenia.myschool.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.myschool.R;
import com.evmenia.myschool.main.ui.adapter.MainGridViewAdapter;

import java.util.ArrayList;

/**
 * Description: 栏目管理：首页显示的栏目与未在首页显示的栏目，点击后转向该栏目
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myschool_channel);
        ((TextView) findViewById(R.id.tv_common_title)).setText("栏目管理");
        ArrayList<MenuBean> shown = new ArrayList<MenuBean>();
        // The extra menusShow must be present, because the loop iterates over it directly.
        for (MenuBean menu : (ArrayList<MenuBean>) getIntent().getSerializableExtra("menusShow")) {
            if (StringTool.isNotNull(menu.menuName)) {// 去掉“更多”
                shown.add(menu);
            }
        }
        setGrid(R.id.channel_show_grid, shown);
        setGrid(R.id.channel_hide_grid, (ArrayList<MenuBean>) getIntent().getSerializableExtra("menusHide"));
    }

    private void setGrid(int id, ArrayList<MenuBean> menus) {
        GridView grid = (GridView) findViewById(id);
        grid.setAdapter(new MainGridViewAdapter(this, menus));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taking the item from the clicked grid lets one listener serve both grids.
        MenuBean menu = (MenuBean) parent.getItemAtPosition(position);
        try {
            // Any exception lands in the toast branch. This includes a class name that does not
            // resolve, a null androidParam, or an activity the system cannot start.
            Intent intent = new Intent(this, Class.forName(menu.androidParam));
            intent.putExtra("title", menu.menuName);
            startActivity(intent);
        } catch (Exception e) {
            UiTool.showToast(this, "该功能暂未开放，敬请期待！");
        }
    }
}
