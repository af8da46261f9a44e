// Stand-in for com.yuntongxun.ecsdk.im.ECGroupMatch (the yuntongxun IM SDK): a group search by keywords.
package com.yuntongxun.ecsdk.im;

public class ECGroupMatch {
    public enum SearchType { GROUPID }

    private String keywords;

    public ECGroupMatch(SearchType type) {
    }

    public void setkeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getkeywords() {
        return keywords;
    }
}
