/*
 * Shows one of two fragments in the fl_content container, chosen by the server's reply to an
 * IS_HAVE_BIG_CUSTOMER query. initView sends the query, and onSuccess picks the fragment once a
 * response with the matching tag arrives: CompanyAuthFragment when the reply is exactly "N", and
 * CompanyAuthDetailFragment otherwise. Both navigation methods use the fragment manager that
 * initView caches, so they must not run before initView.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.CompanyAuthDetailFragment;
import com.cyvilin.magpie.fragment.CompanyAuthFragment;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.TitleBar;

public class CompanyAuthenticationActivity extends BaseActivity {
    /**
     * Set in initView; both goTo methods dereference it, so calling them earlier would throw.
     */
    private FragmentManager mSupportFragmentManager;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CompanyAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar tb = findViewById(R.id.tb);
        tb.setLeftBackground(R.mipmap.back);
        tb.setTitle(R.string.company_authentication_title);
        tb.setTitleSize(17);
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_company_authentication;
    }

    @Override
    public void initView() {
        mSupportFragmentManager = getSupportFragmentManager();
        // The reply comes back through onSuccess tagged with IS_HAVE_BIG_CUSTOMER_ID, and the
        // content container stays empty until then.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.IS_HAVE_BIG_CUSTOMER), URLConstant.IS_HAVE_BIG_CUSTOMER_ID, HttpParams.getNoTokenParamStr());
    }

    @Override
    protected void onSuccess(String jsondata, int tag) {
        super.onSuccess(jsondata, tag);
        // The tag check keeps this handler from acting on responses to other requests that come
        // through the same callback.
        if (URLConstant.IS_HAVE_BIG_CUSTOMER_ID == tag) {
            // "N": no company has been authenticated yet
            if (StringUtils.isEquals("N", jsondata)) {
                goToCompanyAuthFragment();
            } else {
                // Any reply other than exactly "N" leads here.
                goToCompanyAuthDetailFragment();
            }
        }
    }

    public void goToCompanyAuthFragment() {
        CompanyAuthFragment companyAuthFragment = new CompanyAuthFragment();
        FragmentTransaction ft=mSupportFragmentManager.beginTransaction();
        // replace removes whatever fragment is already in fl_content, so if both methods run, only
        // the later fragment remains; the class name serves as the fragment tag.
        ft.replace(R.id.fl_content,companyAuthFragment,companyAuthFragment.getClass().getName());
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, for example when the reply arrives in the background, at the cost that
        // this change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void goToCompanyAuthDetailFragment() {
        FragmentTransaction ft=mSupportFragmentManager.beginTransaction();
        CompanyAuthDetailFragment companyAuthDetailFragment = new CompanyAuthDetailFragment();
        ft.replace(R.id.fl_content,companyAuthDetailFragment,companyAuthDetailFragment.getClass().getName());
        ft.commitAllowingStateLoss();
    }
}
