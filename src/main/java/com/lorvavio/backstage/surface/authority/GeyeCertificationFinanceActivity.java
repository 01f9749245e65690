/*
 * Reuses CertificationFinanceActivity's form and intent extras, only redirecting the intent to
 * this subclass so it opens as its own screen.
 */
package com.lorvavio.backstage.surface.authority;

import android.content.Context;
import android.content.Intent;

/**
 * 鸽业财务认证：与财务认证同一表单（按平台换样式）。
 */
public class GeyeCertificationFinanceActivity extends CertificationFinanceActivity {

    public static Intent createIntent(Context context, int bflag, int type) {
        return CertificationFinanceActivity.createIntent(context, bflag, type).setClass(context, GeyeCertificationFinanceActivity.class);
    }
}
