/*
 * Home-screen list of signature models: Glide loads each model's image into the item, and the
 * model's title is set as the item text.
 */
package signature.hand.wfive.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.List;

import signature.hand.wfive.entity.ArtSignModel;

public class HomeAdapter2 extends BaseQuickAdapter<ArtSignModel, BaseViewHolder> {

    public HomeAdapter2(List<ArtSignModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArtSignModel item) {
        // Glide cancels any earlier load on a recycled ImageView before starting this one, so
        // scrolled rows don't show stale images.
        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.title, item.getTitle());
    }
}
