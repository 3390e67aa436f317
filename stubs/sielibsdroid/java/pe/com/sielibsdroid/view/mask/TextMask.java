/*
 * Stand-in for the in-house library pe.com.sielibsdroid, which can't be had: written from the app's calls only.
 */
package pe.com.sielibsdroid.view.mask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Input masks: '#' takes a digit, any other mask character is put in as the user types. */
public class TextMask {

    public static TextWatcher insert(final EditText editText, final String mask) {
        return new TextWatcher() {
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) return;
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder out = new StringBuilder();
                int d = 0;
                for (int i = 0; i < mask.length() && d < digits.length(); i++) {
                    out.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
                }
                if (out.toString().equals(s.toString())) return;
                updating = true;
                editText.setText(out);
                editText.setSelection(out.length());
                updating = false;
            }
        };
    }
}
