/*
 * Shows one text view with a fixed caption and, when that view is tapped, opens
 * RichEditorActivity. onCreateView sets the layout and then runs initView, initData and initEvent
 * in that order, returning the base class's view field.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.RichEditorActivity;
import com.lorvavio.backstage.surface.uibase.AbstractFragment;

/**
 *
 * 信息发布 <br>
 */
public class PublishFragment extends AbstractFragment implements View.OnClickListener {

    private TextView gppub;

    public static PublishFragment createInstance() {
        return new PublishFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout has to be set first, because initView looks up gppub in it and initData
        // writes to the view that initView stored.
        setContentView(R.layout.fragment_gppublish);
        initView();
        initData();
        initEvent();
        return this.view;
    }

    @Override
    public void initView() {
        this.gppub = (TextView) findViewById(R.id.gppub);
    }

    @Override
    public void initData() {
        this.gppub.setText("信息发布");
    }

    @Override
    public void initEvent() {
        this.findViewById(R.id.gppub).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only taps on gppub act, since it is the one view registered with this listener in
        // initEvent.
        if(view.getId() == R.id.gppub) {
            toActivity(RichEditorActivity.createIntent(context));
        }
    }
}
