/*
 * Tab entry with a background image id, an icon id and a title. getData returns a new list of
 * three tabs, titled document signing, image signing and PDF signing.
 */
package signature.hand.wfive.entity;

import com.hand.wfive.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {


    public int img;
    public int icon;
    public String title;

    public TabModel(int img, int icon, String title) {
        this.img = img;
        this.icon = icon;
        this.title = title;
    }

    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.ic_b1,R.mipmap.icon_wdang, "文档签名"));
        list.add(new TabModel(R.mipmap.ic_b2,R.mipmap.icon_tp, "图片签名"));
        list.add(new TabModel(R.mipmap.ic_b3,R.mipmap.icon_pdf, "PDF签名"));
        return list;
    }

}
