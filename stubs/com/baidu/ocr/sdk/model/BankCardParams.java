/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.BankCardParams, which no registry serves; written from the app's calls. What to read: a
 * bank card from an image file.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
