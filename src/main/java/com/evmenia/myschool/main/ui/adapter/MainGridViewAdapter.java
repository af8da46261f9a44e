/*
 * Grid adapter for home menu entries, inflating each cell once and reusing it. A cell shows the
 * menu's icon from its URL and its name, or a built-in add icon labelled "更多" for an entry with no
 * name.
 */
package com.evmenia.myschool.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.myschool.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description: 首页栏目（图标 + 名称）；没有名称的最后一项是“更多”
 */
public class MainGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBean> menuBeans;

    public MainGridViewAdapter(Context context, List<MenuBean> menuBeans) {
        this.context = context;
        this.menuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    /**
     * The narrowed return type lets getView use the bean without a cast.
     */
    @Override
    public MenuBean getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_myschool_grid, null);
        }
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.grid_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.grid_item_name);
        MenuBean menu = getItem(position);
        // Both branches set the icon and the text, so a recycled cell never keeps the previous
        // entry's picture or label.
        if (StringTool.isNotNull(menu.menuName)) {
            icon.setImageURI(menu.iconUrl);
            name.setText(menu.menuName);
        } else {
            icon.setActualImageResource(android.R.drawable.ic_input_add);
            name.setText("更多");
        }
        return convertView;
    }
}
