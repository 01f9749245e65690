/*
 * Contract for a component that builds its own BaseAdapter subtype and can ask that adapter to
 * refresh.
 */
package com.lorvavio.backstage.callback;

import android.widget.BaseAdapter;

public interface AdapterCallback<A extends BaseAdapter> {

    void refreshAdapter();

    /**
     * &#x521B;&#x5EFA;Adapter
     *
     * @return
     */
    A createAdapter();
}
