/*
 * Base for ListView adapters. It stores the hosting activity with its inflater and resources,
 * keeps the rows in list, and answers count, item and id from that list. Subclasses build rows in
 * getView, and toasts and navigation are routed through the activity.
 */
package com.lorvavio.backstage.surface.uibase;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows, the activity that shows them and its
 * inflater; refresh replaces the rows and redraws the list.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Activity context;
    protected LayoutInflater inflater;
    protected Resources resources;
    /**
     * Null until the first refresh; getCount and getItem treat that as no rows.
     */
    public List<T> list;

    public AbstractAdapter(Activity context) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        this.resources = context.getResources();
    }

    /** Shows the given rows (null shows none). */
    public synchronized void refresh(List<T> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show on
        // the next notifyDataSetChanged.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position gives null; for example, position 5 with 5 rows.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows move.
        return position;
    }

    /** Subclasses fill convertView, then hand it here; it is the row shown. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public void showShortToast(int stringResId) {
        showShortToast(context.getString(stringResId));
    }

    public void showShortToast(final String text) {
        context.runOnUiThread(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show());
    }

    public void toActivity(Intent intent) {
        toActivity(intent, true);
    }

    public void toActivity(Intent intent, boolean showAnimation) {
        toActivity(intent, -1, showAnimation);
    }

    public void toActivity(Intent intent, int requestCode) {
        toActivity(intent, requestCode, true);
    }

    public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
        if (intent == null) {
            return;
        }
        // An AbstractActivity host adds its slide animation and lifecycle check. Any other
        // activity starts the screen plainly, and showAnimation is ignored.
        if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).toActivity(intent, requestCode, showAnimation);
        } else if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }
}
