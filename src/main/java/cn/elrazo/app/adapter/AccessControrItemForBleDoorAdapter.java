/*
 * Binds door items to grid cells and picks each icon from the item's region_type string. On a tap
 * it passes the item, the cell's animation view and its icon view to a single static
 * OpenDoorClick. Because that listener is static, setting it affects every instance, including the
 * nested ones that AccessControrMainForBleDoorAdapter creates, and the last call to setOnOpenClick
 * wins.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.elrazo.app.R;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavel.sc.basenetworkframe.bean.app.AccessRegionsBean;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * Doors of one group: icon by region type and name. A tap hands the door with its animation and
 * icon views to the listener set through setOnOpenClick, shared by every instance.
 */
public class AccessControrItemForBleDoorAdapter extends BaseRecyclerAdapter<AccessRegionsBean.ItemsBean> {

    /**
     * Static and shared by all instances. It keeps its value until setOnOpenClick replaces it.
     */
    private static OpenDoorClick sOpenDoorClick;

    public AccessControrItemForBleDoorAdapter(Context ctx, List<AccessRegionsBean.ItemsBean> list) {
        super(ctx, list);
    }

    public static void setOnOpenClick(OpenDoorClick openDoorClick) {
        sOpenDoorClick = openDoorClick;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_access_control_door;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final AccessRegionsBean.ItemsBean item) {
        holder.getTextView(R.id.tv_door_name).setText(item.getName());
        final ImageView iv_door = holder.getImageView(R.id.iv_door);
        final LottieAnimationView lav_door = (LottieAnimationView) holder.getView(R.id.lav_door);
        // TextUtils.equals treats a null region type as unequal to each constant, so null and
        // unknown types fall through to the default door icon. Matching is exact and
        // case-sensitive; for example, "floor" also gets the default icon.
        if (TextUtils.equals(item.getRegion_type(), "PROJECT")) {
            iv_door.setImageResource(R.drawable.accesscontrol_iv_project);
        } else if (TextUtils.equals(item.getRegion_type(), "FLOOR")) {
            iv_door.setImageResource(R.drawable.accesscontrol_iv_floor);
        } else if (TextUtils.equals(item.getRegion_type(), "UNIT")) {
            iv_door.setImageResource(R.drawable.accesscontrol_iv_unit);
        } else {
            iv_door.setImageResource(R.drawable.accesscontrol_iv_area_door);
        }
        // The views go to the listener so it can animate this particular cell. They belong to a
        // recycled holder, so they may show another door once the cell is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sOpenDoorClick != null) {
                    sOpenDoorClick.OpenDoorClick(item, lav_door, iv_door);
                }
            }
        });
    }

    public interface OpenDoorClick {
        void OpenDoorClick(AccessRegionsBean.ItemsBean device, LottieAnimationView animView, ImageView imageView);
    }
}
