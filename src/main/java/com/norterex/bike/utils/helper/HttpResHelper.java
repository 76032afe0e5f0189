/*
 * Builds OkHttp request parts: plain UTF-8 text for form fields, and an image part whose body is
 * read from a file.
 */
package com.norterex.bike.utils.helper;

import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts for the multipart endpoints.
 */
public class HttpResHelper {

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value);
    }

    /**
     * The Uris are built from plain file paths, so the file is taken from the Uri's path.
     */
    public static MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = new File(fileUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The file's own name goes out as the upload filename, and partName is the form field the
        // server reads.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
