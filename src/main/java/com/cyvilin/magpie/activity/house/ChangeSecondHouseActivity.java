/*
 * Lets the user edit an existing listing's price, description and feature tags, then posts the
 * changes. The "from" extra picks one of two modes: 2 shows the price in 万元, allows one tag and
 * loads the "spruce_situ" dictionary, while any other value shows 元/月, allows up to 100 tags and
 * loads "house_alloca". initData requests the dictionary, setDictData fills the tag layout from
 * the reply, and each tag change rebuilds mDecorationType from the selected values. The commit
 * button validates the fields and posts to UPDATE_HOUSE, sending the tags under decorationType or
 * allocation by mode; success sets result code 50 and finishes.
 */
package com.cyvilin.magpie.activity.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.MyAboutSeeModel;
import com.cyvilin.magpie.model.house.ResDictBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.devio.takephoto.model.TResult;

// 二手房修改
public class ChangeSecondHouseActivity extends BaseTakePhotoActivity {

  private View mTvCommit;
  private MyAboutSeeModel mModel;
  private EditText mEtPrince;
  private EditText mEtContent;
  private TagFlowLayout mFlowlayout;
  private LayoutInflater mInflater;
  /**
   * Tag entries in adapter order; selection positions index into this list, so it must be the same
   * list given to MyTagAdapter.
   */
  private List<ResDictBean.DictBean> mDictionaryModels;
  /**
   * Comma-joined dictionary values of the selected tags; stays null until the first selection
   * change and is sent as it stands.
   */
  private String mDecorationType;
  /**
   * Value 2 picks the first mode in initView, initData, setDictData and checkData; every other
   * value, including 0 when the extra is missing, picks the other mode.
   */
  private int mFrom;

  @Override protected boolean initBundle(Bundle bundle) {
    mModel = bundle.getParcelable("data");
    mFrom = bundle.getInt("from");
    return super.initBundle(bundle);
  }

  @Override protected void initTitleBar() {
    TitleBar titleBar = findViewById(R.id.layout_title_bar);
    titleBar.setLeftBackground(R.mipmap.back);
    titleBar.setTitle("修改");
    titleBar.setTitleSize(17);
    titleBar.setLeftClickListener(view -> finish());
  }

  @Override public void takeSuccess(TResult result) {

  }

  @Override public void takeFail(TResult result, String msg) {

  }

  /**
   * Fields are prefilled from the model, with rentPrice in the price box in both modes, so an
   * untouched price or description is submitted with its old value.
   */
  @Override public void initView() {
    mInflater = LayoutInflater.from(mContext);
    TextView tvPlot = findViewById(R.id.tv_plot);
    tvPlot.setText(mModel.uptName);
    mEtPrince = findViewById(R.id.et_prince);
    mEtPrince.setText(mModel.rentPrice);
    mEtContent = findViewById(R.id.et_content);
    mEtContent.setText(mModel.resiDescription);
    mTvCommit = findViewById(R.id.tv_commit);
    mFlowlayout = findViewById(R.id.flowlayout);

    TextView tvUnit = findViewById(R.id.tv_unit);
    if (mFrom == 2) {
      tvUnit.setText("万元");
      mFlowlayout.setMaxSelectCount(1);
    } else {
      tvUnit.setText("元/月");
      mFlowlayout.setMaxSelectCount(100);
    }
  }

  /**
   * The dictionary type requested here must match the list field that setDictData reads for the
   * same mode.
   */
  @Override public void initData() {
    super.initData();

    List<String> types = new ArrayList<>();
    if (mFrom == 2) {
      types.add("spruce_situ");
    } else {
      types.add("house_alloca");
    }

    requestServerPostJson(true, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID,
        HttpParams.getHouseListFilterDictDataParam(types));
  }

