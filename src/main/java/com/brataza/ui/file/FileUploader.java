/*
 * Builds a multipart upload with the form field "type" first and the file part "file" second. The
 * content type is guessed from the file's own name, not from fileName. The Observable from the API
 * is returned unsubscribed, so nothing is sent until the caller subscribes.
 */
package com.brataza.ui.file;

import com.brataza.bean.BaseRespBean;
import com.brataza.net.RetrofitFactory;

import io.reactivex.Observable;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a file as multipart form data: the part "file" (named fileName) and the field "type".
 */
public class FileUploader {

    public static Observable<BaseRespBean> addUploadFilesType(File file, String fileName, int type) {
        // Example: "a.jpg" gives image/jpeg, while an unknown extension gives null, which the next
        // line replaces with application/octet-stream.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("type", String.valueOf(type)));
        // fileName is the name the server sees and may differ from file.getName().
        parts.add(MultipartBody.Part.createFormData("file", fileName, body));
        return RetrofitFactory.getInstance().systemAPI().uploadUserPic(parts);
    }
}
