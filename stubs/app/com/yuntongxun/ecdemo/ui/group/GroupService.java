// Stand-in for com.yuntongxun.ecdemo.ui.group.GroupService (the yuntongxun IM demo): there are no
// local group lists to sync, so syncing reports done at once.
package com.yuntongxun.ecdemo.ui.group;

import com.yuntongxun.ecsdk.ECError;

public class GroupService {
    public interface Callback {
        void onSyncGroup();
        void onSyncGroupInfo(String groupId);
        void onGroupDel(String groupId);
        void onError(ECError error);
        void onUpdateGroupAnonymitySuccess(String groupId, boolean anonymity);
    }

    public static void syncGroup(Callback callback) {
        callback.onSyncGroup();
    }
}
