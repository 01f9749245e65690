/*
 * Presenter contract that asks the server to send a verification code for a username and phone.
 */
package com.lorvavio.backstage.profile.contract;

public interface VerifyContract {
    void obtainVerify(String username, String telephone);
}
