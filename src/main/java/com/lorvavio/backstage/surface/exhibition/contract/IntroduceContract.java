package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for submitting the exhibition name and era.
 */
public interface IntroduceContract {

  /**
   * submit introduce exhibition data to server
   *
   * @param name the name of exhibition
   * @param era the era of exhibition
   */
  void submitIntroduceData(String name, String era);
}
