package com.lorvavio.backstage.order.view;

import com.dravavik.common.mvp.BaseView;

/**
 * PackageName: com.lorvavio.backstage.order.view
 * Description: 新建投诉/评价界面
 */
public interface CreateCommentView extends BaseView {
    /**
     * 上传文件后返回的结果
     * @param oSSKey String
     */
    void uploadFileResult(String oSSKey);

    /**
     * 提交投诉/建议结果
     * @param success boolean
     */
    void submitCommentResult(boolean success);
}
