package com.lorvavio.backstage.surface.business.contract;

/**
 * Actions shared by the pigeon list and pigeon search screens.
 */
public interface CommonPigeonContract {
    /**
     * 删除信鸽
     */
    void deletePigeon();

    /**
     * 推荐信鸽
     */
    void recommendPigeon();

    /**
     * 刷新信鸽
     */
    void refreshPigeon();

    /**
     * 设置信鸽可见性
     */
    void setVisibility();

    /**
     * 更新信鸽视频
     */
    void updateVideo();

    /**
     * 更新信鸽封面
     */
    void updateCover();
}
