/*
 * Presenter contract for changing a password from an account name, old password and new password.
 */
package com.lorvavio.backstage.profile.contract;

public interface ResetPasswordContract {

    void resetPassword(String username, String oldPassword, String newPassword);
}
