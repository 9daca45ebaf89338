/*
 * Carries a watch-face upload request across process boundaries as a Parcelable: a list of
 * FileRequest entries, a position index, a style index, a clear-old flag and an upload source
 * code. CREATOR sends unmarshalling to the Parcel constructor, which reads fields in exactly the
 * order writeToParcel writes them: list, positionIndex, styleIndex, clearOld, uploadSource.
 * Setters and getters only store and return fields, with no checks.
 */
package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UploadWatchFaceRequest implements Parcelable {
    public static final Parcelable.Creator<UploadWatchFaceRequest> CREATOR = new Parcelable.Creator<UploadWatchFaceRequest>() {

        @Override
        public UploadWatchFaceRequest createFromParcel(Parcel parcel) {
            return new UploadWatchFaceRequest(parcel);
        }

        @Override
        public UploadWatchFaceRequest[] newArray(int size) {
            return new UploadWatchFaceRequest[size];
        }
    };
    private boolean clearOld;

    private List<FileRequest> fileReqList;
    private int positionIndex;
    private int styleIndex;
    private int uploadSource;

    public UploadWatchFaceRequest() {
        // Both indices default to -1, while fileReqList stays null until set, unlike the Parcel
        // constructor, which always creates a list.
        this.positionIndex = -1;
        this.styleIndex = -1;
    }

    public UploadWatchFaceRequest(Parcel parcel) {
        this.positionIndex = -1;
        this.styleIndex = -1;
        // The list is created first because readList fills an existing list rather than returning
        // a new one.
        this.fileReqList = new ArrayList();
        parcel.readList(this.fileReqList, FileRequest.class.getClassLoader());
        // These reads must match the write order in writeToParcel; swapping two of them would give
        // every later field the wrong value.
        this.positionIndex = parcel.readInt();
        this.styleIndex = parcel.readInt();
        // clearOld travels as a byte: writeToParcel emits 1 or 0, and any nonzero byte reads back
        // as true.
        this.clearOld = parcel.readByte() != 0;
        this.uploadSource = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<FileRequest> getFileReqList() {
        // Returns the stored list itself, so changes made by the caller change this request.
        return this.fileReqList;
    }

    public int getPositionIndex() {
        return this.positionIndex;
    }

    public int getStyleIndex() {
        return this.styleIndex;
    }

    public int getUploadSource() {
        return this.uploadSource;
    }

    public boolean isClearOld() {
        return this.clearOld;
    }

    public void setClearOld(boolean clearOld) {
        this.clearOld = clearOld;
    }

    public void setFileReqList(List<FileRequest> fileReqList) {
        this.fileReqList = fileReqList;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UploadWatchFaceRequest{fileReqList=");
        builder.append(this.fileReqList);
        builder.append(", positionIndex=");
        builder.append(this.positionIndex);
        builder.append(", styleIndex=");
        builder.append(this.styleIndex);
        builder.append(", clearOld=");
        builder.append(this.clearOld);
        builder.append(", uploadSource=");
        return builder.append(this.uploadSource).append('}').toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeList(this.fileReqList);
        parcel.writeInt(this.positionIndex);
        parcel.writeInt(this.styleIndex);
        // Boolean is written as a single byte to pair with the readByte in the Parcel constructor.
        parcel.writeByte(this.clearOld ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.uploadSource);
    }
}
