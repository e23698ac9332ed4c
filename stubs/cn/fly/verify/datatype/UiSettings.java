/*
 * Stand-in for FlyVerify's cn.fly.verify.datatype.UiSettings, which no registry serves; written
 * from the app's calls. The look of the one-tap login page: each Builder setter keeps its value
 * under its own name (without "set"), readable through get(name).
 */
package cn.fly.verify.datatype;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UiSettings {

    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** The value set under name (e.g. "LoginBtnWidth"), or null. */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNumberOffsetY(int value) { return put("NumberOffsetY", value); }

        public Builder setSloganOffsetY(int value) { return put("SloganOffsetY", value); }

        public Builder setLoginBtnOffsetY(int value) { return put("LoginBtnOffsetY", value); }

        public Builder setLoginBtnWidth(int value) { return put("LoginBtnWidth", value); }

        public Builder setLoginBtnImgId(int value) { return put("LoginBtnImgId", value); }

        public Builder setLoginBtnTextId(String value) { return put("LoginBtnTextId", value); }

        public Builder setLoginBtnTextSize(int value) { return put("LoginBtnTextSize", value); }

        public Builder setLogoHidden(boolean value) { return put("LogoHidden", value); }

        public Builder setAgreementHidden(boolean value) { return put("AgreementHidden", value); }

        public Builder setCheckboxDefaultState(boolean value) { return put("CheckboxDefaultState", value); }

        public Builder setSwitchAccHidden(boolean value) { return put("SwitchAccHidden", value); }

        public Builder setBottomTranslateAnim(boolean value) { return put("BottomTranslateAnim", value); }

        public Builder setDialogMaskBackgroundClickClose(boolean value) { return put("DialogMaskBackgroundClickClose", value); }

        public Builder setDialogTheme(boolean value) { return put("DialogTheme", value); }

        public Builder setDialogAlignBottom(boolean value) { return put("DialogAlignBottom", value); }

        public Builder setDialogWidth(int value) { return put("DialogWidth", value); }

        public Builder setDialogHeight(int value) { return put("DialogHeight", value); }

        public Builder setDialogOffsetX(int value) { return put("DialogOffsetX", value); }

        public Builder setNavCloseImgOffsetRightX(int value) { return put("NavCloseImgOffsetRightX", value); }

        public Builder setCheckboxHidden(boolean value) { return put("CheckboxHidden", value); }

        public Builder setCheckboxImgId(int value) { return put("CheckboxImgId", value); }

        public Builder setAgreementOffsetY(int value) { return put("AgreementOffsetY", value); }

        public Builder setAgreementColorId(int value) { return put("AgreementColorId", value); }

        public Builder setAgreementBaseTextColorId(int value) { return put("AgreementBaseTextColorId", value); }

        public Builder setAgreementTextSize(int value) { return put("AgreementTextSize", value); }

        public Builder setAgreementCmccText(String value) { return put("AgreementCmccText", value); }

        public Builder setAgreementCuccText(String value) { return put("AgreementCuccText", value); }

        public Builder setAgreementCtccText(String value) { return put("AgreementCtccText", value); }

        public Builder setCusAgreementNameId1(String value) { return put("CusAgreementNameId1", value); }

        public Builder setCusAgreementUrl1(String value) { return put("CusAgreementUrl1", value); }

        public Builder setCusAgreementNameId2(String value) { return put("CusAgreementNameId2", value); }

        public Builder setCusAgreementUrl2(String value) { return put("CusAgreementUrl2", value); }

        public Builder setCusAgreementColor1(int value) { return put("CusAgreementColor1", value); }

        public Builder setCusAgreementColor2(int value) { return put("CusAgreementColor2", value); }

        public Builder setAgreementGravityLeft(boolean value) { return put("AgreementGravityLeft", value); }

        public UiSettings build() {
            return new UiSettings(values);
        }
    }
}
