/*
 * Stand-in for FlyVerify's cn.fly.verify.datatype.VerifyResult, which no registry serves; written
 * from the app's calls. The operator tokens a one-tap login yields, which the app's server checks.
 */
package cn.fly.verify.datatype;

public class VerifyResult {

    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
