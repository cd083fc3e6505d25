/*
 * Shows a summary of one house passed in by the caller and lets the user apply for it by picking
 * one term and accepting an agreement. On start it fills the header from the parcelable model and
 * asks the server for the "recommen_term" dictionary. setDictData turns the reply into the dialog
 * labels in mItems and a label-to-value map in mStringMap. Tapping the start-time field opens a
 * list dialog that writes the chosen label into that field, and submitting maps the label back to
 * its value and posts it. A successful submit sets result code 50 and finishes.
 */
package com.cyvilin.magpie.activity.house;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.MyAboutSeeModel;
import com.cyvilin.magpie.model.house.ResDictBean;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ApplyHouseWellActivity extends BaseActivity implements View.OnClickListener {

  private TextView mTvDate;
  private ImageView iv_house_pic;
  private TextView tv_address;
  private TextView tv_look_house_time;
  private Button bt_submit_about_to_see;
  /**
   * Labels for the term dialog, in dictionary order; stays null until setDictData runs, which is
   * why showTimeDialog checks it before opening.
   */
  private String[] mItems;
  private TextView tvHouseDes;
  private TextView mTvEndTime;
  private RadioButton mRbHouseProtocol;
  private View mTvLook;
  private MyAboutSeeModel mHouseDetailModel;
  private List<ResDictBean.DictBean> mRecommenTerm;
  /**
   * Maps each displayed label to its dictionary value, so the field can show the label while
   * submit sends the value; with duplicate labels the later value wins, and entries are only ever
   * added or overwritten.
   */
  private Map<String, String> mStringMap = new ArrayMap<>();
  private String mHomeType;

  /**
   * The extras use the keys "house_info" and "data" that initBundle reads back; the starting
   * fragment gets result 50 under request code 11 after a successful submit.
   */
  public static void actionStart(Fragment context, MyAboutSeeModel house, String data) {
    Intent intent = new Intent(context.getActivity(), ApplyHouseWellActivity.class);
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
   * Builds the description from room, hall, toilet and area, skipping toilet and area when empty:
   * room "3", hall "2", toilet "1" and space "89" give "3室2厅1卫·89㎡", and with an empty toilet
   * "3室2厅·89㎡".
   */
  @Override public void initData() {
    super.initData();
    tv_address.setText(mHouseDetailModel.uptName);

    String des = mHouseDetailModel.fewRoom + "室" + mHouseDetailModel.fewHall + "厅";
    if (!StringUtils.isEmpty(mHouseDetailModel.fewToilet)) {
      des = des + mHouseDetailModel.fewToilet + "卫";
    }

    if (!StringUtils.isEmpty(mHouseDetailModel.space)) {
      des = des + "·" + mHouseDetailModel.space + "㎡";
    }
    tvHouseDes.setText(des);
    mTvDate.setText("创建时间：" + mHouseDetailModel.createTime);
    ImageLoader.displayRoundedCorner(mContext, iv_house_pic, 4, mHouseDetailModel.fmpic, 10);
    initDictData();
  }

  /**
   * Asks for a single dictionary type; the reply comes back through onSuccess under
   * DICT_DATA_LIST_ID and is parsed by setDictData.
   */
  private void initDictData() {
    List<String> types = new ArrayList<>();
    types.add("recommen_term");
    requestServerPostJson(false, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID,
        HttpParams.getHouseListFilterDictDataParam(types));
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

  @Override public void onClick(View view) {

    switch (view.getId()) {
      case R.id.tv_start_time:
        showTimeDialog();
        break;
      case R.id.bt_submit_about_to_see:
        submitAboutToSee();
        break;
    }
  }

  /**
   * Without the dictionary reply there are no options, so a service-error toast is shown instead;
   * otherwise the chosen index picks the label written into the start-time field, which
   * submitAboutToSee reads later.
   */
  private void showTimeDialog() {
    if (mItems == null) {
      ToastUtil.showToast(mContext, "服务异常");
      return;
    }
    DialogHelper.getSelectDialog(mContext, "时间", mItems, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        tv_look_house_time.setText(mItems[which]);
      }
    }).show();
  }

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
   * The field holds a label, so mStringMap turns it into the value sent as nomTerm, and a label
   * missing from the map yields null from get. homeId comes from the model's resId and homeType
   * from the "data" extra.
   */
  private void submitAboutToSee() {
    String startTime = tv_look_house_time.getText().toString().trim();
    String endTime = mTvEndTime.getText().toString().trim();
    if (checkData(startTime, endTime)) {
      Map<String, String> map = HttpParams.getNoTokenParamMap();
      map.put("homeId", mHouseDetailModel.resId);
      map.put("nomTerm", mStringMap.get(startTime));
      map.put("homeType", mHomeType);
      requestServerPostJson(true, URLConstant.ABOUT_TO_SUBMIT, URLConstant.ABOUT_TO_SUBMIT_ID, GsonUtils.toJsonString(map));
    }
  }

  /**
   * Checks run in order, so an empty time is reported before an unchecked agreement, and only the
   * first failure shows a toast.
   */
  private boolean checkData(String startTime, String endTime) {
    if (TextUtils.isEmpty(startTime)) {
      ToastUtil.showToast(mContext, "请输入时间");
      return false;
    } else if (!mRbHouseProtocol.isChecked()) {
      ToastUtil.showToast(mContext, "请先阅读协议并同意");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Both requests share this callback and are told apart by their request ids; only the submit
   * reply closes the screen.
   */
  @Override protected void onSuccess(String data, int requestCode) {
    super.onSuccess(data, requestCode);
    if (requestCode == URLConstant.ABOUT_TO_SUBMIT_ID) {
      ToastUtil.showToast(mContext, R.string.about_to_succeed);
      setResult(50);
      finish();
    } else if (requestCode == URLConstant.DICT_DATA_LIST_ID) {
      setDictData(data);
    }
  }

  /**
   * Only the first element of the parsed list is read, so the reply must hold at least one. For
   * entries labelled A and B with values 1 and 2, mItems becomes [A, B] and mStringMap maps A to 1
   * and B to 2.
   */
  private void setDictData(String data) {
    List<ResDictBean> models = GsonUtils.toList(data, new TypeToken<List<ResDictBean>>() {
    }.getType());
    mRecommenTerm = models.get(0).recommen_term;
    int size = mRecommenTerm.size();
    mItems = new String[size];
    for (int i = 0; i < size; i++) {
      ResDictBean.DictBean bean = mRecommenTerm.get(i);
      mItems[i] = bean.dictLabel;
      mStringMap.put(bean.dictLabel, bean.dictValue);
    }
  }

  @Override protected int getContentView() {
    return R.layout.activity_about_to_submit;
  }
}
