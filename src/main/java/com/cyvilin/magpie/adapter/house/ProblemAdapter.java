/*
 * Shows a list of ProblemBean question-and-answer items as item_problem rows, each question
 * numbered from one.
 */
package com.cyvilin.magpie.adapter.house;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.ProblemBean;

import java.util.List;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean, BaseViewHolder> {


    public ProblemAdapter(List<ProblemBean> datas) {
        super(R.layout.item_problem, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemBean problemBean) {
        // Int addition runs before string joining, so layout position 0 shows "1、" and then the
        // question.
        helper.setText(R.id.tv_problem, helper.getLayoutPosition() + 1 + "、" + problemBean.question);
        helper.setText(R.id.tv_des, problemBean.answer);
    }
}
