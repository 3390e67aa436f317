/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.R;

/**
 * A country code ("+51") that opens a list of countries, validating the phone number of the text view registered
 * with it for the chosen country (through libphonenumber).
 */
public class CountryCodePicker extends LinearLayout {
    private static final String HOME_REGION = "PE";
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private final TextView codeView;
    private String region;
    private TextView numberView;
    private boolean hint;
    private PhoneNumberInputValidityListener validityListener;
    private OnPreListenerShowDialog preListener;

    public interface PhoneNumberInputValidityListener {
        void onFinish(CountryCodePicker ccp, boolean isValid);
    }

    public interface OnPreListenerShowDialog {
        void onPreShowDialogPicker();
    }

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        codeView = new TextView(context);
        codeView.setTextSize(16);
        codeView.setPadding(8, 8, 8, 8);
        addView(codeView);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony == null ? null : telephony.getSimCountryIso();
        setRegion(sim != null && util.getCountryCodeForRegion(sim.toUpperCase(Locale.US)) != 0 ? sim.toUpperCase(Locale.US) : HOME_REGION);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void setRegion(String region) {
        this.region = region;
        codeView.setText("+" + util.getCountryCodeForRegion(region));
        updateHint();
        notifyValidity();
    }

    private void showDialog() {
        if (preListener != null) preListener.onPreShowDialogPicker();
        final List<String> regions = new ArrayList<>(util.getSupportedRegions());
        final List<String> names = new ArrayList<>();
        java.util.Collections.sort(regions);
        for (String code : regions) {
            names.add(new Locale("", code).getDisplayCountry() + " (+" + util.getCountryCodeForRegion(code) + ")");
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.sd_seleccionar_pais)
                .setItems(names.toArray(new String[0]), (dialog, which) -> setRegion(regions.get(which)))
                .show();
    }

    public void registerPhoneNumberTextView(TextView textView) {
        numberView = textView;
        numberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyValidity();
            }
        });
        updateHint();
    }

    /** Shows an example number of the country as the registered text view's hint. */
    public void enableHint(boolean enable) {
        hint = enable;
        updateHint();
    }

    private void updateHint() {
        if (!hint || numberView == null) return;
        Phonenumber.PhoneNumber example = util.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.MOBILE);
        if (example != null) numberView.setHint(util.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
    }

    private void notifyValidity() {
        if (validityListener != null && numberView != null) validityListener.onFinish(this, isValid());
    }

    /** The registered number read for the chosen country; null when it isn't a number. */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        if (numberView == null) return null;
        try {
            return util.parse(numberView.getText().toString(), region);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        return number != null && util.isValidNumber(number);
    }

    /** The number with its country code, e.g. +51987654321. */
    public String getFullNumberWithPlusTrim() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        if (number != null) return util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        String digits = numberView == null ? "" : numberView.getText().toString().replaceAll("\\D", "");
        return "+" + util.getCountryCodeForRegion(region) + digits;
    }

    /** Selects the country of a "+" number and puts its national part in the registered text view. */
    public void setFullNumber(String fullNumber) {
        try {
            Phonenumber.PhoneNumber number = util.parse(fullNumber, region);
            String numberRegion = util.getRegionCodeForNumber(number);
            if (numberRegion != null) setRegion(numberRegion);
            if (numberView != null) numberView.setText(util.getNationalSignificantNumber(number));
        } catch (NumberParseException e) {
            if (numberView != null) numberView.setText(fullNumber);
        }
    }

    public void setPhoneNumberInputValidityListener(PhoneNumberInputValidityListener listener) {
        validityListener = listener;
    }

    public void setOnPreListenerShowDialog(OnPreListenerShowDialog listener) {
        preListener = listener;
    }
}
