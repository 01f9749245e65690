package com.lorvavio.backstage.surface.shelter.view;

import com.lorvavio.backstage.entity.Feedback;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

/**
 *
 * Feedback View <br>
 */
public interface FeedbackView extends BaseView {
    /**
     * 获取我的关联信息列表
     *
     * @param feedbackList list
     */
    void getFeedbackListResult(List<Feedback> feedbackList);

    /**
     * 删除我的关联信息列表
     *
     * @param result boolean
     */
    void deleteFeedbackList(boolean result);

}
