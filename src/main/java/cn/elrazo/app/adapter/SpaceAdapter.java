/*
 * Lists spaces grouped by city: each BoosterBean row shows its city name, a picture chosen from
 * that name, and a nested RecyclerView of the city's booster entries drawn by SpaceIntoAdapter.
 * Tapping the picture flips the row's entry in openRows and reports the position through
 * ImageOnClick; the listener must then refresh the list so the next bind shows or hides the nested
 * list. A tap on a nested entry goes from SpaceItemClicked to ImageOnClick with both the row and
 * the entry position. setOnImageOnClicked has to be called before the first tap, since both click
 * paths call imageOnClick directly.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrazo.app.R;
import cn.elrazo.app.view.MyItemDecoration;
import cn.elrazo.app.view.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.meltavel.sc.basenetworkframe.bean.app.BoosterBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpaceAdapter extends BaseRecyclerAdapter<BoosterBean> {

    private Context context;
    /**
     * The same list handed to the base adapter; bindData reads city names and nested lists from it
     * by position.
     */
    private ArrayList<BoosterBean> list;
    /**
     * Receives both picture taps and nested entry taps; it is null until setOnImageOnClicked is
     * called.
     */
    private ImageOnClick imageOnClick;
    // Positions of the rows whose child list is open.
    private Set<Integer> openRows = new HashSet<>();

    public SpaceAdapter(Context ctx, ArrayList<BoosterBean> boosters) {
        super(ctx, boosters);
        this.context = ctx;
        list = boosters;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_space;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final BoosterBean item) {

        //空间
        final RoundAngleImageView iv_space = (RoundAngleImageView) holder.getImageView(R.id.iv_space);
        final TextView tv_title = holder.getTextView(R.id.tv_title);
        final RecyclerView item_space_rv = (RecyclerView) holder.getView(R.id.item_space_rv);
        // A new layout manager and child adapter are set on every bind; the divider only once per
        // row view.
        item_space_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The nested adapter is rebuilt from this row's booster list on each bind, so a recycled
        // row never keeps another city's entries.
        final SpaceIntoAdapter intoAdapter = new SpaceIntoAdapter(context, list.get(position).getBooster_list());
        item_space_rv.setAdapter(intoAdapter);
        // A recycled row view keeps its decorations, so adding one on every bind would stack extra
        // dividers.
        if (item_space_rv.getItemDecorationCount() == 0) {
            item_space_rv.addItemDecoration(new MyItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        if (item_space_rv.getVisibility() == View.VISIBLE) {

        }
        // Each row keeps its own open state.
        if (openRows.contains(position)) {
            item_space_rv.setVisibility(View.VISIBLE);
        } else {
            item_space_rv.setVisibility(View.GONE);
        }

        // The bind-time position is captured, so a nested tap reports the row number as it was
        // when the row was bound.
        intoAdapter.setSpaceItemClicked(new SpaceIntoAdapter.SpaceItemClicked() {
            @Override
            public void selectedSpaceItem(int childPosition) {
                imageOnClick.onClickListener(position, childPosition);
            }
        });
        tv_title.setText(list.get(position).getCity_str());

        // The first city name found, checked in the order 武汉, 呼和浩特, 北京, picks a fixed picture, and
        // any other city gets the fallback. A string containing both 北京 and 武汉 therefore gets the
        // 武汉 image.
        if (list.get(position).getCity_str().contains("武汉")) {
            Glide.with(context).load("https://upload.fdc.com.cn/2017/1116/1510795362384.JPG").into(iv_space);
        } else if (list.get(position).getCity_str().contains("呼和浩特")) {
            Glide.with(context).load("http://www.nmg.xinhuanet.com/xwzx/shgj/2017-07/17/1121330448_15002596606831n.jpg").into(iv_space);
        } else if (list.get(position).getCity_str().contains("北京")) {
            Glide.with(context).load("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=700147347,3659918327&fm=27&gp=0.jpg").into(iv_space);
        } else {
            Glide.with(context).load("http://img1.cbi360.net/2015/7/24/2015724185627789.jpg").into(iv_space);
        }

        iv_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flips this row's state; the row's visibility changes on the next bind, so
                // the listener has to refresh the list for it to show.
                if (item_space_rv.getVisibility() == View.VISIBLE) {
                    // openRows is keyed by position, so if rows are inserted or removed, an open
                    // state stays with the slot rather than with the bean.
                    openRows.remove(position);
                } else if (item_space_rv.getVisibility() == View.GONE) {
                    openRows.add(position);
                }
                imageOnClick.onClickListener(position);
            }
        });

    }

    public void setOnImageOnClicked(ImageOnClick imageOnClicked) {
        imageOnClick = imageOnClicked;
    }

    /**
     * Two overloads: one for a picture tap with the row position, and one for a nested entry tap
     * with the row and entry positions.
     */
    public interface ImageOnClick {
        void onClickListener(int position);

        void onClickListener(int position, int childPosition);
    }

    //     adapter 里显示的另一个列表 适配器
    public static class SpaceIntoAdapter extends BaseRecyclerAdapter<BoosterBean.BoosterListBean> {
        /**
         * The nested booster list; bindData reads entry names from it by position.
         */
        List<BoosterBean.BoosterListBean> list;
        Context ctx;
        private SpaceItemClicked itemClicked;

        public SpaceIntoAdapter(Context ctx, List<BoosterBean.BoosterListBean> list) {
            super(ctx, list);
            this.ctx = ctx;
            this.list = list;
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_space_rv;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, final int position, final BoosterBean.BoosterListBean item) {
            TextView tv_space_name = holder.getTextView(R.id.tv_space_name);
            final RelativeLayout space_item_ll = (RelativeLayout) holder.getView(R.id.space_item_ll);
            tv_space_name.setText(list.get(position).getBooster_name());
            space_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SpaceAdapter sets itemClicked right after it creates this adapter in each
                    // bind, so it is present before any tap can reach it.
                    itemClicked.selectedSpaceItem(position);
                }
            });
        }

        public void setSpaceItemClicked(SpaceItemClicked clicked) {
            itemClicked = clicked;
        }

        public interface SpaceItemClicked {
            void selectedSpaceItem(int childPosition);
        }
    }

}
