/*
 * Item model with an image resource id, an int key and two titles. getData builds a new list of
 * ten entries on each call, one per mipmap image from img01 to img10, all with key 10 and empty
 * titles.
 */
package signature.hand.wfive.entity;

import com.hand.wfive.R;

import java.util.ArrayList;
import java.util.List;

public class SignModel {


    /**
     * Holds an R.mipmap resource id, not a bitmap.
     */
    public int img;
    public int key;
    public String title;
    public String title2;

    public SignModel(int img, int key, String title, String title2) {
        this.img = img;
        this.key = key;
        this.title = title;
        this.title2 = title2;
    }

    public static List<SignModel> getData() {
        List<SignModel> list = new ArrayList<>();
        list.add(new SignModel(R.mipmap.img01, 10, "", ""));
        list.add(new SignModel(R.mipmap.img02, 10, "", ""));
        list.add(new SignModel(R.mipmap.img03, 10, "", ""));
        list.add(new SignModel(R.mipmap.img04, 10, "", ""));
        list.add(new SignModel(R.mipmap.img05, 10, "", ""));
        list.add(new SignModel(R.mipmap.img06, 10, "", ""));
        list.add(new SignModel(R.mipmap.img07, 10, "", ""));
        list.add(new SignModel(R.mipmap.img08, 10, "", ""));
        list.add(new SignModel(R.mipmap.img09, 10, "", ""));
        list.add(new SignModel(R.mipmap.img10, 10, "", ""));
        return list;
    }

}
