/*
 * Carries a picked app between activities as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order (packageName, name, path, fastOpen), or values are
 * read back into the wrong fields.
 */
package com.pridelio.avatar.ui.mvp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked app as AddAppActivity returns it to the home screen.
 */
public class AppInfoLite implements Parcelable {
    public String packageName;
    public String name;
    public String path;
    public boolean fastOpen;

    public AppInfoLite(String packageName, String name, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.name = name;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        name = in.readString();
        path = in.readString();
        // The boolean travels as one byte, 1 or 0; any non-zero byte reads back as true.
        fastOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeByte((byte) (fastOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used to rebuild instances from a Parcel, for example from an Intent extra; newArray serves
     * typed array reads.
     */
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
