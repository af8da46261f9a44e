package com.evmenia.schoollife.lost.entity;

/**
 * 失物招领
 */
public class MyLost {
    public String pname;     // 名称
    public String pdescribe; // 描述
    public String price;     // 图片路径
    public String bcount;    // 浏览次数
    public String pdata;     // 发布时间
}
