package com.cyvilin.magpie.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠文本: shows at most FOLD_LINES lines, ending in an ellipsis, and a tap unfolds the whole
 * text; another tap folds it again.
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINES = 3;

    private boolean mIsFolded = true;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLD_LINES);
        setOnClickListener(v -> {
            mIsFolded = !mIsFolded;
            setMaxLines(mIsFolded ? FOLD_LINES : Integer.MAX_VALUE);
        });
    }
}
