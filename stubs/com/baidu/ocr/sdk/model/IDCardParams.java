/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardParams, which no registry serves; written from the app's calls. What to read: an ID
 * card's side ("front" or "back") from an image file.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private boolean detectDirection;
    private String idCardSide;
    private File imageFile;

    /**
     * Never read in this stub; the vendor uses it to correct a rotated image.
     */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public File getImageFile() {
        return imageFile;
    }
}
