/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.GeneralParams, which no registry serves; written from the app's calls. What to read: the
 * text of an image file.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity;
    private File imageFile;

    /**
     * These settings are never read in this stub; the vendor sends them with its request.
     */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    /** "big": whole lines; "small": also single characters (lines are what is returned here). */
    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
