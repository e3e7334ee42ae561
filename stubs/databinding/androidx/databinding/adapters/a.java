// Stand-in for the data binding adapters' TextViewBindingAdapter.setText (R8 name androidx.databinding.adapters.a.a):
// sets a TextView's text unless it already shows that text.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public final class a {
    private a() {
    }

    public static void a(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
