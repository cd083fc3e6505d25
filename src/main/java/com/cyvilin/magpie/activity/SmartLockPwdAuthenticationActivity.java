/*
 * Reuses the gesture password reset screen unchanged except for its title bar, which shows the
 * verify-login-password title and a back button that closes the screen. actionStart launches it
 * with no extras.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.widget.TitleBar;

public class SmartLockPwdAuthenticationActivity extends ResetGesturePasswordActivity {


    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.verify_login_pwd);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SmartLockPwdAuthenticationActivity.class));
    }
}
