package signature.hand.wfive.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved hand-written signature: the path of its PNG.
 */
public class WorkModel extends LitePalSupport {

    /**
     * Kept by LitePal when the row is saved or read; there is no setter.
     */
    private long id;
    private String img;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
