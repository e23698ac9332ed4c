/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.GeneralResult, which no registry serves; written from the app's calls. The lines of text
 * read from an image, top to bottom.
 */
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {

    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
