/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.WordSimple, which no registry serves; written from the app's calls. One piece of text read
 * from an image.
 */
package com.baidu.ocr.sdk.model;

public class WordSimple {

    private String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
