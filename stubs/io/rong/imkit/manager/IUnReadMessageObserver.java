// Stand-in for RongCloud IMKit's IUnReadMessageObserver (io.rong, not served; IM host service).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
