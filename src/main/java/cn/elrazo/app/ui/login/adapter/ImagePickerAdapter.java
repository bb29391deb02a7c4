/*
 * Shows a private copy of the chosen images in a RecyclerView and adds one extra add cell while
 * the count is below maxImgCount. Every position past the last image is bound as that add cell.
 * The image and delete buttons report through one listener. It gets the real image index or
 * IMAGE_ITEM_ADD, worked out when the tap happens.
 */
package cn.elrazo.app.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen images, each with a delete button, followed by an add cell while fewer than
 * maxImgCount images are chosen. The add cell reports position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Position reported for the add cell. As -1, it can never be an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Number of images at which the add cell disappears. With zero or less there is never an add
     * cell, even with no images.
     */
    private int maxImgCount;
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    /**
     * Shows a copy of the given images.
     */
    public void setImages(List<ImageItem> data) {
        // The copy keeps later edits to the caller's list from changing the adapter unseen. A null
        // list throws here.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * The shown images, without the add cell, as a new ArrayList.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, five images give 6 cells (five plus add) and nine give 9 cells with
        // no add cell. If more than maxImgCount images are set, all of them are shown and there is
        // still no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        // The add cell hides its delete button, so onItemDeleteClick is only reachable from image
        // cells.
        if (position >= mData.size()) {
            holder.iv_img.setScaleType(ImageView.ScaleType.CENTER);
            holder.iv_img.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            holder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mData.get(position).path).centerCrop().into(holder.iv_img);
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time because the position captured at bind
                    // goes stale when images are added or removed without a full rebind.
                    listener.onItemClick(v, clickedPosition(holder));
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeleteClick(v, clickedPosition(holder));
                }
            }
        });
    }

    private int clickedPosition(SelectedPicViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Any position at or past the image count is the add cell; for example, with three images,
        // position 3 reports IMAGE_ITEM_ADD.
        return position >= mData.size() ? IMAGE_ITEM_ADD : position;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(View view, int position);
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_delete;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
