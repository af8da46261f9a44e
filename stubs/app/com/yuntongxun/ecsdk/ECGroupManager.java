// Stand-in for com.yuntongxun.ecsdk.ECGroupManager (the yuntongxun IM SDK, which can't be had here):
// every non-empty group id is a group. joinGroup answers 200, or 590017 once that id was joined;
// searchPublicGroups by group id answers 200 with that group. An empty or null id answers 590010 (no such group).
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.im.ECGroupMatch;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ECGroupManager {
    private final Set<String> joined = new HashSet<String>();

    public interface OnJoinGroupListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    public interface OnSearchPublicGroupsListener {
        void onSearchPublicGroupsComplete(ECError error, List groups);
    }

    public void joinGroup(String groupId, String declare, OnJoinGroupListener listener) {
        int code = TextUtils.isEmpty(groupId) ? 590010 : joined.add(groupId) ? 200 : 590017;
        listener.onJoinGroupComplete(new ECError(code), groupId);
    }

    public void searchPublicGroups(ECGroupMatch match, OnSearchPublicGroupsListener listener) {
        if (!TextUtils.isEmpty(match.getkeywords())) {
            listener.onSearchPublicGroupsComplete(new ECError(200), Arrays.asList(match.getkeywords()));
        } else {
            listener.onSearchPublicGroupsComplete(new ECError(590010), null);
        }
    }
}
