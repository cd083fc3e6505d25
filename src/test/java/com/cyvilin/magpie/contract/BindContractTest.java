/*
 * Walks the contract binding flow from the contract list: the form's checks, the certificate-type
 * picker filled from the dictionary, the check request, and then either the code screen or an
 * immediate bind. setUp logs in, sets the certificate dictionary reply and follows the
 * add-contract tap to the binding screen held in a field. fill completes the form. Each test then
 * sets the check reply, whose isNeedVcode decides which path confirm takes.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.BindContractVerificationCodeActivity;
import com.cyvilin.magpie.activity.BindingContractActivity;
import com.cyvilin.magpie.activity.MyContractActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding an existing contract to the account (10.3), from the contract list's "add contract".
 */
@RunWith(RobolectricTestRunner.class)
public class BindContractTest {
    /**
     * Check path; its reply's isNeedVcode and tenantPhone steer what confirm does next.
     */
    private static final String CHECK = "/mobileAPI/v4_0/customerCertification/checkCertificationInputInfo";
    private static final String BIND = "/mobileAPI/v4_0/customerCertification/bindingContractAndUser";

    @Rule
    public Backend backend = new Backend();

    private BindingContractActivity binding;

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        // Three certificate types; the two military ones appear as a single picker item, as the
        // second test shows.
        backend.reply("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData", ok("[{'id':'1013301','dictTypeName':'身份证'},"
                + "{'id':'1013303','dictTypeName':'军官证'},{'id':'1013306','dictTypeName':'军人身份证'}]"));
        MyContractActivity list = start(MyContractActivity.class);
        click(list, R.id.tv_add_new_contract);
        binding = follow(list, BindingContractActivity.class);
    }

    /**
     * Fills the form, choosing the certificate type by its name in the picker.
     */
    private void fill(String certificateType) {
        type(binding, R.id.et_name, "张三");
        click(binding, R.id.tv_certificate_type);
        // Opening the picker asks for the certificate dictionary under parent id 10133.
        assertJson("{'parentDictId':'10133'}", backend.lastBody("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData"));
        ListView items = Screens.dialog().getListView();
        // Picks the item whose text equals the given name; a name with no match leaves the type
        // unchosen.
        for (int i = 0; i < items.getCount(); i++) {
            if (certificateType.equals(items.getItemAtPosition(i))) {
                Screens.chooseItem(i);
            }
        }
        type(binding, R.id.et_certificate_code, "110101199001011234");
        type(binding, R.id.et_contract_code, "HT100");
    }

    @Test
    public void contractIsBoundWithTheHoldersCode() {
        // Confirm on an empty form stops at the name check with a toast.
        click(binding, R.id.bt_confirm_binding);
        assertEquals(binding.getString(R.string.name_not_empty), ShadowToast.getTextOfLatestToast());
        fill("身份证");
        backend.reply(CHECK, ok("{'isNeedVcode':'1','tailNumber':'5678','tenantName':'张*','tenantPhone':'13800005678'}"));
        click(binding, R.id.bt_confirm_binding);
        // The check carries the chosen type's dictionary id and contractType CF.
        assertJson("{'credentialsType':'1013301','credentialsNo':'110101199001011234','contractCode':'HT100','userName':'张三','contractType':'CF'}",
                backend.lastBody(CHECK));

        // isNeedVcode 1 opens the code screen, which requests a code sent to the tenantPhone from
        // the check reply.
        BindContractVerificationCodeActivity code = follow(binding, BindContractVerificationCodeActivity.class);
        assertJson("{'credentialsType':'1013301','credentialsNo':'110101199001011234','contractCode':'HT100','userName':'张三',"
                + "'conMobile':'13800005678','contractType':'CF'}", backend.lastBody("/mobileAPI/v4_0/customerCertification/verificationCode"));
        // The description shows the tailNumber from the check reply.
        assertTrue(Screens.text(code, R.id.tv_contract_des).contains("5678"));
        click(code, R.id.bt_complete_bind);
        // Completing without a code shows the verification error and sends no bind.
        assertEquals(code.getString(R.string.vertical_error), ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_verification_code, "2468");
        click(code, R.id.bt_complete_bind);
        // The bind sends the form, the phone, the typed code and the isNeedVcode value 1 from the
        // check reply.
        assertJson("{'credentialsType':'1013301','credentialsNo':'110101199001011234','contractCode':'HT100','userName':'张三',"
                + "'conMobile':'13800005678','verCode':'2468','isNeedVcode':'1','contractType':'CF'}", backend.lastBody(BIND));
        // A completed bind leads to the contract list and closes the code screen.
        Screens.started(code, MyContractActivity.class);
        assertTrue(code.isFinishing());
    }

    @Test
    public void contractWithoutCodeIsBoundAtOnceAndMilitaryTypesAreOne() {
        fill("军官证/军人身份证");
        // isNeedVcode 0 skips the code screen and binds straight away.
        backend.reply(CHECK, ok("{'isNeedVcode':'0','tenantPhone':'13800005678'}"));
        click(binding, R.id.bt_confirm_binding);
        // The combined item sends both dictionary ids joined by a comma, with verCode and
        // isNeedVcode empty.
        assertJson("{'credentialsType':'1013303,1013306','credentialsNo':'110101199001011234','contractCode':'HT100','userName':'张三',"
                + "'conMobile':'13800005678','verCode':'','isNeedVcode':'','contractType':'CF'}", backend.lastBody(BIND));
        Screens.started(binding, MyContractActivity.class);
    }
}
