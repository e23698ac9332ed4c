/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.Word, which no registry serves; written from the app's calls. A field read from a card
 * (ID-card name, number, dates).
 */
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {

    public Word(String words) {
        super(words);
    }
}
