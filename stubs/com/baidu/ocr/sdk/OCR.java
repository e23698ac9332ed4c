/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.OCR, which no registry serves; written from the app's
 * calls. There is no recognition server: the text of an image is what a QR code or barcode in it
 * carries, decoded with ZXing (served), one item per line. From that text the card fields are
 * taken as a card prints them: an ID card's front "姓名 …" and the 18-character ID number, its back
 * "有效期限 yyyy.MM.dd-yyyy.MM.dd|长期"; a bank card's 16-19 digit number and the line naming the
 * bank (…银行). An image that is missing, is no image, or holds no code is reported through
 * onError. Results arrive on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCR {

    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    private static final Pattern ID_NUMBER = Pattern.compile("(?<![0-9])[0-9]{17}[0-9Xx](?![0-9Xx])");
    private static final Pattern NAME = Pattern.compile("姓\\s*名[\\s:：]*(\\S+)");
    private static final Pattern VALID_PERIOD = Pattern.compile(
            "有效期限[\\s:：]*([0-9]{4}\\.[0-9]{2}\\.[0-9]{2})\\s*[-－—至]\\s*([0-9]{4}\\.[0-9]{2}\\.[0-9]{2}|长期)");
    private static final Pattern CARD_NUMBER = Pattern.compile("(?<![0-9])[0-9](?: ?[0-9]){15,18}(?![0-9])");
    private static final Pattern BANK_NAME = Pattern.compile("([\\u4e00-\\u9fa5A-Za-z]*银行)");

    private static OCR instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new OCR(appContext != null ? appContext : context);
        }
        return instance;
    }

    /** Makes this app's access token (no server: it is derived from the package name and time). */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        AccessToken token;
        try {
            long now = System.currentTimeMillis();
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + now).getBytes("UTF-8"));
            StringBuilder text = new StringBuilder();
            for (byte b : digest) {
                text.append(String.format("%02x", b));
            }
            token = new AccessToken(text.toString(), now + TOKEN_LIFETIME_MS);
        } catch (Exception e) {
            deliverError(listener, new OCRError(OCRError.NO_ACCESS_TOKEN, "无法生成 access token", e));
            return;
        }
        synchronized (this) {
            accessToken = token;
        }
        deliver(listener, token);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        String text;
        try {
            text = readImage(params.getImageFile());
        } catch (OCRError error) {
            deliverError(listener, error);
            return;
        }
        Word name = null;
        Word idNumber = null;
        Word signDate = null;
        Word expiryDate = null;
        // The detectDirection setting is ignored in this stub, so the vendor's correction of a
        // rotated card does not happen here.
        if ("back".equals(params.getIdCardSide())) {
            Matcher period = VALID_PERIOD.matcher(text);
            if (period.find()) {
                signDate = new Word(period.group(1).replace(".", ""));
                expiryDate = new Word(period.group(2).replace(".", ""));
            }
        } else {
            Matcher nameMatcher = NAME.matcher(text);
            if (nameMatcher.find()) {
                name = new Word(nameMatcher.group(1));
            }
            Matcher number = ID_NUMBER.matcher(text);
            if (number.find()) {
                idNumber = new Word(number.group().toUpperCase());
            }
        }
        deliver(listener, new IDCardResult(params.getIdCardSide(), name, idNumber, signDate, expiryDate));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        String text;
        try {
            text = readImage(params.getImageFile());
        } catch (OCRError error) {
            deliverError(listener, error);
            return;
        }
        Matcher number = CARD_NUMBER.matcher(text);
        Matcher bank = BANK_NAME.matcher(text);
        deliver(listener, new BankCardResult(number.find() ? number.group() : null,
                bank.find() ? bank.group(1) : null));
    }

    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<GeneralResult> listener) {
        String text;
        try {
            text = readImage(params.getImageFile());
        } catch (OCRError error) {
            deliverError(listener, error);
            return;
        }
        List<WordSimple> words = new ArrayList<>();
        // Granularity, direction and vertex settings are ignored in this stub: each non-blank
        // decoded line becomes one entry with no position, whereas the vendor's service applies
        // them to its result.
        for (String line : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                words.add(new WordSimple(line.trim()));
            }
        }
        deliver(listener, new GeneralResult(words));
    }

    /** The text carried by the image's QR code or barcode. */
    private String readImage(File file) throws OCRError {
        synchronized (this) {
            if (accessToken == null || System.currentTimeMillis() >= accessTokenExpiry()) {
                throw new OCRError(OCRError.NO_ACCESS_TOKEN, "access token 未初始化");
            }
        }
        if (file == null || !file.isFile()) {
            throw new OCRError(OCRError.IMAGE_UNREADABLE, "图片不存在");
        }
        Bitmap bitmap;
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            throw new OCRError(OCRError.IMAGE_UNREADABLE, "无法读取图片");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            throw new OCRError(OCRError.NOTHING_RECOGNIZED, "未识别到文字", e);
        }
    }

    private long accessTokenExpiry() {
        return accessToken.getExpiresTime();
    }

    private <T> void deliver(final OnResultListener<T> listener, final T result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void deliverError(final OnResultListener<?> listener, final OCRError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
