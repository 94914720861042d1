/*
 * Holds a picture's path and display name and carries them through a Parcel, so a list of them can
 * travel in an Intent extra. writeToParcel writes the path, then the name, and the Parcel
 * constructor reads them back in that same order. CREATOR is what Android calls to rebuild them.
 */
package com.solneren.productname.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    private String path;
    private String name;

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }

    protected Image(Parcel in) {
        path = in.readString();
        name = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }
}
