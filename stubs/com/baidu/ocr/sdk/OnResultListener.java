/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.OnResultListener, which no registry serves; written from the app's calls. Results and errors
 * arrive on the main thread.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
