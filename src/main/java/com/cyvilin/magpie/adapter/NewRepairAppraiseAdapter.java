/*
 * Builds one editable appraisal card per repair worker, where the user rates satisfaction,
 * attitude, skill and speed, writes a remark and attaches photos. Two lists are paired by index.
 * The master list gives each row's supplier and worker names and ids and sets the row count. The
 * info list holds what the user enters and must have at least as many entries. Star views work on
 * a rate from 0 to 10, while the models keep a level equal to half of it. Photo picking goes out
 * through the TakePhotoListener with the row index; the picked images come back through
 * setImageList, which stores them and rebinds that row.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.interf.TakePhotoListener;
import com.cyvilin.magpie.interf.UpdateListener;
import com.cyvilin.magpie.model.AppraiseMasterModel;
import com.cyvilin.magpie.model.InfoListModel;
import com.cyvilin.magpie.viewholder.NewRepairAppraiseViewHolder;
import com.cyvilin.magpie.widget.StarRatingView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

public class NewRepairAppraiseAdapter extends RecyclerView.Adapter<NewRepairAppraiseViewHolder> {

    private Context mContext;
    private List<AppraiseMasterModel> mData;
    private List<InfoListModel> mInfoListBeans;
    private TakePhotoListener mTakePhotoListener;
    /**
     * Receives a row's remaining image list after a photo is removed from it.
     */
    private UpdateListener<List<TImage>> mUpdateListener;

    public void setPhotoListener(TakePhotoListener takePhotoListener) {
        mTakePhotoListener = takePhotoListener;
    }

    public void setUpdateImageListener(UpdateListener<List<TImage>> updateListener) {
        mUpdateListener = updateListener;
    }

    /**
     * Called with the images picked for the row at childPosition. They are appended to that row's
     * remarkImgs, which is created first if it is null. notifyItemChanged rebinds the row, and the
     * rebind builds a new image grid adapter over the current list. This matters when the list was
     * just created, because the earlier grid adapter was handed the null reference.
     */
    public void setImageList(List<TImage> images, int childPosition) {
        if (mInfoListBeans.get(childPosition).remarkImgs != null) {
            mInfoListBeans.get(childPosition).remarkImgs.addAll(images);
        } else {
            mInfoListBeans.get(childPosition).remarkImgs = new ArrayList<>();
            mInfoListBeans.get(childPosition).remarkImgs.addAll(images);
        }
        notifyItemChanged(childPosition);
    }

    public NewRepairAppraiseAdapter(Context context, List<InfoListModel> infoListBeans, List<AppraiseMasterModel> appraiseMasterModelList) {
        mContext = context;
        mData = appraiseMasterModelList;
        mInfoListBeans = infoListBeans;
    }

    @NonNull
    @Override
    public NewRepairAppraiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_repair, parent, false);
        return new NewRepairAppraiseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewRepairAppraiseViewHolder holder, int position) {


        final InfoListModel infoListBean = mInfoListBeans.get(position);

        // Both lists are read at the same index. The ids copied below then travel with the info
        // model that holds the user's input.
        final AppraiseMasterModel appraiseMasterModel = mData.get(position);
        //把员工id赋值给inforListBean
        infoListBean.workerId = appraiseMasterModel.workerId;
        //把供应商id赋值给inforListBean
        infoListBean.supplierId = appraiseMasterModel.supplierId;
        holder.mTvCompanyStaffs.setText(String.format("%s %s", appraiseMasterModel.supplierName, appraiseMasterModel.workerName));

        // Levels are doubled into star rates; for example, level 3 draws rate 6 and the label
        // "一般".
        holder.mSrvRatable0.setRate(infoListBean.userSatisfactionLv * 2);
        setAppraiseDesc(infoListBean.userSatisfactionLv * 2, holder.mTextState0);


        holder.mSrvRatable1.setRate(infoListBean.attitudeLv * 2);
        setAppraiseDesc(infoListBean.attitudeLv * 2, holder.mTextState1);
        holder.mSrvRatable2.setRate(infoListBean.skillLv * 2);
        setAppraiseDesc(infoListBean.skillLv * 2, holder.mTextState2);
        holder.mSrvRatable3.setRate(infoListBean.speedLv * 2);
        setAppraiseDesc(infoListBean.speedLv * 2, holder.mTextState3);
        // A recycled holder still carries the watcher from its previous binding in its tag. It is
        // removed before setText so that loading this row's remark does not run that watcher, and
        // so watchers do not pile up on the same EditText.
        if (holder.mEtAppraise.getTag() instanceof TextWatcher) {
            holder.mEtAppraise.removeTextChangedListener((TextWatcher) holder.mEtAppraise.getTag());
        }
        holder.mEtAppraise.setText(infoListBean.remark);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                // The target row is read from the holder at edit time, so text typed into a
                // recycled view is saved to the row it now shows.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                InfoListModel infoListBean = mInfoListBeans.get(adapterPosition);
                infoListBean.remark = editable.toString();
                // The counter shows the typed length against a fixed 200; for example, 35
                // characters give "35/200".
                holder.mTvInputLength.setText(MessageFormat.format("{0}/{1}", length, 200));
            }
        };
        holder.mEtAppraise.addTextChangedListener(textWatcher);
        // Kept in the tag so that the next binding of this holder can find and remove it.
        holder.mEtAppraise.setTag(textWatcher);
        //满意度
        holder.mSrvRatable0.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, holder.mTextState0);
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                InfoListModel infoListBean = mInfoListBeans.get(adapterPosition);
                // Integer division turns the star rate back into a level; an odd rate such as 7 is
                // stored as 3.
                infoListBean.userSatisfactionLv = rate / 2;
            }
        });

        //态度
        holder.mSrvRatable1.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, holder.mTextState1);
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                InfoListModel infoListBean = mInfoListBeans.get(adapterPosition);
                infoListBean.attitudeLv = rate / 2;
            }
        });
        //技能
        holder.mSrvRatable2.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, holder.mTextState2);
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                InfoListModel infoListBean = mInfoListBeans.get(adapterPosition);
                infoListBean.skillLv = rate / 2;
            }
        });
        //速度
        holder.mSrvRatable3.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, holder.mTextState3);
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                InfoListModel infoListBean = mInfoListBeans.get(adapterPosition);
                infoListBean.speedLv = rate / 2;

            }
        });
        // The row index passed here is fixed at bind time and is later sent to the photo picker.
        initRepairsComplete(holder, mInfoListBeans.get(position), position);
    }

    /**
     * Maps an even star rate to its label. A rate of 0 clears the label; any other value, such as
     * an odd rate, leaves the text as it was.
     */
    private void setAppraiseDesc(int rate, TextView textView) {
        switch (rate) {
            case 0:
                textView.setText("");
                break;
            case 2:
                textView.setText("\"很差\"");
                break;
            case 4:
                textView.setText("\"差\"");
                break;
            case 6:
                textView.setText("\"一般\"");
                break;
            case 8:
                textView.setText("\"好\"");
                break;
            case 10:
                textView.setText("\"非常好\"");
                break;
            default:
                break;
        }
    }

    private void initRepairsComplete(final NewRepairAppraiseViewHolder holder, final InfoListModel infoListBean, final int itemPosition) {
        // A new four-column grid and image adapter are made on every bind, over the row's own
        // remarkImgs list, so removals made through the grid change the model directly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        holder.mRepairCompleteImage.setLayoutManager(gridLayoutManager);
        final NewRepairImageAdapter newRepairImageAdapter = new NewRepairImageAdapter(mContext, infoListBean.remarkImgs);
        newRepairImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage image, int position) {
                // A null image, or one with no original path, is treated as the add cell and opens
                // the picker for this row. A real photo is removed from the list at the tapped
                // index, and the shortened list is reported along with the photo index and the row
                // index.
                if (image != null) {
                    if (TextUtils.isEmpty(image.getOriginalPath())) {
                        mTakePhotoListener.selectPhoto(itemPosition);
                    } else {
                        infoListBean.remarkImgs.remove(position);
                        mUpdateListener.setImageList(infoListBean.remarkImgs, position, itemPosition);
                    }
                } else {
                    mTakePhotoListener.selectPhoto(itemPosition);
                }
            }
        });
        holder.mRepairCompleteImage.setAdapter(newRepairImageAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the master list only, so the info list is indexed up to this
        // size as well.
        return mData.isEmpty() ? 0 : mData.size();
    }

}
