/*
 * Shows a list of MyLost entries, one row per entry, with a picture, the name, the description, a
 * view count and the pdata text. The picture is loaded from a fixed base URL with the entry's
 * price field appended. Each row is inflated once and then reused: its child views are stored in a
 * ViewHolder kept in the row's tag, so findViewById runs only for new rows.
 */
package com.evmenia.schoollife.lost.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenia.common.StringTool;
import com.evmenia.schoollife.R;
import com.evmenia.schoollife.lost.entity.MyLost;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LostAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference rather than copied, so a caller that changes this list must call
     * notifyDataSetChanged for the rows to refresh.
     */
    private List<MyLost> articleInfoList;

    public LostAdapter(Context ctx, List<MyLost> articleInfoList){
        super();
        this.context=ctx;
        this.articleInfoList = articleInfoList;
    }

    @Override
    public int getCount() {
        return articleInfoList.size();
    }

    @Override
    public long getItemId(int id) {
        // The id is just the position, so ids do not stay attached to an entry when the list
        // changes.
        return id;
    }

    @Override
    public MyLost getItem(int position) {
        return articleInfoList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(context,R.layout.lost_list_item,null);
            holder=new ViewHolder();
            holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.iv_product_time_icon);
            holder.nameTv= (TextView) convertView.findViewById(R.id.article_list_pname);
            holder.describeTv=(TextView) convertView.findViewById(R.id.article_list_pdescribe);
            holder.countTv= (TextView)convertView.findViewById(R.id.article_list_pcount);
            holder.timeTv= (TextView)convertView.findViewById(R.id.article_list_ptime);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // A reused row may still hold the previous entry's picture. Clearing it first stops an
        // entry with no price field from showing that stale image.
        holder.draweeView.setImageURI((Uri) null);
        // A URL is built only when StringTool.isNotNull accepts the price field; otherwise the
        // picture stays cleared.
        if(StringTool.isNotNull(getItem(position).price)){
            String pathUrl="https://school.example/magus"+getItem(position).price;
            Uri uri = Uri.parse(pathUrl);
            holder.draweeView.setImageURI(uri);
        }
        holder.nameTv.setText(getItem(position).pname);
        holder.describeTv.setText(getItem(position).pdescribe);
        // The label is the prefix, then bcount, then three trailing spaces.
        holder.countTv.setText("浏览："+getItem(position).bcount+"   ");
        holder.timeTv.setText(getItem(position).pdata);

        return convertView;
    }

    /**
     * Holds the child views of one row, found when the row is inflated and read back from the
     * row's tag on reuse.
     */
    public class ViewHolder{
        TextView nameTv=null;
        public SimpleDraweeView draweeView =null;
        public TextView describeTv=null;
        public TextView countTv=null;
        public TextView timeTv=null;

    }

}
