/*
 * Shows a summary of a shop passed in by the caller and lets the user apply for it over a chosen
 * date range after accepting an agreement. The start and end fields each open a date picker that
 * writes the picked date into that field. submitAboutToSee reads both texts back, checkData
 * validates them, and the dates are posted with the shop id and the "data" extra. No request is
 * made before the user acts, so the screen needs only the bundle. A successful submit sets result
 * code 50 and finishes.
 */
package com.cyvilin.magpie.activity.house;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.house.MyHouseBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Calendar;
import java.util.Map;

public class ApplyShopActivity extends BaseActivity implements View.OnClickListener {

  private TextView mTvDate;
  private ImageView iv_house_pic;
  private TextView tv_address;
  private TextView tv_look_house_time;
  private Button bt_submit_about_to_see;
  private TextView tvHouseDes;
  private TextView mTvEndTime;
  private RadioButton mRbHouseProtocol;
  private View mTvLook;
  private MyHouseBean mHouseDetailModel;
  private String mHomeType;


  /**
   * The extras use the keys that initBundle reads back; the fragment receives result 50 under
   * request code 11 after a successful submit.
   */
  public static void actionStart(Fragment context, MyHouseBean house, String data) {
    Intent intent = new Intent(context.getActivity(), ApplyShopActivity.class);
    intent.putExtra("house_info", house);
    intent.putExtra("data", data);
    context.startActivityForResult(intent, 11);
  }

  @Override protected boolean initBundle(Bundle bundle) {
    mHouseDetailModel = bundle.getParcelable("house_info");
    mHomeType = bundle.getString("data");
    return true;
  }

  @Override protected void initTitleBar() {
    TitleBar titleBar = findViewById(R.id.layout_title_bar);
    titleBar.setTitle("申请优选");
    titleBar.setTitleSize(17);
    titleBar.setLeftClickListener(view -> finish());
  }

  @Override public void initView() {
    iv_house_pic = findViewById(R.id.iv_house_pic);
    tv_address = findViewById(R.id.tv_address);
    tv_look_house_time = findViewById(R.id.tv_start_time);
    mTvEndTime = findViewById(R.id.tv_end_time);
    bt_submit_about_to_see = findViewById(R.id.bt_submit_about_to_see);
    tvHouseDes = findViewById(R.id.tv_house_des);
    mTvDate = findViewById(R.id.tv_date);
    mRbHouseProtocol = findViewById(R.id.rb_house_protocol);
    mTvLook = findViewById(R.id.tv_look);
  }

  /**
   * The address comes from detailAddress and the cover from fmPic. The description row is hidden,
   * so only the address, creation time and cover image are shown.
   */
  @Override public void initData() {
    super.initData();
    tv_address.setText(mHouseDetailModel.detailAddress);
    tvHouseDes.setVisibility(View.GONE);
    mTvDate.setText("创建时间：" + mHouseDetailModel.createTime);
    ImageLoader.displayRoundedCorner(mContext, iv_house_pic, 4, mHouseDetailModel.fmPic, 10);
  }

  @Override protected void initListener() {
    super.initListener();
    tv_look_house_time.setOnClickListener(this);
    bt_submit_about_to_see.setOnClickListener(this);
    mTvEndTime.setOnClickListener(this);
    mTvLook.setOnClickListener(v -> {
      UIHelper.showWebView(mContext, "http://203.0.113.10:8013/RulesForAaddedServiceProducts");
    });
  }

  /**
   * Each date field passes itself to showDateDialog, so the picker writes back into the field that
   * was tapped.
   */
  @Override public void onClick(View view) {

    switch (view.getId()) {
      case R.id.tv_start_time:
        showDateDialog(tv_look_house_time);
        break;
      case R.id.tv_end_time:
        showDateDialog(mTvEndTime);
        break;
      case R.id.bt_submit_about_to_see:
        submitAboutToSee();
        break;
    }
  }

  /**
   * The picker opens on today's date. DatePicker months are zero-based, hence month + 1, and no
   * zero padding is added: month index 2 with day 5 gives text ending in "-3-5".
   */
  private void showDateDialog(final TextView time) {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
      @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        time.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
      }
    }, year, month, day);
    dialog.show();
  }

  /**
   * The texts are sent exactly as the picker wrote them, as nomStartTime and nomEndTime, with
   * homeId taken from the shop's shopId.
   */
  private void submitAboutToSee() {
    String startTime = tv_look_house_time.getText().toString().trim();
    String endTime = mTvEndTime.getText().toString().trim();
    if (checkData(startTime, endTime)) {
      Map<String, String> map = HttpParams.getNoTokenParamMap();
      map.put("homeId", mHouseDetailModel.shopId);
      map.put("nomStartTime", startTime);
      map.put("nomEndTime", endTime);
      map.put("homeType", mHomeType);
      requestServerPostJson(true, URLConstant.ABOUT_TO_SUBMIT, URLConstant.ABOUT_TO_SUBMIT_ID, GsonUtils.toJsonString(map));
    }
  }

  /**
   * Start, end and agreement are checked in that order; the first failure shows its toast and
   * stops the submit.
   */
  private boolean checkData(String startTime, String endTime) {
    if (TextUtils.isEmpty(startTime)) {
      ToastUtil.showToast(mContext, "请输入开始时间");
      return false;
    } else if (TextUtils.isEmpty(endTime)) {
      ToastUtil.showToast(mContext, "请输入结束时间");
      return false;
    } else if (!mRbHouseProtocol.isChecked()) {
      ToastUtil.showToast(mContext, "请先阅读协议并同意");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Only the submit reply is handled here; other request ids get just the base handling.
   */
  @Override protected void onSuccess(String data, int requestCode) {
    super.onSuccess(data, requestCode);
    if (requestCode == URLConstant.ABOUT_TO_SUBMIT_ID) {
      ToastUtil.showToast(mContext, R.string.about_to_succeed);
      setResult(50);
      finish();
    }
  }

  @Override protected int getContentView() {
    return R.layout.activity_about_to_submit;
  }
}
