/*
 * Runs one fingerprint authentication with a Cipher supplied by the caller and reports a single
 * true or false result to the host, which then closes the dialog. The caller must call setCipher,
 * and setCheckFragment when starting from CheckFragment, before the dialog resumes. Listening
 * starts in onResume and stops in onPause, so it is active only while the dialog is in front and
 * restarts on return until a result is sent. The callback, the cancel button and the error path
 * all check resultDelivered, so only the first outcome counts.
 */
package app.check.fragment;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.AutoCheckActivity;
import com.valviro.ljh.check.activity.DeepCheckActivity;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.main.fragment.CheckFragment;

import javax.crypto.Cipher;

/**
 * 指纹检测弹窗：用检测页生成的Cipher发起指纹认证，认证结果交回检测页
 * （CheckFragment的onFingerprintResult，或检测Activity的onAuthenticated），由检测页关闭弹窗
 */
public class FingerprintDialogFragment extends DialogFragment {

    /**
     * Without a cipher startListening does nothing, and the dialog waits for the cancel button.
     */
    private Cipher cipher;
    private CheckFragment checkFragment;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private TextView tvTip;
    /**
     * Set once a result went to the host, so a later error (e.g. from cancelling) is not
     * reported a second time.
     */
    private boolean resultDelivered;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * 由CheckFragment发起时设置，结果交给它而不是Activity
     */
    public void setCheckFragment(CheckFragment checkFragment) {
        this.checkFragment = checkFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        fingerprintManager = requireContext().getSystemService(FingerprintManager.class);
        // Only the buttons end the dialog; back or an outside tap would leave the check
        // without a result.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_fingerprint, container, false);
        tvTip = view.findViewById(R.id.tv_fingerprint_dialog_tip);
        view.findViewById(R.id.tv_fingerprint_dialog_cancel).setOnClickListener(v -> {
            // Stopping first clears the signal, so the callback ignores the error the system sends
            // for this cancel and only this false is delivered.
            stopListening();
            deliverResult(false);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening() {
        // There is no restart after a result, and nothing to do without a fingerprint service or a
        // cipher.
        if (resultDelivered || fingerprintManager == null || cipher == null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        try {
            // Flags are 0 and the handler is null. A wrong finger or a help message only updates
            // the tip, while success or an error ends the check.
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // The error that follows our own cancel is no result.
                            if (cancellationSignal == null || cancellationSignal.isCanceled()) {
                                return;
                            }
                            showTip(errString);
                            deliverResult(false);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            showTip(helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            deliverResult(true);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A finger that does not match may try again.
                            showTip("指纹不匹配，请再试一次");
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from authenticate, for example a missing permission, counts as a failed
            // check.
            deliverResult(false);
        }
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Dropping the reference is what lets onAuthenticationError tell this cancel apart
            // from a real error.
            cancellationSignal = null;
        }
    }

    private void showTip(CharSequence tip) {
        if (tvTip != null && tip != null) {
            tvTip.setText(tip);
        }
    }

    private void deliverResult(boolean success) {
        if (resultDelivered) {
            return;
        }
        // The flag is set before calling out, so a result that arrives again while the host
        // handles this one is dropped.
        resultDelivered = true;
        // A CheckFragment host takes precedence over the activity. The three check activities each
        // get onAuthenticated. Any other host only sees the dialog dismiss itself, and the result
        // goes unused.
        if (checkFragment != null) {
            checkFragment.onFingerprintResult(success);
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof AutoCheckActivity) {
            ((AutoCheckActivity) activity).onAuthenticated(success);
        } else if (activity instanceof DeepCheckActivity) {
            ((DeepCheckActivity) activity).onAuthenticated(success);
        } else if (activity instanceof ManualCheckActivity) {
            ((ManualCheckActivity) activity).onAuthenticated(success);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
