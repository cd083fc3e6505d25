package com.cyvilin.magpie.base;

import android.os.Bundle;

/**
 * Base for the screens of the signing flow. Each is started with the contract id under the
 * "contractId" extra, which is kept in mContractId and handed on to the next screen.
 */
public abstract class SignBaseActivity extends BaseActivity {

    /**
     * 合同id
     */
    protected String mContractId;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Every signing screen's actionStart puts the id under this key; subclasses that read
        // more extras call super.
        if (bundle != null) {
            mContractId = bundle.getString("contractId");
        }
        return super.initBundle(bundle);
    }
}
