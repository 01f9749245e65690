package com.lorvavio.backstage.surface.shelter.view;

import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

/**
 *
 * Rule list View <br>
 */
public interface RuleListView extends BaseView {
    /**
     * 获取模板规则列表
     *
     * @param ruleList list
     */
    void getRuleListResult(List<RuleList> ruleList);

    /**
     * 删除模板规则
     *
     * @param result boolean
     */
    void deleteRuleList(boolean result);
}
