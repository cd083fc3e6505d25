package com.cyvilin.magpie.publish;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MainActivity;

/**
 * The publish tests' user: logged in under a phone number, which the forms fill in.
 */
final class Ui {
    static final String PHONE = "13800000000";

    private Ui() {
    }

    static void login() {
        Screens.login(PHONE, "tok");
    }

    /** The main screen as the launcher leaves it, the user's info answered for the My tab. */
    static MainActivity main(Backend backend) {
        backend.reply("/getInfo", "{\"code\":200,\"user\":{\"userName\":\"" + PHONE + "\"}}");
        return Screens.main(backend);
    }
}
