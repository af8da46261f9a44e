// Stand-in for com.yuntongxun.ecsdk.ECDevice (the yuntongxun IM SDK, which can't be had here):
// hands out the one group manager.
package com.yuntongxun.ecsdk;

public class ECDevice {
    private static final ECGroupManager GROUP_MANAGER = new ECGroupManager();

    public static ECGroupManager getECGroupManager() {
        return GROUP_MANAGER;
    }
}
