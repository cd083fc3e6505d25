package com.cyvilin.magpie.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.fragment.MyFragment;

/**
 * What the account tests share: the user, the My tab's view, the text field of a dialog, and
 * logging in through the login screen.
 */
final class Flow {
    static final String PHONE = "13812345678";
    static final String PASSWORD = "abc12345";
    /** md5("abc12345") */
    static final String PASSWORD_MD5 = "d6b0ab7f1c8ab8f514db9a6d85de160a";

    /** /getInfo's answer: the My tab reads userName, personal data the other fields. */
    static final String USER = "{\"code\":200,\"user\":{\"userName\":\"张三\",\"nickname\":\"小张\","
            + "\"userAccount\":\"zhang01\",\"isUpdateAccount\":\"0\"}}";

    private Flow() {
    }

    static View my(MainActivity main) {
        return ((MyFragment) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName())).requireView();
    }

    /**
     * The text field of the latest dialog.
     */
    static EditText dialogInput() {
        return find(Screens.latestDialogView(), EditText.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The server's answers to a login: token "tk", and USER for /getInfo.
     */
    static void answerLogin(Backend backend) {
        backend.reply("/login", "{\"code\":200,\"msg\":\"操作成功\",\"token\":\"tk\"}");
        backend.reply("/getInfo", USER);
    }

    /**
     * Logs in on the login screen with PHONE and PASSWORD, the agreement ticked.
     */
    static void submitLogin(LoginActivity login) {
        Screens.type(login, R.id.et_username, PHONE);
        Screens.type(login, R.id.et_password, PASSWORD);
        Screens.click(login, R.id.cb_protocol);
        Screens.click(login, R.id.bt_login);
    }

    /**
     * Logs in through the login screen, as answerLogin answers.
     */
    static void login(Backend backend) {
        answerLogin(backend);
        submitLogin(Screens.start(LoginActivity.class));
    }
}
