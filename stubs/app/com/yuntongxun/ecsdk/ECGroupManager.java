// Stand-in for com.yuntongxun.ecsdk.ECGroupManager (the yuntongxun IM SDK, which can't be had here):
// it knows the groups of the school server's seed meet-ups (KNOWN). joinGroup answers 200, or 590017 when
// already joined, for a known group id; searchPublicGroups by group id answers 200 with that group.
// An unknown id answers 590010 (no such group).
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroupMatch;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ECGroupManager {
    private static final List<String> KNOWN = Arrays.asList("g80000012");
    private final Set<String> joined = new HashSet<String>();

    public interface OnJoinGroupListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }

    public interface OnSearchPublicGroupsListener {
        void onSearchPublicGroupsComplete(ECError error, List groups);
    }

    public void joinGroup(String groupId, String declare, OnJoinGroupListener listener) {
        int code = !KNOWN.contains(groupId) ? 590010 : joined.add(groupId) ? 200 : 590017;
        listener.onJoinGroupComplete(new ECError(code), groupId);
    }

    public void searchPublicGroups(ECGroupMatch match, OnSearchPublicGroupsListener listener) {
        if (KNOWN.contains(match.getkeywords())) {
            listener.onSearchPublicGroupsComplete(new ECError(200), Arrays.asList(match.getkeywords()));
        } else {
            listener.onSearchPublicGroupsComplete(new ECError(590010), null);
        }
    }
}
