/*
 * Holds one poster as a list item: its id, titles, image links, QR code and a list of content
 * blocks. Gson can read it, and it can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.lorvavio.backstage.poster.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvavio.backstage.entity.FirstTitle;
import com.lorvavio.backstage.entity.QRCode;
import com.lorvavio.backstage.entity.SecondTitle;

import java.util.List;

public class PosterListEntity implements Parcelable {

    /**
     * Under Gson's default naming these field names are also the JSON keys, so renaming one, such
     * as QRcode, changes what gets read.
     */
    private long id;
    private String title;
    private String imgurl;
    private String smallimgurl;
    private FirstTitle firstTitle;
    private SecondTitle secondTitle;
    private QRCode QRcode;
    private List<PosterContent> content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSmallimgurl() {
        return smallimgurl;
    }

    public void setSmallimgurl(String smallimgurl) {
        this.smallimgurl = smallimgurl;
    }

    public FirstTitle getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(FirstTitle firstTitle) {
        this.firstTitle = firstTitle;
    }

    public SecondTitle getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(SecondTitle secondTitle) {
        this.secondTitle = secondTitle;
    }

    public QRCode getQRcode() {
        return QRcode;
    }

    public void setQRcode(QRCode QRcode) {
        this.QRcode = QRcode;
    }

    public List<PosterContent> getContent() {
        return content;
    }

    public void setContent(List<PosterContent> content) {
        this.content = content;
    }

    public PosterListEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go at the
     * same position in both methods.
     */
    protected PosterListEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        imgurl = in.readString();
        smallimgurl = in.readString();
        firstTitle = in.readParcelable(FirstTitle.class.getClassLoader());
        secondTitle = in.readParcelable(SecondTitle.class.getClassLoader());
        QRcode = in.readParcelable(QRCode.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // PosterContent.CREATOR.
        content = in.createTypedArrayList(PosterContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(imgurl);
        dest.writeString(smallimgurl);
        dest.writeParcelable(firstTitle, flags);
        dest.writeParcelable(secondTitle, flags);
        dest.writeParcelable(QRcode, flags);
        dest.writeTypedList(content);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<PosterListEntity> CREATOR = new Creator<PosterListEntity>() {
        @Override
        public PosterListEntity createFromParcel(Parcel in) {
            return new PosterListEntity(in);
        }

        @Override
        public PosterListEntity[] newArray(int size) {
            return new PosterListEntity[size];
        }
    };

}
