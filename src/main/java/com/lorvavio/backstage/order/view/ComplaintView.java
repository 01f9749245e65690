package com.lorvavio.backstage.order.view;

import com.lorvavio.backstage.entity.Complaint;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

/**
 * PackageName: com.lorvavio.backstage.order.view
 * Description: 秀客投诉界面
 */
public interface ComplaintView extends BaseView {
    /**
     * 获取秀客投诉列表结果
     * @param data List<Complaint>
     */
    void getComplaintListResult(List<Complaint> data);

    /**
     * 提交秀客投诉信息结果
     * @param success boolean
     */
    void submitCommentResult(boolean success);

    /**
     * 暂停下拉刷新
     */
    void stopRefresh();
}
