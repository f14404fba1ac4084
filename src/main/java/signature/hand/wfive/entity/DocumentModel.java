/*
 * Document record that is stored through LitePal, since it extends LitePalSupport, and that can be
 * passed around as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: id, title, path, notifyTime. CREATOR calls that constructor to rebuild an instance. Title
 * and path are never null: they start empty, their setters reject null, and a null string read
 * from a parcel becomes empty.
 */
package signature.hand.wfive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class DocumentModel extends LitePalSupport implements Parcelable {

    /**
     * Parcelable requires a static CREATOR field. The marker argument is ignored and exists only
     * to match the constructor signature.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    private long id;
    private String title = "";
    private String path = "";
    private long notifyTime;

    public DocumentModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads the parcel.
     */
    public DocumentModel(Parcel source) {
        this.id = source.readLong();
        String readTitle = source.readString();
        this.title = readTitle == null ? "" : readTitle;
        String readPath = source.readString();
        this.path = readPath != null ? readPath : "";
        this.notifyTime = source.readLong();
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final long getNotifyTime() {
        return this.notifyTime;
    }

    public final void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(notifyTime);
    }

    public static final class CREATOR implements Parcelable.Creator<DocumentModel> {

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public DocumentModel createFromParcel(Parcel source) {
            return new DocumentModel(source);
        }

        @Override
        public DocumentModel[] newArray(int size) {
            return new DocumentModel[size];
        }
    }

}
