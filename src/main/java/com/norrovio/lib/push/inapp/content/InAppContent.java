/*
 * Holds the parts of an in-app message as Gson fills them from JSON: a close button, a title and a
 * description as text objects, and a picture link. The getters and setters only read and write
 * these four fields.
 */
package com.norrovio.lib.push.inapp.content;

import com.google.gson.annotations.SerializedName;

public class InAppContent {

    /**
     * Gson reads and writes this field under the JSON key closeBtn, and pictureLink under picture.
     * Description and title keep their field names as keys.
     */
    @SerializedName("closeBtn")
    private CloseButton closeButton;

    private TextContent description;

    @SerializedName("picture")
    private String pictureLink;

    private TextContent title;

    public CloseButton getCloseButton() {
        return this.closeButton;
    }

    public TextContent getDescription() {
        return this.description;
    }

    public String getPictureLink() {
        return this.pictureLink;
    }

    public TextContent getTitle() {
        return this.title;
    }

    public void setCloseButton(CloseButton closeButton) {
        this.closeButton = closeButton;
    }

    public void setDescription(TextContent description) {
        this.description = description;
    }

    public void setPictureLink(String pictureLink) {
        this.pictureLink = pictureLink;
    }

    public void setTitle(TextContent title) {
        this.title = title;
    }
}
