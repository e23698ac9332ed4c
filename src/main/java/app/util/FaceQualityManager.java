/*
 * Keeps the face-capture quality thresholds for the chosen level in a lazily created singleton.
 * init picks one of three built-in JSON strings, parses it with Gson into a QualityConfig and
 * stores it. getConfig returns that stored object, which is null until init has run at least once.
 */
package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valviro.ljh.bean.QualityConfig;

/**
 * 人脸采集质量阈值，按等级选取：0 正常，1 宽松，2 严格
 */
public class FaceQualityManager {

    /**
     * Position in this array is the level number. Compared with the normal entry, the loose one
     * has larger blur, occlusion and angle values and a wider illumination range, and the strict
     * one has the reverse. A new level must be appended so the existing indexes keep their
     * meaning.
     */
    private static final String[] LEVEL_CONFIGS = {
            // 正常
            "{\"blur\":0.5,\"minIllum\":40,\"maxIllum\":220,\"leftEyeOcclusion\":0.6,\"rightEyeOcclusion\":0.6,"
                    + "\"noseOcclusion\":0.7,\"mouseOcclusion\":0.7,\"leftContourOcclusion\":0.8,\"rightContourOcclusion\":0.8,"
                    + "\"chinOcclusion\":0.6,\"pitch\":20,\"yaw\":18,\"roll\":20}",
            // 宽松
            "{\"blur\":0.8,\"minIllum\":30,\"maxIllum\":240,\"leftEyeOcclusion\":0.8,\"rightEyeOcclusion\":0.8,"
                    + "\"noseOcclusion\":0.8,\"mouseOcclusion\":0.8,\"leftContourOcclusion\":1.0,\"rightContourOcclusion\":1.0,"
                    + "\"chinOcclusion\":0.8,\"pitch\":30,\"yaw\":30,\"roll\":30}",
            // 严格
            "{\"blur\":0.4,\"minIllum\":50,\"maxIllum\":200,\"leftEyeOcclusion\":0.4,\"rightEyeOcclusion\":0.4,"
                    + "\"noseOcclusion\":0.5,\"mouseOcclusion\":0.5,\"leftContourOcclusion\":0.6,\"rightContourOcclusion\":0.6,"
                    + "\"chinOcclusion\":0.4,\"pitch\":15,\"yaw\":15,\"roll\":15}"
    };

    private static FaceQualityManager instance;

    private QualityConfig config;

    private FaceQualityManager() {
    }

    public static synchronized FaceQualityManager getInstance() {
        if (instance == null) {
            instance = new FaceQualityManager();
        }
        return instance;
    }

    /**
     * 按等级加载阈值，超出范围的等级按正常处理
     */
    public void init(Context context, int level) {
        // Any out-of-range level, for example -1 or 3, falls back to index 0 (normal).
        int index = level >= 0 && level < LEVEL_CONFIGS.length ? level : 0;
        // Each call replaces the stored config, so the most recent init decides what getConfig
        // returns.
        config = new Gson().fromJson(LEVEL_CONFIGS[index], QualityConfig.class);
    }

    public QualityConfig getConfig() {
        return config;
    }
}
