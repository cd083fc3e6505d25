/*
 * Shows a popup where the user picks room options in two sections, full and join, and hands both
 * picks back through a listener. Construction inflates the layout, finds the ten option views and
 * the two buttons, preselects from the first entry of each list in the passed map, and then wires
 * the click handlers. Each tap changes three things together: the view's selected state, a boolean
 * that says whether the next tap selects it, and the string list for its section. Reset puts all
 * three back to empty, and confirm passes the two lists to the listener.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.constant.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @function 选择出租类型
 */
public class RentTypePopWindow extends PopupWindow {

  private Context mContext;
  private RentTypePopWindowListener mRentTypeListener;
  /**
   * Only initData reads this map, once during construction, so later changes to the map do not
   * affect the popup.
   */
  private Map<String, Object> mGetHouseListMap;
  private TextView mTvFullUnlimited;
  private TextView mTvFullOneBedroom;
  private TextView mTvFullTwoBedroom;
  private TextView mTvFullThreeBedroom;
  private TextView mTvFullFourBedroom;
  private TextView mTvJoinUnlimited;
  private TextView mTvJoinTwoBedroom;
  private TextView mTvJoinThreeBedroom;
  private TextView mTvJoinFourBedroom;
  private TextView mTvJoinFourBedrooms;
  /**
   * Each flag is true while its option is unselected, meaning the next tap selects it, and false
   * once it is selected. Flag, view state and list contents must change together, or taps stop
   * matching what is shown.
   */
  private boolean isFullUnlimited = true;
  private boolean isFullOneBedRoom = true;
  private boolean isFullTwoBedRoom = true;
  private boolean isFullThreeBedRoom = true;
  private boolean isFullFourBedRoom = true;
  private boolean isJoinUnlimited = true;
  private boolean isJoinTwoBedRoom = true;
  private boolean isJoinThreeBedRoom = true;
  private boolean isJoinFourBedRoom = true;
  private boolean isJoinFourBedRooms = true;
  /**
   * Selected full values, where "" stands for unlimited and "1" to "4" for the room options. The
   * listener receives these same list objects on confirm, so a later reset also clears the lists
   * the caller was given.
   */
  private List<String> fullData = new ArrayList<>();
  private List<String> joinData = new ArrayList<>();

  /**
   * All setup happens here. The map must be non-null, because initData calls get on it.
   */
  public RentTypePopWindow(Context context, int width, int height, Map<String, Object> getHouseListMap) {
    mContext = context;
    mGetHouseListMap = getHouseListMap;
    // Must come after mGetHouseListMap is assigned, because this chain ends in initData, which
    // reads the map.
    initView(width, height);
  }

  public void setRentTypePopWindowListener(RentTypePopWindowListener rentTypeListener) {
    mRentTypeListener = rentTypeListener;
  }

