package com.renravo.allformatvideoplayer.status;

/**
 * One file of the statuses folder: its name and absolute path.
 */
public class ImageModel {
    private String imageName;
    private String imagePath;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
