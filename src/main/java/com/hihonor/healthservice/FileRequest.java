/*
 * Carries one file transfer request across a Binder call: a name, a parameter string and an
 * optional file descriptor. writeToParcel writes the fields in the order name, descriptor,
 * parameter, and the Parcel constructor must read them in that same order because Parcel values
 * are positional. CREATOR calls that constructor when the device manager's Stub rebuilds a request
 * on the receiving side.
 */
package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class FileRequest implements Parcelable {
    private String fileName;
    private String fileParam;
    private ParcelFileDescriptor pfd;

    public FileRequest() {

    }

    public FileRequest(Parcel parcel) {
        fileName = parcel.readString();
        // readParcelable needs a class loader that can load ParcelFileDescriptor; a null
        // descriptor written by writeParcelable comes back as null.
        pfd = parcel.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        fileParam = parcel.readString();
    }

    public static final Parcelable.Creator<FileRequest> CREATOR = new Parcelable.Creator<FileRequest>() {
        @Override
        public FileRequest createFromParcel(Parcel parcel) {
            return new FileRequest(parcel);
        }

        @Override
        public FileRequest[] newArray(int i) {
            return new FileRequest[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Return file param
     */
    public String getFileParam() {
        return fileParam;
    }

    /**
     * Return file descriptor
     */
    public ParcelFileDescriptor getPfd() {
        return pfd;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileParam(String fileParam) {
        this.fileParam = fileParam;
    }

    public void setPfd(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
    }

    @Override
    public String toString() {
        // Only fileParam appears in the text; the name and descriptor are not printed.
        return "FileRequest{" + "fileParam='" + fileParam + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(fileName);
        // The flag is passed through to the descriptor, which closes itself after writing when
        // PARCELABLE_WRITE_RETURN_VALUE is set. Proxy calls pass 0, so the caller's descriptor
        // stays open.
        parcel.writeParcelable(pfd, flag);
        parcel.writeString(fileParam);
    }
}
