package com.teltezo.claimit.framework.api.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * The participant's signed consent file kept on the server: its name, address and MIME type.
 */
public class DocumentModel {

    @SerializedName("file_name")
    private String fileName;

    private String url;

    @SerializedName("mime_type")
    private String mimeType;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }
}
