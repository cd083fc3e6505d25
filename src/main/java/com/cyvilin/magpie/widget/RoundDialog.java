/*
 * Builds a Dialog with the given style and content view, centred in its window, with a width given
 * in dp.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilin.magpie.utils.DensityUtil;

public class RoundDialog extends Dialog {

  /**
   * 显示圆角dialog
   */
  public RoundDialog(Context context, int width, int height, View contentView, int style) {
    super(context, style);
    setContentView(contentView);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The width argument is in dp and is converted to pixels through DensityUtil.
    lp.width = DensityUtil.dpToPx(context, width);
    lp.gravity = Gravity.CENTER;
    window.setAttributes(lp);
  }
}
