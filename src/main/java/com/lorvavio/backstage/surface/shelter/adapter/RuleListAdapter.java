/*
 * Fills each rule row of a BaseQuickAdapter list with labelled id, year and season, title, info id
 * and recommend time, then styles three toggle buttons from the row's flags. Only the row whose
 * position equals index shows its option bar. Taps on the title, the row and the five option
 * buttons go through BaseQuickAdapter's child click listener. There the caller reads the position
 * and can move index.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class RuleListAdapter extends BaseQuickAdapter<RuleList, BaseViewHolder> {

    /**
     * Position of the row whose option bar is open. -1 matches no position, so all bars start
     * hidden.
     */
    private int index = -1;

    /**
     * These hold the views of the row currently being converted. Each convert overwrites them
     * before setDataAndRereshUI reads them, so that call must stay after the lookups.
     */
    private LinearLayout rl_options_layout;
    private TextView tvBm;
    private TextView tvTj;
    private TextView tvXs;
    private TextView tvXg;
    private TextView tvSc;

    public RuleListAdapter(int layoutResId, @Nullable List<RuleList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleList item) {
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }

        rl_options_layout = helper.getView(R.id.rl_options_layout);
        tvBm = helper.getView(R.id.rl_baoming);
        tvTj = helper.getView(R.id.rl_tuijian);
        tvXs = helper.getView(R.id.rl_yincang);
        tvXg = helper.getView(R.id.rl_xiugai);
        tvSc = helper.getView(R.id.rl_shanchu);

        helper.setText(R.id.rl_no, EmptyUtils.isObjectEmpty(item.getId()) ? "" : "编号：" + item.getId());
        // Season 3 appends 年秋季 and any other season value appends 年春季. For example, year value Y
        // with season 3 shows 年度：Y年秋季.
        helper.setText(R.id.rl_year, EmptyUtils.isObjectEmpty(item.getRc_year()) ? "" : "年度：" + item.getRc_year() + (item.getRc_season() == 3 ? "年秋季" : "年春季"));
        helper.setText(R.id.rl_title, EmptyUtils.isObjectEmpty(item.getRc_title()) ? "" : "信息标题：" + item.getRc_title());
        // Unlike the other fields, an empty info id still shows its label prefix instead of a
        // blank.
        helper.setText(R.id.rl_newsid, EmptyUtils.isObjectEmpty(item.getRc_xxid()) ? "信息ID：" : "信息ID：" + item.getRc_xxid());
        helper.setText(R.id.rl_time, EmptyUtils.isObjectEmpty(item.getRc_pithdate()) ? "" : "推荐时间：" + item.getRc_pithdate());

        setDataAndRereshUI(item, helper.getAdapterPosition());

        // Registering these ids routes their taps to the adapter's item child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.rl_title);
        helper.addOnClickListener(R.id.rl_layout);
        helper.addOnClickListener(R.id.rl_baoming);
        helper.addOnClickListener(R.id.rl_tuijian);
        helper.addOnClickListener(R.id.rl_yincang);
        helper.addOnClickListener(R.id.rl_xiugai);
        helper.addOnClickListener(R.id.rl_shanchu);
    }

    private void setDataAndRereshUI(RuleList ruleList, int position) {
        // For example, with index 2 only the row bound at position 2 shows its options. setIndex
        // alone does not rebind, so the caller must notify the adapter afterwards.
        rl_options_layout.setVisibility(index == position ? View.VISIBLE : View.GONE);

        // For each flag, a value of 1 colours its button red and picks the first label. Any other
        // value colours it gray_4 and picks the second label.
        tvBm.setTextColor(ruleList.getRc_cls() == 1 ? mContext.getResources().getColor(R.color.red) :
                mContext.getResources().getColor(R.color.gray_4));
        tvBm.setText(ruleList.getRc_cls() == 1 ? "开放报名" : "关闭报名");

        tvTj.setTextColor(ruleList.getRc_pith() == 1 ? mContext.getResources().getColor(R.color.red) :
                mContext.getResources().getColor(R.color.gray_4));
        tvTj.setText(ruleList.getRc_pith() == 1 ? "已推荐" : "推荐");

        tvXs.setTextColor(ruleList.getRc_hidden() == 1 ? mContext.getResources().getColor(R.color.red) :
                mContext.getResources().getColor(R.color.gray_4));
        tvXs.setText(ruleList.getRc_hidden() == 1 ? "隐藏" : "显示");

        tvXg.setText("修改");
        tvSc.setText("删除");

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
