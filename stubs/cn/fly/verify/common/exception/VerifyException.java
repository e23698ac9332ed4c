/*
 * Stand-in for FlyVerify's cn.fly.verify.common.exception.VerifyException, which no registry
 * serves; written from the app's calls. Why one-tap login could not run.
 */
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VerifyException{code=" + code + ", message=" + getMessage() + "}";
    }
}
