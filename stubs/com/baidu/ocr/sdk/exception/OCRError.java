/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.exception.OCRError, which no registry serves; written from the app's calls. Why an image could
 * not be read (or recognition could not run).
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** No access token: initAccessToken has not succeeded. */
    public static final int NO_ACCESS_TOKEN = 110;
    /** The image file is missing or is not an image. */
    public static final int IMAGE_UNREADABLE = 216201;
    /** Nothing readable was found in the image. */
    public static final int NOTHING_RECOGNIZED = 216630;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
