package com.lorvavio.backstage.surface.shelter.contract;

/**
 * Description: 福利规则列表的 MVP 契约，MVP模式 中 V 和 P 中的接口定义
 */
public interface RuleListContract {

    /**
     * Description: 获取 福利规则 列表
     *
     * @param pageNum
     * @param fpage
     * @param shopId
     */
    void getRuleList(int pageNum, int fpage, long shopId);

    /**
     * Description: 删除 福利规则
     *
     * @param ruleId
     * @param shopId
     * @param bindId
     * @param username
     */
    void deleteRule(long ruleId, long shopId, int bindId, String username);
}
