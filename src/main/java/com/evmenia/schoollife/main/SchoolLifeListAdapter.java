/*
 * Adapts MenuBean entries to rows that show an icon loaded from iconUrl and a menu name passed
 * through StringTool.getNotNullStr. The caller's list is used by reference, and row ids are simply
 * positions.
 */
package com.evmenia.schoollife.main;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.schoollife.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 校园菜单列表：图标 + 名称
 */
public class SchoolLifeListAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBean> menuBeans;

    public SchoolLifeListAdapter(Context context, List<MenuBean> menuBeans) {
        this.context = context;
        this.menuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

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
        // Rows are recycled, so both the icon and the name are set on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.schoollife_list_item, null);
        }
        MenuBean bean = getItem(position);
        SimpleDraweeView iconIv = (SimpleDraweeView) convertView.findViewById(R.id.schoollife_item_icon);
        // An empty URL sets a null URI rather than parsing an empty string, so a recycled row
        // drops the previous icon.
        iconIv.setImageURI(StringTool.isNotNull(bean.iconUrl) ? Uri.parse(bean.iconUrl) : null);
        ((TextView) convertView.findViewById(R.id.schoollife_item_name)).setText(StringTool.getNotNullStr(bean.menuName));
        return convertView;
    }
}