  private void initView(int width, int height) {
    View inflate = View.inflate(mContext, R.layout.popwindow_rent_type, null);
    setContentView(inflate);
    setWidth(width);
    setHeight(height);
    // The transparent background works with setOutsideTouchable so that a touch outside the popup
    // dismisses it.
    setBackgroundDrawable(
        new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
    setTouchable(true);
    setOutsideTouchable(true);

    initPopMoreView(inflate);
  }

  private void initPopMoreView(View view) {
    mTvFullUnlimited = view.findViewById(R.id.tv_full_unlimited);
    mTvFullOneBedroom = view.findViewById(R.id.tv_full_one_bedroom);
    mTvFullTwoBedroom = view.findViewById(R.id.tv_full_two_bedroom);
    mTvFullThreeBedroom = view.findViewById(R.id.tv_full_three_bedroom);
    mTvFullFourBedroom = view.findViewById(R.id.tv_full_four_bedroom);
    mTvJoinUnlimited = view.findViewById(R.id.tv_join_unlimited);
    mTvJoinTwoBedroom = view.findViewById(R.id.tv_join_two_bedroom);
    mTvJoinThreeBedroom = view.findViewById(R.id.tv_join_three_bedroom);
    mTvJoinFourBedroom = view.findViewById(R.id.tv_join_four_bedroom);
    mTvJoinFourBedrooms = view.findViewById(R.id.tv_join_four_bedrooms);

    Button mBtReset = view.findViewById(R.id.bt_reset);
    Button mBtConfirm = view.findViewById(R.id.bt_confirm);

    mBtReset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetMore();
      }
    });
    mBtConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setMoreCondition();
      }
    });

    // Presets are applied only after every option view has been found, because setFullSelectRoom
    // and setJoinSelectRoom call setSelected on those views.
    initData();
    initSelectHouseType();
  }

  /**
   * @function 初始化数据
   */
  private void initData() {
    // These casts are unchecked, so a value that is not a list throws ClassCastException, and a
    // missing key gives null. Only element 0 is applied: for example, a full preset of ["2","3"]
    // selects only two-bedroom and makes fullData ["2"].
    List<String> fullSelect = (List<String>) mGetHouseListMap.get(Constants.rentTypeZz);
    List<String> joinSelect = (List<String>) mGetHouseListMap.get(Constants.rentTypeFz);
    // The effect is that each list is handled on its own. The first branch applies both lists,
    // each later branch applies whichever list is non-empty, and when both are null or empty
    // nothing is preselected.
    if (fullSelect != null && !fullSelect.isEmpty() && joinSelect != null && !joinSelect.isEmpty()) {
      setFullSelectRoom(fullSelect.get(0));
      setJoinSelectRoom(joinSelect.get(0));
    } else if (fullSelect != null && !fullSelect.isEmpty()) {
      setFullSelectRoom(fullSelect.get(0));
    } else if (joinSelect != null && !joinSelect.isEmpty()) {
      setJoinSelectRoom(joinSelect.get(0));
    }
  }

  /**
   * @function 整租选中房间选项赋值
   */
  private void setFullSelectRoom(String room) {
    // "0" maps to unlimited and stores "". "1" to "4" select that room and store the same string.
    // Any other value leaves the section unselected. A null value throws
    // NullPointerException in the string switch.
    int type = -1;
    switch (room) {
      case "0":
        type = 0;
        break;
      case "1":
        type = 1;
        break;
      case "2":
        type = 2;
        break;
      case "3":
        type = 3;
        break;
      case "4":
        type = 4;
        break;
    }
    switch (type) {
      case 0:
        mTvFullUnlimited.setSelected(true);
        isFullUnlimited = false;
        fullData.add("");
        break;
      case 1:
        mTvFullOneBedroom.setSelected(true);
        isFullOneBedRoom = false;
        fullData.add("1");
        break;
      case 2:
        mTvFullTwoBedroom.setSelected(true);
        isFullTwoBedRoom = false;
        fullData.add("2");
        break;
      case 3:
        mTvFullThreeBedroom.setSelected(true);
        isFullThreeBedRoom = false;
        fullData.add("3");
        break;
      case 4:
        mTvFullFourBedroom.setSelected(true);
        isFullFourBedRoom = false;
        fullData.add("4");
        break;
    }
  }

  /**
   * @function 合租选中房间选项赋值
   */
  private void setJoinSelectRoom(String room) {
    // "0" maps to unlimited (""), "2" to two-bedroom, "3" to three-bedroom, and "4" and "5" to the
    // last two options. Other values are ignored. For example, a preset of ["3","2"] selects only three-bedroom and
    // sets joinData to ["3"].
    int type = -1;
    switch (room) {
      case "0":
        type = 0;
        break;
      case "2":
        type = 1;
        break;
      case "3":
        type = 2;
        break;
      case "4":
        type = 3;
        break;
      case "5":
        type = 4;
        break;
    }
    switch (type) {
      case 0:
        mTvJoinUnlimited.setSelected(true);
        isJoinUnlimited = false;
        joinData.add("");
        break;
      case 1:
        mTvJoinTwoBedroom.setSelected(true);
        isJoinTwoBedRoom = false;
        joinData.add("2");
        break;
      case 2:
        mTvJoinThreeBedroom.setSelected(true);
        isJoinThreeBedRoom = false;
        joinData.add("3");
        break;
      case 3:
        mTvJoinFourBedroom.setSelected(true);
        isJoinFourBedRoom = false;
        joinData.add("4");
        break;
      case 4:
        mTvJoinFourBedrooms.setSelected(true);
        isJoinFourBedRooms = false;
        joinData.add("5");
        break;
    }
  }

  /**
   * @function 选择房屋类型
   */
  private void initSelectHouseType() {
    mTvFullUnlimited.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Selecting unlimited clears every room option and leaves fullData as [""]. For example,
        // after taps on two and three give ["2","3"], a tap here gives [""].
        if (isFullUnlimited) {
          fullData.clear();
          v.setSelected(true);
          isFullUnlimited = false;
          mTvFullOneBedroom.setSelected(false);
          mTvFullTwoBedroom.setSelected(false);
          mTvFullThreeBedroom.setSelected(false);
          mTvFullFourBedroom.setSelected(false);
          isFullOneBedRoom = true;
          isFullTwoBedRoom = true;
          isFullThreeBedRoom = true;
          isFullFourBedRoom = true;
          fullData.add("");
        } else {
          // Deselecting unlimited leaves the section with nothing selected. remove("") drops the
          // first match, which is the only "" the list can hold.
          v.setSelected(false);
          isFullUnlimited = true;
          fullData.remove("");
        }
      }
    });

    mTvFullOneBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Selecting a room clears unlimited, both its highlight and its "" entry, and then appends
        // "1", so [""] becomes ["1"]. Values build up in tap order: tapping three and then one
        // gives ["3","1"].
        if (isFullOneBedRoom) {
          v.setSelected(true);
          isFullOneBedRoom = false;
          mTvFullUnlimited.setSelected(false);
          isFullUnlimited = true;
          fullData.remove("");
          fullData.add("1");
        } else {
          // remove is given the String object, not an index, so only the "1" entry is dropped.
          v.setSelected(false);
          isFullOneBedRoom = true;
          fullData.remove("1");
        }
      }
    });

    mTvFullTwoBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isFullTwoBedRoom) {
          v.setSelected(true);
          isFullTwoBedRoom = false;
          mTvFullUnlimited.setSelected(false);
          isFullUnlimited = true;
          fullData.remove("");
          fullData.add("2");
        } else {
          v.setSelected(false);
          isFullTwoBedRoom = true;
          fullData.remove("2");
        }
      }
    });

    mTvFullThreeBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isFullThreeBedRoom) {
          v.setSelected(true);
          isFullThreeBedRoom = false;
          mTvFullUnlimited.setSelected(false);
          isFullUnlimited = true;
          fullData.remove("");
          fullData.add("3");
        } else {
          v.setSelected(false);
          isFullThreeBedRoom = true;
          fullData.remove("3");
        }
      }
    });

    mTvFullFourBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isFullFourBedRoom) {
          v.setSelected(true);
          isFullFourBedRoom = false;
          mTvFullUnlimited.setSelected(false);
          isFullUnlimited = true;
          fullData.remove("");
          fullData.add("4");
        } else {
          v.setSelected(false);
          isFullFourBedRoom = true;
          fullData.remove("4");
        }
      }
    });

    mTvJoinUnlimited.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Works like the full unlimited handler, but for joinData: it clears all four join room
        // options and stores "".
        if (isJoinUnlimited) {
          joinData.clear();
          v.setSelected(true);
          isJoinUnlimited = false;
          mTvJoinTwoBedroom.setSelected(false);
          mTvJoinThreeBedroom.setSelected(false);
          mTvJoinFourBedroom.setSelected(false);
          mTvJoinFourBedrooms.setSelected(false);
          isJoinTwoBedRoom = true;
          isJoinThreeBedRoom = true;
          isJoinFourBedRoom = true;
          isJoinFourBedRooms = true;
          joinData.add("");
        } else {
          v.setSelected(false);
          isJoinUnlimited = true;
          joinData.remove("");
        }
      }
    });

    mTvJoinTwoBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isJoinTwoBedRoom) {
          v.setSelected(true);
          isJoinTwoBedRoom = false;
          mTvJoinUnlimited.setSelected(false);
          isJoinUnlimited = true;
          joinData.remove("");
          joinData.add("2");
        } else {
          v.setSelected(false);
          isJoinTwoBedRoom = true;
          joinData.remove("2");
        }
      }
    });

    mTvJoinThreeBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isJoinThreeBedRoom) {
          v.setSelected(true);
          isJoinThreeBedRoom = false;
          mTvJoinUnlimited.setSelected(false);
          isJoinUnlimited = true;
          joinData.remove("");
          joinData.add("3");
        } else {
          v.setSelected(false);
          isJoinThreeBedRoom = true;
          joinData.remove("3");
        }
      }
    });

    mTvJoinFourBedroom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isJoinFourBedRoom) {
          v.setSelected(true);
          isJoinFourBedRoom = false;
          mTvJoinUnlimited.setSelected(false);
          isJoinUnlimited = true;
          joinData.remove("");
          joinData.add("4");
        } else {
          v.setSelected(false);
          isJoinFourBedRoom = true;
          joinData.remove("4");
        }
      }
    });

    // This option stores "5", the same value that setJoinSelectRoom maps to it when presetting.
    mTvJoinFourBedrooms.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isJoinFourBedRooms) {
          v.setSelected(true);
          isJoinFourBedRooms = false;
          mTvJoinUnlimited.setSelected(false);
          isJoinUnlimited = true;
          joinData.remove("");
          joinData.add("5");
        } else {
          v.setSelected(false);
          isJoinFourBedRooms = true;
          joinData.remove("5");
        }
      }
    });
  }

  /**
   * @function 重置
   */
  private void resetMore() {
    // Sets every flag back to true and empties both lists in place. The popup stays open and the
    // listener is not called.
    fullData.clear();
    joinData.clear();
    mTvFullUnlimited.setSelected(false);
    mTvFullOneBedroom.setSelected(false);
    mTvFullTwoBedroom.setSelected(false);
    mTvFullThreeBedroom.setSelected(false);
    mTvFullFourBedroom.setSelected(false);
    mTvJoinUnlimited.setSelected(false);
    mTvJoinTwoBedroom.setSelected(false);
    mTvJoinThreeBedroom.setSelected(false);
    mTvJoinFourBedroom.setSelected(false);
    mTvJoinFourBedrooms.setSelected(false);
    isFullUnlimited = true;
    isFullOneBedRoom = true;
    isFullTwoBedRoom = true;
    isFullThreeBedRoom = true;
    isFullFourBedRoom = true;
    isJoinUnlimited = true;
    isJoinTwoBedRoom = true;
    isJoinThreeBedRoom = true;
    isJoinFourBedRoom = true;
    isJoinFourBedRooms = true;
  }

  /**
   * @function 完成, 返回筛选条件
   */
  private void setMoreCondition() {
    // Passes the live lists, not copies. mRentTypeListener must be set with
    // setRentTypePopWindowListener before confirm is tapped, because it is called without a null
    // check. The popup is not dismissed here.
    mRentTypeListener.setChoice(fullData, joinData);
  }

  public interface RentTypePopWindowListener {

    /**
     * Each list holds "" for unlimited or room values ("1" to "4" for full, "2" to "5" for join),
     * and either list may be empty.
     */
    void setChoice(List<String> fullSelect, List<String> joinSelect);
  }
}