  @Override protected void initListener() {
    super.initListener();
    // checkData both validates and submits, so this tap may send the update request.
    mTvCommit.setOnClickListener(view -> {
      checkData();
    });

    mFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      // The string is rebuilt from scratch on every change, so clearing all tags leaves "". With
      // more than one tag, values are joined by commas, so values "1" and "2" give "1,2".
      // The order follows the set's iteration.
      @Override public void onSelected(Set<Integer> selectPosSet) {
        mDecorationType = "";
        int size = selectPosSet.size();
        for (Integer pos : selectPosSet) {
          ResDictBean.DictBean bean = mDictionaryModels.get(pos);
          if (size > 1 && !mDecorationType.isEmpty()) {
            mDecorationType = mDecorationType + "," + bean.dictValue;
          } else {
            mDecorationType = bean.dictValue;
          }
        }
      }
    });
  }

  /**
   * Price and then description must be non-empty, and only the first failure shows a toast. Tags
   * are optional, so the tag value may be sent as null or "".
   */
  private void checkData() {
    String price = mEtPrince.getText().toString().trim();
    if (StringUtils.isEmpty(price)) {
      ToastUtil.showToast(mContext, "请输入售价");
      return;
    }
    String content = mEtContent.getText().toString().trim();
    if (StringUtils.isEmpty(content)) {
      ToastUtil.showToast(mContext, "请输入描述");
      return;
    }

    Map<String, String> map = HttpParams.getNoTokenParamMap();
    map.put("resId", mModel.resId);
    map.put("rentPrice", price);
    if (mFrom == 2) {
      map.put("decorationType", mDecorationType);
    } else {
      map.put("allocation", mDecorationType);
    }
    map.put("resiDescription", content);
    requestServerPostJson(true, URLConstant.UPDATE_HOUSE, URLConstant.UPDATE_HOUSE_ID, GsonUtils.toJsonString(map));
  }

  /**
   * Dictionary and update replies share this callback and are told apart by request id.
   */
  @Override protected void onSuccess(String data, int requestCode) {
    super.onSuccess(data, requestCode);
    if (requestCode == URLConstant.UPDATE_HOUSE_ID) {
      ToastUtil.showToast(mContext, "提交成功");
      setResult(50);
      finish();
    } else if (requestCode == URLConstant.DICT_DATA_LIST_ID) {
      setDictData(data);
    }
  }

  /**
   * Only the first element of the parsed list is read, and only its list for the current mode.
   * Each call builds a new adapter that replaces any earlier tags.
   */
  private void setDictData(String data) {
    List<ResDictBean> beans = GsonUtils.toList(data, new TypeToken<List<ResDictBean>>() {
    }.getType());
    ResDictBean bean = beans.get(0);
    if (mFrom == 2) {
      mDictionaryModels = bean.spruce_situ;
    } else {
      mDictionaryModels = bean.house_alloca;
    }
    MyTagAdapter rankAdapter = new MyTagAdapter(mDictionaryModels);
    mFlowlayout.setAdapter(rankAdapter);
  }

  /**
   * Any failed request shows its error text as a toast.
   */
  @Override protected void onFailure(String data, String message, String error, int requestCode) {
    super.onFailure(data, message, error, requestCode);
    ToastUtil.showToast(mContext, error);
  }

  @Override protected int getContentView() {
    return R.layout.activity_change_second_house;
  }

  /**
   * Builds one TextView per entry from item_tag_search showing its dictLabel; positions follow
   * mDictionaryModels, which lets onSelected map them back to values.
   */
  class MyTagAdapter extends TagAdapter<ResDictBean.DictBean> {

    public MyTagAdapter(List<ResDictBean.DictBean> dictionaryModels) {
      super(dictionaryModels);
    }

    @Override public View getView(FlowLayout parent, int position, ResDictBean.DictBean model) {
      TextView view = (TextView) mInflater.inflate(R.layout.item_tag_search, parent, false);
      view.setText(model.dictLabel);
      return view;
    }
  }
}
